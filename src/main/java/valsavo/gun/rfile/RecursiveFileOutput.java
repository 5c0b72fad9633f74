package valsavo.gun.rfile;

/**
 * È l'interfaccia che un qualunque output di <code>RecursiveFile</code>
 * deve implementare.
 */

public interface RecursiveFileOutput
{

/**
 * Progress counts are passed as strings, not as numbers.
 */
public void updatePercentage(String complete, String total);

public void updateFileNumber(String complete, String total, String fileName);

}
