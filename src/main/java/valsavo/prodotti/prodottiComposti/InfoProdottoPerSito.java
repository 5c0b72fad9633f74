/*
 * Holds a product's per-site discount data in one of two shapes, chosen by isProdottoFiglio. A
 * child product holds a single discount. A parent product holds a table from parent-format id to
 * InfoFormatoProdottoPerSito, each with its own discount and nested child entries. The Node
 * constructor parses this recursively from XML, and toXmlString writes the same structure back,
 * one format per line. The accessors that take a FormatoPadre or a format id reach the matching
 * table entry. Static helpers walk ProdottoFiglio lists to count pages and to map a 1-based page
 * number across all children to a label, or to a child and its own page.
 */
package valsavo.prodotti.prodottiComposti;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import valsavo.utils.barcode_wts.StaticFieldsAndMethods;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InfoProdottoPerSito 
{
	public static boolean CIFRA_XML = false;
	public static String XML_NOME_NODO_SCONTO = "sc";
	public static String XML_PREFISSO_NODO_FORMATO_PRODOTTO_PADRE = "for";
	private Integer idProdotto;
	//se e' prodotto figlio avro' percentualeSconto, altrimenti htInfoFormatoProdottoPerSito
	private Hashtable<Integer, InfoFormatoProdottoPerSito> htInfoFormatoProdottoPerSito;
	private Integer percentualeSconto; 
	private boolean isProdottoFiglio = false;
	
	//per partire dalla stringa xml
	public InfoProdottoPerSito(Node nodeProdotto) 
	{
		String nodeName = nodeProdotto.getNodeName();
		isProdottoFiglio = nodeName.startsWith(ProdottoFiglio.XML_PREFISSO_PER_NODO);
		// The id is read from the name after its first character. Parsing matches toXmlString only
		// while both node prefixes are one character long.
		idProdotto = Integer.valueOf(nodeName.substring(1));
		
		if (isProdottoFiglio)
		{
			NamedNodeMap attrs = nodeProdotto.getAttributes();
			// A child element must carry sc, otherwise getNodeValue runs on null.
			String strPercentualeSconto = attrs.getNamedItem(XML_NOME_NODO_SCONTO).getNodeValue();
			percentualeSconto = Integer.valueOf(strPercentualeSconto);
		} else 
		{
			htInfoFormatoProdottoPerSito = new Hashtable<Integer, InfoFormatoProdottoPerSito>();
	        NodeList nodiFormatoPerProdotto = nodeProdotto.getChildNodes();
	        if (nodiFormatoPerProdotto != null && nodiFormatoPerProdotto.getLength() > 0)
	        {
		        for (int i=0; i<nodiFormatoPerProdotto.getLength(); i++)
		        {
		        	Node currNodeFormatoPerProdotto = nodiFormatoPerProdotto.item(i);
		        	// Child nodes whose names don't start with "for" are skipped, including
		        	// whitespace text nodes, which DOM names "#text".
		        	if (currNodeFormatoPerProdotto.getNodeName() != null && 
		        			currNodeFormatoPerProdotto.getNodeName().startsWith(XML_PREFISSO_NODO_FORMATO_PRODOTTO_PADRE))
		        	{
		        		// Example: an element named for12 gives format id 12.
		        		String strIdFormatoPadre = currNodeFormatoPerProdotto.getNodeName().substring(
		        				XML_PREFISSO_NODO_FORMATO_PRODOTTO_PADRE.length());
		        		Integer idFormatoPadre = Integer.valueOf(strIdFormatoPadre);
		        		
		        		NamedNodeMap attrs = currNodeFormatoPerProdotto.getAttributes();
						String strPercentualeSconto = attrs.getNamedItem(XML_NOME_NODO_SCONTO).getNodeValue();
						Integer percentualeScontoPerFormatoProdotto = Integer.valueOf(strPercentualeSconto);
						
						NodeList nodiProdottiFigli = currNodeFormatoPerProdotto.getChildNodes();
						ArrayList<InfoProdottoPerSito> listaInfoProdottiFigli = null;
						// The list is created as soon as the format element has any child node,
						// even whitespace alone. Such a format ends with an empty list, and one
						// with no child nodes keeps null.
						if (nodiProdottiFigli != null && nodiProdottiFigli.getLength() > 0)
						{
							listaInfoProdottiFigli = new ArrayList<InfoProdottoPerSito>();
						} 
						
						for (int j=0; nodiProdottiFigli != null && j<nodiProdottiFigli.getLength(); j++)
						{
				        	Node currNodeFiglio = nodiProdottiFigli.item(j);
				        	if (currNodeFiglio.getNodeName() != null && 
				        			currNodeFiglio.getNodeName().startsWith(ProdottoFiglio.XML_PREFISSO_PER_NODO))
				        	{
				        		// The nested element starts with the child prefix, so the
				        		// recursive call builds the single-discount shape.
				        		InfoProdottoPerSito infoProdottoPerSito = new InfoProdottoPerSito(currNodeFiglio);
				        		listaInfoProdottiFigli.add(infoProdottoPerSito);
				        	}
						}
						
						InfoFormatoProdottoPerSito infoFormatoProdottoPerSito = 
							new InfoFormatoProdottoPerSito(idProdotto, idFormatoPadre, percentualeScontoPerFormatoProdotto,
					        		listaInfoProdottiFigli);
						// When two elements name the same format id, the later one replaces the
						// earlier.
						htInfoFormatoProdottoPerSito.put(idFormatoPadre, infoFormatoProdottoPerSito);
		        	}
		        }
	        }
		}
	}	
	
	public InfoProdottoPerSito(Integer idProdotto, Integer idFormatoPadre, 
			Integer percentualeSconto, boolean isProdottoFiglio, 
			Hashtable<Integer, InfoFormatoProdottoPerSito> htInfoFormatoProdottoPerSito)
	{
		this.idProdotto = idProdotto;
		this.isProdottoFiglio = isProdottoFiglio;
		// Only the argument that fits the shape is kept; the other one and idFormatoPadre are not
		// stored.
		if (isProdottoFiglio)
		{
			this.percentualeSconto = percentualeSconto;
		} else
		{
			this.htInfoFormatoProdottoPerSito = htInfoFormatoProdottoPerSito;
		}
	}

	public String toXmlString()
	{
		String prefisso;
		if (isProdottoFiglio)
		{
			prefisso = ProdottoFiglio.XML_PREFISSO_PER_NODO;
		} else 
		{
			prefisso = ProdottoPadre.XML_PREFISSO_PER_NODO;
		}
		String nomeNodo = prefisso + idProdotto; 

		String xmlString = "";
		if (isProdottoFiglio)
		{
			// A child is written self-closing with only its discount, e.g. id 42 and discount 15
			// give the child prefix, 42 and sc="15".
			xmlString = "<" + nomeNodo + " " + 
			XML_NOME_NODO_SCONTO + "=\"" + percentualeSconto + "\" />";
		} else 
		{
			//e' un prodotto padre
			xmlString = "<" + nomeNodo + ">"; 
			if (htInfoFormatoProdottoPerSito != null)
			{
				Enumeration<Integer> keys = htInfoFormatoProdottoPerSito.keys();
				if (keys != null)
				{
					// Hashtable enumeration order is unspecified. The keys are turned into a list
					// by the helper, and the formats are written in that list's order.
					ArrayList<Integer> listaIdFormatiPadre = 
						StaticFieldsAndMethods.getHtKeysInOrdineCrescente(keys);
					for (int i=0; listaIdFormatiPadre != null && i<listaIdFormatiPadre.size();i++)
					{
						InfoFormatoProdottoPerSito currInfoFormatoProdottoPerSito = 
							htInfoFormatoProdottoPerSito.get(listaIdFormatiPadre.get(i));
						xmlString += "\n" + currInfoFormatoProdottoPerSito.toXmlString();
					}
				}
			}
			// With a null or empty table, only the opening and closing tags are written, separated
			// by a newline.
			xmlString += "\n" + "</" + nomeNodo + ">"; 
		}
    	
		return xmlString;
	}

	/**
	 * Sums the PageInfo entries of every child. Example: children with 2 pages, a null list and 3
	 * pages give 5.
	 */
	public static int getNumTavolozzeProdottiFigli(ArrayList<ProdottoFiglio> listaProdottiFiglio)
	{
		int result = 0;
		if (listaProdottiFiglio != null && listaProdottiFiglio.size() > 0)
		{
			for (int i=0; i<listaProdottiFiglio.size(); i++)
			{
				ProdottoFiglio currProdottoFiglio = listaProdottiFiglio.get(i);
				ArrayList<PageInfo> listaPageInfo = currProdottoFiglio.getListaPageInfo();
				if (listaPageInfo != null && listaPageInfo.size() > 0)
				{
					result = result + listaPageInfo.size();
				}
			}
		}
		return result; 
	}
	
	/**
	 * Pages are numbered from 1 across all children in list order. Example: with 2 pages in the
	 * first child and 3 in the second, index 4 gives the label of the second child's second page.
	 * Zero, negative or too large indexes give null.
	 */
	public static String getEtichettaPerFoglioDiProdottoFiglio(ArrayList<ProdottoFiglio> listaProdottiFiglio, int indexEtichetta)
	{
		int currIndex = 1;
		for (int i=0; listaProdottiFiglio != null && i<listaProdottiFiglio.size(); i++)
		{
			ProdottoFiglio prodottoFiglio = listaProdottiFiglio.get(i);
			ArrayList<PageInfo> listaPageInfo = prodottoFiglio.getListaPageInfo();
			for (int j=0; listaPageInfo != null && j<listaPageInfo.size(); j++)
			{
				PageInfo currPageInfo = listaPageInfo.get(j);
				if (currIndex == indexEtichetta)
				{
					//trovato
					return currPageInfo.getEtichetta();
				}
				currIndex++;
			}
		}
		return null;
	}
	
	/**
	 * Walks the pages the same way as the label helper but returns the child with the 1-based page
	 * inside it. In the example above, 4 gives the second child and page 2.
	 */
	public static ProdottoFiglioNumPaginaRelativa getProdottoFiglioDaNumPagina(ArrayList<ProdottoFiglio> listaProdottiFiglio, int numPaginaNellaSequenzaDeiProdottiFigli)
	{
		int currIndex = 1;
		for (int i=0; listaProdottiFiglio != null && i<listaProdottiFiglio.size(); i++)
		{
			ProdottoFiglio prodottoFiglio = listaProdottiFiglio.get(i);
			ArrayList<PageInfo> listaPageInfo = prodottoFiglio.getListaPageInfo();
			for (int j=0; listaPageInfo != null && j<listaPageInfo.size(); j++)
			{
				if (currIndex == numPaginaNellaSequenzaDeiProdottiFigli)
				{
					ProdottoFiglioNumPaginaRelativa prodottoFiglioNumPaginaRelativa = 
						new ProdottoFiglioNumPaginaRelativa(prodottoFiglio, j+1);
					return prodottoFiglioNumPaginaRelativa;
				}
				currIndex++;
			}
		}
		return null;
	}
	
	/**
	 * Keeps the order of the id list. An id missing from the table adds a null element at its
	 * place, so both lists have the same size. Null or empty input gives null rather than an empty
	 * list.
	 */
	public static ArrayList<ProdottoFiglio> getListaProdottiFiglio(ArrayList<Integer> listaIdProdottiFigli, Hashtable<Integer, ProdottoFiglio> htProdottiFigli)
	{
		ArrayList<ProdottoFiglio> listaProdottiFiglio = null;
		
		if (htProdottiFigli != null && listaIdProdottiFigli != null && listaIdProdottiFigli.size() > 0)
		{
			listaProdottiFiglio = new ArrayList<ProdottoFiglio>();
			for (int i=0; i<listaIdProdottiFigli.size(); i++)
			{
				Integer currId = listaIdProdottiFigli.get(i);
				ProdottoFiglio prodottoFiglio = htProdottiFigli.get(currId);
				listaProdottiFiglio.add(prodottoFiglio);
			}
		}
		
		return listaProdottiFiglio;
	}
	
	public String toString()
	{
		// The discount is always printed, so a parent shows s=null% before its formats.
		String s = "idProd=" + idProdotto + "-s=" + percentualeSconto +"%";
		if (htInfoFormatoProdottoPerSito != null && htInfoFormatoProdottoPerSito.size() > 0)
		{
			s += " F{";
			s += htInfoFormatoProdottoPerSito.toString();
			s += "}";
		}
		return s; 
	}

	/**
	 * Removes only the first matching child in the given format. Returns false for a child
	 * product, an unknown format or an id that isn't found.
	 */
	public boolean rimuoviFiglio(Integer idFormatoPadre, Integer idProdottoFiglioDaEliminare)
	{
		if (htInfoFormatoProdottoPerSito == null)
		{
			return false;
		}
		
		boolean figlioRimosso = false;
		InfoFormatoProdottoPerSito infoFormatoProdottoPerSito = htInfoFormatoProdottoPerSito.get(idFormatoPadre);
		if (infoFormatoProdottoPerSito == null)
		{
			return false;
		}
		ArrayList<InfoProdottoPerSito> listaInfoProdottiFigli = infoFormatoProdottoPerSito.getListaInfoProdottiFigli();
		for (int i=0; listaInfoProdottiFigli != null && i<listaInfoProdottiFigli.size(); i++)
		{
			// Integers are compared by intValue because == on two Integer objects compares
			// references.
			if (listaInfoProdottiFigli.get(i).getIdProdotto().intValue() == idProdottoFiglioDaEliminare.intValue())
			{
				//una volta trovato il figlio e rimosso dove serve, posso uscire
				figlioRimosso = true;
				listaInfoProdottiFigli.remove(i); 
				break; //interrompi 'for'
			}
		}
		return figlioRimosso;
	}
	
	public Integer getIdProdotto() {
		return idProdotto;
	}

	public void setIdProdotto(Integer idProdotto) {
		this.idProdotto = idProdotto;
	}

	/**
	 * For a parent, the format's id must be in the table; otherwise the lookup gives null and the
	 * next line throws NullPointerException.
	 */
	public Integer getPercentualeSconto(FormatoPadre formatoPadre) {
		if (isProdottoFiglio)
		{
			return percentualeSconto;
		} 
		
		InfoFormatoProdottoPerSito infoFormatoProdottoPerSito = 
			htInfoFormatoProdottoPerSito.get(formatoPadre.getId());
		return infoFormatoProdottoPerSito.getPercentualeSconto();
	}

	public void setPercentualeSconto(Integer percentualeSconto, FormatoPadre formatoPadre) {
		if (isProdottoFiglio)
		{
			this.percentualeSconto = percentualeSconto;
		} else 
		{
			InfoFormatoProdottoPerSito infoFormatoProdottoPerSito = 
				htInfoFormatoProdottoPerSito.get(formatoPadre.getId());
			// Changes the InfoFormatoProdottoPerSito held in the table itself, so toXmlString
			// writes the new discount.
			infoFormatoProdottoPerSito.setPercentualeSconto(percentualeSconto);
		}
	}

	/**
	 * Returns null for a child product, for an unknown format or for a format parsed without child
	 * nodes.
	 */
	public ArrayList<InfoProdottoPerSito> getListaInfoProdottiFigli(Integer idFormatoPadre)
	{
		ArrayList<InfoProdottoPerSito> result = null;
		if (htInfoFormatoProdottoPerSito != null)
		{
			InfoFormatoProdottoPerSito infoFormatoProdottoPerSito = htInfoFormatoProdottoPerSito.get(idFormatoPadre);
			if (infoFormatoProdottoPerSito != null)
			{
				result = infoFormatoProdottoPerSito.getListaInfoProdottiFigli();
			}
		}
		return result;
	}
	
	public void setListaInfoProdottiFigli(ArrayList<InfoProdottoPerSito> listaInfoProdottiFigli, Integer idFormatoPadre)
	{
		// Needs a parent product whose table already holds this format id.
		InfoFormatoProdottoPerSito infoFormatoProdottoPerSito = htInfoFormatoProdottoPerSito.get(idFormatoPadre);
		infoFormatoProdottoPerSito.setListaInfoProdottiFigli(listaInfoProdottiFigli);
	}

	public Hashtable<Integer, InfoFormatoProdottoPerSito> getHtInfoFormatoProdottoPerSito() {
		return htInfoFormatoProdottoPerSito;
	}

	public void setHtInfoFormatoProdottoPerSito(
			Hashtable<Integer, InfoFormatoProdottoPerSito> htInfoFormatoProdottoPerSito) {
		this.htInfoFormatoProdottoPerSito = htInfoFormatoProdottoPerSito;
	}
	
}
