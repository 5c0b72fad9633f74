package valsavo.gun.rfile;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.DosFileAttributeView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import valsavo.utils.ThreadDeleteDir;

/**
 * A file or directory with the operations of RecursiveFile: copies, moves and deletions act on
 * the whole tree below it.
 *
 * Copy rule (as "cp -r"): when the destination is an existing directory the copy goes inside it
 * with the same name, otherwise the destination is the new path; copyThisTo always puts a
 * directory inside the destination, creating it if missing. Copies keep the modification time,
 * which the comparison by date relies on.
 */
public class RecursiveFileVital extends File implements RecursiveFile
{
	/** Codici di getDifferencesInCompareByDateTimesNotRecursively: manca da una delle due parti. */
	public static final int DIFF_MANCANTE = 1;
	/** Codici di getDifferencesInCompareByDateTimesNotRecursively: data di modifica diversa. */
	public static final int DIFF_DATA = 2;

	private Object customInfos = null;
	private int numFilesCopied = 0;

	public RecursiveFileVital(String pathname)
	{
		super(pathname);
	}

	public RecursiveFileVital(String parent, String child)
	{
		super(parent, child);
	}

	public RecursiveFileVital(File parent, String child)
	{
		super(parent, child);
	}

	/* ------------------------------------------------------------------ */
	/* nome                                                                */
	/* ------------------------------------------------------------------ */

	/** "foto.jpg" gives "foto"; a name without a dot is returned whole. */
	public String getNameWithoutExtension()
	{
		String name = getName();
		int index = name.lastIndexOf('.');
		return index > 0 ? name.substring(0, index) : name;
	}

	/** The extension with its dot: "foto.jpg" gives ".jpg"; a name without a dot gives "". */
	public String getExtension()
	{
		String name = getName();
		int index = name.lastIndexOf('.');
		return index > 0 ? name.substring(index) : "";
	}

	public Object getCustomInfos()
	{
		return customInfos;
	}

	public void setCustomInfos(Object customInfos)
	{
		this.customInfos = customInfos;
	}

	/* ------------------------------------------------------------------ */
	/* copia e spostamento                                                 */
	/* ------------------------------------------------------------------ */

	public void copyThisTo(String destination)
	{
		copyTree(this, isDirectory() ? new File(destination, getName()) : targetFor(destination));
	}

	public void copyAndRename(File destination)
	{
		copyTree(this, destination);
	}

	/** Copies what this directory holds into destination, which is created if missing. */
	public void copyContentTo(String destination)
	{
		copyContentTo(new File(destination));
	}

	public void copyContentTo(File destination)
	{
		if (!isDirectory())
		{
			copyTree(this, new File(destination, getName()));
			return;
		}
		destination.mkdirs();
		File[] children = listFiles();
		for (int i = 0; children != null && i < children.length; i++)
		{
			copyTree(children[i], new File(destination, children[i].getName()));
		}
	}

	/**
	 * The same copy as copyThisTo, made by the system's own command (cp on Unix and Mac, copy or
	 * xcopy on Windows), which also keeps the modification times. Waits for the command to end.
	 */
	public void copyThisToByOperatingSystem(String destination)
	{
		if (!exists())
		{
			throw new RecursiveFileException("File da copiare inesistente: " + getAbsolutePath());
		}
		File target = targetFor(destination);
		String[] cmd;
		if (File.separatorChar == '\\')
		{
			if (isDirectory())
				cmd = new String[] {"xcopy", getAbsolutePath(), target.getAbsolutePath(), "/E", "/I", "/H", "/K", "/Y"};
			else
				cmd = new String[] {"cmd", "/c", "copy", "/Y", getAbsolutePath(), target.getAbsolutePath()};
		}
		else
		{
			if (isDirectory())
			{
				target.mkdirs();
				// "dir/." copies the content, so an existing target is filled rather than nested.
				cmd = new String[] {"cp", "-Rp", getAbsolutePath() + File.separator + ".", target.getAbsolutePath()};
			}
			else
				cmd = new String[] {"cp", "-p", getAbsolutePath(), target.getAbsolutePath()};
		}
		try
		{
			ProcessBuilder pb = new ProcessBuilder(cmd);
			pb.redirectErrorStream(true);
			pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
			int exitValue = pb.start().waitFor();
			if (exitValue != 0)
			{
				throw new RecursiveFileException("Copia di " + getAbsolutePath() + " su " + target.getAbsolutePath()
						+ " fallita (codice " + exitValue + ")");
			}
		}
		catch (IOException ex)
		{
			throw new RecursiveFileException("Impossibile eseguire " + cmd[0] + ": " + ex.getMessage(), ex);
		}
		catch (InterruptedException ex)
		{
			Thread.currentThread().interrupt();
			throw new RecursiveFileException("Copia interrotta: " + getAbsolutePath(), ex);
		}
	}

	/** Moves this to destination (inside it when it is an existing directory), replacing a file there. */
	public void moveTo(String destination)
	{
		File target = targetFor(destination);
		try
		{
			Files.move(toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		catch (IOException ex)
		{
			// e.g. another file system or a folder over a folder: copy, then remove the source
			copyTree(this, target);
			deleteThis();
		}
	}

	/**
	 * Renames this to newName: a path when addBaseFolderName is false, a name inside this file's
	 * folder when it is true. Returns false when the system refuses the rename.
	 */
	public boolean renameThis(String newName, boolean addBaseFolderName)
	{
		File target = addBaseFolderName ? new File(getParentFile(), newName) : new File(newName);
		return renameTo(target);
	}

	/* ------------------------------------------------------------------ */
	/* cancellazione                                                       */
	/* ------------------------------------------------------------------ */

	/** Deletes this file, or this directory with all it holds. What cannot be deleted stays. */
	public void deleteThis()
	{
		deleteTree(this, false);
	}

	/** As deleteThis; with deleteOnExit true what cannot be deleted now is deleted when the JVM exits. */
	public void deleteThis(Boolean deleteOnExit)
	{
		deleteTree(this, deleteOnExit != null && deleteOnExit.booleanValue());
	}

	/** Starts the deletion in its own thread and returns at once. */
	public void deleteThisWithThread()
	{
		new ThreadDeleteDir(this).start();
	}

	/** Deletes what this directory holds; the directory itself stays. */
	public void emptyThis()
	{
		File[] children = listFiles();
		for (int i = 0; children != null && i < children.length; i++)
		{
			deleteTree(children[i], false);
		}
	}

	/** Second attempt on a directory that deleteThis left: what is still held is deleted on exit. */
	public static void deleteDir(RecursiveFileVital dir)
	{
		deleteTree(dir, true);
	}

	/** Deletes every file or folder with that name anywhere below this one (case sensitive). */
	public void deleteEverywere(String name)
	{
		deleteEverywere(this, name, true);
	}

	/** Deletes every file or folder named name anywhere below root. */
	public static void deleteEverywere(File root, String name, boolean caseSensitive)
	{
		File[] children = root.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
		{
			if (sameName(children[i].getName(), name, caseSensitive))
			{
				deleteTree(children[i], false);
			}
			else if (children[i].isDirectory() && !Files.isSymbolicLink(children[i].toPath()))
			{
				deleteEverywere(children[i], name, caseSensitive);
			}
		}
	}

	/* ------------------------------------------------------------------ */
	/* elenchi e ricerche                                                  */
	/* ------------------------------------------------------------------ */

	/** Files and folders directly inside this directory; null when it is not a readable directory. */
	public RecursiveFileVital[] listRecursiveFiles()
	{
		File[] children = listFiles();
		if (children == null)
			return null;
		RecursiveFileVital[] result = new RecursiveFileVital[children.length];
		for (int i = 0; i < children.length; i++)
		{
			result[i] = new RecursiveFileVital(children[i].getPath());
		}
		return result;
	}

	public RecursiveFileVital[] listRecursiveFiles(String suffix, boolean ignoreCase)
	{
		return listRecursiveFiles(suffix, ignoreCase, false);
	}

	/**
	 * Files directly inside this directory whose name ends with suffix (e.g. ".gns" or "png");
	 * with sortByName the list is in name order. Null when this is not a readable directory.
	 */
	public RecursiveFileVital[] listRecursiveFiles(String suffix, boolean ignoreCase, boolean sortByName)
	{
		File[] children = listFiles();
		if (children == null)
			return null;
		ArrayList<RecursiveFileVital> result = new ArrayList<RecursiveFileVital>();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i].isFile() && endsWith(children[i].getName(), suffix, ignoreCase))
			{
				result.add(new RecursiveFileVital(children[i].getPath()));
			}
		}
		RecursiveFileVital[] array = result.toArray(new RecursiveFileVital[result.size()]);
		if (sortByName)
		{
			Arrays.sort(array, Comparator.comparing(File::getName));
		}
		return array;
	}

	/** Image files directly inside this directory: jpg/jpeg, tif/tiff, png as the flags ask. */
	public RecursiveFileVital[] listRecursiveFilesImages(boolean jpg, boolean tiff, boolean png)
	{
		File[] children = listFiles();
		if (children == null)
			return null;
		ArrayList<RecursiveFileVital> result = new ArrayList<RecursiveFileVital>();
		for (int i = 0; i < children.length; i++)
		{
			String name = children[i].getName().toLowerCase();
			boolean isImage = (jpg && (name.endsWith(".jpg") || name.endsWith(".jpeg")))
					|| (tiff && (name.endsWith(".tif") || name.endsWith(".tiff")))
					|| (png && name.endsWith(".png"));
			if (isImage && children[i].isFile())
			{
				result.add(new RecursiveFileVital(children[i].getPath()));
			}
		}
		return result.toArray(new RecursiveFileVital[result.size()]);
	}

	/** Folders directly inside this directory; null when it is not a readable directory. */
	public RecursiveFileVital[] listRecursiveDirectoryes()
	{
		File[] children = listFiles();
		if (children == null)
			return null;
		ArrayList<RecursiveFileVital> result = new ArrayList<RecursiveFileVital>();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i].isDirectory())
			{
				result.add(new RecursiveFileVital(children[i].getPath()));
			}
		}
		return result.toArray(new RecursiveFileVital[result.size()]);
	}

	public ArrayList<RecursiveFileVital> listRecursiveFileRecursively(boolean onlyFiles)
	{
		return listRecursiveFileRecursively(null, onlyFiles, false);
	}

	public ArrayList<RecursiveFileVital> listRecursiveFileRecursively(String[] suffixes, boolean onlyFiles)
	{
		return listRecursiveFileRecursively(suffixes, onlyFiles, false);
	}

	/**
	 * Everything below this directory, each folder before what it holds. suffixes (any case) null
	 * means every name; onlyFiles leaves folders out of the list; skipCvsFolders leaves out the
	 * CVS administrative folders and their content. Null when this is not a directory.
	 */
	public ArrayList<RecursiveFileVital> listRecursiveFileRecursively(String[] suffixes, boolean onlyFiles, boolean skipCvsFolders)
	{
		if (!isDirectory())
			return null;
		ArrayList<RecursiveFileVital> result = new ArrayList<RecursiveFileVital>();
		collect(this, suffixes, onlyFiles, skipCvsFolders, result);
		return result;
	}

	/** Absolute path of the first file named name below this directory, or null. */
	public String findEverywere(String name, boolean caseSensitive)
	{
		File[] children = listFiles();
		for (int i = 0; children != null && i < children.length; i++)
		{
			if (children[i].isFile() && sameName(children[i].getName(), name, caseSensitive))
				return children[i].getAbsolutePath();
		}
		for (int i = 0; children != null && i < children.length; i++)
		{
			if (children[i].isDirectory() && !Files.isSymbolicLink(children[i].toPath()))
			{
				String found = new RecursiveFileVital(children[i].getPath()).findEverywere(name, caseSensitive);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static String findEverywere(RecursiveFileVital root, String name, boolean caseSensitive)
	{
		return root.findEverywere(name, caseSensitive);
	}

	/**
	 * Files (or also folders, when onlyFiles is false) below this directory whose name matches
	 * name: the whole name (exactMatch) or a part of it, compared without the extension when
	 * ignoreExtension is set and without spaces when ignoreSpaces is set. firstOnly stops at the
	 * first match.
	 */
	public ArrayList<RecursiveFileVital> findRecurdively(String name, boolean caseSensitive, boolean exactMatch,
			boolean ignoreExtension, boolean onlyFiles, boolean firstOnly, boolean ignoreSpaces)
	{
		ArrayList<RecursiveFileVital> result = new ArrayList<RecursiveFileVital>();
		ArrayList<RecursiveFileVital> all = listRecursiveFileRecursively(null, onlyFiles, false);
		if (all == null)
			return result;
		String wanted = normalize(name, caseSensitive, ignoreSpaces);
		for (int i = 0; i < all.size(); i++)
		{
			RecursiveFileVital f = all.get(i);
			String candidate = normalize(ignoreExtension ? f.getNameWithoutExtension() : f.getName(), caseSensitive, ignoreSpaces);
			if (exactMatch ? candidate.equals(wanted) : candidate.contains(wanted))
			{
				result.add(f);
				if (firstOnly)
					break;
			}
		}
		return result;
	}

	/**
	 * Compares this with other by modification time (to the second), without going into
	 * subfolders. For two files: this is listed when one of them is missing or the times differ.
	 * For two directories: each entry of this is listed when other has no entry of that name
	 * (DIFF_MANCANTE) or, for a file, when the times differ (DIFF_DATA); with onlyFiles the folders
	 * inside are left out.
	 */
	public Hashtable<RecursiveFileVital, Integer> getDifferencesInCompareByDateTimesNotRecursively(RecursiveFileVital other, boolean onlyFiles)
	{
		Hashtable<RecursiveFileVital, Integer> result = new Hashtable<RecursiveFileVital, Integer>();
		if (!isDirectory())
		{
			Integer diff = compareByDate(this, other);
			if (diff != null)
				result.put(this, diff);
			return result;
		}
		File[] children = listFiles();
		for (int i = 0; children != null && i < children.length; i++)
		{
			if (onlyFiles && children[i].isDirectory())
				continue;
			Integer diff = compareByDate(children[i], new File(other, children[i].getName()));
			if (diff != null)
				result.put(new RecursiveFileVital(children[i].getPath()), diff);
		}
		return result;
	}

	/* ------------------------------------------------------------------ */
	/* attributi                                                           */
	/* ------------------------------------------------------------------ */

	/** On Windows clears the hidden attribute of this and of everything below it. */
	public void removeHiddenAttributeRecursively()
	{
		if (File.separatorChar != '\\' || !exists())
			return;
		try
		{
			Files.walkFileTree(toPath(), new SimpleFileVisitor<Path>()
			{
				@Override
				public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException
				{
					clearHidden(dir);
					return FileVisitResult.CONTINUE;
				}

				@Override
				public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
				{
					clearHidden(file);
					return FileVisitResult.CONTINUE;
				}
			});
		}
		catch (IOException ex)
		{
			throw new RecursiveFileException("Impossibile togliere l'attributo nascosto in " + getAbsolutePath(), ex);
		}
	}

	/* ------------------------------------------------------------------ */
	/* RecursiveFile                                                       */
	/* ------------------------------------------------------------------ */

	public void incrementsNumFilesCopied(int num)
	{
		numFilesCopied += num;
	}

	/** No output is attached to a RecursiveFileVital, so there is nothing to update. */
	public void updateOutput(File file, File destination)
	{
	}

	/* ------------------------------------------------------------------ */
	/* interni                                                             */
	/* ------------------------------------------------------------------ */

	private File targetFor(String destination)
	{
		File dest = new File(destination);
		return dest.isDirectory() ? new File(dest, getName()) : dest;
	}

	private void copyTree(File source, File target)
	{
		if (!source.exists())
		{
			throw new RecursiveFileException("File da copiare inesistente: " + source.getAbsolutePath());
		}
		try
		{
			if (source.isDirectory())
			{
				target.mkdirs();
				File[] children = source.listFiles();
				for (int i = 0; children != null && i < children.length; i++)
				{
					copyTree(children[i], new File(target, children[i].getName()));
				}
				target.setLastModified(source.lastModified());
			}
			else
			{
				if (target.getParentFile() != null)
					target.getParentFile().mkdirs();
				Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
				incrementsNumFilesCopied(1);
			}
		}
		catch (IOException ex)
		{
			throw new RecursiveFileException("Copia di " + source.getAbsolutePath() + " su " + target.getAbsolutePath()
					+ " fallita: " + ex.getMessage(), ex);
		}
	}

	private static void deleteTree(File f, boolean deleteOnExit)
	{
		if (f.isDirectory() && !Files.isSymbolicLink(f.toPath()))
		{
			File[] children = f.listFiles();
			if (deleteOnExit)
				f.deleteOnExit(); // registered first, so it is deleted after its content
			for (int i = 0; children != null && i < children.length; i++)
			{
				deleteTree(children[i], deleteOnExit);
			}
		}
		if (!f.delete() && deleteOnExit && f.exists())
		{
			f.deleteOnExit();
		}
	}

	private static Integer compareByDate(File mine, File theirs)
	{
		if (mine.exists() != theirs.exists())
			return DIFF_MANCANTE;
		if (!mine.exists())
			return null;
		if (mine.isFile() && mine.lastModified() / 1000 != theirs.lastModified() / 1000)
			return DIFF_DATA;
		return null;
	}

	private static void collect(File dir, String[] suffixes, boolean onlyFiles, boolean skipCvsFolders, ArrayList<RecursiveFileVital> result)
	{
		File[] children = dir.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
		{
			File child = children[i];
			boolean isDir = child.isDirectory();
			if (isDir && skipCvsFolders && child.getName().equals("CVS"))
				continue;
			if ((!isDir || !onlyFiles) && matchesSuffixes(child.getName(), suffixes))
			{
				result.add(new RecursiveFileVital(child.getPath()));
			}
			if (isDir && !Files.isSymbolicLink(child.toPath()))
			{
				collect(child, suffixes, onlyFiles, skipCvsFolders, result);
			}
		}
	}

	private static boolean matchesSuffixes(String name, String[] suffixes)
	{
		if (suffixes == null)
			return true;
		for (int i = 0; i < suffixes.length; i++)
		{
			if (endsWith(name, suffixes[i], true))
				return true;
		}
		return false;
	}

	private static boolean endsWith(String name, String suffix, boolean ignoreCase)
	{
		if (suffix == null)
			return true;
		return ignoreCase ? name.toLowerCase().endsWith(suffix.toLowerCase()) : name.endsWith(suffix);
	}

	private static boolean sameName(String a, String b, boolean caseSensitive)
	{
		return caseSensitive ? a.equals(b) : a.equalsIgnoreCase(b);
	}

	private static String normalize(String s, boolean caseSensitive, boolean ignoreSpaces)
	{
		if (!caseSensitive)
			s = s.toLowerCase();
		if (ignoreSpaces)
			s = s.replace(" ", "");
		return s;
	}

	private static void clearHidden(Path p) throws IOException
	{
		DosFileAttributeView view = Files.getFileAttributeView(p, DosFileAttributeView.class);
		if (view != null && view.readAttributes().isHidden())
		{
			view.setHidden(false);
		}
	}
}
