/*
 * Records whether a cliché is present for each of four do-it-yourself item types, keyed by the
 * four TIPO_FAIDATE string constants. Callers read and write a flag by passing one of those keys,
 * or by calling the individual getters and setters. The flags are stored under a parent element as
 * an infosCliche child holding four boolean child elements: saveToXml writes that child and
 * retrieveInfosCliche reads it back.
 */
package valsavo.commonsapp.infos;

import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InfosCliche
{
	public static final String XML_NODE_NAME = "infosCliche";
	public static final String TIPO_FAIDATE_NASTRO_PERSONALIZZATO = "nastroPersonalizzato";
	public static final String TIPO_FAIDATE_NASTRO_PER_VELINA = "nastroPerVelina";
	public static final String TIPO_FAIDATE_VELINE_PERSONALIZZATE = "velinePersonalizzate";
	public static final String TIPO_FAIDATE_BRISTOL_PERSONALIZZATI = "bristolPersonalizzati";
	private boolean clicheForNastrinoPresente = false;
	private boolean clicheForNastroAdesivoPresente = false;
	private boolean clicheForVelinePresente = false;
	private boolean clicheForBristolPresente = false;

	/**
	 * Returns null, not an all-false object, when the parent has no infosCliche child. The parent
	 * is passed on, and loadFromXml looks the child up again.
	 */
	public static InfosCliche retrieveInfosCliche( Element nodeParentInfosCliche )
	{
		InfosCliche result = null;
		Node nodeInfosCliche = xmlUtilities.retrieveChildNode(nodeParentInfosCliche, XML_NODE_NAME);
		if (nodeInfosCliche != null)
		{
			result = new InfosCliche();
			result.loadFromXml(nodeParentInfosCliche);
		}
		return result;
	}

	/**
	 * Gives the field name tied to each type key, or null for an unknown key. The key must not be
	 * null, since equals is called on it.
	 */
	public final static String retrieveFieldNameForInfoTecnicheFotografo( String tipoFaiDaTe )
	{
		String itfField = null;
		if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_NASTRO_PERSONALIZZATO))
		{
			itfField = "ITF_CLICHE_NASTRO_PRESENTE";
		}
		else if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_NASTRO_PER_VELINA))
		{
			itfField = "ITF_CLICHE_NASTRO_ADESIVO_PRESENTE";
		}
		else if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_VELINE_PERSONALIZZATE))
		{
			itfField = "ITF_CLICHE_VELINE_PRESENTE";
		}
		else if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_BRISTOL_PERSONALIZZATI))
		{
			itfField = "ITF_CLICHE_BRISTOL_PRESENTE";
		}
		return itfField;
	}

	/**
	 * An unknown key throws a RuntimeException here, while setValueForTipoFaiDaTe ignores an
	 * unknown key without error.
	 */
	public boolean getValueForTipoFaiDaTe( String tipoFaiDaTe )
	{
		if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_NASTRO_PERSONALIZZATO))
		{
			return isClicheForNastrinoPresente();
		}
		else if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_NASTRO_PER_VELINA))
		{
			return isClicheForNastroAdesivoPresente();
		}
		else if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_VELINE_PERSONALIZZATE))
		{
			return isClicheForVelinePresente();
		}
		else if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_BRISTOL_PERSONALIZZATI))
		{
			return isClicheForBristolPresente();
		}
		else
		{
			throw new RuntimeException("TIPO FAI DA TE non supportato: " + tipoFaiDaTe);
		}
	}

	public void setValueForTipoFaiDaTe( String tipoFaiDaTe, boolean value )
	{
		if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_NASTRO_PERSONALIZZATO))
		{
			setClicheForNastrinoPresente(value);
		}
		else if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_NASTRO_PER_VELINA))
		{
			setClicheForNastroAdesivoPresente(value);
		}
		else if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_VELINE_PERSONALIZZATE))
		{
			setClicheForVelinePresente(value);
		}
		else if (tipoFaiDaTe.equals(InfosCliche.TIPO_FAIDATE_BRISTOL_PERSONALIZZATI))
		{
			setClicheForBristolPresente(value);
		}
	}

	/**
	 * If the child is missing, every flag keeps its current value.
	 */
	private void loadFromXml( Element nodeParentInfosCliche )
	{
		Node nodeInfosCliche = xmlUtilities.retrieveChildNode(nodeParentInfosCliche, XML_NODE_NAME);
		if (nodeInfosCliche != null)
		{
			clicheForNastrinoPresente = xmlUtilities.retrieveNodeBooleanValueDefaultFalse(nodeInfosCliche, "clicheForNastrinoPresente");
			clicheForNastroAdesivoPresente = xmlUtilities.retrieveNodeBooleanValueDefaultFalse(nodeInfosCliche, "clicheForNastroAdesivoPresente");
			clicheForVelinePresente = xmlUtilities.retrieveNodeBooleanValueDefaultFalse(nodeInfosCliche, "clicheForVelinePresente");
			clicheForBristolPresente = xmlUtilities.retrieveNodeBooleanValueDefaultFalse(nodeInfosCliche, "clicheForBristolPresente");
		}
	}

	/**
	 * Replaces the infosCliche child, so retrieveInfosCliche reads back the last values saved. The
	 * element names must match those read in loadFromXml, and the values are "true" or "false".
	 */
	public void saveToXml( Document xmlDocument, Element nodeParentInfosCliche )
	{
		Element nodeInfosCliche;
		// The old child must be removed before adding the new one, or the parent would end up with
		// two infosCliche children.
		xmlUtilities.removeChildNode(nodeParentInfosCliche, XML_NODE_NAME);
		nodeInfosCliche = xmlUtilities.addChildToNode(xmlDocument, nodeParentInfosCliche, XML_NODE_NAME, null);
		xmlUtilities.addChildToNode(xmlDocument, nodeInfosCliche, "clicheForNastrinoPresente", String.valueOf(clicheForNastrinoPresente));
		xmlUtilities.addChildToNode(xmlDocument, nodeInfosCliche, "clicheForNastroAdesivoPresente", String.valueOf(clicheForNastroAdesivoPresente));
		xmlUtilities.addChildToNode(xmlDocument, nodeInfosCliche, "clicheForVelinePresente", String.valueOf(clicheForVelinePresente));
		xmlUtilities.addChildToNode(xmlDocument, nodeInfosCliche, "clicheForBristolPresente", String.valueOf(clicheForBristolPresente));
	}

	public boolean isClicheForNastrinoPresente()
	{
		return clicheForNastrinoPresente;
	}

	public void setClicheForNastrinoPresente( boolean clicheForNastrinoPresente )
	{
		this.clicheForNastrinoPresente = clicheForNastrinoPresente;
	}

	public boolean isClicheForNastroAdesivoPresente()
	{
		return clicheForNastroAdesivoPresente;
	}

	public void setClicheForNastroAdesivoPresente( boolean clicheForNastroAdesivoPresente )
	{
		this.clicheForNastroAdesivoPresente = clicheForNastroAdesivoPresente;
	}

	public boolean isClicheForVelinePresente()
	{
		return clicheForVelinePresente;
	}

	public void setClicheForVelinePresente( boolean clicheForVelinePresente )
	{
		this.clicheForVelinePresente = clicheForVelinePresente;
	}

	public boolean isClicheForBristolPresente()
	{
		return clicheForBristolPresente;
	}

	public void setClicheForBristolPresente( boolean clicheForBristolPresente )
	{
		this.clicheForBristolPresente = clicheForBristolPresente;
	}

	@Override
	public String toString()
	{
		// Example output: "bristol false; veline true; Nastrino false; Nastro Adesivo false;".
		return "bristol " + clicheForBristolPresente + ";" + " veline " + clicheForVelinePresente + ";" + " Nastrino " + clicheForNastrinoPresente + ";" + " Nastro Adesivo " + clicheForNastroAdesivoPresente + ";";
	}
}
