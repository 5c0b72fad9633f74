package valsavo.opzioniOffset.QRcode;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import valsavo.commonsapp.QrCodeGenerator;

/**
 * Draws a QR code for a text (a link or a name) as a black-on-white image of the given size, or
 * black on transparent.
 */
public class QRcodeOrder implements QrCodeGenerator {

	private static final int NERO = 0xFF000000;
	private static final int BIANCO = 0xFFFFFFFF;
	private static final int TRASPARENTE = 0x00FFFFFF;

	public BufferedImage getQrCodeImage(String content, int width, int height, boolean withTransparency) throws WriterException {
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		// The writer scales the modules to fill width x height, keeping the quiet zone.
		BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

		int w = bitMatrix.getWidth();
		int h = bitMatrix.getHeight();
		BufferedImage result = new BufferedImage(w, h, withTransparency ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
		int sfondo = withTransparency ? TRASPARENTE : BIANCO;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				result.setRGB(x, y, bitMatrix.get(x, y) ? NERO : sfondo);
			}
		}
		return result;
	}
}
