package valsavo.kit;

import java.awt.Dimension;
import java.io.File;

import valsavo.utils.Resize;

import org.w3c.dom.Node;

/**
 * Classe che rappresenta un'immagine caricata sul prodotto (senza tavolozza).
 */
public class ImageFileForProductWithoutTavolozza {
	/**
	 * path della foto salvata in filesystem
	 */
	private String absolutePath;
	
	/**
	 * true: la foto è stata montata (o prevista di essere montata) dall'utente
	 * false: la foto è semplicemente associata all'acquisto
	 */
	private boolean mounted;
	
	/**
	 * indice relativo all'oggetto nel tag XML 
	 */
	private int index;

	/**
	 * Larghezza dell'immagine in pixels.
	 */
	private int originalWidthInPixel;

	/**
	 * Altezza dell'immagine in pixels.
	 */
	private int originalHeightInPixel;

	/**
	 * costruttore 1
	 * @param absolutePath
	 * @param mounted
	 * @param index
	 */
	public ImageFileForProductWithoutTavolozza(String absolutePath, boolean mounted, int index) {
		super();
		// Dimensions are read only when the path exists on this machine. Otherwise, or if
		// Resize.getImageSize returns null, both stay 0.
		this.setAbsolutePath(absolutePath);
		
		// prova ad ottenere le dimensioni originali (se il file è locale!)
		if (new File(absolutePath).exists()){
			Dimension dim = Resize.getImageSize(absolutePath);
			if (dim != null){
				this.setOriginalWidthInPixel(dim.width);
				this.setOriginalHeightInPixel(dim.height);
			}
		}

		this.setMounted(mounted);
		this.setIndex(index);
	}

	/**
	 * costruttore 2
	 * @param n
	 * @param index
	 */
	public ImageFileForProductWithoutTavolozza(Node n, int index) {
		super();
		// The path and montato attributes must be present. Any montato value other than "true" (in
		// any case) gives false.
		absolutePath = n.getAttributes().getNamedItem("path").getNodeValue();
		String strFlagMontato = n.getAttributes().getNamedItem("montato").getNodeValue();
		this.setMounted(Boolean.valueOf(strFlagMontato));
		// prova ad ottenere le dimensioni originali 
		// 1 da file
		if (new File(absolutePath).exists()){
			Dimension dim = Resize.getImageSize(absolutePath);
			if (dim != null){
				this.setOriginalWidthInPixel(dim.width);
				this.setOriginalHeightInPixel(dim.height);
			}
		}else{
			// 2 da xml (se le dimensioni originali erano state memorizzate)
			if (n.getAttributes().getNamedItem("originalWidthInPixel") != null){
				// Stored sizes must be integer text, since Integer.parseInt throws otherwise.
				String stroriginalWidthInPixel = n.getAttributes().getNamedItem("originalWidthInPixel").getNodeValue();
				if (stroriginalWidthInPixel != null)
					this.setOriginalWidthInPixel(Integer.parseInt(stroriginalWidthInPixel));
			}
			
			if (n.getAttributes().getNamedItem("originalHeightInPixel") != null){
				String stroriginalHeightInPixel = n.getAttributes().getNamedItem("originalHeightInPixel").getNodeValue();
				if (stroriginalHeightInPixel != null)
					this.setOriginalHeightInPixel(Integer.parseInt(stroriginalHeightInPixel));
			}
		}
		this.setIndex(index);
	}
	
	/**
	 * Ritorna l'xml relativo all'acquisto
	 * @return
	 */
	public String toXmlString() {
  		// Attribute names match those read by the Node constructor, so sizes survive a round trip.
  		// index is not written; it comes from the caller.
  		String strXml = "<file path=\"" + absolutePath.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") + "\" " +
  						" montato=\"" + mounted + "\" " +
  						" originalWidthInPixel=\"" + originalWidthInPixel + "\" " +
  						" originalHeightInPixel=\"" + originalHeightInPixel + "\" " +
  						" />";
		return strXml;
	}

	/**
	 * ritorna la stringa rappresentativa dell'oggetto
	 */
	@Override
	public String toString() {
		return "[path:" + absolutePath + "],[mounted:" + mounted + "],[index:" + index + "]";
	}
	
	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public boolean isMounted() {
		return mounted;
	}

	public void setMounted(boolean mounted) {
		this.mounted = mounted;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getOriginalWidthInPixel() {
		return originalWidthInPixel;
	}

	public void setOriginalWidthInPixel(int originalWidthInPixel) {
		this.originalWidthInPixel = originalWidthInPixel;
	}

	public int getOriginalHeightInPixel() {
		return originalHeightInPixel;
	}

	public void setOriginalHeightInPixel(int originalHeightInPixel) {
		this.originalHeightInPixel = originalHeightInPixel;
	}
}
