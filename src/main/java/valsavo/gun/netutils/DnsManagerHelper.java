/*
 * Client-side proxy that turns each DNS administration call into a DnsOperation sent over a
 * SocketExtended. Add and delete calls only send and read no reply. Query calls send, then take
 * the next object read from the socket as their reply. They accept it only when its operation code
 * is the matching RISP_ code, and otherwise return null or false. Because each query consumes the
 * next incoming object, replies are matched to requests purely by order on the shared socket.
 */
package valsavo.gun.netutils;

import java.util.Vector;

public class DnsManagerHelper {

	private SocketExtended extended_socket;

	public DnsManagerHelper(String acceptorHost, int acceptorPort) 
	{
		extended_socket = new SocketExtended(acceptorHost, acceptorPort);
	}

	public DnsManagerHelper(SocketExtended extended_socket) 
	{
		this.extended_socket = extended_socket;
	}

	/**
	 * The param type has to suit the code: a String[] for the add and delete calls, a single
	 * String for zone, IP or command queries, and null for the zone list.
	 */
	private void sendOperation(int operation, Object param) 
	{
		extended_socket.sendObject( new DnsOperation(operation, param) );
	}

	private DnsOperation receiveOperation()
	{
		return (DnsOperation) extended_socket.receiveObject();
	}

	public void addNewDomain(String nomeDominio, 
			String nomeIpDominio, 
			String nomeFileDiZona,
			String tipoDiDominio) 
	{
		// Positional array in the same order as the parameters of DnsUtils.addNewDomain: name, IP,
		// zone file, type.
		String[] param = { nomeDominio, nomeIpDominio, 
				nomeFileDiZona, tipoDiDominio };
		sendOperation( DnsOperation.ADD_DOMAIN, param);
	}

	public void addNewDomainInAllZone(String nomeDominio,
			String nomeIpDominio,
			String tipoDiDominio) 
	{
		String[] param = { nomeDominio, nomeIpDominio, tipoDiDominio };
		sendOperation(DnsOperation.ADD_DOMAIN_ALL_ZONES, param);
	}

	/* 3 */
	public void deleteDomain(String nomeDominio, String nomeFileDiZona) 
	{
		String[] param = { nomeDominio, nomeFileDiZona };
		sendOperation(DnsOperation.DELETE_DOMAIN, param);
	}

	/* 4 */
	public void deleteDomainInAllZones(String nomeDominio)
	{
		sendOperation(DnsOperation.DELETE_DOMAIN_ALL_ZONES, nomeDominio);
	}

	/* 8 */
	public Vector<String> getAddressToResponse(String nomeZona)
	{
		sendOperation(DnsOperation.GET_ADDRESS_TO_RESPONSE, 
				nomeZona);
		DnsOperation resp = receiveOperation();
		// A reply carrying any other code yields null rather than an exception; the cast to
		// Vector<String> is unchecked.
		if( resp.getOperation() == DnsOperation.RISP_GET_ADDRESS_TO_RESPONSE )
			return (Vector<String>) resp.getParam();
		return null;
	}

	/* 7 */
	public Vector<String> getDomainsInZone(String nomeFileDiZona) 
	{
		sendOperation(DnsOperation.GET_DOMAINS_IN_ZONE, nomeFileDiZona);
		DnsOperation resp = receiveOperation();
		if( resp.getOperation() == DnsOperation.RISP_GET_DOMAIN_IN_ZONES )
			return (Vector<String>) resp.getParam();
		return null;
	}

	/* 9 */
	public Vector<String> getDomainType(String nomeIpDominio) 
	{
		sendOperation(DnsOperation.GET_DOMAIN_TYPE, 
				nomeIpDominio);
		DnsOperation resp = receiveOperation();
		if( resp.getOperation() == DnsOperation.RISP_GET_DOMAIN_TYPE )
			return (Vector<String>) resp.getParam();
		return null;
	}

	/* 2 */
	public Vector<String> getZoneList() 
	{
		sendOperation(DnsOperation.GET_ZONE_LIST, null);
		DnsOperation resp = receiveOperation();
		if( resp.getOperation() == DnsOperation.RISP_GET_ZONE_LIST )
			return (Vector<String>) resp.getParam();
		return null;
	}

	/* 10 */
	public boolean restartService(String command) 
	{
		sendOperation(DnsOperation.RESTART_SERVER, command);
		DnsOperation resp = receiveOperation();
		// Unboxes the Boolean reply; a reply with another code also reports false, so it cannot be
		// told apart from a failed restart.
		if( resp.getOperation() == DnsOperation.RISP_RESTART_SERVER )
			return (Boolean) resp.getParam();
		return false;
	}
	
	/* 35 */
	public boolean execCommand(String[] command )
	{
		sendOperation(DnsOperation.EXEC_COMMAND, command );
		DnsOperation resp = receiveOperation();
		if( resp.getOperation() == DnsOperation.RISP_EXEC_COMMAND )
			return (Boolean) resp.getParam();
		return false;
	}


	public void closeConnection() 
	{
		// Operation code -1, which no DnsOperation constant uses, is sent with a null param before
		// the socket is closed.
		sendOperation( -1, null );
		extended_socket.close();
	}
}
