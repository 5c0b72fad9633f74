/*
 * Tests the request helpers of urlParameters against a request built as a dynamic proxy. The proxy
 * answers only getParameter and getParameterNames from an ordered map and returns null for every
 * other method. The tests cover integer parsing, precedence between URL parameter, local value and
 * hidden form field, saving into a HiddenField, the HTML of a hidden input, and turning a domain
 * into a database name.
 */
package valsavo.jsf.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import com.sun.rave.web.ui.component.HiddenField;

/**
 * Request parameters of a JSF page: URL parameter, local value, or the page's hidden field "form:name".
 */
public class UrlParametersTest {

    /**
     * Arguments come as name, value pairs; an odd count would fail on the missing value. The
     * LinkedHashMap keeps insertion order, so getParameterNames enumerates form1:parentid before
     * form1:idAlbum.
     */
    private static HttpServletRequest richiesta(String... nomiEValori) {
        Map<String, String> parametri = new LinkedHashMap<>();
        for (int i = 0; i < nomiEValori.length; i += 2)
            parametri.put(nomiEValori[i], nomiEValori[i + 1]);
        return (HttpServletRequest) Proxy.newProxyInstance(UrlParametersTest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> m.getName().equals("getParameter") ? parametri.get(a[0])
                        : m.getName().equals("getParameterNames") ? Collections.enumeration(parametri.keySet()) : null);
    }

    @Test
    public void parametroDallUrlDalValoreLocaleODalCampoNascosto() {
        HttpServletRequest req = richiesta("id", "12", "vuoto", "", "form1:parentid", "7", "form1:idAlbum", "33");
        assertEquals(Integer.valueOf(12), urlParameters.getIntParameter(req, "id"));
        // An empty value gives null rather than a number.
        assertNull(urlParameters.getIntParameter(req, "vuoto"));

        // an URL parameter wins even when empty; else the local value; else the first "<form>:<name>" field
        assertEquals("", urlParameters.getHiddenParameterByUrlParamName("vuoto", "idAlbum", req));
        // manca is absent from the URL and no local value is given, so the field form1:idAlbum
        // supplies 33.
        assertEquals("33", urlParameters.getHiddenParameterByUrlParamName("manca", "idAlbum", req));
        assertEquals("locale", urlParameters.getHiddenParameter("locale", "idAlbum", req));
        assertEquals("33", urlParameters.getHiddenParameter("", "idAlbum", req));
        assertNull(urlParameters.getPageComponentParameter("id", req));

        // The value is HTML-escaped, with the double quote becoming &quot;, and both id and name
        // take the field name.
        assertEquals("<input id=\"x\" name=\"x\" value=\"a&quot;b\" type=\"hidden\" />", urlParameters.getHiddenField("x", "a\"b"));
    }

    @Test
    public void parametroSalvatoNelCampoNascostoDellaPagina() {
        HttpServletRequest req = richiesta("id", "12");
        HiddenField campo = new HiddenField();
        campo.setText("prima");
        // An absent parameter leaves the field's earlier text as its value; a present one replaces
        // it with the URL value.
        urlParameters.saveParameter(req, "manca", campo);
        assertEquals("prima", campo.getValue());
        urlParameters.saveParameter(req, "id", campo);
        assertEquals("12", campo.getValue());
    }

    @Test
    public void nomeDelDbDalDominio() {
        assertEquals("www_sub_example_com", urlParameters.domainToDbName("admin.www.sub.example.com", false));
        assertEquals("example_com", urlParameters.domainToDbName("www.sub.example.com", true));
        assertEquals("example_com", urlParameters.domainToDbName("www.example.com", true));
    }
}
