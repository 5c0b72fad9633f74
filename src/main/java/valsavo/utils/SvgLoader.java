package valsavo.utils;

import javax.media.jai.TiledImage;

/**
 * Loads an SVG file as a JAI TiledImage, sized by factor, exact size or maximum bounds.
 */
public interface SvgLoader {
	public TiledImage loadSvg(String svgImageFilePath, float scaleFactor);

	/*
	 * Carica il file Svg con le dimensioni specifiche
	 * 
	 */
	public TiledImage loadSvgWithExactSize(String svgImageFilePath, int width, int height);

	/*
	 * Carica il file Svg scalato  in modo da rientrare in una dimensione massima 
	 * 
	 */
	public TiledImage loadSvgWithMaxSize(String svgImageFilePath, int maxWidth ,int maxHeight);
	


}
