/*
 * Holds a login's username and pwd together with session, error, contact, promotion and payment
 * values, and converts them to and from XML whose root element is UserInfoPerLogin. All fields are
 * public and are read and written directly. The Document constructor and toXmlString define the
 * XML form: the flags are always written, while the optional strings and the payment type are
 * written only when non-null. The parsing constructor takes an already parsed Document, so any
 * text must be converted before it is called.
 */
package valsavo.commonsapp;

import valsavo.awts.tipopagamento.TipoPagamento;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

public class UserInfoPerLogin {
    public String username;
    public String pwd;
    public String idClienteVtc;
    public boolean toRemember;
    public boolean logged;
    public boolean isIntermediario;
    public String jSession;
    public String errorMessage;
    public String codicePromozione;
    public String email;
    public String telefono;
    public TipoPagamento tipoPagamento = null;
    public boolean updateInfosLatoServer = false;
    public boolean bloccatoPerCodiceClienteSuCommonDB = false;

    /**
     * Only the credentials and toRemember come from the caller. The other flags stay false and the
     * other references stay null, tipoPagamento included.
     */
    public UserInfoPerLogin(String username, String pwd, boolean toRemember) {
        this.username = username;
        this.pwd = pwd;
        this.toRemember = toRemember;
        this.logged = false;
        this.jSession = null;
    }

    /**
     * Each boolean is assigned only when its element gives non-null text, so a missing one keeps
     * the Java default false. Boolean.valueOf turns any text other than true, in any letter case,
     * into false.
     */
    public UserInfoPerLogin(Document xmlDoc) {
        this.username = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "username");
        this.pwd = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "pwd");
        String strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "toRemember");
        if (strFlag != null) {
            this.toRemember = Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "logged");
        if (strFlag != null) {
            this.logged = Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "isIntermediario");
        if (strFlag != null) {
            this.isIntermediario = Boolean.valueOf(strFlag);
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "idClienteVtc");
        if (strFlag != null) {
            this.idClienteVtc = strFlag;
        }
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "updateInfosLatoServer");
        if (strFlag != null) {
            this.updateInfosLatoServer = Boolean.valueOf(strFlag);
        }
        
        strFlag = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "tipoPagamento");
        // An empty element leaves tipoPagamento null. Non-empty text that is not a whole number
        // makes Integer.valueOf throw NumberFormatException, which aborts construction.
        if (strFlag != null && strFlag.length() > 0) {
            this.tipoPagamento = new TipoPagamento(Integer.valueOf(strFlag));
        }
        
        // These five strings take whatever the lookup gives, with no fallback.
        this.jSession = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "jSession");
        this.errorMessage = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "errorMessage");
        this.codicePromozione = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "codicePromozione");
        this.telefono = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "telefono");
        this.email = xmlUtilities.retrieveChildNodeStringValue(xmlDoc.getFirstChild(), "email");
    }

    /**
     * username and pwd are always written, so a null one appears as the text null. For the
     * optional fields a null means the element is left out, and the constructor leaves such fields
     * null when their lookup gives null.
     */
    public String toXmlString() {
        String strXml = "<UserInfoPerLogin>";
        strXml += "<username>" + escapeXml(this.username) + "</username>";
        strXml += "<pwd>" + escapeXml(this.pwd) + "</pwd>";
        strXml += "<toRemember>" + this.toRemember + "</toRemember>";
        strXml += "<logged>" + this.logged + "</logged>";
        strXml += "<isIntermediario>" + this.isIntermediario + "</isIntermediario>";
        strXml += "<updateInfosLatoServer>" + this.updateInfosLatoServer + "</updateInfosLatoServer>";
        if (jSession != null) {
            strXml += "<jSession>" + escapeXml(this.jSession) + "</jSession>";
        }
        if (errorMessage != null) {
            strXml += "<errorMessage>" + escapeXml(this.errorMessage) + "</errorMessage>";
        }
        if (codicePromozione != null) {
            strXml += "<codicePromozione>" + escapeXml(this.codicePromozione) + "</codicePromozione>";
        }
        if (tipoPagamento != null) {
            // Written from getTipoPagamento(). The constructor reads it back with Integer.valueOf,
            // so it must render as a whole number for the XML to parse again.
            strXml += "<tipoPagamento>" + this.tipoPagamento.getTipoPagamento() + "</tipoPagamento>";
        }
        if (telefono != null) {
            strXml += "<telefono>" + escapeXml(this.telefono) + "</telefono>";
        }
        if (email != null) {
            strXml += "<email>" + escapeXml(this.email) + "</email>";
        }
        if (idClienteVtc != null) {
            strXml += "<idClienteVtc>" + escapeXml(this.idClienteVtc) + "</idClienteVtc>";
        }
        strXml += "</UserInfoPerLogin>";
        return strXml;
    }

    /**
     * Returns null unchanged. In toXmlString only username and pwd can reach this with null, since
     * every optional field is checked first.
     */
    private static String escapeXml(String value) {
        if (value == null) return null;
        // The ampersand must be replaced first, or "<" would end as "&amp;lt;".
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * Returns the username alone, so pwd never appears in the string form. The result is null when
     * the username is null.
     */
    @Override
    public String toString() {
        return username;
    }
}
