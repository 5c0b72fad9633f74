/*
 * Callback through which preview building hands back its finished list of PreviewImage objects.
 * The four int constants label the preview kinds.
 */
package valsavo.geniusweb.packaging;

import java.util.ArrayList;

import valsavo.awts.previewImages.PreviewImage;

public interface ListenerForThreadBuildPreview {
	
	public static final int TYPE_PREVIEW_SCATOLA = 1;
	public static final int TYPE_PREVIEW_COPERTINA = 2;
	public static final int TYPE_PREVIEW_BANDA_COPERTINA = 3;
	public static final int TYPE_PREVIEW_STRISCIA_OBLIQUA_SCATOLA = 4;
	
	
	public abstract void buildCompleted(ArrayList<PreviewImage> listPreview);

}
