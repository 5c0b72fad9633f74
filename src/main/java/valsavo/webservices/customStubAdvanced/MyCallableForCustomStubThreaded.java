/*
 * A Callable that also reports an id, so listeners can tell results apart.
 */
package valsavo.webservices.customStubAdvanced;

import java.util.concurrent.Callable;

public interface MyCallableForCustomStubThreaded extends Callable<Object>
{
    public Integer getId();
}
