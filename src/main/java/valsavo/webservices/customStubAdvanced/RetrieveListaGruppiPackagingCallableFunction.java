/*
 * Packages a call to CustomStub.getListaGruppiPerPackaging for the given urlSito as a task for
 * CustomStubThreaded, tagged with ID_FOR_FUNCTION_RETRIEVE_LISTA_GRUPPI_PACKAGING so the listener
 * knows which response arrived.
 */
package valsavo.webservices.customStubAdvanced;

import valsavo.webservices.CustomStub;

public class RetrieveListaGruppiPackagingCallableFunction implements MyCallableForCustomStubThreaded
{
    public static String PREFIX_FOR_ERROR_MESSAGE = "ERROR:";

    String urlSito;
    public RetrieveListaGruppiPackagingCallableFunction(String urlSito)
    {
        this.urlSito = urlSito;
    }

    public Integer getId()
    {
        return CustomStubThreaded.ID_FOR_FUNCTION_RETRIEVE_LISTA_GRUPPI_PACKAGING;
    }

    @Override
    public Object call() throws Exception
    {
        return CustomStub.getListaGruppiPerPackaging(urlSito);
    }
}
