package valsavo.thread;

import java.awt.Frame;
import java.net.SocketException;
import java.util.Hashtable;
import java.util.concurrent.Semaphore;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

import valsavo.awts.JdWait;
import valsavo.awts.JdWaitForUpload;
import valsavo.awts.JpMessage;
import valsavo.exceptions.C_RuntimeException;
import valsavo.gun.netutils.NetworkingException;
import valsavo.utils.SystemUtils;

/**
 * Base for worker threads. Subclasses write main; run wraps it with wait cursor and dialog
 * handling, kill and stop flags, the listener callback and group or team coordination.
 */
public abstract class ThreadExtended extends Thread implements HttpThreadInterface
{
	
	private boolean stoppedByUser=false;
	private boolean killed=false;


	/**
	 * True from construction until the very end of run. joinImproved polls it.
	 */
	private boolean stillAlive=false;
	
	/**
	 * semaforo per controllare il sleep del thread
	 */
	private Semaphore semForSleepThisThread=null;
	
	/** Numero di thread in esecuzione*/
	private static int numSocketRunning=0;
	
	/** vettore dei thread di una collaborazione di un team */
	private ThreadExtended[] teamThreads=null;
	
	/** nome del thread*/
	protected String threadName="";


	public JdWaitForUpload jdWaitForUpload=null;


	public Frame parentFrame=null;


	//flag per comunicare al thread che vuoi usare il mouse per comunicare l'attesa
	private boolean showMouseWait=false;


	protected ThreadExtendedListner threadListner=null;
	
	/** progress bar per segnalare la percentuale di dati scaricati, trasformati o scritti*/
	private JProgressBar progressBar=null;
	
	/**
	 * Stays -1 until a progress bar call stamps it with System.currentTimeMillis.
	 */
	private long lastTimeStateChanged=-1;

	public JdWait jdWait=null;
	//mode 1=standard , 2=upload
	private int jdWaitMode=1;

	//Threads Group
	private static Hashtable threadGroup=new Hashtable();
	/**
	 * Set only by addToThreadGroup; removeFromGroup does nothing while it is false.
	 */
	private boolean isInTreadGroup=false;
	private String groupKey=null;
	

	private Throwable lastExcpetionOccurred;
	

	public ThreadExtended()
	{
		stillAlive=true;
	}
	
	public Throwable getLastExcpetionOccurred()
	{
		return lastExcpetionOccurred;
	}


	public void setLastExcpetionOccurred(Throwable lastExcpetionOccurred)
	{
		this.lastExcpetionOccurred=lastExcpetionOccurred;
	}

	/* Attende per polling la fine del thread: stillAlive viene
	 * messo a false alla fine del metodo run
	 */
	public void joinImproved()
	{
		while(stillAlive)
		{
			yield();
			
			try
			{
				// The monitor must be held to wait; nothing notifies before the thread ends, so
				// the wait is bounded and stillAlive is read again.
				synchronized(this)
				{
					wait(100);
				}
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Permette di riportare nel terminale dell'applicazione in tempo reale un messaggio
	 * (in modo che l'utente finale veda cosa sta avvenendo - generalmente
	 * il messaggio non deve essere persistente nel tempo)
	 * @param mess messaggio da segnalare
	 */
	protected void reportIstantMessage(String mess)
	{
		if(threadListner!=null)
			threadListner.reportMessage(mess);
	}

	/**
	 * Permette di riportare nel terminale dell'applicazione in tempo reale un messaggio
	 * di errore, esempio se avviene un eccezione, a integrazione di quella generata.
	 * @param errorMessage messaggio da segnalare
	 */
	protected void reportPermanentMessage(String errorMessage)
	{
		if(threadListner!=null)
			threadListner.reportError(errorMessage, null);
	}

	public void setListner(ThreadExtendedListner threadListner)
	{
		this.threadListner=threadListner;
	}



	/**
	 * One thread per key in the static group table: an earlier thread under the same key is
	 * killed, joined and removed before this one takes the key. A null or empty key throws.
	 */
	public synchronized void addToThreadGroup(String key)
	{
		try
		{
			if(key==null || key.length()==0)
				throw new C_RuntimeException("Errore nell'inserimento della chiave, la chiave non puo' essere nulla");
			
			ThreadExtended thrTmp=getThreadInGroup(key);
			if(thrTmp!=null)
			{
				System.out.println("******************************* addToThreadGroup ->getThreadInGroup "+key+" is not null");
				thrTmp.killThread();
				System.out.println("******************************* addToThreadGroup "+key+"->calling join");
				thrTmp.join();
				System.out.println("******************************* addToThreadGroup "+key+"->calling removeFromGroup");
				// Must come before the put below. Removing afterwards would delete this thread's
				// entry under the same key.
				thrTmp.removeFromGroup();
				System.out.println("******************************* addToThreadGroup "+key+"->after removeFromGroup");
			}
			threadGroup.put(key, this);
			this.groupKey=key;
			isInTreadGroup=true;
			
		}
		catch (InterruptedException ex)
		{
			ex.printStackTrace();
		}
		
	}


	private synchronized void removeFromGroup()
	{
		if(isInTreadGroup)
			threadGroup.remove(groupKey);
	}


	/**
	 * Returns null for a null or empty key, or when nothing is registered under it.
	 */
	public synchronized ThreadExtended getThreadInGroup(String key)
	{
		ThreadExtended t=null;
	
		if(key!=null && key.length()!=0)
			t=(ThreadExtended)threadGroup.get(key);
		
		return t;
	}

	public void setProgressBar(JProgressBar pb)
	{
		this.progressBar=pb;
	}
	
	public JProgressBar getProgressBar()
	{
		return progressBar;
	}
	
	@Override
	public void setMaximumProgressBar(int value)
	{
		if(progressBar!=null)
		{
			// The value is reset before the maximum changes, so each new range starts from 0.
			progressBar.setValue(0);
			progressBar.setMaximum(value);
			setLastTimeStateChanged(System.currentTimeMillis());
		}
	}
	@Override
	public void setValueProgressBar(int value)
	{
		if(progressBar!=null)
		{
			progressBar.setValue(value);
			setLastTimeStateChanged(System.currentTimeMillis());
		}
	}

	@Override
	public void addValueToProgressBar(int value)
	{
		if(progressBar!=null)
		{
			// Adds to the current value, e.g. 40 plus 15 gives 55.
			progressBar.setValue(value+progressBar.getValue());
			setLastTimeStateChanged(System.currentTimeMillis());
		}
	}

	@Override
	public void setTextProgressBar(String text)
	{
		if(progressBar!=null)
		{
			progressBar.setString(text);
			setLastTimeStateChanged(System.currentTimeMillis());
		}
	}
	@Override
	public void setTextVisibleProgressBar(boolean isVisible)
	{
		if(progressBar!=null)
		{
			progressBar.setStringPainted(isVisible);
			setLastTimeStateChanged(System.currentTimeMillis());
		}
	}
	
	/**
	 * True once killed or stopped by the user, even while the thread is still running. isAlive is
	 * not checked.
	 */
	public boolean isDied()
	{
		if(stoppedByUser || killed)
			return true;
		return false;
	}

	@Override
	public boolean isKilledByApplication()
	{
		return killed;
	}

	public boolean isStoppedByUser()
	{
		return stoppedByUser;
	}

	/**
	 * run also calls this after main returns normally, so a finished thread reports
	 * isKilledByApplication true.
	 */
	public void killThread()
	{
		killed=true;
		
		//in modo che escano immediatamente dal wait
		this.interrupt();
	}

	/**
	 * Kill is checked before user stop, so a thread with both flags throws
	 * ThreadAbortedByApplication. A null thread passes. A thread that is not alive throws
	 * RuntimeException.
	 */
	public static void testThreadRunStatus(ThreadExtended threadToTest, String messIfError)
		throws ThreadCustomAborterException,ThreadAbortedByApplication 
	{
		if(threadToTest!=null)
		{

			if(threadToTest.isKilledByApplication())
			{
				throw new ThreadAbortedByApplication(messIfError);
			}
			
			if(threadToTest.isStoppedByUser())
			{
				throw new ThreadCustomAborterException(messIfError);
			}
			
			//testo che il thread passato sia ancora in vita
			if(!threadToTest.isAlive())
			{
				throw new RuntimeException(messIfError);
			}
		}
	}

	/**
	 * main has to notice the flag and throw ThreadCustomAborterException itself.
	 */
	public void stopThreadByUser()
	{
		
		
		stoppedByUser=true;
		this.interrupt();
		
	}


	/**
	 * Final, so subclasses put their work in main. A stop or kill requested before the thread
	 * began running is discarded here.
	 */
	@Override
	public final void run()
	{
		stoppedByUser=false;
		killed=false;
		// Counts threads currently inside run and numbers the name, e.g. the third running thread
		// gets "#3".
		numSocketRunning++;
		threadName=getClass().getCanonicalName()+"#"+numSocketRunning+"("+getName()+")";
		SystemUtils.printCurrentTimeNoLockForThread();
		System.out.println("Thread Partito [running: "+numSocketRunning+"]: "+threadName);

		
		try
		{
			premain();
			main();
			killThread();
			
		}
		catch(Throwable e)
		{
			// Abort exceptions, even as causes, end the thread quietly. Any other throwable is
			// rethrown wrapped, after the finally block runs.
			setLastExcpetionOccurred(e);
			boolean isThreadExcp=isThreadException(e);
			
			if(!isThreadExcp)
				throw new RuntimeException(e);
			
			return;
		}
		finally
		{
			// Always runs: restores the cursor and frame, disposes the dialogs, notifies the
			// listener, and only then clears stillAlive.
			numSocketRunning--;
			SystemUtils.printCurrentTimeNoLockForThread();
			System.out.println("Thread Morto [running: "+numSocketRunning+"] : "+threadName);
			postmain();
			
			if(threadListner!=null)
				threadListner.threadJobCompleted(this);
			
			// Cleared last, so joinImproved returns only after cleanup and the listener call.
			stillAlive=false;
		}
	}


	private void premain()
	{
		// Only when requested through setMouseWaitVisible. The parent is cast to JFrame.
		if(showMouseWait)
		{
			if(parentFrame!=null)
			{
				SystemUtils.setWaitCursorMouse((JFrame)parentFrame);
				parentFrame.setEnabled(false);
			}
			
		}
		
	}


	/**
	 * Undoes premain and clears the request and the parent reference.
	 */
	private void postmain()
	{
		
		if(showMouseWait)
		{
			if(parentFrame!=null)
			{
				SystemUtils.setNormalCursorMouse((JFrame)parentFrame);
				parentFrame.setEnabled(true);
				showMouseWait=false;
				parentFrame=null;
			}
		}
		
		destroyJdWait();
	}



	private void destroyJdWait()
	{
		if(jdWait!=null)
		{
			jdWait.setVisible(false);
			jdWait.dispose();
			jdWait=null;
		}
		
		if(jdWaitForUpload!=null)
		{
			jdWaitForUpload.setVisible(false);
			jdWaitForUpload.dispose();
			jdWaitForUpload=null;
		}
	}

	/**
	 * An interrupt from killThread or stopThreadByUser ends the sleep early without an exception,
	 * so callers must check the flags afterwards.
	 */
	@Override
	public void sleepMillis(long millis)
	{
		try
		{
			sleep(millis);
		}
		catch (InterruptedException ex)
		{
			if(!(ex instanceof InterruptedException))
				throw new C_RuntimeException("errore sulla sleep:",ex);
		}
	}





	/**
	 * Dialogs are shown only after the thread starts, so they must be prepared with
	 * setJdWaitVisible before start.
	 */
	@Override
	public synchronized void start()
	{
		super.start();
		
		if(jdWait!=null)
			jdWait.setVisible(true);
		
		if(jdWaitForUpload!=null)
			jdWaitForUpload.setVisible(true);
		
	}
	
	public void setModeUploadForJdWait()
	{
		jdWaitMode=2;
	}

	public void setParentFrame(Frame frame)
	{
		this.parentFrame=frame;
	}

	public void setMouseWaitVisible(boolean flgVisible, Frame parent)
	{
		this.parentFrame=parent;
		showMouseWait=flgVisible;
		
	}

	public JDialog setJdWaitVisible(boolean flgVisible, Frame parent,
		boolean canDisable)
	{
		
		setParentFrame(parent);
		
		JDialog jd;
		// Mode 1 picks the standard dialog; any other value, set by setModeUploadForJdWait, picks
		// the upload dialog.
		if(jdWaitMode==1)
			jd=setJdWaitStandardVisible(flgVisible,parent,canDisable);
		else
			jd=setJdWaitForUploadVisible(flgVisible,parent,canDisable);
		
		return jd;
	}






	public JDialog setJdWaitStandardVisible(boolean flgVisible, Frame parent,
		boolean canDisable)
	{
		
		setParentFrame(parent);
		
		if(flgVisible)
		{
			// The cancellable dialog, which gets this thread, is built only when none exists yet
			// and canDisable is true. Otherwise a plain dialog is created.
			if(jdWait==null && canDisable)
			{
				JpMessage jpMsg=new JpMessage();
				jdWait=new JdWait(parent,this, jpMsg);
			}
			else
				jdWait=new JdWait(parent);
		}
		else
		{
			destroyJdWait();
		}
		
		return jdWait;
			
	}
	
	/**
	 * Same as above, but with a message for the panel and no return value.
	 */
	public void setJdWaitStandardVisible(boolean flgVisible, Frame parent,
		boolean canDisable,String mess)
	{
		
		setParentFrame(parent);
		
		if(flgVisible)
		{
			if(jdWait==null && canDisable)
			{
				JpMessage jpMsg=new JpMessage(mess);
				jdWait=new JdWait(parent,this, jpMsg);
			}
			else
				jdWait=new JdWait(parent);
		}
		else
		{
			destroyJdWait();
		}
		
		
	}

	public JDialog setJdWaitForUploadVisible(boolean flgVisible, Frame parent,
		boolean canDisable)
	{
		setParentFrame(parent);
		
		if(flgVisible)
		{
			jdWaitForUpload=new JdWaitForUpload(parent);
		}
		else
			destroyJdWait();

		return jdWaitForUpload;
	}
	
	

	/**
	 * ATTENZIONE scrivendo il metodo main queste eccezioni devono essere
	 * lanciate per segnalare l'interruzione del thread
	 * @throws valsavo.thread.ThreadCustomAborterException 
	 * @throws valsavo.thread.ThreadAbortedByApplication 
	 */
	public abstract void main() throws ThreadCustomAborterException, ThreadAbortedByApplication ;



	@Override
	protected void finalize() throws Throwable
	{
		// Disposes dialogs still held when the object is collected.
		destroyJdWait();
	}
	
	public void setTeamThreads(ThreadExtended[] teamth)
	{
		this.teamThreads=teamth;
	}
	
	
	/**
	 * Se uno dei thread del team si e' terminato lancia l'eccezione ThreadCheckTeamThreadException, 
	 * altrimenti l'esecuzione continua senza nessun errore
	 */
	public void checkTeamThreads()
	{
		if(teamThreads!=null)
		{
			for (int i=0;i<teamThreads.length;i++)
			{
				// Skips this thread, so it may appear in its own team list. A peer that finished
				// normally also counts as dead, because run calls killThread.
				if(teamThreads[i]!=this && teamThreads[i].isDied())
				{
					throw new ThreadCheckTeamThreadException("uno o piu' thread con cui il thread corrente collabora sono morti");
				}
			}
		}
	}
	
	/**
	 * Killa tutti i thread del team (ovviamente all'interno del team se c'e' anche questo
	 * thread corrente, verra' ignorato
	 */
	public void killTeamThreads()
	{
		if(teamThreads!=null)
		{
			for (int i=0;i<teamThreads.length;i++)
			{
				// Only peers not already killed or stopped are killed.
				if(teamThreads[i]!=this &&  !teamThreads[i].isDied())
				{
					teamThreads[i].killThread();
				}
			}
		}
	}
	
	/**
	 * Indica se l'eccezione passata in ingresso e' di tipo ThreadCustomAborterException,
	 * o ThreadAbortedByApplication o a sua volta causato da una di queste eccezioni
	 * @param t
	 * @return
	 */
	public static boolean isThreadException(Throwable t)
	{
		// Walks the cause chain and stops at null or a self-cause, e.g. a RuntimeException
		// wrapping ThreadAbortedByApplication returns true.
		Throwable tempt=t;
		boolean res=false;
		while(true)
		{
			if(tempt instanceof ThreadCustomAborterException || 
				tempt instanceof ThreadAbortedByApplication)
			{
				res=true;
				break;
			}
			Throwable cause=tempt.getCause();
			if(cause==null || cause==tempt)
				break;
			tempt=cause;
		}
		return res;
	}
	

	/**
	 * Indica se l'eccezione passata in ingresso e' di tipo 
	 * ThreadCheckTeamThreadException
	 * o a sua volta causato da una di queste eccezioni
	 * @param t
	 * @return
	 */
	public static boolean isCheckTeamThreadException(Throwable t)
	{
		Throwable tempt=t;
		boolean res=false;
		while(true)
		{
			if(tempt instanceof ThreadCheckTeamThreadException)
			{
				res=true;
				break;
			}
			Throwable cause=tempt.getCause();
			if(cause==null || cause==tempt)
				break;
			tempt=cause;
		}
		return res;
	}
	
	public static boolean isCustomAbortedException(Throwable t)
	{
		Throwable tempt=t;
		boolean res=false;
		while(true)
		{
			if(tempt instanceof ThreadCustomAborterException )
			{
				res=true;
				break;
			}
			Throwable cause=tempt.getCause();
			if(cause==null || cause==tempt)
				break;
			tempt=cause;
		}
		return res;
	}
	
	public static boolean isNetworkException(Throwable t)
	{
		Throwable tempt=t;
		boolean res=false;
		while(true)
		{
			// Same cause walk, matching SocketException or NetworkingException at any depth.
			if(tempt instanceof SocketException || 
					tempt instanceof NetworkingException)
			{
				res=true;
				break;
			}
			Throwable cause=tempt.getCause();
			if(cause==null || cause==tempt)
				break;
			tempt=cause;
		}
		return res;
	}

	public long getLastTimeStateChanged()
	{
		return lastTimeStateChanged;
	}

	protected void setLastTimeStateChanged(long lastTimeStateChanged)
	{
		this.lastTimeStateChanged=lastTimeStateChanged;
	}
	
	
	/**
	 * Two permits: the caller takes one, the worker takes the other in goSleepingIfNeeded and then
	 * blocks on a third acquire. The caller waits until the worker reports sleeping, plus 100 ms.
	 * A second call while a semaphore exists only prints a stack trace.
	 */
	public void putInSleeping()
	{
		if(semForSleepThisThread==null)
		{
			semForSleepThisThread=new Semaphore(2);
			semForSleepThisThread.acquireUninterruptibly();
			
			//di sicurezza aspetto che il thread sia effettivamente in sleep
			while(!threadInSleepingMode)
				sleepMillis(200);
			sleepMillis(100);
		}
		else
			new RuntimeException("E' gia' presente un precedente semaphoro per la sleep").printStackTrace();
	}
		
	/**
	 * Throws if no sleep was requested. Clearing the field allows a later putInSleeping.
	 */
	public void wakeUpFromSleeping()
	{
		if(semForSleepThisThread!=null)
		{
			semForSleepThisThread.release();
			semForSleepThisThread=null;
		}
		else
			throw new RuntimeException("Non c'e' nessun semaforo disponibile per wakeUpFromSleeping.");
	}
	
	private boolean threadInSleepingMode=false;

	/**
	 * Se e' stato richiesto con putInSleeping, blocca il thread finche'
	 * non viene chiamato wakeUpFromSleeping
	 */
	protected void goSleepingIfNeeded()
	{
		// Local copy, because wakeUpFromSleeping sets the field to null while this thread is
		// blocked.
		Semaphore currentSemaphore = semForSleepThisThread;
		if(currentSemaphore!=null)
		{
			currentSemaphore.acquireUninterruptibly();
			threadInSleepingMode=true;
			System.out.println(threadName+": vado in sleeping mode");
			// Both permits are taken, so this blocks until wakeUpFromSleeping releases one.
			currentSemaphore.acquireUninterruptibly();
			System.out.println(threadName+": esco dallo sleeping mode");
			// Returns both permits acquired above, e.g. 0 back to 2.
			currentSemaphore.release();
			currentSemaphore.release();
			threadInSleepingMode=false;
		}
	}
	

	
}
