/*
 * Holds one product format: name, width and height, product id, billing codes, prices, grid rows
 * and columns, and cover size. A format is built either from explicit values or from the
 * attributes of a DOM node, where each optional attribute overrides a default only when present.
 * Numeric fields default to -1, which the code uses to mean "not given".
 */
package valsavo.commonsapp;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Formato
{
	public String nome;
	public Double w;
	public Double h;
	public String codiceBollettazionePrecalcolato;
	public String codiceBollettazionePrecalcolatoBis;
	public String codiceBollettazione;
	/**
	 * Unlike most numeric fields, this stays 0 when the tipoCordonatura attribute is missing.
	 */
	public int tipoCordonatura;

	/**
	 * These -1 defaults survive unless the node has the matching attribute; the explicit-value
	 * constructor never changes them.
	 */
	public int numProdottiPerQuantita = -1;
	
	public int numRighe = -1;
	public int numColonne = -1;
	public double avviamentoPrezzo = -1;
	public int avviamentoCodBoll = -1;
	
	public int idProdotto = -1;
	public double prezzo = -1;
	public double prezzoPerAllegato = -1;
	/** Costo di confezionamento. */
	public double prezzoConfezione = -1;
	/** Spese di spedizione supplementari. */
	public double speseSpedSupplementari = 0;

	public double copertinaW = -1, copertinaH = -1 ;
	/**
	 * true se l'attributo solopadre vale "T".
	 */
	public boolean solopadre = false;
	
	public Formato(String nome,Double w,Double h, int idProdotto)
	{
		this.nome = nome;
		this.w = w;
		this.h = h;
		this.idProdotto = idProdotto;
	}
	
	/**
	 * The h, w and prodid attributes are required: getNamedItem returns null for a missing one, so
	 * the chained getNodeValue throws. A non-numeric prodid throws NumberFormatException.
	 */
	public Formato(Node formatoNode) 
	{
		NamedNodeMap currentNodeMap = formatoNode.getAttributes();
		
		String strHeight = currentNodeMap.getNamedItem("h").getNodeValue();				
		// An empty height, like an empty width below, becomes -1 instead of failing in
		// Double.valueOf.
		if(strHeight == null || strHeight.length() == 0)
			strHeight = "-1";
		h = Double.valueOf(strHeight);
		
		String strWidth = currentNodeMap.getNamedItem("w").getNodeValue();				
		if(strWidth == null || strWidth.length() == 0)
			strWidth = "-1";				
		w = Double.valueOf(strWidth);	
		
		idProdotto = Integer.parseInt(currentNodeMap.getNamedItem("prodid").getNodeValue());
		
		Node nodeNome = currentNodeMap.getNamedItem("formato");
		// A missing formato attribute gives an empty name rather than null, so toString never
		// returns null for a parsed format.
		if(nodeNome != null)
			nome = nodeNome.getNodeValue();
		else
			nome = "";
		
		Node tmpNode = currentNodeMap.getNamedItem("copertinaw");
		Node tmpNode2 = currentNodeMap.getNamedItem("copertinah");
		// The cover size is set only when both copertinaw and copertinah are present; with just
		// one of them both stay -1.
		if(tmpNode != null && tmpNode2 != null)
			setCopertinaSizesCM(Double.valueOf(tmpNode.getNodeValue()), Double.valueOf(tmpNode2.getNodeValue()));

		tmpNode = currentNodeMap.getNamedItem("codiceBollettazionePrecalcolato");
		if(tmpNode != null)
			codiceBollettazionePrecalcolato = tmpNode.getNodeValue();
		tmpNode = currentNodeMap.getNamedItem("codiceBollettazionePrecalcolatoBis");
		if(tmpNode != null)
			codiceBollettazionePrecalcolatoBis = tmpNode.getNodeValue();
		tmpNode = currentNodeMap.getNamedItem("codiceBollettazione");
		if(tmpNode != null)
			codiceBollettazione = tmpNode.getNodeValue();
		tmpNode = currentNodeMap.getNamedItem("tipoCordonatura");
		if(tmpNode != null)
			tipoCordonatura = Integer.valueOf(tmpNode.getNodeValue());
		
		tmpNode = currentNodeMap.getNamedItem("avviamentoPrezzo");
		if(tmpNode != null)
			avviamentoPrezzo = Double.valueOf(tmpNode.getNodeValue());
		tmpNode = currentNodeMap.getNamedItem("avviamentoCodBoll");
		if(tmpNode != null)
			avviamentoCodBoll = Integer.valueOf(tmpNode.getNodeValue());

		tmpNode = currentNodeMap.getNamedItem("numProdottiPerQuantita");
		if(tmpNode != null)
			numProdottiPerQuantita = Integer.valueOf(tmpNode.getNodeValue());
		
		tmpNode = currentNodeMap.getNamedItem("numRighe");
		if(tmpNode != null)
			numRighe = Integer.valueOf(tmpNode.getNodeValue());
		tmpNode = currentNodeMap.getNamedItem("numColonne");
		if(tmpNode != null)
			numColonne = Integer.valueOf(tmpNode.getNodeValue());
		tmpNode = currentNodeMap.getNamedItem("prezzo");
		if(tmpNode != null)
			prezzo = Double.valueOf(tmpNode.getNodeValue());
		tmpNode = currentNodeMap.getNamedItem("prezzoConfezione");
		if(tmpNode != null)
			prezzoConfezione = Double.valueOf(tmpNode.getNodeValue());
		tmpNode = currentNodeMap.getNamedItem("prezzoPerAllegato");
		if(tmpNode != null)
			prezzoPerAllegato = Double.valueOf(tmpNode.getNodeValue());
		
		// The extra shipping cost is read from the attribute spelled speseSepSupp.
		tmpNode = currentNodeMap.getNamedItem("speseSepSupp");
		if(tmpNode != null)
			speseSpedSupplementari = Double.valueOf(tmpNode.getNodeValue());
		
		tmpNode = currentNodeMap.getNamedItem("solopadre");
		// The match is exact and case-sensitive: "T" sets true, while "t" or "true" leaves the
		// default false.
		if(tmpNode != null)
			if(tmpNode.getNodeValue() != null && tmpNode.getNodeValue().equals("T"))
				solopadre = true;
		
	}

	public void setCopertinaSizesCM(Double widthCM, Double heightCM)
	{
		// The Double arguments are unboxed here, so a null width or height throws.
		copertinaW = widthCM;
		copertinaH = heightCM;
	}
	
	@Override
	public String toString()
	{
		return nome;
	}

	
	
}
