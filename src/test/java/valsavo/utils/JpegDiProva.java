package valsavo.utils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * JPEG per i test: la meta' superiore (come salvata nel file) rossa, quella inferiore blu, con
 * un'intestazione EXIF che riporta orientamento e data di scatto.
 */
public class JpegDiProva {

	/** Scrive il JPEG; orientation 0 = senza EXIF. */
	public static File scrivi(File file, int width, int height, int orientation, String dataScatto) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, width, height / 2);
		g.setColor(Color.BLUE);
		g.fillRect(0, height / 2, width, height - height / 2);
		g.dispose();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpeg", jpeg);
		byte[] bytes = jpeg.toByteArray();
		// dopo SOI e il blocco JFIF (APP0), come nei file delle fotocamere che li hanno entrambi
		int app0End = 4 + (((bytes[4] & 0xFF) << 8) | (bytes[5] & 0xFF));
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(bytes, 0, app0End);
			if (orientation != 0) {
				byte[] exif = exif(orientation, dataScatto);
				out.write(new byte[] { (byte) 0xFF, (byte) 0xE1, (byte) ((exif.length + 2) >> 8), (byte) (exif.length + 2) });
				out.write(exif);
			}
			out.write(bytes, app0End, bytes.length - app0End);
		}
		return file;
	}

	/** "Exif\0\0" + TIFF little endian con la sola IFD0: Orientation (274) e DateTime (306). */
	private static byte[] exif(int orientation, String dataScatto) {
		ByteBuffer b = ByteBuffer.allocate(6 + 8 + 2 + 2 * 12 + 4 + 20).order(ByteOrder.LITTLE_ENDIAN);
		b.put("Exif\0\0".getBytes(StandardCharsets.US_ASCII));
		b.put((byte) 'I').put((byte) 'I').putShort((short) 42).putInt(8);
		b.putShort((short) 2);
		b.putShort((short) 274).putShort((short) 3).putInt(1).putShort((short) orientation).putShort((short) 0);
		b.putShort((short) 306).putShort((short) 2).putInt(20).putInt(8 + 2 + 2 * 12 + 4);
		b.putInt(0);
		b.put((dataScatto + "\0").getBytes(StandardCharsets.US_ASCII));
		return b.array();
	}

	/** Vero se il pixel e' soprattutto rosso (il JPEG altera un poco i colori). */
	public static boolean rosso(int rgb) {
		return ((rgb >> 16) & 0xFF) > 180 && (rgb & 0xFF) < 80;
	}

	public static boolean bianco(int rgb) {
		return ((rgb >> 16) & 0xFF) > 240 && ((rgb >> 8) & 0xFF) > 240 && (rgb & 0xFF) > 240;
	}

	public static boolean blu(int rgb) {
		return (rgb & 0xFF) > 180 && ((rgb >> 16) & 0xFF) < 80;
	}
}
