/*
 * Holds one silkscreen promotion read from the attributes of a single XML element, then exposed
 * through plain getters and setters. The constructor fills each field from its attribute when it
 * is present and otherwise leaves the Java default (0, false or null); the date formatter is a
 * public static instance shared by every object.
 */
package valsavo.geniusweb;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class PromoSerigrafia {
	
	 /**
	  * Parses day, then month, then a four-digit year, separated by slashes, with no leading zeros
	  * required on day or month.
	  */
	 public static SimpleDateFormat formatter = new SimpleDateFormat("d/M/yyyy");

	private int idPromo;
	private int idSito;
	private int percentualeSconto;
	private Date dataScadenza;
	private boolean attiva;
	private int numMaxPagineConSerigrafia;
	
	public PromoSerigrafia(Node promoNode) {
		//<Promo id="77" idSito="23" dataScadenza="10/4/2011" 
		//percentualeSconto="50" numMaxPagineConSerigrafia="2" numMaxSerigrafie="2" attiva="T"/>
		NamedNodeMap attributes = promoNode.getAttributes();
		// Numeric attributes are parsed outside any try block, so a non-numeric value throws
		// NumberFormatException out of the constructor.
		Node nodeTmp= attributes.getNamedItem("id");
		if (nodeTmp!=null) {
		  idPromo= Integer.parseInt(nodeTmp.getNodeValue());
		}
		nodeTmp = attributes.getNamedItem("idSito");
		if (nodeTmp!=null) {
		  idSito = Integer.parseInt(nodeTmp.getNodeValue());
		}
		nodeTmp = attributes.getNamedItem("percentualeSconto");
		if (nodeTmp!=null) {
		  percentualeSconto = Integer.parseInt(nodeTmp.getNodeValue());
		}
		nodeTmp = attributes.getNamedItem("numMaxPagineConSerigrafia");
		if (nodeTmp!=null) {
		  numMaxPagineConSerigrafia= Integer.parseInt(nodeTmp.getNodeValue());
		}
		// Only the date parse is guarded: any failure sets the expiry to the current instant and
		// prints the stack trace instead of propagating.
		try {
		  nodeTmp = attributes.getNamedItem("dataScadenza");
		  if (nodeTmp!=null) {
		    dataScadenza= formatter.parse(nodeTmp.getNodeValue());
		  }
		} catch(Throwable t) {
		  //TODO - scrivere log!!
		  dataScadenza = new Date(System.currentTimeMillis());
		  System.out.println("Errore nel parsing della data di scadenza per la serigrafia");
		  t.printStackTrace();
		}
		
		// The comparison against "T" ignores case, so "t" and "T" give true and any other value
		// gives false; a missing attribute keeps the default false.
		nodeTmp= attributes.getNamedItem("attiva");
	  if (nodeTmp!=null) {
	    attiva= (nodeTmp.getNodeValue().equalsIgnoreCase(String.valueOf('T')));
	  }
	}	
	
	public int getIdPromo() {
		return idPromo;
	}
	public void setIdPromo(int idPromo) {
		this.idPromo = idPromo;
	}
	public int getIdSito() {
		return idSito;
	}
	public void setIdSito(int idSito) {
		this.idSito = idSito;
	}
	public int getPercentualeSconto() {
		return percentualeSconto;
	}
	public void setPercentualeSconto(int percentualeSconto) {
		this.percentualeSconto = percentualeSconto;
	}
	public boolean isAttiva() {
		return attiva;
	}
	public void setAttiva(boolean attiva) {
		this.attiva = attiva;
	}
	public int getNumMaxPagineConSerigrafia() {
		return numMaxPagineConSerigrafia;
	}
	public void setNumMaxPagineConSerigrafia(int numMaxPagineConSerigrafia) {
		this.numMaxPagineConSerigrafia = numMaxPagineConSerigrafia;
	}
	public Date getDataScadenza() {
		return dataScadenza;
	}
	public void setDataScadenza(Date dataScadenza) {
		this.dataScadenza = dataScadenza;
	}
	
	
	
}
