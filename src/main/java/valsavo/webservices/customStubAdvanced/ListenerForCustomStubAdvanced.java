/*
 * Receives a background task's response string and the id of its task.
 */
package valsavo.webservices.customStubAdvanced;

public interface ListenerForCustomStubAdvanced
{
    void responseReceivedFromCustomStubAdvanced (String responseFromServer, Integer functionId);
}
