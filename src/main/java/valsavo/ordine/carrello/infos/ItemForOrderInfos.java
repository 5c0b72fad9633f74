/*
 * Abstract contract for one item of an order, which subclasses implement. build receives a
 * temporary folder path, a worker thread, a preview flag, an index and an optional file. send
 * reports back through an ItemForOrderInfoSendingListener and can end with either thread-abort
 * exception. The boolean queries tell the caller whether the item needs montaggio or sending and
 * whether it is ready, and two counters give files to send and files sent. Subclasses fill the
 * three public fields.
 */
package valsavo.ordine.carrello.infos;

import java.io.File;

import valsavo.ordine.OrderInfo;
import valsavo.ordine.OrderInfoGui;
import valsavo.ordine.invio.FTCS_Infos;
import valsavo.thread.ThreadAbortedByApplication;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;

public abstract class ItemForOrderInfos {
    
    public String xmlNodeName;
    public Integer idProdotto;

    public String ticketAlbumOnServer;
    
    
    public abstract void build(OrderInfoGui o_i_g, OrderInfo orderInfo, String tempFolderPathname,ThreadExtended thread, boolean bBuildPreview, int index, File fileTifFromMontaggio) throws Exception;
    public abstract void send(OrderInfoGui o_i_g, OrderInfo orderInfo, ItemForOrderInfoSendingListener listener, final FTCS_Infos FTCSInfos) throws ThreadCustomAborterException, ThreadAbortedByApplication; 
    public abstract void orderCompleted(OrderInfoGui o_i_g);
    
    public abstract boolean needMontaggio(OrderInfo orderInfo);
    
    public abstract boolean needInvio(OrderInfo orderInfo);
    
    public abstract boolean isReadyForInvio();
    
    public abstract int getTotalNumberOfFilesToSend(OrderInfo orderInfo);
    
    public abstract int getTotalNumberOfFilesSent(OrderInfo orderInfo);
    
}
