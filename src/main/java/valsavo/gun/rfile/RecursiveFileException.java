/*
 * Unchecked exception for recursive file operations. It carries a message, a cause or both, and
 * callers need not declare it.
 */
package valsavo.gun.rfile;

public class RecursiveFileException extends RuntimeException
{
    public RecursiveFileException() 
    {
        super();
    }    
    
    public RecursiveFileException(String causa) 
    {
        super(causa);
    }    
    
    public RecursiveFileException(Throwable causa) 
    {
        super(causa);
    }
    
    public RecursiveFileException(String causa, Throwable eccezione) 
    {
        super(causa, eccezione);
    }
}
