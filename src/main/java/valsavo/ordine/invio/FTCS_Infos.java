/*
 * Carries the parameters for one transfer as a mutable value object: server address and port (both
 * kept as strings), database name, credentials, site id, a completion flag, an album ticket, a
 * traveller flag, a ThreadExtended to check, an int mode and a list of config file names. The
 * constructor fills every field except the config file list. Each field then has a plain getter
 * and setter, with no validation and no defensive copies.
 */
package valsavo.ordine.invio;

import java.util.ArrayList;

import valsavo.thread.ThreadExtended;

public class FTCS_Infos {
	/**
	 * Each argument is stored in the field of the same meaning, and none is checked, so null
	 * strings are kept as given.
	 */
	public  FTCS_Infos(
			String pServeripaddress, 
			String pServeripport, 
			String pDbname,
			String pUsername, 
			String pPassword, 
			String pIdSito, 
			boolean pFlgOperationCompleted,
			String pAlbumTicket,
			boolean pForViaggiatore,
			ThreadExtended pThreadToCheck,
			int pMode) {
		this.serveripaddress = pServeripaddress;
		this.serveripport = pServeripport;
		this.dbname = pDbname;
		this.username = pUsername;
		this.password = pPassword;
		this.idSito = pIdSito;
		this.flgOperationCompleted = pFlgOperationCompleted;
		this.albumTicket = pAlbumTicket;
		this.forViaggiatore = pForViaggiatore;
		this.threadToCheck = pThreadToCheck;
		this.mode = pMode;
	}
	private String serveripaddress;
	private String serveripport;
	private String dbname;
	private String username;
	private String password;
	private String idSito;
	private boolean flgOperationCompleted;
	private String albumTicket;
	/**
	 * This is not a constructor argument, so it stays null until setListaConfigFileNamesToSend is
	 * called, and readers must handle null.
	 */
	private ArrayList<String> listaConfigFileNamesToSend = null;
	/**
	 * This is a plain int with no range check, so any value the caller passes is kept.
	 */
	private int mode;
	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * It is declared after the constructor but the constructor still assigns it, as it does every
	 * field except the config list.
	 */
	private ThreadExtended threadToCheck;
	
	public ThreadExtended getThreadToCheck() {
		return threadToCheck;
	}

	public void setThreadToCheck(ThreadExtended threadToCheck) {
		this.threadToCheck = threadToCheck;
	}

	private boolean forViaggiatore;


	public boolean isForViaggiatore() {
		return forViaggiatore;
	}

	public void setForViaggiatore(boolean forViaggiatore) {
		this.forViaggiatore = forViaggiatore;
	}

	public String getAlbumTicket() {
		return albumTicket;
	}

	public void setAlbumTicket(String albumTicket) {
		this.albumTicket = albumTicket;
	}

	public boolean isFlgOperationCompleted() {
		return flgOperationCompleted;
	}

	public void setFlgOperationCompleted(boolean flgOperationCompleted) {
		this.flgOperationCompleted = flgOperationCompleted;
	}

	public String getServeripaddress() {
		return serveripaddress;
	}

	public void setServeripaddress(String serveripaddress) {
		this.serveripaddress = serveripaddress;
	}

	public String getServeripport() {
		return serveripport;
	}

	public void setServeripport(String serveripport) {
		this.serveripport = serveripport;
	}

	public String getDbname() {
		return dbname;
	}

	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getIdSito() {
		return idSito;
	}

	public void setIdSito(String idSito) {
		this.idSito = idSito;
	}
	public ArrayList<String> getListaConfigFileNamesToSend() {
		return listaConfigFileNamesToSend;
	}

	/**
	 * Stores the caller's list reference directly, so later changes to that list are visible
	 * through the getter.
	 */
	public void setListaConfigFileNamesToSend(ArrayList<String> pListaConfigFileNamesToSend) {
		this.listaConfigFileNamesToSend = pListaConfigFileNamesToSend;
	}

	
}
