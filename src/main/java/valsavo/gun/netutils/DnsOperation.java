/*
 * Serializable message pairing an integer operation code with one untyped parameter, used both for
 * requests and for their replies. Request codes are 1 to 10 and 35, reply codes are 30 to 34 and
 * 36, and each query code has exactly one reply code.
 */
package valsavo.gun.netutils;

import java.io.Serializable;

public class DnsOperation  implements Serializable
{
	public static final int SET_DNS_ROOT_DIR = 1;
	public static final int GET_ZONE_LIST = 2;
	public static final int DELETE_DOMAIN = 3;
	public static final int DELETE_DOMAIN_ALL_ZONES = 4;
	public static final int ADD_DOMAIN = 5;
	public static final int ADD_DOMAIN_ALL_ZONES = 6;
	public static final int GET_DOMAINS_IN_ZONE = 7;
	public static final int GET_ADDRESS_TO_RESPONSE = 8;
	public static final int GET_DOMAIN_TYPE = 9;
	public static final int RESTART_SERVER = 10;
	
	public static final int RISP_GET_ZONE_LIST = 30;
	public static final int RISP_GET_DOMAIN_IN_ZONES = 31;
	public static final int RISP_GET_ADDRESS_TO_RESPONSE = 32;
	public static final int RISP_GET_DOMAIN_TYPE = 33;
	public static final int RISP_RESTART_SERVER = 34;

	public static final int EXEC_COMMAND = 35; /* Execute Command */
	public static final int RISP_EXEC_COMMAND = 36; /* Risposta */

	private int operation;
	/**
	 * Its runtime type depends on the code: a String, String[], Vector<String>, Boolean or null in
	 * DnsManagerHelper's use.
	 */
	private Object param;
	
	public DnsOperation(int operation, Object param)
	{
		this.operation = operation;
		this.param = param;
	}
	
	public int getOperation() 
	{
		return operation;
	}

	public Object getParam() 
	{
		return param;
	}
}
