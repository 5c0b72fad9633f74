/*
 * Carries one user's identity, role flags, site, contact data and remote machine between layers.
 * The field constructor and the setters fill it directly. The XML constructor parses a subset out
 * of a document, and toXML writes a subset back as a string of elements under user. The names
 * toXML writes for the user name and the remote address (nome, ipAddress, hostName) are the
 * fallback names the XML constructor tries, so its own output is read through those fallbacks. No
 * method checks values or links fields to each other; each setter only assigns its field.
 */
package valsavo.commonsapp.procms.VO;

import java.sql.Date;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Holds a user's id, role flags and remote machine. It can be built from fields or from an XML
 * document, and written out with toXML.
 */
public class Utente {

    /**
     * Sentinel user ids, both negative; nothing in this class assigns them.
     */
    public final static int ID_UTENTE_INESISTENTE = -1;
    public final static int ID_UTENTE_ERRORE = -2;



    /**
     * These three flags are independent, so nothing stops a user from being both confermato and
     * bloccato. The XML constructor and toXML ignore all three, and the field constructor sets
     * only logged.
     */
    private boolean logged;
    private boolean confermato;
    private boolean bloccato;

    /**
     * Filled from the userName element, or from nome when that is missing; toXML writes it back as
     * nome after escaping.
     */
    private String userName;
    private String passwd;
    private String ipaddress;
    private String hostname;
    /**
     * Stays 0 when no remoteMachine or port element is read, and toXML then writes 0, so a port of
     * 0 cannot be told apart from one never set.
     */
    private int port;
    private int userId;
    private int sitoId;
    private boolean isAdmin;
    private boolean isIntermediario;
    /**
     * The explicit false equals the default; only setIsViaggiatore changes it, and it is not part
     * of the XML.
     */
    private boolean isViaggiatore = false;
    private boolean isAnonymous;
    /**
     * A float holds decimal values only approximately, so a value such as 0.1 is stored as the
     * nearest float.
     */
    private float  maxContrassegno;
    private boolean affidabile;
    private String email;
    private String errorMessage;
    private String intestazioneCliente;
    private String idVtc;
    private String zonaVtc;
    /**
     * Boxed, so null can mean not set; it stays null until its setter is called.
     */
    private Integer idSottoScrizioneMagiciBook;
    /**
     * This is java.sql.Date from the import, not java.util.Date, and the setters store the
     * reference they are given.
     */
    private Date dataRegistrazione;
    private Date dataAttivazione;
    
    
    /**
     * toXML writes this only when it is true. The XML constructor never reads it.
     */
    private boolean bloccatoPerCodiceClienteSuCommonDB;



    /**
     * Leaves isAnonymous, isViaggiatore, passwd, the remote-machine fields and the dates at their
     * defaults (false, 0 or null).
     */
    public Utente( int id,
                String name,
                int sitoid,
                boolean isAdmin,
                boolean isIntermediario,
                boolean isLogged,
                boolean affidabile,
                float maxContrassegno,
                String email,
                String idVtc) {





        userId = id;

        userName = name;
        // setSitoId only assigns the field, so this matches the direct assignments around it.
        setSitoId(sitoid);
        this.isAdmin = isAdmin;
        this.isIntermediario = isIntermediario;
        this.logged = isLogged;
        this.affidabile = affidabile;
        this.maxContrassegno = maxContrassegno;
        this.email = email;
        this.idVtc = idVtc;

    }


    /**
     * Reads the child elements of the document's first node. A missing element leaves its field at
     * the default. A non-numeric uid, sitoId or port throws NumberFormatException.
     */
    public Utente(Document doc) {
        // The document's first child is the root element only when no comment, processing
        // instruction or doctype comes before it; otherwise n is that node and every lookup below
        // runs against it.
        Node n = doc.getFirstChild();
        userName = xmlUtilities.retrieveChildNodeStringValue(n, "userName");
        // nome is what toXML writes, so a document produced by toXML reaches the name through this
        // fallback.
        if (userName == null)
           userName = xmlUtilities.retrieveChildNodeStringValue(n, "nome");
        String strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "uid");
        // For example "42" gives 42 and "-1" gives ID_UTENTE_INESISTENTE; no range check is done.
        if (strTmp != null)
           userId  = Integer.parseInt(strTmp);

        strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "sitoId");
        if (strTmp != null)
           sitoId  = Integer.parseInt(strTmp);

        // Boolean.valueOf gives true only for "true", in any letter case. Any other text gives
        // false.
        strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "isAdmin");
        if (strTmp != null)
           isAdmin  = Boolean.valueOf(strTmp).booleanValue();

        strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "isIntermediario");
        if (strTmp != null)
           isIntermediario  = Boolean.valueOf(strTmp).booleanValue();

        strTmp = xmlUtilities.retrieveChildNodeStringValue(n, "isAnonymous");
        if (strTmp != null)
           isAnonymous  = Boolean.valueOf(strTmp).booleanValue();

        // These two stay null when their elements are absent.
        errorMessage = xmlUtilities.retrieveChildNodeStringValue(n, "errorMessage");
        intestazioneCliente = xmlUtilities.retrieveChildNodeStringValue(n, "intestazioneCliente");




        // remoteMachine is optional. Without it, ipaddress and hostname stay null and port stays
        // 0.
        Node remoteMachineNode = xmlUtilities.retrieveChildNode(n, "remoteMachine");
        if (remoteMachineNode != null) {
          ipaddress = xmlUtilities.retrieveChildNodeStringValue(remoteMachineNode, "ipaddress");
          // ipaddress is tried before ipAddress, and hostname before hostName; toXML writes the
          // second spelling in each pair, so its own output is read by the fallback.
          if (ipaddress == null)
             ipaddress = xmlUtilities.retrieveChildNodeStringValue(remoteMachineNode, "ipAddress");
          hostname = xmlUtilities.retrieveChildNodeStringValue(remoteMachineNode, "hostname");
          if (hostname == null)
             hostname = xmlUtilities.retrieveChildNodeStringValue(remoteMachineNode, "hostName");

          strTmp = xmlUtilities.retrieveChildNodeStringValue(remoteMachineNode, "port");
          if (strTmp != null)
             port  = Integer.parseInt(strTmp);

        }
    }



    /**
     * errorMessage and intestazioneCliente are written only when not null, and
     * bloccatoPerCodiceClienteSuCommonDB only when true. passwd, email, idVtc, zonaVtc and the
     * dates are never written.
     */
    public String toXML() {
        String xml = "<user>";
        xml += "<uid>" + userId + "</uid>";
        // A null userName comes out as the text null, because escapeXml returns null and string
        // concatenation prints it.
        xml += "<nome>" + escapeXml(userName) + "</nome>";
        xml += "<sitoId>" + sitoId + "</sitoId>";
        // Booleans print as true or false, which Boolean.valueOf in the XML constructor reads back
        // unchanged.
        xml += "<isAdmin>" + isAdmin + "</isAdmin>";
        xml += "<isIntermediario>" + isIntermediario + "</isIntermediario>";
        xml += "<isAnonymous>" + isAnonymous + "</isAnonymous>";



        if (errorMessage != null)
            xml += "<errorMessage>" + escapeXml(errorMessage) + "</errorMessage>";
        if (intestazioneCliente!=null)
        	xml+="<intestazioneCliente>"+escapeXml(intestazioneCliente)+"</intestazioneCliente>";
        if (bloccatoPerCodiceClienteSuCommonDB)
        	xml+="<bloccatoPerCodiceClienteSuCommonDB>"+this.bloccatoPerCodiceClienteSuCommonDB+"</bloccatoPerCodiceClienteSuCommonDB>";

        // remoteMachine is always written. A null ipaddress or hostname comes out as the text
        // null, and an unset port as 0.
        xml += "<remoteMachine>";
          // ipaddress and hostname do not go through escapeXml; only the name, errorMessage and
          // intestazioneCliente are escaped.
          xml += "<ipAddress>" + ipaddress + "</ipAddress>";
          xml += "<hostName>" + hostname + "</hostName>";
          xml += "<port>" + port + "</port>";
        xml += "</remoteMachine>";

        xml += "</user>";
        // The string has no XML declaration and no line breaks; it is one user element with the
        // children above.
        return xml;

      }

    /**
     * Replaces & first so that the &amp; produced here is not escaped again by later steps:
     * "a<b&c" becomes "a<b&amp;c" and then "a&lt;b&amp;c", while the opposite order would turn
     * &lt; into &amp;lt;. Quotes are left unchanged, and null is returned as null.
     */
    private static String escapeXml(String s) {
        if (s == null)
            return null;
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }



    public String getUserName() {
        return this.userName;
    }



    public void setUserName(String userName) {
        this.userName = userName;
    }



    public int getUserId() {
        return userId;
    }



    public void setUserId(int uid) {
        this.userId = uid;
    }


    public int getSitoId() {
        return sitoId;
    }


    public void setSitoId(int sitoId) {
        this.sitoId = sitoId;
    }




  /**
   * True only when the user is neither admin nor intermediario. The other flags are not
   * considered.
   */
  public boolean isUtenteFinale() {
      return !isAdmin && !isIntermediario;
  }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * isAdmin and isIntermediario together decide isUtenteFinale, so changing either can change
     * its result.
     */
    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public boolean isIntermediario() {
        return isIntermediario;
    }

    public void setIsIntermediario(boolean isIntermediario) {
        this.isIntermediario = isIntermediario;
    }




    public boolean isLogged() {
        return logged;
    }


    public void setLogged(boolean logged) {
        this.logged = logged;
    }




    public String getIpaddress() {
        return ipaddress;
    }


    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }


    public String getHostname() {
        return hostname;
    }


    public void setHostname(String hostname) {
        this.hostname = hostname;
    }


    public int getPort() {
        return port;
    }


    public void setPort(int port) {
        this.port = port;
    }


    public float getMaxContrassegno() {
        return maxContrassegno;
    }


    public void setMaxContrassegno(float maxContrassegno) {
        this.maxContrassegno = maxContrassegno;
    }


    public boolean isAffidabile() {
        return affidabile;
    }


    public void setAffidabile(boolean affidabile) {
        this.affidabile = affidabile;
    }


    public String getEmail() {
        return email;
    }


    public void setEmail(String email) {
        this.email = email;
    }



    public boolean isIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }


    public String getPasswd()
    {
        return passwd;
    }

    public void setPasswd(String passwd)
    {
        this.passwd = passwd;
    }

    public boolean isViaggiatore() {
        return isViaggiatore;
    }

    public void setIsViaggiatore(boolean isViaggiatore) {
        this.isViaggiatore = isViaggiatore;
    }


    public String getErrorMessage() {
        return errorMessage;
    }


    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    public boolean isConfermato() {
        return confermato;
    }


    public void setConfermato(boolean confermato) {
        this.confermato = confermato;
    }


    public boolean isBloccato() {
        return bloccato;
    }


    public void setBloccato(boolean bloccato) {
        this.bloccato = bloccato;
    }


	public String getIntestazioneCliente() {
		return intestazioneCliente;
	}


	public void setIntestazioneCliente(String intestazioneCliente) {
		this.intestazioneCliente = intestazioneCliente;
	}


	public String getIdVtc() {
		return idVtc;
	}


	public void setIdVtc(String idVtc) {
		this.idVtc = idVtc;
	}


	public String getZonaVtc() {
		return zonaVtc;
	}


	public void setZonaVtc(String zonaVtc) {
		this.zonaVtc = zonaVtc;
	}


	public Integer getIdSottoScrizioneMagiciBook() {
		return idSottoScrizioneMagiciBook;
	}


	public void setIdSottoScrizioneMagiciBook(Integer idSottoScrizioneMagiciBook) {
		this.idSottoScrizioneMagiciBook = idSottoScrizioneMagiciBook;
	}


	public Date getDataRegistrazione() {
		return dataRegistrazione;
	}


	public void setDataRegistrazione(Date dataRegistrazione) {
		this.dataRegistrazione = dataRegistrazione;
	}


	public boolean isBloccatoPerCodiceClienteSuCommonDB() {
		return bloccatoPerCodiceClienteSuCommonDB;
	}


	public void setBloccatoPerCodiceClienteSuCommonDB(
			boolean bloccatoPerCodiceClienteSuCommonDB) {
		this.bloccatoPerCodiceClienteSuCommonDB = bloccatoPerCodiceClienteSuCommonDB;
	}


	public Date getDataAttivazione() {
		return dataAttivazione;
	}


	public void setDataAttivazione(Date dataAttivazione) {
		this.dataAttivazione = dataAttivazione;
	}



}
