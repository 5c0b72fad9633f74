package valsavo.dbutils;

/**
 * One db_multisite row, filled field by field; ports stay strings.
 */
public class DbmultisiteCentralizzatoInfos {

	/** non aggiungere alcun costruttore: va bene quello di default*/

	public int id;
	public String nome;
	public String ipAddress;
	public String portNumber;
	public String user;
	public String pwd;
	public String webappPath;
	public String tomcatPort;
}
