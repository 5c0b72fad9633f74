/*
 * Runs as a worker thread that takes orders from the InfoInvioManager one at a time and builds
 * each of their items in turn, setting each order's mounting flag first and its mounted flag once
 * no items remain. Building is throttled against sending: while three or more built items of the
 * order still wait to be sent, the thread sleeps a second and checks again. Any Throwable ends
 * both loops. Except for aborts, the error is reported to the listener; other exception types may
 * also kill the team threads and then either restart the thread manager or show an error dialog.
 * Static helpers find the highest image index among image files, turn an orientation marker into
 * an angle, and render a product image from an XML file.
 */
package valsavo.ordine.invio;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import valsavo.awts.JdOptionPane;
import valsavo.commonsapp.Formato;
import valsavo.exceptions.C_RuntimeException;
import valsavo.exceptions.C_RuntimeExceptionForEndUser;
import valsavo.exceptions.ExceptionAnalizer;
import valsavo.graphictext.C_FontCopiedNeedRestartApplication;
import valsavo.graphictext.C_FontNotPresentException;
import valsavo.ordine.OrderInfo;
import valsavo.ordine.carrello.infos.ItemForOrderInfos;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.tblimaging2.items.C_TableItemException;
import valsavo.tblimaginghd2.ImagingHD;
import valsavo.thread.ThreadCustomAborterException;
import valsavo.thread.ThreadExtended;
import valsavo.utils.DoubleDimension;
import valsavo.utils.FileUtilities;
import valsavo.utils.IOFileFilter;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.SystemUtils;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class ThreadMontaggio extends ThreadExtended
{

    public static final double MIN_DPI = 200;
    public static final double CM_INCHES = 0.3937;

    InfoInvioManager infoManager;
    InvioListener invioListener;

    public ThreadMontaggio(InfoInvioManager infoMan, InvioListener listener)
    {
        infoManager = infoMan;
        invioListener = listener;
    }

    /**
     * Resize quality is raised for the whole run and lowered again after the loops, on both the
     * normal path and the exception path, because the catch block does not rethrow.
     */
    @Override
    public void main() throws ThreadCustomAborterException
    {
        System.out.println("ThreadMontaggio");
        InfoInvio infoInvioTmp = null;

        this.addToThreadGroup(this.getClass().getName());

        Resize.setMaxQuality();

        try
        {
            while ((infoInvioTmp = infoManager.getNextOrderForMounting()) != null)
            {
                // The flag is set before any item is built, so the order counts as in progress
                // even when it has no items.
                infoInvioTmp.getOrderInfo().mounting = true;

                int counter = 0;
                ItemForOrderInfos currentItemForOrderInfos;

                while (true)
                {
                    // Either check may throw, and that exception leaves both loops through the
                    // catch block below; running them on every pass also lets an abort be seen
                    // while the thread waits on pending items.
                    checkTeamThreads();

                    ThreadExtended.testThreadRunStatus(this, "");

                    // limit the number of mounted items still waiting to be sent
                    int numItemPending = infoInvioTmp.getNumItemsMountedWaitingToBeSent();
                    // At 3 or more pending items, wait a second and retry; the run-status test above
                    // still runs on each retry, so an abort is seen while waiting.
                    if (numItemPending >= 3)
                    {
                        this.sleepMillis(1000);
                        continue;
                    }

                    // Memory is collected before every item build, after the pending-items wait
                    // has passed.
                    System.gc();
                    System.runFinalization();
                    System.gc();

                    currentItemForOrderInfos = infoInvioTmp.getNextItemForMounting();

                    //Passo un item al thread di montaggio ordine
                    if (currentItemForOrderInfos == null)
                    {
                        // A null item means the order has no items left, so it is flagged mounted
                        // and the outer loop asks for the next order.
                        infoInvioTmp.getOrderInfo().mounted = true;
                        break;
                    }

                    // The counter is 1-based within the current order and restarts at 0 for each
                    // new order, so the third item built gets 3.
                    counter++;
                    currentItemForOrderInfos.build(infoManager.threadManager.orderInfoGui, infoInvioTmp.getOrderInfo(),
                            infoManager.threadManager.orderInfoGui.getApplicationPath(), this, false, counter, null);
                }
            }
        }
        catch (Throwable e)
        {
            Throwable ex = e;
            boolean stampaEccezione = true;
            // File-not-found errors print only their message instead of a stack trace.
            if (ExceptionAnalizer.isFileNotFoundException(ex))
            {
                stampaEccezione = false;
            }
            if (stampaEccezione)
            {
                ex.printStackTrace();
            }
            else
            {
                System.out.println("### ATTENZIONE: " + ex.getMessage());
            }

            // Font errors are wrapped as C_TableItemException so that the check below treats them
            // as non-fatal: they are reported, but threads are not killed.
            if (ex instanceof C_FontNotPresentException || ex instanceof C_FontCopiedNeedRestartApplication)
            {
                ex = new C_TableItemException(ex.getMessage(), ex);
            }
            setLastExcpetionOccurred(ex);

            // Every exception except an abort or a team-thread check failure marks the current
            // order as failed.
            if (!ThreadExtended.isCustomAbortedException(ex) && !ThreadExtended.isCheckTeamThreadException(ex))
            {
                reportError(infoInvioTmp.getOrderInfo());
            }

            // Only exceptions outside these custom types stop the team threads and this thread.
            if (!ThreadExtended.isCustomAbortedException(ex)
                    && !(ex instanceof C_RuntimeException)
                    && !(ex instanceof C_TableItemException)
                    && !(ex instanceof C_RuntimeExceptionForEndUser))
            {
                killTeamThreads();
                killThread();

                // When the order is completed by the program, the manager waits four seconds and
                // then restarts the threads; otherwise the user sees a dialog.
                if (infoManager.threadManager.completamentoOrdineDaProgramma)
                {
                    try
                    {
                        Thread.sleep(4000);
                    }
                    catch (InterruptedException inter)
                    {
                    }
                    String exMess = (ex != null) ? ex.getMessage() : "";
                    System.out.println("### Faccio ripartire i thread dopo eccezione...errMess=" + exMess);
                    infoManager.threadManager.restart();
                }
                else
                {
                    this.showError(infoInvioTmp.getOrderInfo());
                }

                // The failed order's name is recorded in the manager's error list on both
                // branches.
                infoManager.alOrderNameErrors.add(infoInvioTmp.getOrderInfo().name);
            }

        }

        Resize.setMaxSpped();

        killThread();
    }

    /**
     * Builds the error text from the localized resources. The order name is read inside a try, so
     * if reading it fails the message still appears with an empty name.
     */
    private void showError(OrderInfo orderToSend)
    {

        String nomeOrdine = "";
        try
        {
            nomeOrdine = orderToSend.name;
        }
        catch (Throwable ttt)
        {
        }
        String msg = OrderSender.invioResources.getString("ERRORE_SU_PIU_ORDINI_A") + ":" + nomeOrdine + "!!!\n"
                + OrderSender.invioResources.getString("ERRORE_SU_PIU_ORDINI_B");

        // With no parent frame the message goes to standard error instead of a dialog.
        if (parentFrame != null)
        {
            new JdOptionPane(infoManager.threadManager.orderInfoGui.getParentFrame(), OrderSender.invioResources.getString("ERRORE"), msg,
                    JdOptionPane.TYPE_ERROR_MESSAGE, JdOptionPane.OPTION_TYPE_OK);

        }

        else
        {
            System.err.println(msg);
        }

    }

    /**
     * Tells the listener that the order finished with status "ERRORE", sending the current time in
     * the default DateFormat and the order's total copy count. It then sets the order's mounting
     * flag and writes "ERRORE" as its web order id.
     */
    private void reportError(OrderInfo orderToSend)
    {
        //Segnalo l'errore 

        Date date = new Date();
        String strDate = DateFormat.getInstance().format(date);

        if (invioListener != null)
        {
            invioListener.invioCompletato(orderToSend.id, strDate, "ERRORE", null,
                    orderToSend.numCopieTotale);
        }

        orderToSend.mounting = true;
        orderToSend.setIdOrdineWeb("ERRORE");

    }

    /**
     * Lists the jpg, jpeg and png files in the directory and returns the highest index in their
     * names, or 0 if the listing is null.
     */
    public static int getNumFotoCounter(File imagesDir)
    {
        int maxIndex = 0;
        IOFileFilter imgFileFilter = new IOFileFilter(new String[]
        {
            "jpg", "jpeg", "png"
        },
                "JPEG,JPG Image Files");
        File[] imageFiles = FileUtilities.myListFiles(imagesDir,
                imgFileFilter);

        if (imageFiles != null)
        {
            maxIndex = getMaxIndex(imageFiles);
        }

        return maxIndex;
    }

    /**
     * Every name must be at least 7 characters long, because the substring is taken outside the
     * try. Characters 4 to 6 are read as the index, e.g. "IMG_012.jpg" gives 12. The largest index
     * is returned, whatever the listing order. Returns 0 if no name parses.
     */
    public static int getMaxIndex(File[] imageFiles)
    {
        int maxIndex = 0;
        for (int i = imageFiles.length - 1; i >= 0; i--)
        {
            String fileName = imageFiles[i].getName();
            String strIndex = fileName.substring(4, 7);
            int index;
            try
            {
                index = Integer.valueOf(strIndex);
            }
            catch (Exception ex)
            {
                index = 0;
            }
            if (index > maxIndex)
            {
                maxIndex = index;
            }
        }

        return maxIndex;
    }

    /**
     * Maps the image's orientation marker to clockwise degrees: null or "S" gives 0, "R" gives 90,
     * "P" gives 180 and "O" gives 270. Any other marker also gives 0.
     */
    public static double getAngleRotation(String userImagePath)
    {
        String orientation = LLJTUtils.getOrientationFlag(userImagePath);
        String ourOrientationMarker = LLJTUtils.getOrientationMarker(orientation);
        double angleRotation = 0;

        if (ourOrientationMarker == null || ourOrientationMarker.equals("S"))
        {
            angleRotation = 0;
        }
        else if (ourOrientationMarker.equals("R"))
        {
            angleRotation = 90;
        }
        else if (ourOrientationMarker.equals("P"))
        {
            angleRotation = 180;
        }
        else if (ourOrientationMarker.equals("O"))
        {
            angleRotation = 270;
        }
        return angleRotation;
    }

    /**
     * Uses the first format in the product's list whose idProdotto matches and throws a
     * RuntimeException if none matches. The image size is the format's width and height times 10,
     * truncated; for example, 15.24 by 10.16 gives 152 by 101.
     */
    public static BufferedImage buildImageForProdottoFromXmlFile(File xmlFile, ProdottoForEditing prodottoForEditing, int idProdotto)
    {
        Document xmlDoc = xmlUtilities.fileToXmlDocument(xmlFile.getAbsolutePath(), true);

        DoubleDimension dimesion = null;

        //recupero il formato con l'id che corrisponde
        Formato formatoScelto = null;
        for (int i = 0; i < prodottoForEditing.prodottoPerMenu.listaFormati.size(); i++)
        {
            Formato currentFormato = prodottoForEditing.prodottoPerMenu.listaFormati.get(i);
            if (currentFormato.idProdotto == idProdotto)
            {
                formatoScelto = currentFormato;
                break;
            }
        }
        if (formatoScelto == null)
        {
            throw new RuntimeException(OrderSender.invioResources.getString("IMPOSSIBILE_DETERMINARE_IL_FORMATO_SCELTO_PER_IL_PRODOTTO"));
        }
        dimesion = new DoubleDimension(formatoScelto.w.doubleValue(), formatoScelto.h.doubleValue());

        // The product's working path is passed to ImagingHD as both of its path arguments.
        String applicationPath = new File(prodottoForEditing.prodottoPerMenu.workingPath).getAbsolutePath();
        int finalImageWidth = (int) (dimesion.width * 10);
        int finalImageHeight = (int) (dimesion.height * 10);

        Dimension imagingTableSize = new Dimension(finalImageWidth, finalImageHeight);

        Resize.setMaxQuality();
        // Font verification is turned off before the XML is loaded, so layout runs without that
        // check.
        ImagingHD imagingHD = new ImagingHD(imagingTableSize, applicationPath, applicationPath, 200, "3");
        imagingHD.setVerifyFonts(false);
        //compatta memoria
        SystemUtils.freeMemory();
        SystemUtils.freeMemory();
        SystemUtils.freeMemory();
        imagingHD.setXmlInfos(xmlDoc);
        SystemUtils.freeMemory();
        return imagingHD.getImage();
    }

}
