/*
 * Bundles a rich-text document string with the area size it refers to and an alignment code, one
 * of the ALIGN_ constants.
 */
package valsavo.graphictext;

import java.awt.Dimension;

/**
 * Description : Rich Text Info facility
 */
public class RichTextInfos
{
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;
	public static final int ALIGN_JUSTIFIED = 3;

	public String richTextDocument;
	public Dimension referringArea;
	public int textAlignment;

	public RichTextInfos()
	{
	}

	public RichTextInfos(String richTextDocument, Dimension referringArea, int textAlignment)
	{
		this.richTextDocument = richTextDocument;
		this.referringArea = referringArea;
		this.textAlignment = textAlignment;
	}

	/**
	 * The copy is shallow: the new object gets the same Dimension instance, so changing one copy's
	 * referringArea in place changes the other's.
	 */
	@Override
	public RichTextInfos clone()
	{
		return new RichTextInfos(richTextDocument, referringArea, textAlignment);
	}
}
