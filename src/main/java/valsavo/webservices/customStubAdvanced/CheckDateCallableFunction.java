/*
 * Packages a call to CustomStub.checkDateWithServer for one fixed date as a task for
 * CustomStubThreaded, tagged with ID_FOR_FUNCTION_CHECK_DATE so the listener can tell its response
 * apart.
 */
package valsavo.webservices.customStubAdvanced;

import java.util.Date;

import valsavo.webservices.CustomStub;

public class CheckDateCallableFunction implements MyCallableForCustomStubThreaded
{

    Date dateToCheck;
    public CheckDateCallableFunction(Date dateToCheck)
    {
        this.dateToCheck = dateToCheck;
    }

    public Integer getId()
    {
        return CustomStubThreaded.ID_FOR_FUNCTION_CHECK_DATE;
    }
    
    @Override
    public Object call() throws Exception
    {
        return CustomStub.checkDateWithServer(dateToCheck);
    }

}
