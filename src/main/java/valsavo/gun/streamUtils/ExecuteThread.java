/*
 * Runs one or more shell commands in order on its own thread through Runtime.exec and keeps the
 * exit code of the last one. Each constructor stores its inputs and then calls start(), so
 * execution begins as soon as the object is built. With output off, both streams of each process
 * are drained on background threads. With output on, lines are echoed as the branches in run()
 * show.
 */
package valsavo.gun.streamUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import valsavo.gun.burner.BurnerOutput;

public class ExecuteThread extends Thread {
	String[] cmds;
	ExecuteCmdsThread callee = null;
	BurnerOutput brnOut = null;
	boolean output;
	volatile Process proc;
	/** Exit code of the last command run; -1 until one has ended, or when it could not be started. */
	volatile int exitValue = -1;
	/**
	 * start() comes last because run() reads cmds, output and brnOut, and these must be set first.
	 */
	public ExecuteThread(String cmd_in) {
		cmds = new String[1];
		cmds[0] = cmd_in;
		output = true;
		start();
	}
	
	public ExecuteThread(String cmd_in, BurnerOutput brnOut) {
		cmds = new String[1];
		cmds[0] = cmd_in;
		output = true;
		this.brnOut = brnOut;
		start();
	}

	public ExecuteThread(String cmds_in[], ExecuteCmdsThread callee_in) {
		cmds = cmds_in;
		output = true;
		callee = callee_in;
		start();
	}

	public ExecuteThread(String cmd_in, boolean output_in) {
		cmds = new String[1];
		cmds[0] = cmd_in;
		output = output_in;
		start();
	}

	public void run() {
		MyInputStream lineIn = null;
		MyInputStream charIn;
		MyInputStream charInErr;
		int procnr;
		Runtime rt = Runtime.getRuntime();
		
		int c;
		int ex;
		String line;
		String line1;
		String line2;
		int err;


		for (procnr=0; procnr<cmds.length;procnr++) {
			if (output) {
				if(brnOut!=null){
					brnOut.printMessage("Executing : "+cmds[procnr]);
				}else{
					System.out.print("Executing : ");
					System.out.println(cmds[procnr]);
				}
			}

			try {
				final Process p = rt.exec(cmds[procnr], null);
				// proc lets destroyProcess() on another thread end the current process.
				proc = p;
				if (output) {
					if (cmds[procnr].startsWith("cdrecord")) {
						lineIn = new MyInputStream(p.getErrorStream());
						try {
							// The loop has no exit test. It ends only when readLine throws
							// EOFException at the end of the stream.
							while (true) {
								line = lineIn.readLine();
								if(brnOut!=null){
									brnOut.printMessage(line);
								}else{
									System.out.println(line);
								}
							}	
						} catch (EOFException eofe) {}
					} else if (cmds[procnr].startsWith("cdrecord")) {
						try {
							charIn = new MyInputStream(p.getInputStream());
							charInErr = new MyInputStream(p.getErrorStream());
							if(brnOut!=null){
								while (true) {
									line1 = charIn.readLine();
									brnOut.printMessage(line1);
									line2 = charInErr.readLine();
									brnOut.printMessage(line2);
								}							
							}else{
								while (((c = charIn.readChar()) != -1) && ((err = charIn.readChar()) != -1)) {
									System.out.print((char)c);
									System.out.print((char)err);
								}
							}
						} catch (EOFException eofe) {
						}
					} else {
						// For other commands only stdout is read, and it always goes to the
						// console, even when brnOut is set.
						lineIn = new MyInputStream(p.getInputStream());
						try {
							while (true) {
									line = lineIn.readLine();
									System.out.println(line);
								}
						} catch (EOFException eofe) {}	
					}
					System.out.println("Command complete.");	
				} else {
					// Both pipes are emptied on separate threads so that a process with a lot of
					// output cannot stall on a full pipe before waitFor returns.
					drain(p.getInputStream());
					drain(p.getErrorStream());
					ex=p.waitFor();
				}
				exitValue = p.waitFor();
				p.destroy();
			} catch(Exception e) {
				exitValue = -1;
				if(brnOut!=null){
					brnOut.printMessage("Error executing : "+cmds[procnr]+" : "+e);
				}else{
					System.err.println("Error executing : "+cmds[procnr]+" : "+e);
				}
				// A failed command stops the loop, so the later commands in cmds are not run.
				break;
			}
		}
		// The caller is notified once the commands are done, or after the first one that threw.
		if (callee!=null)  callee.threadFinished();
	}
	
	public int getExitValue() {
		return exitValue;
	}

	public void destroyProcess(){
            // The volatile field is read once, so the null check and destroy use the same process
            // even if run() replaces it in the meantime.
            Process p = proc;
            if (p != null) {
                p.destroy();
                proc = null;
            }
        }

	private static void drain(final InputStream in) {
		new Thread() {
			public void run() {
				byte[] buf = new byte[4096];
				try {
					while (in.read(buf) != -1) {}
				} catch (IOException e) {}
			}
		}.start();
	}
}
