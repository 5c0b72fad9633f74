/*
 * Wraps Java 3D's TextureLoader so that every constructor passes one shared static Component as
 * the image observer, letting callers build loaders from an Image, file name or URL without
 * supplying it. setImageObserver must be called before a loader is built, since each constructor
 * reads the field at that moment.
 */
package valsavo.tools3d.basic;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Component;
import java.awt.Image;
import java.net.URL;

public class TextureLoaderImproved extends TextureLoader {


	/**
	 * Shared by all instances; BasicTexturedPlane only prints a warning when it is still null.
	 */
	static Component observer;

	public static void setImageObserver(Component imageObserver) {
		observer = imageObserver;
	}

	public static Component getImageObserver() {
		return observer;
	}

	public TextureLoaderImproved(Image image) {
		super(image, observer);
	}

	public TextureLoaderImproved(Image image, int flags) {
		super(image, flags, observer);
	}

	public TextureLoaderImproved(Image image, String format) {
		super(image, format, observer);
	}

	public TextureLoaderImproved(Image image, String format, int flags) {
		super(image, format, flags, observer);
	}

	public TextureLoaderImproved(String fname) {
		super(fname, observer);
	}

	public TextureLoaderImproved(String fname, int flags) {
		super(fname, flags, observer);
	}

	public TextureLoaderImproved(String fname, String format) {
		super(fname, format, observer);
	}

	public TextureLoaderImproved(String fname, String format, int flags) {
		super(fname, format, flags, observer);
	}

	public TextureLoaderImproved(URL url) {
		super(url, observer);
	}

	public TextureLoaderImproved(URL url, int flags) {
		super(url, flags, observer);
	}

	public TextureLoaderImproved(URL url, String format) {
		super(url, format, observer);
	}

	public TextureLoaderImproved(URL url, String format, int flags) {
		super(url, format, flags, observer);
	}

}
