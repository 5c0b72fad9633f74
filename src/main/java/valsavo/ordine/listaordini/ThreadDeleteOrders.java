/*
 * Deletes each given order's parent directory, in list order, on a thread set to minimum priority.
 * Once every deletion call returns, it hides and disposes the wait dialog it was given.
 */
package valsavo.ordine.listaordini;

import java.util.ArrayList;

import valsavo.awts.JdWait;
import valsavo.ordine.OrderInfo;
import valsavo.utils.FileUtilities;

public class ThreadDeleteOrders extends Thread {
	ArrayList<OrderInfo> ordersToDelete;
	JdWait jdWait;

	public ThreadDeleteOrders(ArrayList<OrderInfo> ordersToDelete, JdWait jdWait) {
		this.jdWait = jdWait;
		this.ordersToDelete = ordersToDelete;
		setPriority(Thread.MIN_PRIORITY);
	}

	public void run() {
		deleteOrdersFromDisk();
		jdWait.setVisible(false);
		jdWait.dispose();
	}

	public void deleteOrdersFromDisk() {
		for (int i = 0; i < ordersToDelete.size(); i++) {
			OrderInfo currentOrderInfo = ordersToDelete.get(i);
			FileUtilities.deleteDir(currentOrderInfo.parentDir);
		}
	}
}
