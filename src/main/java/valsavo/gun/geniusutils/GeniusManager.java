package valsavo.gun.geniusutils;

import java.io.File;

/**
 * Questa interfaccia va implementata per
 * permettere di scegliere l'operazione da
 * effettuare sul genius file.
 */

public interface GeniusManager
{

	/**
	 * Receives the project directory that holds the .genius file, not the file itself.
	 */
	public void manageGenius(File file);

}
