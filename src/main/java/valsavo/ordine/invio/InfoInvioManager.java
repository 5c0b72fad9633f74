/*
 * Keeps the queue of InfoInvio orders to process and builds the sender that transmits them.
 * putItem appends orders. The synchronized lookups pick the first unmounted order for mounting and
 * the first mounting but not fully sent order for sending, and report whether every order is sent.
 * getNewOrderSender copies the user credentials, the site data, the thread manager's frame, thread
 * and listener, and this manager into a new sender whose class depends on the static type.
 */
package valsavo.ordine.invio;

import java.util.ArrayList;

import valsavo.commonsapp.UserInfoPerLogin;

public class InfoInvioManager {
	public static final int TYPE_INVIO_TRADIZIONALE_WEB = 1;
	public static final int TYPE_INVIO_CARTELLA = 2;

	/**
	 * The list is public, so code that adds to it directly skips the lock that the synchronized
	 * methods hold on this manager.
	 */
	public ArrayList infoList = new ArrayList();
	UserInfoPerLogin userInfo;
	String urlSito;
	String idSito;
	ArrayList<String> listaConfigFileNamesToSend = null;
	
	public ThreadManagerSendOrder threadManager;
	
	/**
	 * It is static, so setType changes the sender kind for every manager, and any value other than
	 * TYPE_INVIO_TRADIZIONALE_WEB selects the collection sender.
	 */
	static int type = TYPE_INVIO_TRADIZIONALE_WEB;

	public static void setType(int _type) {
		type = _type;
	}
	public InfoInvioManager(ThreadManagerSendOrder pThreadManager) {
		this.threadManager = pThreadManager;
	}
	/**
	 * userInfo and threadManager must be non-null before this call, since their fields are read
	 * without checks; the config list is passed by reference.
	 */
	public OrderSender getNewOrderSender() {
		OrderSender newSender;
		
		if (type == TYPE_INVIO_TRADIZIONALE_WEB)
			newSender = new OrderSender();
		else
			newSender = new OrderSenderCollectionWithoutWebApp();
		
		newSender.username = this.userInfo.username;
		newSender.passwd = this.userInfo.pwd;
		newSender.idClienteVtc = this.userInfo.idClienteVtc;
		newSender.sitoId = this.idSito;
		newSender.sitoUrl = urlSito;
		newSender.parentFrame = this.threadManager.parentFrame;
		newSender.threadToCheck = threadManager.threadInvio;
		
		newSender.codicePromozione = this.userInfo.codicePromozione;
		newSender.tipoPagamento = this.userInfo.tipoPagamento;
		
		newSender.infoInvioManager = this;
		newSender.invioListener = threadManager.invioListener;
		
		newSender.listaConfigFileNamesToSend = this.listaConfigFileNamesToSend;
		
		return newSender;
	}
	
	ArrayList alOrderNameErrors=  new ArrayList();
	public synchronized int getNumItems() {
		int result = 0;
		
		result = this.infoList.size();
		
		return result;
	}
	public synchronized InfoInvio getNextOrderForMounting() {
		InfoInvio result = null;
		
		for (int i=0;i<this.infoList.size();i++) {
			InfoInvio currentInfoInvio = (InfoInvio) this.infoList.get(i);
			if (!currentInfoInvio.getOrderInfo().mounted) {
				result = currentInfoInvio;
				break;
			}
		}
		
		return result;
	}
	public synchronized InfoInvio getNextOrderForSending() {
		InfoInvio result = null;
		
		for (int i=0;i<this.infoList.size();i++) {
			InfoInvio currentInfoInvio = (InfoInvio) this.infoList.get(i);
			
			if (
					(!currentInfoInvio.getOrderInfo().completellySent)
					&&
					(currentInfoInvio.getOrderInfo().mounting)
			) {
				result = currentInfoInvio;
				break;
			}
		}
		
		return result;
	}
	/**
	 * Returns true on an empty queue, since the loop never runs.
	 */
	public synchronized boolean isCompletlySent() {
		boolean result = true;
		
		for (int i=0;i<this.infoList.size();i++) {
			InfoInvio currentInfoInvio = (InfoInvio) this.infoList.get(i);
			
			if (
					(!currentInfoInvio.getOrderInfo().completellySent)
			) {
				result = false;
				break;
			}
		}
		
		return result;
	}
	public synchronized void putItem(InfoInvio infoItem) {
		this.infoList.add(infoItem);
	}
	
	
}
