/*
 * Edits zone configuration files on disk and runs external commands, with every operation
 * resolving its paths against one static root directory that setDnsConfRootDir must set first.
 * Zone files are entries in that root whose names start with "named.mario."; a bare zone name is
 * expanded to that form. Domain entries are text blocks starting with zone "name" and ending at
 * the next "};". Each add or delete first makes a timestamped copy of the zone file under BACKUP,
 * then rewrites the whole file.
 */
package valsavo.gun.netutils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import valsavo.gun.rfile.RecursiveFileVital;

public class DnsUtils 
{
	/**
	 * Shared by all callers in the JVM; each path below is built by plain string concatenation on
	 * it.
	 */
	private static String dnsConfRootDir;

	public static boolean executeCommand( String[] command_to_execute )
	{
		return execCommand( command_to_execute );
	}
	
	public static void setDnsConfRootDir( String dnsConfDirPath )
	{
		dnsConfRootDir = dnsConfDirPath;
	}
	
	public static Vector<String> getZoneList() 
	{
		Vector<String> zoneList = new Vector<String>();
		String[] listFile = new File(dnsConfRootDir).list();
		for( int i = 0 ; i < listFile.length ; i++ )
		{
			if( listFile[i].startsWith("named.mario.") )
			{
				zoneList.add(listFile[i]);
			}
		}
		return zoneList;
	}
	
	public static void deleteDomain(String nomeDominio, String nomeFileDiZona) 
	{
		// A bare name such as "roma" becomes "named.mario.roma.zones".
		if (!nomeFileDiZona.startsWith("named.mario."))
			nomeFileDiZona = "named.mario." + nomeFileDiZona + ".zones";
		File zoneFile = new File(dnsConfRootDir + "/" + nomeFileDiZona);
		// The backup is taken before the existence check, so it runs even when the method then
		// throws.
		backupZone( zoneFile );
		if (zoneFile.exists() && !zoneFile.isDirectory()) 
		{
			String zoneFileString = fileToString( new File( zoneFile.getAbsolutePath()) );  
			if(!zoneFileString.equals("") || zoneFileString != null || 
					!zoneFileString.contains(nomeDominio))
			{
				// Removes from the opening zone "name" through the next "};" inclusive; the +2
				// skips those two characters.
				int zoneIndex = zoneFileString.indexOf("zone \"" + nomeDominio
						+ "\"");
				if (zoneIndex != -1) 
				{
					int zoneEnd = zoneFileString.indexOf("};", zoneIndex);
					String result = zoneFileString.substring(0, zoneIndex)
							+ zoneFileString.substring(zoneEnd + 2);
					writeStringToFile( result, zoneFile );
				}
			}
		} 
		else 
			throw new RuntimeException("Errore nell'eliminazione del dominio\ncontrollare l'esistenza del percorso dei file");
	}	
	
	public static void deleteDomainInAllZones(String nomeDominio) 
	{
		Vector<String> zoneList = getZoneList();
		Enumeration zoneEnum = zoneList.elements();
		while (zoneEnum.hasMoreElements())
			deleteDomain(nomeDominio,(String) zoneEnum.nextElement());
	}	
	
	public static void addNewDomain(String nomeDominio,
											String nomeIpDominio, 
											String nomeFileDiZona,
											String tipoDiDominio) 
	{
		if (!nomeFileDiZona.startsWith("named.mario.") ) 
			nomeFileDiZona = "named.mario." + nomeFileDiZona + ".zones";
		
		if (nomeDominio.startsWith("www."))
			nomeDominio = nomeDominio.substring(4);
		File fileDiZona = new File(dnsConfRootDir + "/" + nomeFileDiZona);

		backupZone( fileDiZona );
		
		String zoneFileString = fileToString( fileDiZona );
		// The match is a plain substring test, so a re-add replaces the old block; deleteDomain
		// makes its own second backup.
		if (zoneFileString.contains(nomeDominio)) 
			deleteDomain(nomeDominio, nomeFileDiZona);

		// Costruisco il chrootPath per caricare i file di Zone
		String relativeChrootPath = dnsConfRootDir.substring(
				dnsConfRootDir.indexOf("/etc/"), dnsConfRootDir.length());
		// Costruisco il percorso relativo del file del dominio
		String relativePathFileDiDominio = relativeChrootPath + "/"
				+ nomeIpDominio + "/" + tipoDiDominio;

		String pathFileDiDominio = dnsConfRootDir + "/" + nomeIpDominio + "/" + tipoDiDominio;
		File fileTipoDominio = new File(pathFileDiDominio);

		if ( fileTipoDominio.exists() && !fileTipoDominio.isDirectory() &&
				fileDiZona.exists() && !fileDiZona.isDirectory() )
		{
			String nuovoDominio = 
				"zone \"" + nomeDominio + "\" IN {\n"
				+ "\ttype master;\n" + "\tfile \"" 
				+ relativePathFileDiDominio + "\";\n" + "};\n";
			
			// Re-read because deleteDomain may have rewritten the file since the first read.
			zoneFileString = fileToString(fileDiZona);
			writeStringToFile( zoneFileString.concat(nuovoDominio), fileDiZona);
		} 
		else
			throw new RuntimeException("Errore nell'inserimento del nuovo dominio\n"
						+ "controllare l'esistenza del percorso dei file");
	}
	
	/**
	 * Zones are processed in list order; a RuntimeException from one zone stops the loop and
	 * leaves earlier zones already changed.
	 */
	public static void addNewDomainInAllZone(String nomeDominio, String nomeIpDominio, String tipoDiDominio)
	{
		Vector<String> zoneList = getZoneList();
		Enumeration zoneEnum = zoneList.elements();
		while (zoneEnum.hasMoreElements())
		{
			String nomeFileDiZona = (String)zoneEnum.nextElement();
			addNewDomain( nomeDominio, nomeIpDominio, nomeFileDiZona, tipoDiDominio );
		}
	}
	
	public static Vector<String> getDomainsInZone(String nomeFileDiZona) 
	{
		Vector<String> domains = new Vector<String>();

		if( !nomeFileDiZona.startsWith("named.mario." ) )	
			nomeFileDiZona = "named.mario." + nomeFileDiZona + ".zones";
		File zoneFile = new File( dnsConfRootDir + "/" + nomeFileDiZona);

		if( zoneFile.exists() && !zoneFile.isDirectory()) 
		{
			String zoneFileString = fileToString( new File( zoneFile.getAbsolutePath()) );

			boolean noMoreZones = true;
			int lastZoneSeen = 0;
			// Runs while the flag is true; it is cleared once no further zone " marker is found
			// after lastZoneSeen.
			while ( noMoreZones ) 
			{
				int zoneNameBeginIndex = zoneFileString.indexOf("zone \"", lastZoneSeen);
				if (zoneNameBeginIndex == -1)
					noMoreZones = false;
				else 
				{
					// 6 is the length of zone " with its opening quote, so the name runs from
					// there to the next quote.
					int zoneNameEndIndex = zoneFileString.indexOf("\"",zoneNameBeginIndex + 6);
					String zoneName = zoneFileString.substring(zoneNameBeginIndex + 6,zoneNameEndIndex);
					domains.add(zoneName);
					lastZoneSeen = zoneNameEndIndex + 1;
				}
			}
		}
		return domains;
	}
	
	public static Vector<String> getAddressToResponse( String nomeZona ) 
	{
		Vector<String> zoneList = new Vector<String>();
		String dirName;
		// A null zone matches every entry starting with "IP_"; "roma" matches only entries
		// starting with "IP_ROMA".
		if( nomeZona == null )
			dirName = "IP_";
		else 
			dirName = "IP_" + nomeZona.toUpperCase();

		String[] listFile = new File(dnsConfRootDir).list();
		for (int i = 0; i < listFile.length; i++) 
		{
			if (listFile[i].startsWith(dirName)) 
				zoneList.add(listFile[i]);
		}
		return zoneList;
	}
	
	public static Vector<String> getDomainType(String nomeIpDominio) 
	{
		Vector<String> zoneLocationList = new Vector<String>();
		String dir = dnsConfRootDir + "/" + nomeIpDominio;
		
		String[] listFile = new File(dir).list();
		// A missing or unreadable IP directory yields an empty list instead of an exception.
		if (listFile == null)
			return zoneLocationList;
		for (int i = 0; i < listFile.length; i++) 
		{
			if (listFile[i].startsWith("dominio_")) 
			{
				// Drops the last five characters of each name, so "dominio_a.conf" is listed as
				// "dominio_a".
				zoneLocationList.add(listFile[i].substring(0, listFile[i].length() - 5));
			}
		}
		return zoneLocationList;
	}
	
	public static boolean restartService(String commandToRun)
	{ 
		// The string is split on whitespace with no shell quoting, so "service named restart"
		// becomes three arguments and one argument cannot contain spaces.
		return execCommand( commandToRun );
	}

	private static void backupZone(File fileDiZona) 
	{
		new RecursiveFileVital(dnsConfRootDir + "/BACKUP/").mkdirs();
		// The copy is named with the current time and the original file name, inside BACKUP under
		// the root.
		new RecursiveFileVital( fileDiZona.getAbsolutePath() ).copyAndRename
				(new File( dnsConfRootDir + "/BACKUP/" + getDateTime() + "-" + fileDiZona.getName()));
	}

	
	private static boolean execCommand( String[] command_to_execute )
	{
		try 
		{
			// stderr is merged into stdout so that draining the one stream lets the process run to
			// completion.
			Process p = new ProcessBuilder(command_to_execute).redirectErrorStream(true).start();
			InputStream lineIn = p.getInputStream();
			int c;
			while ((c = lineIn.read()) != -1) {}
			p.waitFor();
			c = p.exitValue();
			// Only exit code 0 counts as success; any exception, including failure to start, gives
			// false.
			if (c != 0) 
				return false;
			return true;
		} 
		catch (Throwable ex) 
			{ return false; }
	}
	
	private static String fileToString( File nomeFileDiZona )
	{
		String str_fileDiZona = null;
		FileInputStream fis = null;
		StringBuffer sb = new StringBuffer();
		try 
		{
			fis = new FileInputStream(nomeFileDiZona);
			// Decodes with the platform default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			String line = null;
			String r = "\n";
			while ((line = reader.readLine()) != null) 
			{
				if (!line.equals(r)) {
				// readLine strips line terminators, so each line is rejoined with "\n"; CRLF files
				// come back with LF and end with a newline.
				sb.append(line + r);
				}
				else
					sb.append(line);
			}
			str_fileDiZona = sb.toString();
			reader.close();
		} 
		catch (IOException ex) 
		{
			throw new RuntimeException("Errore lettura File", ex);
		}
		finally
		{
			try 
			{ if (fis != null) fis.close(); } 
			catch (IOException ex) 
				{ throw new RuntimeException("Errore lettura File", ex); }
		}
		return str_fileDiZona;
	}
	
	private static void writeStringToFile( String nuovoContenutoFile, File nomeFileDiZona )
	{
		BufferedWriter out = null; 
		try 
		{
			// FileWriter truncates the file, so callers must pass the complete new content.
			out = new BufferedWriter( new FileWriter( nomeFileDiZona ) );
			out.write(nuovoContenutoFile);
		} 
		catch (IOException ex) 
			{ throw new RuntimeException("Errore scrittura File", ex); }
		finally
		{ 
			try 
			{ if (out != null) out.close(); } 
			catch (IOException ex) 
				{ throw new RuntimeException("Errore scrittura File", ex); } 
		}
	}
	
	private static boolean execCommand( String cmd)
	{
		try {
			Process p = new ProcessBuilder( cmd.trim().split("\\s+") ).redirectErrorStream(true).start();
			InputStream lineIn = p.getInputStream();
			int c;
			while ((c = lineIn.read()) != -1) {}
			p.waitFor();
			c = p.exitValue();
			if (c != 0) 
				return false;
			return true;
		} catch (Throwable ex) 
			{ return false; }
	}
	
	private static String getDateTime() 
	{ 
		Calendar cal = new GregorianCalendar();
	    String hour24 = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
	    String min = String.valueOf(cal.get(Calendar.MINUTE));
	    String sec = String.valueOf(cal.get(Calendar.SECOND));
	    String month = String.valueOf( (cal.get(Calendar.MONTH) + 1));
	    String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
	    String year = String.valueOf(cal.get(Calendar.YEAR));
	
	    // Fields are not zero-padded, so minute 5 appears as "5" and names of equal length do not
	    // always sort by time.
	    return year + "." + month + "." + day + "_" + hour24 + ":" + min + ":" + sec ;
	}
	
}
