/*
 * Runs one task on its own thread and hands the task's String result and id to a listener, on this
 * worker thread rather than the caller's. Start it with start(); the ID constants let one listener
 * tell tasks apart.
 */
package valsavo.webservices.customStubAdvanced;

public class CustomStubThreaded extends Thread
{
    public static int ID_FOR_FUNCTION_CHECK_DATE = 1;
    public static int ID_FOR_FUNCTION_RETRIEVE_LISTA_GRUPPI_PACKAGING = 2;

    MyCallableForCustomStubThreaded functionToCall;
    ListenerForCustomStubAdvanced listenerForCustomStubAdvanced;

    public CustomStubThreaded(MyCallableForCustomStubThreaded functionToCall, ListenerForCustomStubAdvanced listenerForCustomStubAdvanced)
    {
        this.functionToCall = functionToCall;
        this.listenerForCustomStubAdvanced = listenerForCustomStubAdvanced;
    }

    public void run()
    {
        try
        {
            // runs the function in background and hands the result to the listener with the function id
            Object response = functionToCall.call();
            // A non-String result throws ClassCastException here; that and any exception from
            // call() is only printed, and the listener is then never called.
            listenerForCustomStubAdvanced.responseReceivedFromCustomStubAdvanced ((String) response, functionToCall.getId());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
