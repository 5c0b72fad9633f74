package valsavo.jsf.tools;

import com.sun.rave.web.ui.component.HiddenField;

import java.util.Enumeration;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import valsavo.utils.StringUtilities;

/**
 * Classe per la gestione semplificata di parametri in una portlet o in una servlet.
 * Alcuni metodi lavorano implicitamente sui parametri della request esterna
 * (ottenuta dal FacesContext corrente), altri ricevono un parametro di tipo HttpServletRequest.
 */
public class urlParameters {
	private urlParameters() {
		// classe di sole utilità statiche
	}

	/**
	 * Salva un eventuale parametro dai parametri della request ad un campo nascosto della pagina.
	 * @param httpRequest
	 * @param paramName
	 * @param hiddenField
	 */
	public static void saveParameter(HttpServletRequest httpRequest,String paramName,HiddenField hiddenField){
		// An absent parameter leaves the hidden field's current text untouched.
		String param = httpRequest.getParameter(paramName);
		if (param!= null)
			hiddenField.setText(param);
	}

	/**
	 * Ritorna il parametro della request esterna del FacesContext corrente.
	 * @param pname
	 * @return
	 */
	public static String getParameter (String pname){
		// Only usable while a JSF request is active, since the request comes from the current
		// FacesContext.
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest externalRequest = (HttpServletRequest)context.getExternalContext().getRequest();
		return urlParameters.getParameter(externalRequest,pname);
	}

	/**
	 * Ritorna il parametro della request esterna come Integer, null se assente o non numerico.
	 * @param pname
	 * @return
	 */
	public static Integer getIntParameter (String pname){
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest externalRequest = (HttpServletRequest)context.getExternalContext().getRequest();
		String tmp = getParameter(externalRequest,pname);
		// new Integer(null), "", "abc" and out-of-range text like "3000000000" all throw, so each
		// yields null; "12" yields 12.
		try {
			return new Integer(tmp);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Ritorna il parametro della request, null se il nome è null.
	 * @param httpRequest
	 * @param paramName
	 * @return
	 */
	public static String getParameter (HttpServletRequest httpRequest,String paramName){
		if (paramName != null)
			return httpRequest.getParameter(paramName);

		return null;
	}

	/**
	 * Ritorna il parametro della request come Integer, null se assente o non numerico.
	 * @return
	 */
	public static Integer getIntParameter (HttpServletRequest httpRequest,String paramName){
		String tmp = getParameter(httpRequest,paramName);
		try {
			// Same conversion as the FacesContext variant: absent, non-numeric or out-of-range
			// text returns null.
			return new Integer(tmp);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Ritorna una stringa che contiene il tag html di un campo nascosto.
	 * @param idField
	 * @param valoreField
	 * @return
	 */
	public static String getHiddenField(String idField,String valoreField){
		// Example: ("x", "1") gives <input id="x" name="x" value="1" type="hidden" />. idField
		// fills both id and name.
		String result = "<input id=\"" + escapeHtmlAttribute(idField) + "\" ";
		result += "name=\"" + escapeHtmlAttribute(idField) + "\" ";
		result +=  "value=\"" + escapeHtmlAttribute(valoreField) + "\" ";
		result += "type=\"hidden\" />";
		return result;
	}

	/**
	 * Codifica i caratteri speciali html di un valore da inserire in un attributo.
	 * @param value
	 * @return
	 */
	private static String escapeHtmlAttribute(String value) {
		// A null value becomes the text "null", as plain string concatenation would give.
		if (value == null)
			return "null";
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			// The ampersand is escaped too, so existing entities are escaped again: "&amp;"
			// becomes "&amp;amp;".
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Prende il parametro dall'url, altrimenti dal campo nascosto della pagina.
	 * @param urlParamName
	 * @param hiddenFieldName
	 * @param httpRequest
	 * @return
	 */
	public static String getHiddenParameterByUrlParamName(String urlParamName,String hiddenFieldName,HttpServletRequest httpRequest){
		return getHiddenParameter(urlParamName, null, hiddenFieldName,httpRequest);
	}

	/**
	 * Ritorna il valore locale se valorizzato, altrimenti il campo nascosto della pagina.
	 * @param localValue
	 * @param hiddenFieldName
	 * @return
	 */
	public static String getHiddenParameter(String localValue,String hiddenFieldName,HttpServletRequest httpRequest){
		return getHiddenParameter(null, localValue, hiddenFieldName,httpRequest);
	}

	/**
	 * Ritorna il valore di un componente della pagina.
	 * @param fieldName
	 * @param httpRequest
	 * @return
	 */
	public static String getPageComponentParameter(String fieldName,HttpServletRequest httpRequest){
		return getHiddenParameter(null, null, fieldName,httpRequest);
	}

	/**
	 * Versione completa: cerca prima il parametro dell'url, poi il valore locale,
	 * infine il parametro della request il cui nome termina con ":" + hiddenFieldName.
	 * @param urlParamName
	 * @param localValue
	 * @param hiddenFieldName
	 * @param httpRequest
	 * @return
	 */
	private static String getHiddenParameter(String urlParamName,String localValue,String hiddenFieldName,HttpServletRequest httpRequest){
		// prendi urlParamName da fuori
		if (urlParamName != null){
			// A URL parameter wins even when empty. Only its absence moves on to localValue.
			String param = httpRequest.getParameter(urlParamName);
			if (param != null)
				return param;
		}

		String ret = null;

		// An empty localValue counts as absent.
		if (localValue != null && localValue.length() != 0)
			return localValue;

		// attenzione: viene preso il primo parametro che termina con ":" + hiddenFieldName,
		// indipendentemente dalla pagina a cui appartiene
		String searchedParam = ":" + hiddenFieldName;
		// Only the first name ending in ":" + hiddenFieldName is used, in the order
		// getParameterNames returns. For example "id" matches "form1:id" but not "form1:parentid".
		Enumeration params = httpRequest.getParameterNames();
		while (params.hasMoreElements()){
			String param = (String)params.nextElement();
			if ( param.endsWith(searchedParam)){
				ret = httpRequest.getParameter(param);
				break;
			}
		}
		return ret;
	}

	/**
	 * Ritorna il nome di un db ricavato dal nome del dominio:
	 * toglie gli eventuali prefissi "www." e "admin.", opzionalmente scarta
	 * i sottodomini tenendo solo il dominio di secondo livello, e sostituisce i "." con "_".
	 *
	 * Esempi:
	 * www.sub.example.com          -> sub_example_com
	 * admin.www.sub.example.com    -> www_sub_example_com
	 * www.sub.example.com          -> example_com   (con parametro discardSubdomaines = true)
	 *
	 * @param hostName
	 * @param discardSubdomaines
	 * @return
	 */
	public static String domainToDbName(String hostName, boolean discardSubdomaines){
		// 1 levo eventuale www
		if (hostName.startsWith("www."))
			hostName = hostName.substring(("www.").length());

		// 2 levo eventuale admin.
		if (hostName.startsWith("admin."))
			hostName = hostName.substring(("admin.").length());

		if (discardSubdomaines){
			int lastDotPos = hostName.lastIndexOf(".");
			if (lastDotPos >= 0){
				// For "a.b.example.com" the last two dots bracket "example", leaving
				// "example.com". A single-dot host like "example.com" is kept whole, and a host
				// with no dot is left as is.
				int secondDotPos = hostName.lastIndexOf(".", lastDotPos - 1);
				// se non trovo una seconda occorrenza "." ho già un dominio di secondo livello
				if (secondDotPos >= 0)
					hostName = hostName.substring(secondDotPos + 1);
			}
		}
		hostName = StringUtilities.replaceSafety(hostName, ".", "_");
		return hostName;
	}
}
