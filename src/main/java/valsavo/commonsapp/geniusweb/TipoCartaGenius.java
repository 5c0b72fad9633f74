/*
 * Holds one paper type: its name, its numeric id, a mixed flag, an optional id of the normal paper
 * it refers to and an optional sheet background colour. An instance is built directly or from the
 * attributes of an XML node, and toXml writes those same attributes back, so the two round-trip.
 * Equality and hashing use only the id. getNomeDaVisualizzareTradotto builds a display name for
 * the current locale by finding a finish keyword in the name and replacing the text from there to
 * the end with a translated word.
 */
package valsavo.commonsapp.geniusweb;

import java.awt.Color;
import java.util.Locale;

import valsavo.internazionalization.MyLocale;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class TipoCartaGenius
{
	public static int PDF_FOGLIO_CARTA_SPECIAL_LARGHEZZA_FINALE_MM = 700;
	public static int PDF_FOGLIO_CARTA_SPECIAL_ALTEZZA_FINALE_MM = 500;
	public static final boolean ADD_SPOT_COLOR_PER_CARTE_SPECIALI = false;
	public static final int TIPO_CARTA_FOTOGRAFICA = 1;
	public static final int TIPO_CARTA_OFFSET = 2;
	public static final int TIPO_CARTA_OFFSET_SPECIAL = 3;
	public static final String TIPO_CART_PER_SERIGRAFIA = "satinat";
	public static String EMPTY_VALUE = "------";
	private String nome;
	private int id;
	private boolean mista = false;
	// id della carta normale a cui fa riferimento una carta Special
	private Integer idRiferimentoCartaNormale = null;
	// colore di sfondo del foglio, presente solo per le carte Special
	private Color bkgPerFoglioSpecial;
	/**
	 * Shared placeholder built with the EMPTY_VALUE name and id -1; isEmptyElement tests the name,
	 * so any instance carrying that name also counts as empty.
	 */
	private static TipoCartaGenius emptyElement = new TipoCartaGenius(EMPTY_VALUE, -1, -1);

	/**
	 * The mixed flag starts false, and there is no reference id and no background, so isSpecial is
	 * false until setBkgPerFoglioSpecial is called.
	 */
	public TipoCartaGenius( String nome, int id, int type )
	{
		this.nome = nome;
		this.id = id;
	}

	public TipoCartaGenius( Node xmlNode )
	{
		loadFromXml(xmlNode);
	}

	/**
	 * The node must carry "id" and one of "nome" or "name" ("nome" wins when both exist): a
	 * missing one ends in a NullPointerException, and a non-numeric id throws
	 * NumberFormatException. Only the exact value "T" sets mista. Color.decode accepts the
	 * "#rrggbb" form that toXml writes. If the node has no attribute map, every field keeps its
	 * default and nome stays null.
	 */
	private void loadFromXml( Node xmlNode )
	{
		NamedNodeMap attrs = xmlNode.getAttributes();
		if (attrs != null)
		{
			Node nodeTmp = attrs.getNamedItem("nome");
			if (nodeTmp == null)
			{
				nodeTmp = attrs.getNamedItem("name");
			}
			nome = nodeTmp.getNodeValue();
			String strTmp = attrs.getNamedItem("id").getNodeValue();
			id = Integer.parseInt(strTmp);
			Node tmpNode = attrs.getNamedItem("mista");
			if (tmpNode != null)
			{
				strTmp = tmpNode.getNodeValue();
				if (strTmp != null && strTmp.equals("T"))
				{
					mista = true;
				}
			}
			tmpNode = attrs.getNamedItem("rif");
			if (tmpNode != null)
			{
				strTmp = tmpNode.getNodeValue();
				if (strTmp != null)
				{
					idRiferimentoCartaNormale = Integer.valueOf(strTmp);
				}
			}
			tmpNode = attrs.getNamedItem("bkgPerFoglioSpecial");
			if (tmpNode != null)
			{
				strTmp = tmpNode.getNodeValue();
				if (strTmp != null)
				{
					bkgPerFoglioSpecial = Color.decode(strTmp);
				}
			}
		}
	}

	public static TipoCartaGenius getEmptyElement()
	{
		return emptyElement;
	}

	public static TipoCartaGenius getCartaOffsetPerOrdineBookFotografico()
	{
		return new TipoCartaGenius("cartaOffsetPerLibro", 999, TipoCartaGenius.TIPO_CARTA_FOTOGRAFICA);
	}

	/**
	 * Any instance whose id is 999 counts, not only those made by
	 * getCartaOffsetPerOrdineBookFotografico.
	 */
	public boolean isCartaOffsetPerOrdineBookFotografico()
	{
		if (this.id == 999)
		{
			return true;
		}
		return false;
	}

	public boolean isEmptyElement()
	{
		if (this.nome.equals(EMPTY_VALUE))
		{
			return true;
		}
		return false;
	}

	/**
	 * Attributes are written only when set: rif when a reference id exists and bkgPerFoglioSpecial
	 * when a colour exists, matching what loadFromXml reads.
	 */
	public String toXml()
	{
		String strForMista = mista ? "T" : "F";
		String strForIdRiferimento = "";
		if (idRiferimentoCartaNormale != null)
		{
			strForIdRiferimento = " rif=\"" + idRiferimentoCartaNormale + "\" ";
		}
		// specifico colore background per il foglio Special
		String strForbackgroundCartaSpecial = "";
		if (bkgPerFoglioSpecial != null)
		{
			// getRGB packs alpha into the top byte, so the mask keeps only red, green and blue;
			// for example Color(0,128,255) becomes "#0080ff". Any alpha is lost on the round trip.
			String hexColor = String.format("#%06x", (0xFFFFFF & bkgPerFoglioSpecial.getRGB()));
			strForbackgroundCartaSpecial = " bkgPerFoglioSpecial=\"" + hexColor + "\" ";
		}

		return "<tipoCartaGenius id=\"" + id + "\" mista=\"" + strForMista + "\" " + strForIdRiferimento + strForbackgroundCartaSpecial + " nome=\"" + escapeXmlAttr(nome) + "\"/>";
	}

	/**
	 * The ampersand is replaced first so that the ampersands in the entities added afterwards are
	 * not escaped a second time.
	 */
	private static String escapeXmlAttr( String s )
	{
		if (s == null)
		{
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public String toString()
	{
		return nome;
	}

	public String getNome()
	{
		return nome;
	}

	public void setNome( String nome )
	{
		this.nome = nome;
	}

	public int getId()
	{
		return id;
	}

	public void setId( int id )
	{
		this.id = id;
	}

	@Override
	public int hashCode()
	{
		return id;
	}

	/**
	 * Two instances with the same id are equal even when their names differ, which matches
	 * hashCode returning the id.
	 */
	@Override
	public boolean equals( Object obj )
	{
		if (!(obj instanceof TipoCartaGenius))
		{
			return false;
		}
		TipoCartaGenius obj_ = (TipoCartaGenius) obj;
		if (obj_.id == this.id)
		{
			return true;
		}
		return false;
	}

	public boolean isMista()
	{
		return mista;
	}

	public void setMista( boolean mista )
	{
		this.mista = mista;
	}

	/**
	 * Returns the stored name unchanged for the placeholder and for any name without a finish
	 * keyword, and the fixed text "Carta Offset" for id 999.
	 */
	public String getNomeDaVisualizzareTradotto()
	{
		String result = getNome();
		if (isEmptyElement())
		{
			return result;
		}
		// la carta per il generico ordine book ha un nome fisso
		if (isCartaOffsetPerOrdineBookFotografico())
		{
			return "Carta Offset";
		}
		Locale locale = MyLocale.getCurrentLocale();
		String languageLocale = locale.getLanguage();
		try
		{
			String tmp = getNome(); // mi serve come tmp per i REPLACE
			if (languageLocale != null)
			{
				// internazionalizzo con la sostituzione delle stringhe nel caso trovo,
				// nel nome della carta, la parola "Prevalenza" e il tipo di carta che segue
				String searchedStringForPrevalenza = "Prevalenza";
				String searchedStringForTipoCarta = "";
				String tipoCartaInternazionalizzato = ""; // la uso poi con il REPLACE sulla STRING tmp
				// qui trovo la stringa da ricercare nel nome carta genius
				int index = tmp.toLowerCase().indexOf("lucid");
				if (index < 0)
				{
					index = tmp.toLowerCase().indexOf("satinat");
					if (index < 0)
					{
						// può essere una Seta
						index = tmp.toLowerCase().indexOf("set");
					}
					if (index < 0)
					{
						// può essere una Metal
						index = tmp.toLowerCase().indexOf("metal");
					}
				}

				// The suffix runs from the first keyword found to the end of the name. Example
				// with locale "en": "Prevalenza Lucida" gives index 11 and suffix "Lucida"; tmp
				// becomes "Prevalence Lucida" and the result is "Prevalence Glossy". With no
				// keyword the index is -1 and substring throws, so the catch below leaves result
				// as the untranslated name.
				searchedStringForTipoCarta = tmp.substring(index);

				// e qui sotto la sostituisco
				if (languageLocale.equalsIgnoreCase("it"))
				{
					// For Italian the suffix is replaced by itself, so the name comes back
					// unchanged.
					tipoCartaInternazionalizzato = searchedStringForTipoCarta;
				}
				else if (languageLocale.equalsIgnoreCase("en"))
				{
					tmp = tmp.replaceAll(searchedStringForPrevalenza, "Prevalence");
					tipoCartaInternazionalizzato = getStrTipoCartaInglese(searchedStringForTipoCarta);
				}
				else if (languageLocale.equalsIgnoreCase("fr"))
				{
					tmp = tmp.replaceAll(searchedStringForPrevalenza, "Prévalence de");
					tipoCartaInternazionalizzato = getStrTipoCartaFrancese(searchedStringForTipoCarta);
				}
				else if (languageLocale.equalsIgnoreCase("de"))
				{
					tmp = tmp.replaceAll(searchedStringForPrevalenza, "Pravalenz");
					tipoCartaInternazionalizzato = getStrTipoCartaTedesco(searchedStringForTipoCarta);
				}
				else if (languageLocale.equalsIgnoreCase("es"))
				{
					tmp = tmp.replaceAll(searchedStringForPrevalenza, "Predominio de");
					tipoCartaInternazionalizzato = getStrTipoCartaSpagnolo(searchedStringForTipoCarta);
				}
				// The suffix is matched as literal text. For a language other than
				// the five handled, the suffix is replaced by an empty string.
				result = tmp.replace(searchedStringForTipoCarta, tipoCartaInternazionalizzato);
			}
		}
		catch (Throwable t)
		{
			System.out.println("Errore nell'internazionalizzazione di " + getNome() + "[" + languageLocale + "]");
			t.printStackTrace();
		}
		return result;
	}

	/**
	 * Checks the keywords in the same order as the search in getNomeDaVisualizzareTradotto, so the
	 * word returned matches the keyword that located the suffix; with no match it returns the
	 * input unchanged. The three methods below work the same way.
	 */
	private String getStrTipoCartaFrancese( String tipoCarta )
	{
		String result = tipoCarta;
		String tmp = result;
		if (tmp.toLowerCase().indexOf("lucid") >= 0)
		{
			result = "Brillant";
		}
		else if (tmp.toLowerCase().indexOf("satinat") >= 0)
		{
			result = "Satin";
		}
		else if (tmp.toLowerCase().indexOf("set") >= 0)
		{
			result = "Soie";
		}
		else if (tmp.toLowerCase().indexOf("metal") >= 0)
		{
			result = "Metal";
		}
		return result;
	}

	private String getStrTipoCartaInglese( String tipoCarta )
	{
		String result = tipoCarta;
		String tmp = result;
		if (tmp.toLowerCase().indexOf("lucid") >= 0)
		{
			result = "Glossy";
		}
		else if (tmp.toLowerCase().indexOf("satinat") >= 0)
		{
			result = "Satin";
		}
		else if (tmp.toLowerCase().indexOf("set") >= 0)
		{
			result = "Silk";
		}
		else if (tmp.toLowerCase().indexOf("metal") >= 0)
		{
			result = "Metal";
		}
		return result;
	}

	private String getStrTipoCartaTedesco( String tipoCarta )
	{
		String result = tipoCarta;
		String tmp = result;
		if (tmp.toLowerCase().indexOf("lucid") >= 0)
		{
			result = "Glossy";
		}
		else if (tmp.toLowerCase().indexOf("satinat") >= 0)
		{
			result = "Satin";
		}
		else if (tmp.toLowerCase().indexOf("set") >= 0)
		{
			result = "Seide";
		}
		else if (tmp.toLowerCase().indexOf("metal") >= 0)
		{
			result = "Metal";
		}
		return result;
	}

	private String getStrTipoCartaSpagnolo( String tipoCarta )
	{
		String result = tipoCarta;
		String tmp = result;
		if (tmp.toLowerCase().indexOf("lucid") >= 0)
		{
			result = "Glaseado";
		}
		else if (tmp.toLowerCase().indexOf("satinat") >= 0)
		{
			result = "Satinado";
		}
		else if (tmp.toLowerCase().indexOf("set") >= 0)
		{
			result = "Seda";
		}
		else if (tmp.toLowerCase().indexOf("metal") >= 0)
		{
			result = "Metal";
		}
		return result;
	}

	public Integer getIdRiferimentoCartaNormale()
	{
		return idRiferimentoCartaNormale;
	}

	public void setIdRiferimentoCartaNormale( Integer idRiferimentoCartaNormale )
	{
		this.idRiferimentoCartaNormale = idRiferimentoCartaNormale;
	}

	/**
	 * Special depends only on the background colour being present; the reference id plays no part.
	 */
	public boolean isSpecial()
	{
		if (this.getBkgPerFoglioSpecial() != null)
		{
			return true;
		}
		return false;
	}


	public Color getBkgPerFoglioSpecial()
	{
		return bkgPerFoglioSpecial;
	}

	public void setBkgPerFoglioSpecial( Color bkgPerFoglioSpecial )
	{
		this.bkgPerFoglioSpecial = bkgPerFoglioSpecial;
	}
}
