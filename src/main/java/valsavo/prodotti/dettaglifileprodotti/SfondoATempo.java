/*
 * Describes a background file that applies within a date range, read from an XML node with
 * filename, inizio and fine children. isActual compares that range with the current time and
 * treats the end date as covering its whole day.
 */
package valsavo.prodotti.dettaglifileprodotti;

import java.text.SimpleDateFormat;
import java.util.Date;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Node;

public class SfondoATempo {

  /**
   * The d/M/yyyy pattern accepts day and month with either one or two digits.
   */
  private static SimpleDateFormat formatter = new SimpleDateFormat("d/M/yyyy");

  private Date dataInizio;
  private Date dataFine;
  private String fileName;

  public SfondoATempo(Node nodeXml){
    fileName = xmlUtilities.retrieveChildNodeStringValue(nodeXml, "filename");
    try {
      String strTmp = xmlUtilities.retrieveChildNodeStringValue(nodeXml, "inizio");
      if (strTmp != null) {
        dataInizio = formatter.parse(strTmp);
      }
      strTmp = xmlUtilities.retrieveChildNodeStringValue(nodeXml, "fine");
      if (strTmp != null) {
        dataFine = formatter.parse(strTmp);
      }
    } catch(Throwable ex){
      throw new RuntimeException("data per sfondo a tempo non corretta", ex);
    }
  }

  public Date getDataInizio() {
    return dataInizio;
  }

  public void setDataInizio(Date dataInizio) {
    this.dataInizio = dataInizio;
  }

  public Date getDataFine() {
    return dataFine;
  }

  public void setDataFine(Date dataFine) {
    this.dataFine = dataFine;
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public boolean isActual(){
    Date now = new Date();
    // Adds 86400000 ms (24 hours) minus 1 ms, so an end date at midnight counts through the last
    // millisecond of that day. Both dates must be non-null when this runs.
    Date dataFineCorrected = new Date(dataFine.getTime()+86400000 -1);
    boolean retValue = false;
    if (dataInizio.compareTo(now) <= 0 && dataFineCorrected.compareTo(now) >= 0){
      retValue = true;
    }
    return retValue;
  }
}
