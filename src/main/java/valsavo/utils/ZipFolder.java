package valsavo.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Compressione di una cartella in un file zip e decompressione (usate per esportare e importare
 * gli album).
 */
public class ZipFolder {

	/**
	 * Crea lo zip con la cartella e tutto il suo contenuto: le voci iniziano con il nome della
	 * cartella ("1234/album/pages/001.gns").
	 */
	public static void zipFolder(String folderPath, String zipPath) {
		File folder = new File(folderPath);
		try {
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));
			try {
				aggiungiAlZip(zos, folder, folder.getName());
			} finally {
				zos.close();
			}
		} catch (IOException ex) {
			throw new RuntimeException("Impossibile creare lo zip " + zipPath, ex);
		}
	}

	private static void aggiungiAlZip(ZipOutputStream zos, File file, String nomeVoce) throws IOException {
		if (file.isDirectory()) {
			zos.putNextEntry(new ZipEntry(nomeVoce + "/"));
			zos.closeEntry();
			File[] contents = file.listFiles();
			for (int i = 0; contents != null && i < contents.length; i++)
				aggiungiAlZip(zos, contents[i], nomeVoce + "/" + contents[i].getName());
		} else {
			zos.putNextEntry(new ZipEntry(nomeVoce));
			InputStream in = new FileInputStream(file);
			try {
				copia(in, zos);
			} finally {
				in.close();
			}
			zos.closeEntry();
		}
	}

	/**
	 * Estrae lo zip nella cartella di destinazione mantenendo i percorsi delle voci. Una voce che
	 * uscirebbe dalla cartella di destinazione fa fallire l'estrazione.
	 */
	public static void unzipFolder(String zipPath, String destinationDirPath) {
		try {
			File destDir = new File(destinationDirPath).getCanonicalFile();
			ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
			try {
				ZipEntry entry;
				while ((entry = zis.getNextEntry()) != null) {
					File target = new File(destDir, entry.getName()).getCanonicalFile();
					if (!target.getPath().startsWith(destDir.getPath() + File.separator))
						throw new RuntimeException("Voce non valida nello zip: " + entry.getName());
					if (entry.isDirectory()) {
						target.mkdirs();
					} else {
						target.getParentFile().mkdirs();
						OutputStream out = new FileOutputStream(target);
						try {
							copia(zis, out);
						} finally {
							out.close();
						}
					}
					zis.closeEntry();
				}
			} finally {
				zis.close();
			}
		} catch (IOException ex) {
			throw new RuntimeException("Impossibile estrarre lo zip " + zipPath, ex);
		}
	}

	private static void copia(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1)
			out.write(buf, 0, n);
	}
}
