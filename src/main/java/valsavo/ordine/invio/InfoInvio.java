/*
 * Wraps one OrderInfo and answers progress questions about its item list for the mounting and
 * sending loops. Each query re-reads orderInfo.getListaItemsForOrderInfos() and walks it from
 * index 0. The per-item decision is left to needMontaggio, needInvio, isReadyForInvio and the
 * per-item file counts, each given the wrapped order. Nothing is cached, so results follow item
 * state changes between calls. The "next" methods return the first match in list order, or null
 * when none matches.
 */
package valsavo.ordine.invio;

import java.util.ArrayList;

import valsavo.ordine.OrderInfo;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;

public class InfoInvio {
	public static boolean montaggioLatoServer = true;
	private OrderInfo orderInfo;
	
	public InfoInvio(OrderInfo pOrderInfo) {
		this.orderInfo=pOrderInfo;
	}
	public OrderInfo getOrderInfo() {
		return orderInfo;
	}
	/**
	 * Returns null for an index at or past the end, for example 2 on a two-item list; a negative
	 * index is not caught here and goes straight to ArrayList.get.
	 */
	public ItemForOrderInfos getItem(int index) {
		ArrayList<ItemForOrderInfos> listaItemForOrderInfos =  orderInfo.getListaItemsForOrderInfos();
		if (index >=listaItemForOrderInfos.size()) 
			return null;
		return listaItemForOrderInfos.get(index);
	}
	/**
	 * Counts items that both still need sending and are ready, the same test getNextItemForSending
	 * applies, and gives 0 on an empty list.
	 */
	public int getNumItemsMountedWaitingToBeSent() {
		int result = 0;
		
		ArrayList<ItemForOrderInfos> listaItemForOrderInfos =  orderInfo.getListaItemsForOrderInfos();
		for (int i=0;i<listaItemForOrderInfos.size();i++) {
			ItemForOrderInfos currentItemForOrderInfos = listaItemForOrderInfos.get(i);
			if (
					(currentItemForOrderInfos.needInvio(orderInfo))
					&& 
					(currentItemForOrderInfos.isReadyForInvio())
			) {
				result++;
			}
		}

		return result;
	}
	/**
	 * Returns the first item that needs mounting, or null; hasMoreItemsForMounting applies the
	 * same test as a boolean.
	 */
	public ItemForOrderInfos getNextItemForMounting() {
		ItemForOrderInfos result = null;
		
		ArrayList<ItemForOrderInfos> listaItemForOrderInfos =  orderInfo.getListaItemsForOrderInfos();
		for (int i=0;i<listaItemForOrderInfos.size();i++) {
			ItemForOrderInfos currentItemForOrderInfos = listaItemForOrderInfos.get(i);
			if (currentItemForOrderInfos.needMontaggio(orderInfo)) {
				result = currentItemForOrderInfos;
				break;
			}
		}

		return result;
	}
	/**
	 * Sums the per-item totals, and the collection sender adds one to this sum when it sizes its
	 * progress bar.
	 */
	public int getTotalNumberFilesToSend() {
		int counter = 0;
		ArrayList<ItemForOrderInfos> listaItemForOrderInfos =  orderInfo.getListaItemsForOrderInfos();
		for (int i=0;i<listaItemForOrderInfos.size();i++) {
			ItemForOrderInfos currItemForOrderInfos = listaItemForOrderInfos.get(i);
			counter += currItemForOrderInfos.getTotalNumberOfFilesToSend(orderInfo);
		}

		return counter;
	}
	public int getTotalNumberFilesSent() {
		int counter = 0;
		ArrayList<ItemForOrderInfos> listaItemForOrderInfos =  orderInfo.getListaItemsForOrderInfos();
		for (int i=0;i<listaItemForOrderInfos.size();i++) {
			ItemForOrderInfos currItemForOrderInfos = listaItemForOrderInfos.get(i);
			counter += currItemForOrderInfos.getTotalNumberOfFilesSent(orderInfo);
		}

		return counter;
	}
	public boolean hasMoreItemsForMounting() {
		ArrayList<ItemForOrderInfos> listaPhotoItemForOrderInfos = orderInfo.getListaItemsForOrderInfos();
		for (int i=0;i<listaPhotoItemForOrderInfos.size();i++) {
			ItemForOrderInfos currItemForOrderInfos = listaPhotoItemForOrderInfos.get(i);
			if (currItemForOrderInfos.needMontaggio(orderInfo)) return true;
		}
		
		return false;
	}
	/**
	 * Checks needInvio only, not readiness, so it can return true while getNextItemForSending
	 * returns null, for example when the only pending item is not yet ready.
	 */
	public boolean hasMoreItemsForSending() {
		ArrayList<ItemForOrderInfos> listaItemForOrderInfos =  orderInfo.getListaItemsForOrderInfos();
		for (int i=0;i<listaItemForOrderInfos.size();i++) {
			ItemForOrderInfos currItemForOrderInfos = listaItemForOrderInfos.get(i);
			if (currItemForOrderInfos.needInvio(orderInfo)) {
				return true;
			}
		}
		
		return false;		
	}

	public ItemForOrderInfos getNextItemForSending() {
		ItemForOrderInfos result = null;
		ArrayList<ItemForOrderInfos> listaItemsForOrderInfos = orderInfo.getListaItemsForOrderInfos();
		for (int i=0;i<listaItemsForOrderInfos.size();i++) {
			ItemForOrderInfos currentItemForOrderInfos = listaItemsForOrderInfos.get(i);
			if ( 
					(currentItemForOrderInfos.needInvio(orderInfo))
					&&
					(currentItemForOrderInfos.isReadyForInvio())
			) {
				result = currentItemForOrderInfos;
				
				break;
			}
		}

		return result;
	}
}
