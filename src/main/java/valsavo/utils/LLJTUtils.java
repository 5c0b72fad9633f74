package valsavo.utils;

import java.awt.Dimension;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.imaging.jpeg.JpegProcessingException;
import com.drew.metadata.Metadata;
import com.drew.metadata.MetadataException;
import com.drew.metadata.exif.ExifDirectory;

/**
 * Utilita' sui JPEG delle foto: orientamento e data di scatto dall'intestazione EXIF (lette con
 * metadata-extractor), miniature, rotazioni del file.
 * <p>
 * Il flag d'orientamento e' il valore EXIF (1-8) come testo; il nostro marcatore riassume la
 * rotazione da dare all'immagine per vederla diritta: S nessuna, R 90 gradi orari, P 180,
 * O 270.
 */
public class LLJTUtils {

	/** Operazioni di rotateImage, con i codici di LLJTran. */
	private static final int OP_FLIP_H = 1;
	private static final int OP_FLIP_V = 2;
	private static final int OP_TRANSPOSE = 3;
	private static final int OP_TRANSVERSE = 4;
	private static final int OP_ROT_90 = 5;
	private static final int OP_ROT_180 = 6;
	private static final int OP_ROT_270 = 7;

	/*
	 * ========================================================
	 * 				  ORIENTAMENTO
	 * ========================================================
	 */

	/** Il valore EXIF d'orientamento del file ("1".."8"), o null se il file non lo riporta. */
	public static String getOrientationFlag(String imagePath) {
		ExifDirectory exif = readExif(imagePath);
		if (exif == null || !exif.containsTag(ExifDirectory.TAG_ORIENTATION)) {
			return null;
		}
		return exif.getString(ExifDirectory.TAG_ORIENTATION);
	}

	/** Il nostro marcatore per il flag EXIF; un flag assente o sconosciuto da' "S". */
	public static String getOrientationMarker(String orientationFlag) {
		switch (getRotationDegrees(orientationFlag)) {
		case 90:
			return "R";
		case 180:
			return "P";
		case 270:
			return "O";
		default:
			return "S";
		}
	}

	/** La rotazione (in radianti, oraria) per il flag EXIF. */
	public static double getRotationAngle(String orientationFlag) {
		return Math.toRadians(getRotationDegrees(orientationFlag));
	}

	/**
	 * Gradi di rotazione per il valore EXIF; le varianti specchiate prendono la rotazione della
	 * corrispondente non specchiata.
	 */
	private static int getRotationDegrees(String orientationFlag) {
		if (orientationFlag == null) {
			return 0;
		}
		int orientation;
		try {
			orientation = Integer.parseInt(orientationFlag.trim());
		} catch (NumberFormatException ex) {
			return 0;
		}
		switch (orientation) {
		case 3:
		case 4:
			return 180;
		case 6:
		case 7:
			return 90;
		case 5:
		case 8:
			return 270;
		default:
			return 0;
		}
	}

	/*
	 * ========================================================
	 * 				  DATI DEL FILE
	 * ========================================================
	 */

	/** Data di scatto (EXIF DateTimeOriginal, altrimenti DateTime), o null se manca. */
	public static Date getDate(String imagePath) {
		ExifDirectory exif = readExif(imagePath);
		if (exif == null) {
			return null;
		}
		try {
			if (exif.containsTag(ExifDirectory.TAG_DATETIME_ORIGINAL)) {
				return exif.getDate(ExifDirectory.TAG_DATETIME_ORIGINAL);
			}
			if (exif.containsTag(ExifDirectory.TAG_DATETIME)) {
				return exif.getDate(ExifDirectory.TAG_DATETIME);
			}
		} catch (MetadataException ex) {
			return null;
		}
		return null;
	}

	public static Dimension getImageSize(String imagePath) {
		return Resize.getImageSize(imagePath);
	}

	/*
	 * ========================================================
	 * 				  MINIATURE
	 * ========================================================
	 */

	/** La miniatura contenuta nell'intestazione EXIF, o null se il file non ne ha. */
	public static ImageIcon getThumbnailImageIcon(String imagePath) {
		BufferedImage thumbnail = readExifThumbnail(imagePath);
		return thumbnail == null ? null : new ImageIcon(thumbnail);
	}

	/** Come sopra; con rotateByOrientation la miniatura viene girata secondo l'orientamento EXIF. */
	public static ImageIcon getThumbnailImageIcon(String imagePath, boolean rotateByOrientation) {
		BufferedImage thumbnail = readExifThumbnail(imagePath);
		if (thumbnail == null) {
			return null;
		}
		if (rotateByOrientation) {
			double angle = getRotationAngle(getOrientationFlag(imagePath));
			if (angle != 0) {
				thumbnail = Resize.rotateImage(thumbnail, angle, false);
			}
		}
		return new ImageIcon(thumbnail);
	}

	/**
	 * Miniatura dentro maxW x maxH: quella EXIF se c'e', altrimenti ricavata dall'immagine.
	 */
	public static ImageIcon getThumbnailImageIcon(String imagePath, int maxW, int maxH) {
		BufferedImage thumbnail = readExifThumbnail(imagePath);
		if (thumbnail == null) {
			return new ImageIcon(Resize.scaleImageFromFile(imagePath, maxW, maxH));
		}
		return new ImageIcon(Resize.scaleImage(thumbnail, maxW, maxH));
	}

	private static BufferedImage readExifThumbnail(String imagePath) {
		ExifDirectory exif = readExif(imagePath);
		if (exif == null || !exif.containsThumbnail()) {
			return null;
		}
		try {
			return ImageIO.read(new ByteArrayInputStream(exif.getThumbnailData()));
		} catch (MetadataException ex) {
			return null;
		} catch (IOException ex) {
			return null;
		}
	}

	/** La directory EXIF del file, o null se il file non e' un JPEG con intestazione leggibile. */
	private static ExifDirectory readExif(String imagePath) {
		if (imagePath == null || !new File(imagePath).isFile()) {
			return null;
		}
		try {
			Metadata metadata = JpegMetadataReader.readMetadata(new File(imagePath));
			if (!metadata.containsDirectory(ExifDirectory.class)) {
				return null;
			}
			return (ExifDirectory) metadata.getDirectory(ExifDirectory.class);
		} catch (JpegProcessingException ex) {
			return null;
		}
	}

	/*
	 * ========================================================
	 * 				  ROTAZIONE DEL FILE
	 * ========================================================
	 */

	/**
	 * Gira (o specchia) l'immagine del file src e la salva in dst, che puo' essere lo stesso file.
	 * operation: 1 specchio orizzontale, 2 verticale, 3 trasposizione, 4 trasversa, 5 rotazione di
	 * 90 gradi orari, 6 di 180, 7 di 270.
	 */
	public static void rotateImage(String srcPath, String dstPath, int operation) throws IOException {
		BufferedImage source = Resize.readImage(srcPath);
		int w = source.getWidth();
		int h = source.getHeight();
		AffineTransform at;
		switch (operation) {
		case OP_FLIP_H:
			at = new AffineTransform(-1, 0, 0, 1, w, 0);
			break;
		case OP_FLIP_V:
			at = new AffineTransform(1, 0, 0, -1, 0, h);
			break;
		case OP_TRANSPOSE:
			at = new AffineTransform(0, 1, 1, 0, 0, 0);
			break;
		case OP_TRANSVERSE:
			at = new AffineTransform(0, -1, -1, 0, h, w);
			break;
		case OP_ROT_90:
			at = new AffineTransform(0, 1, -1, 0, h, 0);
			break;
		case OP_ROT_180:
			at = new AffineTransform(-1, 0, 0, -1, w, h);
			break;
		case OP_ROT_270:
			at = new AffineTransform(0, -1, 1, 0, 0, w);
			break;
		default:
			throw new IllegalArgumentException("Operazione di rotazione sconosciuta: " + operation);
		}
		boolean swap = operation == OP_TRANSPOSE || operation == OP_TRANSVERSE || operation == OP_ROT_90 || operation == OP_ROT_270;
		BufferedImage result = new BufferedImage(swap ? h : w, swap ? w : h,
				source.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		new AffineTransformOp(at, AffineTransformOp.TYPE_NEAREST_NEIGHBOR).filter(source, result);
		Resize.saveImage(result, dstPath, null);
	}
}
