/*
 * Pairs a loaded AWT Font with the file it came from; both fields are public and mutable, and
 * toString prints them as Name[absolute path].
 */
package valsavo.graphictext;

import java.awt.Font;

import valsavo.gun.rfile.RecursiveFileVital;

public class FontInfos
{
  public Font  font;
  public RecursiveFileVital file;

  public FontInfos(Font font, RecursiveFileVital file)
  {
    this.font = font;
    this.file = file;
  }

  @Override
  public String toString()
  {
    // Throws NullPointerException if either field is null.
    return
      font.getFontName() +
      "[" +
      file.getAbsolutePath() +
      "]";
  }//toString
}//FontInfos
