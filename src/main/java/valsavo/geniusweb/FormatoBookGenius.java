/*
 * Holds one photo-book size (id, name, width and height in centimetres) together with the data
 * tied to it for each order type: availability flags, cover lists, quotation info, mini-offset
 * combinations, UV codes and prices by quantity band, and codiceBollettazione strings. Instances
 * come from a FormatoPadre, from the long constructor, or from getEmptyElement as a placeholder
 * that isEmpty recognises by proId. The lookups filter the stored cover and combination lists on
 * each call and return null or an empty list when nothing matches, including when a list is null.
 * The packaging methods derive cover orientation from width against height and read SVG templates
 * to find the PNG shape file for one page of box-plus-cover packaging.
 */
package valsavo.geniusweb;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.commonsapp.packaging.SvgLayoutElement;
import valsavo.printing.Sizes;
import valsavo.prodotti.prodottiComposti.FormatoPadre;
import valsavo.utils.DoubleDimension;

/**
 * Extends FormatoGenius, which supplies nome, width and height; most fields here are plain state
 * filled through setters, so an instance carries only what its creator sets.
 */
public class FormatoBookGenius extends FormatoGenius
{
    /**
     * Sentinel proId for the placeholder built by getEmptyElement; isEmpty compares against it, so
     * a real product must not use -10.
     */
    public static final int PROD_ID_EMPTY = -10;
    
    /**
     * Product id, copied from FormatoPadre or passed in, and matched against PROD_ID_EMPTY by
     * isEmpty.
     */
    public int proId;
    
    /**
     * Boxed sizes like this one and those below stay null until their setter runs, so callers must
     * check for null before unboxing.
     */
    private Double larghezzaPerDoubleAccoppiato;

	private Double altezzaPerDoubleAccoppiato;

	private Double larghezzaPerDoubleConStampe;

	private Double altezzaPerDoubleConStampe;
	
	private Double altezzaPerQuBookConCopertinaRimboccata = null;

	private Double larghezzaPerQuBookConCopertinaRimboccata = null;

	private Double altezzaTaglioVivo = null;

	private Double larghezzaTaglioVivo = null;

    /**
     * Only this flag defaults to true, so a format built by the private or FormatoPadre
     * constructor is enabled for the libero order type and no other until setters change it.
     */
    private boolean forOrdineLibero = true;

    private boolean forOrdineBase = false;
    private boolean forOrdineMemoryBook = false;
    private boolean forOrdineBaseDemo = false;
    private boolean forOrdineCartonato = false;

    private boolean forMaxiVision = false;

    
    private boolean forOrdinePremium = false;
    private boolean forOrdinePremiumDemo = false;
    
    private boolean forOrdineDoubleBook = false;
    private boolean forOrdinePrestige = false;
    private boolean forOrdineDeluxe = false;
    private boolean forOrdineSmartBook = false;
    private boolean forOrdineSilver = false;
    private boolean forOrdineQuBook = false;
    private boolean forOrdineJBook = false;
    private boolean forOrdineDreamLight = false;
    private boolean forOrdineEcoBook = false;


    /**
     * One UV code and price per quantity band; getCodiceUV and getPrezzoUV pick among them with
     * the UV_SOGLIA thresholds, and unset entries read as null and 0.
     */
    private String codiceUV_1;
    private String codiceUV_2;
    private String codiceUV_3;
    private double prezzoUV_1;
    private double prezzoUV_2;
    private double prezzoUV_3;

    private MemoryBookInfos memoryBookInfos = null;

    /**
     * Plain stored strings with getters and setters; this class computes none of them.
     */
    private String codiceBollettazionePrecalcolato;
    private String codiceBollettazionePrecalcolatoPremium;
    private String codiceBollettazionePrecalcolatoDouble;
    private String codiceBollettazionePrecalcolatoDeluxe;
    private String codiceBollettazionePrecalcolatoPerCampionario;
    private String codiceBollettazionePrecalcolatoPrestigePersonalizzato;
    private String codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213;

    /**
     * Quotation info for each order type, selected by getFormatoInfoPerPreventivo.
     */
    private FormatoInfoPerPreventivo formatoInfoPerPreventivoLibero;
    private FormatoInfoPerPreventivo formatoInfoPerPreventivoBase;
    private FormatoInfoPerPreventivo formatoInfoPerPreventivoCartonato;
    private FormatoInfoPerPreventivo formatoInfoPerPreventivoPromozionale;

    /**
     * Constructors and setters store the caller's collection references and duplicate hands the
     * same ones to the copy, so a change to one list is seen by every instance holding it.
     */
    private Vector<CombinazioneMiniOffset> vectorCombinazioniMiniOffset;
    private Vector<FormatoMiniBookFotografico> vectorFormatiMiniBookFotografico;
    private ArrayList<CopertinaBookFotografico> listaCopertine;
    
    /**
     * Builds the placeholder shown as "-----"; its collections stay null, which the lookups below
     * allow for.
     */
    public static FormatoBookGenius getEmptyElement()
    {
        FormatoBookGenius result = new FormatoBookGenius();
        result.nome = "-----";
        result.proId = PROD_ID_EMPTY;
        return result;
    }

    /**
     * Called only by getEmptyElement; every field keeps its default.
     */
    private FormatoBookGenius()
    {
    }

    /**
     * Takes only id, name and size; collections, quotation info and every flag except
     * forOrdineLibero keep their defaults.
     */
    public FormatoBookGenius(FormatoPadre formatoPadre)
    {
        this.proId = formatoPadre.getId();
        this.nome = formatoPadre.getNome();
        // millimetri interi convertiti in centimetri
        this.width = formatoPadre.getwMM().intValue() / 10d;
        this.height = formatoPadre.gethMM().intValue() / 10d;
    }
    /**
     * Sets the flags for libero, base, base demo, cartonato, MaxiVision, memory book, premium and
     * premium demo; the remaining order-type flags stay false until their setters run, as
     * duplicate does.
     */
    public FormatoBookGenius(String formato, int aProId, double aWidth, double aHeight, Vector<CombinazioneMiniOffset> aVectorCombinazioniMiniOffset, Vector<FormatoMiniBookFotografico> aVectorFormatiMiniBookFotografico,
                    FormatoInfoPerPreventivo aFormatoInfoPerPreventivoLibero, FormatoInfoPerPreventivo aFormatoInfoPerPreventivoBase,
                    FormatoInfoPerPreventivo aFormatoInfoPerPreventivoCartonato, FormatoInfoPerPreventivo aFormatoInfoPerPreventivoPromozionale,
                    ArrayList<CopertinaBookFotografico> listaCopertine, boolean forLibero, boolean forBase, boolean forBaseDemo, boolean forCartonato, boolean forMaxiVision, boolean forMemoryBook, boolean forPremium, boolean forPremiumDemo)
    {
        nome = formato;
        proId = aProId;
        width = aWidth;
        height = aHeight;
        vectorFormatiMiniBookFotografico = aVectorFormatiMiniBookFotografico;
        vectorCombinazioniMiniOffset = aVectorCombinazioniMiniOffset;

        this.formatoInfoPerPreventivoBase = aFormatoInfoPerPreventivoBase;
        this.formatoInfoPerPreventivoLibero = aFormatoInfoPerPreventivoLibero;
        this.formatoInfoPerPreventivoCartonato = aFormatoInfoPerPreventivoCartonato;
        this.formatoInfoPerPreventivoPromozionale = aFormatoInfoPerPreventivoPromozionale;

        this.listaCopertine = listaCopertine;

        this.forOrdineLibero = forLibero;
        this.forOrdineBase = forBase;
        this.forOrdineBaseDemo = forBaseDemo;
        this.forOrdineCartonato = forCartonato;
        this.forMaxiVision = forMaxiVision;

        this.forOrdineMemoryBook = forMemoryBook;
        
        this.forOrdinePremium = forPremium;
        this.forOrdinePremiumDemo = forPremiumDemo;
    }

    /**
     * The copy gets the constructor arguments and then the nine flags the constructor lacks, so
     * all order-type flags match. UV codes and prices, memoryBookInfos, the codiceBollettazione
     * strings and the nullable Double sizes are not passed on and stay at their defaults in the
     * copy; lists and quotation info are shared rather than cloned.
     */
    public FormatoBookGenius duplicate()
    {
		FormatoBookGenius result = new FormatoBookGenius(this.nome, this.proId, this.width, this.height, this.vectorCombinazioniMiniOffset, this.vectorFormatiMiniBookFotografico,
						this.formatoInfoPerPreventivoLibero, this.formatoInfoPerPreventivoBase, this.formatoInfoPerPreventivoCartonato, this.formatoInfoPerPreventivoPromozionale,
						this.listaCopertine, this.forOrdineLibero, this.forOrdineBase, this.forOrdineBaseDemo,
						this.forOrdineCartonato, this.forMaxiVision, this.forOrdineMemoryBook, this.forOrdinePremium, this.forOrdinePremiumDemo);
		result.setForOrdineDoubleBook(forOrdineDoubleBook);
		result.setForOrdinePrestige(forOrdinePrestige);
		result.setForOrdineDeluxe(forOrdineDeluxe);
		result.setForOrdineSmartBook(forOrdineSmartBook);
		result.setForOrdineSilver(forOrdineSilver);
		result.setForOrdineQuBook(forOrdineQuBook);
		result.setForOrdineJBook(forOrdineJBook);
		result.setForOrdineDreamLight(forOrdineDreamLight);
		result.setForOrdineEcoBook(forOrdineEcoBook);
		return result;
	}
    
    /**
     * Placeholders always show their nome. In centimetre mode the stored name is shown; otherwise
     * both sides go through Sizes.cmToInches, are cast to int and are printed smaller side first.
     */
    @Override
    public String toString()
    {
        if (!isEmpty())
        {
            if (Sizes.isUnitaDiMisuraCM())
            {
                return this.nome;
            } 
            else
            {
                int w = (int) Sizes.cmToInches(width, 0);
                int h = (int) Sizes.cmToInches(height, 0);
                // Swapping keeps the shorter side first whatever the orientation: w 12 and h 8
                // gives "8x12", and equal sides print as "wxh".
                if (w > h)
                    return "" + h + "x" + w;
                return "" + w + "x" + h;
            }
        }
        return this.nome;
    }
    
    public boolean isEmpty()
    {
        return (proId == PROD_ID_EMPTY);
    }
    
    public Vector<FormatoMiniBookFotografico> getVectorFormatiMiniBookFotografico()
    {
        return vectorFormatiMiniBookFotografico;
    }
    
    public void setVectorFormatiMiniBookFotografico(Vector<FormatoMiniBookFotografico> vectorFormatiMiniBookFotografico)
    {
        this.vectorFormatiMiniBookFotografico = vectorFormatiMiniBookFotografico;
    }
    
    public Vector<CombinazioneMiniOffset> getVectorCombinazioniMiniOffset()
    {
        return vectorCombinazioniMiniOffset;
    }
    
    public void setVectorCombinazioniMiniOffset(Vector<CombinazioneMiniOffset> vectorCombinazioniMiniOffset)
    {
        this.vectorCombinazioniMiniOffset = vectorCombinazioniMiniOffset;
    }

	/**
	 * Chooses by band: qta below UV_SOGLIA_1 gives the first code, qta from UV_SOGLIA_1 up to but
	 * not including UV_SOGLIA_2 the second, and anything from UV_SOGLIA_2 up the third, so qta
	 * equal to UV_SOGLIA_1 lands in the second band.
	 */
	public String getCodiceUV(int qta)
	{
		if (qta < OpzioniGeniusStatic.UV_SOGLIA_1)
		{
			return codiceUV_1;
		}
		else if (qta >= OpzioniGeniusStatic.UV_SOGLIA_1 && qta < OpzioniGeniusStatic.UV_SOGLIA_2)
		{
			return codiceUV_2;
		}
		else
		{
			return codiceUV_3;
		}
	}
	/**
	 * Uses the same bands as getCodiceUV, so for one qta a code and its price always come from the
	 * same band; unset prices come back as 0.
	 */
	public double getPrezzoUV(int qta)
	{
		if (qta < OpzioniGeniusStatic.UV_SOGLIA_1)
		{
			return prezzoUV_1;
		}
		else if (qta >= OpzioniGeniusStatic.UV_SOGLIA_1 && qta < OpzioniGeniusStatic.UV_SOGLIA_2)
		{
			return prezzoUV_2;
		}
		else
		{
			return prezzoUV_3;
		}
	}
	public void setCodiceUV_1(String codiceUV_1)
	{
		this.codiceUV_1 = codiceUV_1;
	}

	public void setCodiceUV_2(String codiceUV_2)
	{
		this.codiceUV_2 = codiceUV_2;
	}

	public void setCodiceUV_3(String codiceUV_3)
	{
		this.codiceUV_3 = codiceUV_3;
	}

	public void setPrezzoUV_1(double prezzoUV_1)
	{
		this.prezzoUV_1 = prezzoUV_1;
	}

	public void setPrezzoUV_2(double prezzoUV_2)
	{
		this.prezzoUV_2 = prezzoUV_2;
	}

	public void setPrezzoUV_3(double prezzoUV_3)
	{
		this.prezzoUV_3 = prezzoUV_3;
	}
	
	/**
	 * Returns the stored list itself, unfiltered and possibly null, not a copy.
	 */
	public ArrayList<CopertinaBookFotografico> getListaCopertinePerTuttiITipiDiOrdine()
    {
		return this.listaCopertine;
	}

	/**
	 * Builds a new filtered list on each call; orderType must not be null because equals is called
	 * on it. Branches are tried in order: prestige covers for "prestige", premium covers for
	 * "premium" or "premiumDemo", memory-book covers for "memory", and for any other string only
	 * covers flagged for none of memory, premium or prestige.
	 */
	public ArrayList<CopertinaBookFotografico> getListaCopertine(String orderType)
	{
		boolean forMemoryBook = orderType.equals("memory");
		boolean forPremium = orderType.equals("premium");
		boolean forPremiumDemo = orderType.equals("premiumDemo");
		boolean forPrestige = orderType.equals("prestige");
		boolean forDeluxe = orderType.equals("deluxe");
		
		
	    ArrayList<CopertinaBookFotografico> result = new ArrayList<CopertinaBookFotografico>();
	    // The null check in the loop condition turns a missing list into an empty result instead
	    // of an exception.
	    for (int i=0; listaCopertine!=null && i<listaCopertine.size(); i++)
	    {
	        CopertinaBookFotografico cop = listaCopertine.get(i);
	        // Prestige is tested first, so for "prestige" a cover flagged both prestige and
	        // premium is added once, through this branch.
	        if (forPrestige && cop.isForPrestige())
	        {
	        	result.add(cop);
	        }
	        else if ((cop.isForPremium() && (forPremium || forPremiumDemo)))
	        {
	        	result.add(cop);
	        }
	        else if (cop.isForMemoryBook() && forMemoryBook)
	        {
	            result.add(cop);
	        }
	        else if (!cop.isForMemoryBook() && !forMemoryBook && !cop.isForPremium() && !forPremium && !forPremiumDemo && !cop.isForPremium() && !forPrestige && !cop.isForPrestige())
	        {
	            result.add(cop);
	        }
	    }
	    return result;
	}
	
	/**
	 * Linear scan returning the first cover with that id, or null when none matches or the list is
	 * null.
	 */
	public CopertinaBookFotografico getCopertinaBookPerId(int idCopertina)
	{
	    CopertinaBookFotografico result = null;

	    for (int i=0; listaCopertine!=null && i<listaCopertine.size(); i++)
	    {
	        CopertinaBookFotografico currCop = listaCopertine.get(i);
	        int id = currCop.getId();
	        if (id == idCopertina)
	        {
	            result = currCop;
	            break;
	        }
	    }
	    return result;
	}


	
	public void setListaCopertine(ArrayList<CopertinaBookFotografico> listaCopertine)
	{
		this.listaCopertine = listaCopertine;
	}
	/**
	 * The order-type checks come before the promozionale flag: "cartonatobase" and "libero" return
	 * their own info even when promozionale is true, and any other type returns the promotional
	 * info if promozionale is set, else the base one; orderType must be non-null.
	 */
	public FormatoInfoPerPreventivo getFormatoInfoPerPreventivo(String orderType, boolean promozionale)
	{
		if (orderType.equals("cartonatobase"))
		{
			return formatoInfoPerPreventivoCartonato;
		}
		else if (orderType.equals("libero"))
		{
			return formatoInfoPerPreventivoLibero;
		}
		else if (promozionale)
		{
			return formatoInfoPerPreventivoPromozionale;
		}
		else
		{
			return formatoInfoPerPreventivoBase;
		}
	}
	
	/**
	 * Only the libero and base entries have setters here; cartonato and promozionale info can be
	 * given only through the long constructor.
	 */
	public void setFormatoInfoPerPreventivoLibero(FormatoInfoPerPreventivo formatoInfoPerPreventivoLibero)
	{
		this.formatoInfoPerPreventivoLibero = formatoInfoPerPreventivoLibero;
	}
	public void setFormatoInfoPerPreventivoBase(FormatoInfoPerPreventivo formatoInfoPerPreventivoBase)
	{
		this.formatoInfoPerPreventivoBase = formatoInfoPerPreventivoBase;
	}

	
	/**
	 * The flag accessors below are independent of one another, so a format can be enabled for
	 * several order types at once.
	 */
	public boolean isForOrdineBase()
	{
		return forOrdineBase;
	}
	public void setForOrdineBase(boolean forOrdineBase)
	{
		this.forOrdineBase = forOrdineBase;
	}
	public boolean isForOrdineLibero()
	{
		return forOrdineLibero;
	}
	public void setForOrdineLibero(boolean forOrdineLibero)
	{
		this.forOrdineLibero = forOrdineLibero;
	}
	public boolean isForOrdineCartonato()
	{
		return forOrdineCartonato;
	}
	public void setForOrdineCartonato(boolean forOrdineCartonato)
	{
		this.forOrdineCartonato = forOrdineCartonato;
	}
	public boolean isForOrdineMaxiVision()
	{
		return forMaxiVision;
	}
	public void setForOrdineMaxiVision(boolean forMaxiVision)
	{
		this.forMaxiVision = forMaxiVision;
	}
	
	public boolean isForOrdineBaseDemo()
	{
		return forOrdineBaseDemo;
	}
	public void setForOrdineBaseDemo(boolean forOrdineBaseDemo)
	{
		this.forOrdineBaseDemo = forOrdineBaseDemo;
	}
	public String getCodiceBollettazionePrecalcolato()
	{
		return codiceBollettazionePrecalcolato;
	}
	public void setCodiceBollettazionePrecalcolato(String codiceBollettazionePrecalcolato)
	{
		this.codiceBollettazionePrecalcolato = codiceBollettazionePrecalcolato;
	}
	public boolean isForOrdineMemory()
	{
		return forOrdineMemoryBook;
	}
	public void setForOrdineMemoryBook(boolean forOrdineMemory)
	{
		this.forOrdineMemoryBook = forOrdineMemory;
	}
	public MemoryBookInfos getMemoryBookInfos()
	{
		return memoryBookInfos;
	}
	public void setMemoryBookInfos(MemoryBookInfos memoryBookInfos)
	{
		this.memoryBookInfos = memoryBookInfos;
	}
	
	public boolean isForOrdinePremium()
	{
		return forOrdinePremium;
	}
	public void setForOrdinePremium(boolean forOrdinePremium)
	{
		this.forOrdinePremium = forOrdinePremium;
	}
	public String getCodiceBollettazionePrecalcolatoPremium()
	{
		return codiceBollettazionePrecalcolatoPremium;
	}
	public void setCodiceBollettazionePrecalcolatoPremium(String codiceBollettazionePrecalcolatoPremium)
	{
		this.codiceBollettazionePrecalcolatoPremium = codiceBollettazionePrecalcolatoPremium;
	}
	public boolean isForOrdinePremiumDemo()
	{
		return forOrdinePremiumDemo;
	}
	public void setForOrdinePremiumDemo(boolean forOrdinePremiumDemo)
	{
		this.forOrdinePremiumDemo = forOrdinePremiumDemo;
	}
	
	public boolean isForOrdineDoubleBook()
	{
		return forOrdineDoubleBook;
	}
	public void setForOrdineDoubleBook(boolean forOrdineDoubleBook)
	{
		this.forOrdineDoubleBook = forOrdineDoubleBook;
	}
	
	/**
	 * "doubleBook" matches none of the keys in getListaCopertine, so only covers flagged for none
	 * of memory, premium or prestige are scanned; returns true at the first one with
	 * isSpecialDoubleBook, false otherwise.
	 */
	public boolean hasCopertinaSpecialeDoubleBook()
	{
		boolean result = false;
		ArrayList<CopertinaBookFotografico> listaCopertinePerDoubleBook = getListaCopertine("doubleBook");
		for (int i=0; listaCopertinePerDoubleBook!=null && i<listaCopertinePerDoubleBook.size(); i++)
		{
			CopertinaBookFotografico currCopertinaBookFotografico = listaCopertinePerDoubleBook.get(i);
			if (currCopertinaBookFotografico.isSpecialDoubleBook())
			{
				result = true;
				break;
			}
		}
		return result;
	}
	public String getCodiceBollettazionePrecalcolatoDouble()
	{
		return codiceBollettazionePrecalcolatoDouble;
	}
	public void setCodiceBollettazionePrecalcolatoDouble(String codiceBollettazionePrecalcolatoDouble)
	{
		this.codiceBollettazionePrecalcolatoDouble = codiceBollettazionePrecalcolatoDouble;
	}
	
	/**
	 * Matches on each combination's getIdProdotto; the first match wins, and the result is null
	 * when nothing matches or the vector is null.
	 */
	public CombinazioneMiniOffset getCombinazioneMiniOffsetById(int id)
	{
		CombinazioneMiniOffset result = null;
		for (int i=0; this.vectorCombinazioniMiniOffset!=null && i<this.vectorCombinazioniMiniOffset.size(); i++)
		{
			CombinazioneMiniOffset currCombinazioneMiniOffset = this.vectorCombinazioniMiniOffset.get(i);
			int idProdotto = currCombinazioneMiniOffset.getIdProdotto();
			if (idProdotto == id)
			{
				result = currCombinazioneMiniOffset;
				break;
			}
		}
		return result;
	}
	public boolean isForOrdinePrestige()
	{
		return forOrdinePrestige;
	}
	public void setForOrdinePrestige(boolean forOrdinePrestige)
	{
		this.forOrdinePrestige = forOrdinePrestige;
	}
	public String getCodiceBollettazionePrecalcolatoPrestigePersonalizzato()
	{
		return codiceBollettazionePrecalcolatoPrestigePersonalizzato;
	}
	public void setCodiceBollettazionePrecalcolatoPrestigePersonalizzato(String _codiceBollettazionePrecalcolatoPrestigePersonalizzato)
	{
		this.codiceBollettazionePrecalcolatoPrestigePersonalizzato = _codiceBollettazionePrecalcolatoPrestigePersonalizzato;
	}
	public String getCodiceBollettazionePrecalcolatoPrestigeCoccodrillo_213()
	{
		return codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213;
	}
	public void setCodiceBollettazionePrecalcolatoPrestigeCoccodrillo(String codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213)
	{
		this.codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213 = codiceBollettazionePrecalcolatoPrestigeCoccodrillo_213;
	}
	public boolean isForOrdineDeluxe()
	{
		return forOrdineDeluxe;
	}
	public void setForOrdineDeluxe(boolean forOrdineDeluxe)
	{
		this.forOrdineDeluxe = forOrdineDeluxe;
	}
	public String getCodiceBollettazionePrecalcolatoDeluxe()
	{
		return codiceBollettazionePrecalcolatoDeluxe;
	}
	public void setCodiceBollettazionePrecalcolatoDeluxe(String codiceBollettazionePrecalcolatoDeluxe)
	{
		this.codiceBollettazionePrecalcolatoDeluxe = codiceBollettazionePrecalcolatoDeluxe;
	}
	public boolean isForOrdineSmartBook()
	{
		return forOrdineSmartBook;
	}
	public void setForOrdineSmartBook(boolean forOrdineSmartBook)
	{
		this.forOrdineSmartBook = forOrdineSmartBook;
	}
	public boolean isForOrdineSilver()
	{
		return forOrdineSilver;
	}
	public void setForOrdineSilver(boolean forOrdineSilver)
	{
		this.forOrdineSilver = forOrdineSilver;
	}
	/**
	 * Returns null until the setter has been called.
	 */
	public Double getLarghezzaPerDoubleAccoppiato()
	{
		return larghezzaPerDoubleAccoppiato;
	}
	public void setLarghezzaPerDoubleAccoppiato(Double larghezzaPerDoubleAccoppiato)
	{
		this.larghezzaPerDoubleAccoppiato = larghezzaPerDoubleAccoppiato;
	}
	public Double getAltezzaPerDoubleAccoppiato()
	{
		return altezzaPerDoubleAccoppiato;
	}
	public void setAltezzaPerDoubleAccoppiato(Double altezzaPerDoubleAccoppiato)
	{
		this.altezzaPerDoubleAccoppiato = altezzaPerDoubleAccoppiato;
	}
	public Double getLarghezzaPerDoubleConStampe()
	{
		return larghezzaPerDoubleConStampe;
	}
	public void setLarghezzaPerDoubleConStampe(Double larghezzaPerDoubleConStampe)
	{
		this.larghezzaPerDoubleConStampe = larghezzaPerDoubleConStampe;
	}
	public Double getAltezzaPerDoubleConStampe()
	{
		return altezzaPerDoubleConStampe;
	}
	public void setAltezzaPerDoubleConStampe(Double altezzaPerDoubleConStampe)
	{
		this.altezzaPerDoubleConStampe = altezzaPerDoubleConStampe;
	}
	/**
	 * Reads only the first combination in the vector; returns 0 when the vector is null or empty
	 * or that combination's value is null, so 0 covers the no-price case too.
	 */
	public double getPrezzoEpoquePerDoubleDaSolo()
	{
		double prezzoEpoquePerDoubleDaSolo = 0;
		if (this.vectorCombinazioniMiniOffset!=null && this.vectorCombinazioniMiniOffset.size()>0)
		{
			
			Double tmpPrezzoEpoque = this.vectorCombinazioniMiniOffset.get(0).getPrezzoEpoquePerDoubleDaSolo();
			if (tmpPrezzoEpoque!=null)
			{
				prezzoEpoquePerDoubleDaSolo = tmpPrezzoEpoque.doubleValue();
			}
		} 
		return prezzoEpoquePerDoubleDaSolo;
	}
    public boolean isForOrdineQuBook()
    {
        return forOrdineQuBook;
    }
    public void setForOrdineQuBook(boolean forOrdineQuBook)
    {
        this.forOrdineQuBook = forOrdineQuBook;
    }
	public Double getAltezzaPerQuBookConCopertinaRimboccata()
	{
		return altezzaPerQuBookConCopertinaRimboccata;
	}
	public void setAltezzaPerQuBookConCopertinaRimboccata(Double altezzaPerQuBookConCopertinaRimboccata)
	{
		this.altezzaPerQuBookConCopertinaRimboccata = altezzaPerQuBookConCopertinaRimboccata;
	}
	public Double getLarghezzaPerQuBookConCopertinaRimboccata()
	{
		return larghezzaPerQuBookConCopertinaRimboccata;
	}
	public void setLarghezzaPerQuBookConCopertinaRimboccata(Double larghezzaPerQuBookConCopertinaRimboccata)
    {
        this.larghezzaPerQuBookConCopertinaRimboccata = larghezzaPerQuBookConCopertinaRimboccata;
    }
	public String getCodiceBollettazionePrecalcolatoPerCampionario()
	{
		return codiceBollettazionePrecalcolatoPerCampionario;
	}
	public void setCodiceBollettazionePrecalcolatoPerCampionario(String codiceBollettazionePrecalcolatoPerCampionario)
    {
        this.codiceBollettazionePrecalcolatoPerCampionario = codiceBollettazionePrecalcolatoPerCampionario;
    }
	public boolean isForOrdineJBook()
	{
		return forOrdineJBook;
	}
	public void setForOrdineJBook(boolean forOrdineJBook)
	{
		this.forOrdineJBook = forOrdineJBook;
	}
	public boolean isForOrdineDreamLight()
	{
		return forOrdineDreamLight;
	}
	public void setForOrdineDreamLight(boolean forOrdineDreamLight)
	{
		this.forOrdineDreamLight = forOrdineDreamLight;
	}


	public Double getAltezzaTaglioVivo()
	{
		return altezzaTaglioVivo;
	}
	public void setAltezzaTaglioVivo(Double altezzaTaglioVivo)
	{
		this.altezzaTaglioVivo = altezzaTaglioVivo;
	}
	public Double getLarghezzaTaglioVivo()
	{
		return larghezzaTaglioVivo;
	}
	public void setLarghezzaTaglioVivo(Double larghezzaTaglioVivo)
	{
		this.larghezzaTaglioVivo = larghezzaTaglioVivo;
	}
    
    /**
     * This getter and the file-name getters after it all use the same orientation test, so for a
     * given size they agree on H or V.
     */
    public String getPrefixForPngPerFormaForTemplateCopertinaPackagingCompletoOrSoloWithCopertina()
    {
        String result;
        boolean isCopertinaOrizzontale = isWithCopertinaOrizzontaleForPackagingCompletoOrSoloWithCopertina();
        if (isCopertinaOrizzontale)
        {
            result = "copertinaH";
        }
        else
        {
            result = "copertinaV";
        }
        return result;
    }
    
    /**
     * The SVG name chosen here is the one getPngFormaFilePathForPackagingForPageIndex opens under
     * the cover template directory.
     */
    public String getSvgFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina()
    {
        String result;
        boolean isCopertinaOrizzontale = isWithCopertinaOrizzontaleForPackagingCompletoOrSoloWithCopertina();
        if (isCopertinaOrizzontale)
        {
            result = "copertinaH.svg";
        }
        else
        {
            result = "copertinaV.svg";
        }
        return result;
    }
    
    public String getPdfFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina()
    {
        String result;
        boolean isCopertinaOrizzontale = isWithCopertinaOrizzontaleForPackagingCompletoOrSoloWithCopertina();
        if (isCopertinaOrizzontale)
        {
            result = "copertinaH.pdf";
        }
        else
        {
            result = "copertinaV.pdf";
        }
        return result;
    }
    
    public String getPngWorkingFileNameTemplateForCopertinaPackagingCompletoOrSoloWithCopertina()
    {
        String result;
        boolean isCopertinaOrizzontale = isWithCopertinaOrizzontaleForPackagingCompletoOrSoloWithCopertina();
        if (isCopertinaOrizzontale)
        {
            result = "copertinaH.w.png";
        }
        else
        {
            result = "copertinaV.w.png";
        }
        return result;
    }
    
    public String getPngThumbFileNameTemplateForCopertinaPackagingCompletoOrSoloWithCopertina()
    {
        String result;
        boolean isCopertinaOrizzontale = isWithCopertinaOrizzontaleForPackagingCompletoOrSoloWithCopertina();
        if (isCopertinaOrizzontale)
        {
            result = "copertinaH.t.png";
        }
        else
        {
            result = "copertinaV.t.png";
        }
        return result;
    }
    
    public String getPngPreviewFileNameTemplateForFronteCopertinaPackagingCompletoOrSoloWithCopertina()
    {
        String result;
        boolean isCopertinaOrizzontale = isWithCopertinaOrizzontaleForPackagingCompletoOrSoloWithCopertina();
        if (isCopertinaOrizzontale)
        {
            result = "copertinaH.wPrev.png";
        }
        else
        {
            result = "copertinaV.wPrev.png";
        }
        return result;
    }
    
    /**
     * Four possible names: orientation picks H or V, and withTrasparenza adds the ".trasparenza"
     * part.
     */
    public String getPngOriginalFileNameForTemplateCopertinaPackagingCompleto(boolean withTrasparenza)
    {
        String result;
        boolean isCopertinaOrizzontale = isWithCopertinaOrizzontaleForPackagingCompletoOrSoloWithCopertina();
        if (isCopertinaOrizzontale)
        {
            if (withTrasparenza)
            {
                result = "copertinaH.trasparenza.png";
            }
            else
            {
                result = "copertinaH.png";
            }
        }
        else
        {
            if (withTrasparenza)
            {
                result = "copertinaV.trasparenza.png";
            }
            else
            {
                result = "copertinaV.png";
            }
        }
        return result;
    }
    
    /**
     * Horizontal only when half the width exceeds the height: width 60 and height 25 gives 30 >
     * 25, true; width 40 and height 20 gives 20, not greater, so false and the V templates are
     * used.
     */
    public boolean isWithCopertinaOrizzontaleForPackagingCompletoOrSoloWithCopertina()
    {
        if ((this.width / 2d) > this.height)
        return true;
        
        return false;
    }

    /**
     * Same half-width test with three results: equal gives "Q", greater "H", otherwise "V".
     * Equality is exact on doubles, so 40.0 by 20.0 is "Q" but 40.1 by 20.0 is "H"; a "Q" format
     * still counts as vertical for the template getters above.
     */
    public String getFormatoOrizzontaleVerticaleOrQuadrato()
    {
        String result = "V";
        if ((this.width / 2d) == this.height)
        {
            result = "Q";
        }
        else if ((this.width / 2d) > this.height)
        result = "H";
        
        return result;
    }
    
    /**
     * Overload that passes false for forMDFconScatolaSerigrafica.
     */
    public String getPngFormaFilePathForPackagingForPageIndex(int pageIndex, String templateParentDirPath, String templateCopertinaParentDirPath, boolean forPackagingCompleto, boolean forPackagingSoloConCopertine, boolean forMDFConCopertinaSerigrafica)
    {
        return getPngFormaFilePathForPackagingForPageIndex(pageIndex, templateParentDirPath, templateCopertinaParentDirPath, forPackagingCompleto, forPackagingSoloConCopertine, forMDFConCopertinaSerigrafica, false);
    }

    /**
     * Maps a 1-based pageIndex across the box template elements followed by the cover template
     * elements and returns the path of that page's PNG shape file, or null when the element has no
     * forma or the page lies past the pages it can resolve; pageIndex must be at least 1, since
     * element pageIndex-1 is read.
     */
    public String getPngFormaFilePathForPackagingForPageIndex(int pageIndex, String templateParentDirPath, String templateCopertinaParentDirPath, boolean forPackagingCompleto, boolean forPackagingSoloConCopertine, boolean forMDFConCopertinaSerigrafica, boolean forMDFconScatolaSerigrafica)
    {
        boolean pngForCopertina = false;
        ArrayList<SvgLayoutElement> listaElementiPerUserImagePerScatolaWithoutDuplicated=new ArrayList<>();
        // The box template is read in every case except a cover-only order with both MDF flags
        // false; when it is skipped, or templateParentDirPath is null, the list stays empty and
        // page 1 is the first cover page.
        if ((!forPackagingSoloConCopertine && !forMDFConCopertinaSerigrafica) || (forMDFconScatolaSerigrafica) || (forMDFConCopertinaSerigrafica))
        {
            if (templateParentDirPath!=null)
            {
                String svgPathForScatola = templateParentDirPath + File.separator + "template.svg";
                SvgAsLayoutInterpreter svgAsLayoutInterpreterPerScatola = SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPathForScatola);
                listaElementiPerUserImagePerScatolaWithoutDuplicated = svgAsLayoutInterpreterPerScatola.getListaElementiPerUserImage(false, true);
            }
        }
        // Pages numbered above this count belong to the cover.
        int numTavolozzeForPackagingForScatola = listaElementiPerUserImagePerScatolaWithoutDuplicated.size();
        
        // le prime pagine sono quelle della scatola, le successive quelle della copertina
        String pngForFormaFileName = null;
        // With 3 box elements, pages 1 to 3 resolve here to elements 0 to 2.
        if (pageIndex <= numTavolozzeForPackagingForScatola)
        {
            SvgLayoutElement currElement = listaElementiPerUserImagePerScatolaWithoutDuplicated.get(pageIndex-1);
            if (currElement.isForUserImageWithForma())
            {
                // Box shape files are named template.<forma id>.png and are looked up in
                // templateParentDirPath.
                pngForFormaFileName = "template." + currElement.getIdForUserImageWithForma() + ".png";
            }
        }
        else if (forPackagingCompleto || forPackagingSoloConCopertine || forMDFConCopertinaSerigrafica)
        {
            // Cover pages are resolved only for completo, cover-only or MDF-with-cover packaging;
            // otherwise a page past the box count gives null. The cover SVG is picked by
            // orientation and read from templateCopertinaParentDirPath.
            String svgFileNameForCopertina = getSvgFileNameTemplateCopertinaForPackagingCompletoOrSoloWithCopertina();
            String svgPathForCopertina = templateCopertinaParentDirPath + File.separator + svgFileNameForCopertina;
            SvgAsLayoutInterpreter svgAsLayoutInterpreterForCopertina = SvgAsLayoutInterpreter.getSvgAsLayoutInterpreter(svgPathForCopertina);
            ArrayList<SvgLayoutElement> listaElementiPerUserImagePerCopertinaWithoutDuplicated = svgAsLayoutInterpreterForCopertina.getListaElementiPerUserImage(false, true);
            // Rebases to the cover's own 1-based numbering: with 3 box and 2 cover elements, page
            // 4 gives index 1 and page 5 index 2, while page 6 gives 3, fails the size check and
            // yields null.
            int index = pageIndex - numTavolozzeForPackagingForScatola;
            if (index <= listaElementiPerUserImagePerCopertinaWithoutDuplicated.size())
            {
                SvgLayoutElement currElement = listaElementiPerUserImagePerCopertinaWithoutDuplicated.get(index-1);
                if (currElement.isForUserImageWithForma())
                {
                    // Marks the file as living beside the cover template so the right directory is
                    // joined below.
                    pngForCopertina = true;
                    // Cover shape files carry the orientation prefix, for example
                    // copertinaH.<forma id>.png.
                    pngForFormaFileName = getPrefixForPngPerFormaForTemplateCopertinaPackagingCompletoOrSoloWithCopertina() + "." + currElement.getIdForUserImageWithForma() + ".png";
                }
            }
        }
        String pngForFormaFilePath = null;
        if (pngForFormaFileName!=null)
        {
            if (pngForCopertina)
            {
                pngForFormaFilePath = templateCopertinaParentDirPath + File.separator + pngForFormaFileName;
            }
            else
            {
                pngForFormaFilePath = templateParentDirPath + File.separator + pngForFormaFileName;
            }
        }
        return pngForFormaFilePath;
    }
    
    public boolean isForOrdineEcoBook()
    {
        return forOrdineEcoBook;
    }
    public void setForOrdineEcoBook(boolean forOrdineEcoBook)
    {
        this.forOrdineEcoBook = forOrdineEcoBook;
    }

	/**
	 * Looks up the normal double-book cover by nome and throws RuntimeException when there is
	 * none, so callers must ask only for formats that have one. Starts from the accoppiato sizes,
	 * then trims 3.5 cm from both sides and adds 2 cm of width for real assembly.
	 */
	public DoubleDimension getSizeCMForCopertinaDoublePackagingMDF(boolean forMontaggioReale)
	{
		CopertinaBookFotografico copertinaNormaleDoubleBook = OpzioniGeniusStatic.getCopertinaDoubleBookNormaleDaNomeFormatoCorrispondente(this.nome);
		if (copertinaNormaleDoubleBook == null)
		{
			throw new RuntimeException("Impossibile trovare le misure della copertina del double accoppiato per il formato " + this.nome);
		}
		
		double wCopCM = copertinaNormaleDoubleBook.getwPersAccopCM();
		double hCopCM = copertinaNormaleDoubleBook.gethPersAccopCM();
	
		// senza misure valide per l'accoppiato si usano quelle della copertina personalizzata
		if (!(wCopCM > 0) || !(hCopCM > 0))
		{
			// Both sides are replaced together even when only one accoppiato value was invalid;
			// the negated comparisons also treat NaN as invalid.
			wCopCM = copertinaNormaleDoubleBook.getwPersCM();
			hCopCM = copertinaNormaleDoubleBook.gethPersCM();
		}
		double spazioOrizzontalePerMDF;
		if (forMontaggioReale)
		{
			spazioOrizzontalePerMDF = 2;
		}
		else
		{
			spazioOrizzontalePerMDF = 0;
		}
		// For a 32 x 24 cover this gives 30.5 x 20.5 with forMontaggioReale and 28.5 x 20.5
		// without; the 2 cm applies to the width only.
		wCopCM = wCopCM - 3.5d + spazioOrizzontalePerMDF;
		hCopCM = hCopCM - 3.5d;
			
		return new DoubleDimension(wCopCM, hCopCM);
	}

}
