package valsavo.geniusweb;

import java.awt.Color;
import java.util.ArrayList;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.OrdineForOffsetDinamico;
import valsavo.prodotti.prodottiPro.boxFineArt.BoxFineArtChoice;
import valsavo.prodotti.prodottiPro.boxFineArt.MiniScatolaFineArt;
import valsavo.utils.basics.FourStrings;
import valsavo.utils.basics.KeyStringValueString;
import valsavo.xml.xmlUtilities;

import org.w3c.dom.Document;

/**
 * Holds every option chosen for a product order, from format and paper to accessories, texts and
 * colours, and turns them into an opzionigenius XML document.
 */
public class OpzioniGenius {
	private Double versionWeb;
	private Integer idProdotto;
	private Integer idFormatoProdottoPro;
	private Integer idGruppoProdottoForMenu;
	private FormatoBookGenius formatoBookGenius;
	private TipoCartaGenius tipoCartaFotografica;
	private boolean autocomposizione;
	private int numFogli;
	private OrdineBookFotografico ordineBookFotografico;
	private OrdineMiniBookFotografico ordineMiniBookFotografico;
	private OrdineMiniBookOffset ordineMiniBookOffset;
	private String typeOrder;
	private CopertinaBookFotografico copertinaForBook;
	private Risguardo risguardo;
	private String tipoMaterialeDorso;
	private String coloreDorso;
	private String tipoValigia;
	private boolean withRilegatura;
	private boolean uvPerTutti = false;
	private boolean withMinibookFotografici = false;
	private boolean tassativo48Ore = false;
	private boolean tassativo24Ore = false;
	private boolean senzaCorrezione = false;
	private boolean campionario = false;
	private boolean withEpoqueForDoubleDaSolo = false;
	private boolean withRivisteOffsetScelteDaOpzione = false;
	private boolean withMiniEpoque = false;
	private boolean richiestaMasterizzazione = false;
	private double prezzoPreventivo = 0.00;
	private double totaleCostiProdottiAccoppiati = 0.00;
	private String pathMp3ForMagiciBook;
	/**
	 * Null means not set; the quantities below are written only when positive and the page indexes
	 * only when above 1.
	 */
	private Integer qtaForMiniCard = null;
	private Integer indexFirstPageForMiniCard = null;
	private Integer qtaForCalendario = null;
	private Integer indexFirstPageForCalendario = null;
	private Integer qtaForAgenda = null;
	private Integer indexFirstPageForAgenda = null;
	private Integer qtaForConfezioni = null;
	private Integer indexPageForPannello = null;
	private Integer indexPageForCopertinaDoubleAllaFine = null;
	private Integer indexFirstPageForProdottiFigli = null;
	private ArrayList<Integer> listaIdProdottiFigli = null;
	private Integer qtaForMiniEpoque = null;
	private Integer percentualePerScontoCampionarioConFogliInterni = null;
	private Integer qtaForDoubleBookAccoppiato = null;
	private boolean correzioneListaPagineOrdineDaMontagenius = false;
	private boolean invioDaMacDaTenereSottoControllo = false;
	private String intestazioneLavoroOffset = null;
	private String intestazioneCopertinaSpecial = null;
	private BoxFineArtChoice boxFineArtChoice;
	private MiniScatolaFineArt miniScatolaFineArt;
	private String inizialeSposa = null;
	private String inizialeSposo = null;
	private Integer idTipoCopertinaPrestige = null;
	private PlexiglassAndTessutoProperties plexiglassAndTessutoProperties;
	private String nomeModelloPerValigiaDeluxe = null;
	/**
	 * Starts at 1, unlike the other counts, which start at null.
	 */
	private Integer numTavolozzeForValigia = 1;
	private Integer numTavolozzeForPackaging = null;
	private Integer idColoreValigiaSmartBook;
	private String pathLogoPerValigiaSmartBook;
	private String nomeModelloPerValigiaSmartBook = null;
	private String nomeMotivoPerJBook = null;
	private String nomeMotivoPerQuBook = null;
	private String nomeLayoutPerScatolaQuBook = null;
	private String nomeModelloPerCopertinaQuBook = null;
	private String nomeFesteggiato = null;
	private String nomeModelloPerCollarinoDreamLight = null;
	private String nomeModelloPerCopertinaDreamLight = null;
	private Integer idColoreShopperPerDream;
	private String nomeSposiPerDream = null;
	private Integer idColoreNastrinoPerDream;
	private String tipoNastrinoPerDream = null;
	private Integer idColoreDorsoRetroForDreamLight = null;
	private Integer idColoretestoForNomeSposiForDreamLightColor = null;
	private Integer idColoreSfondoForDreamLightColorOrDream = null;
	private Color coloreSfondoDreamLightColorOrDreamPersonalizzato = null;
	private Integer idColoreFoulard;
	private boolean withBorsaProdottoPro;
	private boolean withUsb;
	private boolean withOpzioneDoubleScelta;
	private String tipoRilegaturaProdottoPro;
	private String inizialeBottone;
	private boolean withPiedistallo;
	private boolean withCollarinoFlok;
	private boolean withBasetta;
	private boolean withEtichetta;
	private boolean withCollarinoGio;
	private boolean withMiniCalendario;
	private boolean prodottoTipoNataleNelSacco;
	private boolean withShopperAndCollarino;
	
	
	private String tipoCopertina;
	private boolean withPannello;
	private boolean withBrochure;
	private boolean withColorello;
	private Boolean withEpoqueForDoubleAccoppiato = null; // Boolean non primitivo per distinguere se è valorizzato a false o resta nullo
	private boolean disableAnteprimaCarrelloOrderPhoto = false;
	private KeyStringValueString testiIncisioneCopertina;
	private KeyStringValueString testiPersonalizzazioneFotografo;
	private FourStrings testiQuestionarioJBook;
	private OrdineForOffsetDinamico ordineForOffsetDinamico;
	
	
	
	
	
	
	/**
	 * Builds the options as one XML string and parses it into a DOM Document. Empty, false and
	 * unset values are mostly left out, so the tags present depend on the current state. Tag names
	 * are the contract with readers of this XML and some of them differ from the field names.
	 */
	public Document toXmlDoc() {
		String strXml = "<opzionigenius>";
		// The four format tags are written together or not at all.
		if(formatoBookGenius != null) {
			strXml += "<idFormatoGenius>"+formatoBookGenius.proId+"</idFormatoGenius>";
			strXml += "<nomeFormatoGenius>"+formatoBookGenius.nome+"</nomeFormatoGenius>";
			strXml += "<w>"+formatoBookGenius.width+"</w>";
			strXml += "<h>"+formatoBookGenius.height+"</h>";
		}
		if(idProdotto != null) {
			strXml += "<idProdotto>"+idProdotto+"</idProdotto>";
		}
		if(idFormatoProdottoPro != null) {
			strXml += "<idFormatoProdottoPro>"+idFormatoProdottoPro+"</idFormatoProdottoPro>";
		}
		if(idGruppoProdottoForMenu != null) {
			strXml += "<idGruppoProdottoForMenu>"+idGruppoProdottoForMenu+"</idGruppoProdottoForMenu>";
		}
		// The Double is printed with Java's default formatting, so 2 is written as 2.0.
		if(versionWeb != null) {
			strXml += "<versionWeb>"+versionWeb+"</versionWeb>";
		}
		if(tipoCartaFotografica != null) {
			strXml += "<idTipoCartaFotografica>"+tipoCartaFotografica.getId()+"</idTipoCartaFotografica>";
		}
		// These flags are always written, true or false; most later flags appear only when true,
		// so a reader must treat a missing tag as false.
		strXml += "<autocomposizione>"+autocomposizione+"</autocomposizione>";
		strXml += "<autocomposizioneAdattata>"+isAutocomposizioneAdattata()+"</autocomposizioneAdattata>";
		strXml += "<numFogli>"+numFogli+"</numFogli>";
		strXml += "<uvPerTutti>"+uvPerTutti+"</uvPerTutti>";
		strXml += "<withMinibookFotografici>"+withMinibookFotografici+"</withMinibookFotografici>";
		strXml += "<tassativo48Ore>"+tassativo48Ore+"</tassativo48Ore>";
		strXml += "<tassativo24Ore>"+tassativo24Ore+"</tassativo24Ore>";
		strXml += "<senzaCorrezione>"+senzaCorrezione+"</senzaCorrezione>";
		strXml += "<richiestaMasterizzazione>"+richiestaMasterizzazione+"</richiestaMasterizzazione>";
		if(sfondoCopertinaCambiatoManualmente) {strXml += "<sfondoCopertinaCambiatoManualmente>"+sfondoCopertinaCambiatoManualmente+"</sfondoCopertinaCambiatoManualmente>";}
		if(risguardo != null) {
			strXml += "<idRisguardo>"+risguardo.getId()+"</idRisguardo>";
		}
		if(campionario) {strXml += "<campionario>"+campionario+"</campionario>";}
		if(disableAnteprimaCarrelloOrderPhoto) {strXml += "<disableAnteprimaCarrelloOrderPhoto>"+disableAnteprimaCarrelloOrderPhoto+"</disableAnteprimaCarrelloOrderPhoto>";}
		if(withRilegatura) {strXml += "<withRilegatura>"+withRilegatura+"</withRilegatura>";}
		if(withMiniEpoque) {strXml += "<withMiniEpoque>"+withMiniEpoque+"</withMiniEpoque>";}
		if(withEpoqueForDoubleDaSolo) {strXml += "<withEpoqueForDoubleDaSolo>"+withEpoqueForDoubleDaSolo+"</withEpoqueForDoubleDaSolo>";}
		if(withRivisteOffsetScelteDaOpzione) {strXml += "<withRivisteOffsetScelteDaOpzione>"+withRivisteOffsetScelteDaOpzione+"</withRivisteOffsetScelteDaOpzione>";}
		if(withCopertinaTaglioVivo) {strXml += "<withCopertinaTaglioVivo>"+withCopertinaTaglioVivo+"</withCopertinaTaglioVivo>";}
		if(withShopperAndCollarino) {strXml += "<withShopperAndCollarino>"+withShopperAndCollarino+"</withShopperAndCollarino>";}
		if(withPannello) {strXml += "<withPannello>"+withPannello+"</withPannello>";}
		if(withBrochure) {strXml += "<withBrochure>"+withBrochure+"</withBrochure>";}
		if(withColorello) {strXml += "<withColorello>"+withColorello+"</withColorello>";}
		if(withBorsaProdottoPro) {strXml += "<withBorsaProdottoPro>"+withBorsaProdottoPro+"</withBorsaProdottoPro>";}
		// Unlike the primitive flags, this one is written whenever it is set, including an
		// explicit false; only null leaves the tag out.
		if(withEpoqueForDoubleAccoppiato != null) {strXml += "<withEpoqueForDoubleAccoppiato>"+withEpoqueForDoubleAccoppiato+"</withEpoqueForDoubleAccoppiato>";}
		if(withUsb) {strXml += "<withUsb>"+withUsb+"</withUsb>";}
		if(withPiedistallo) {strXml += "<withPiedistallo>"+withPiedistallo+"</withPiedistallo>";}
		if(withCollarinoFlok) {strXml += "<withCollarinoFlok>"+withCollarinoFlok+"</withCollarinoFlok>";}
		if(withBasetta) {strXml += "<withBasetta>"+withBasetta+"</withBasetta>";}
		if(withEtichetta) {strXml += "<withEtichetta>"+withEtichetta+"</withEtichetta>";}
		if(withCollarinoGio) {strXml += "<withCollarinoGio>"+withCollarinoGio+"</withCollarinoGio>";}
		if(withMiniCalendario) {strXml += "<withMiniCalendario>"+withMiniCalendario+"</withMiniCalendario>";}
		if(prodottoTipoNataleNelSacco) {strXml += "<prodottoTipoNataleNelSacco>"+prodottoTipoNataleNelSacco+"</prodottoTipoNataleNelSacco>";}
		if(withCartaSpecial) {strXml += "<withCartaSpecial>"+withCartaSpecial+"</withCartaSpecial>";}
		if(withSerigrafia) {strXml += "<withSerigrafia>"+withSerigrafia+"</withSerigrafia>";}
		if(inizialeBottone != null) {strXml += "<inizialeBottone>"+inizialeBottone+"</inizialeBottone>";}
		if(numFogliForSerigrafia != null) {strXml += "<numFogliForSerigrafia>"+String.valueOf(numFogliForSerigrafia)+"</numFogliForSerigrafia>";}
		if(idPromoSerigrafia != null) {strXml += "<idPromoSerigrafia>"+String.valueOf(idPromoSerigrafia)+"</idPromoSerigrafia>";}
		if(withOpzioneDoubleScelta) {strXml += "<withOpzioneDoubleScelta>"+withOpzioneDoubleScelta+"</withOpzioneDoubleScelta>";}
		if(tipoRilegaturaProdottoPro != null) {strXml += "<tipoRilegaturaProdottoPro>"+tipoRilegaturaProdottoPro+"</tipoRilegaturaProdottoPro>";}
		if(qtaForMiniEpoque != null && qtaForMiniEpoque > 0) {strXml += "<qtaForMiniEpoque>"+String.valueOf(qtaForMiniEpoque)+"</qtaForMiniEpoque>";}
		if(qtaForDoubleBookAccoppiato != null && qtaForDoubleBookAccoppiato > 0) {strXml += "<qtaForDoubleBookAccoppiato>"+String.valueOf(qtaForDoubleBookAccoppiato)+"</qtaForDoubleBookAccoppiato>";}
		if(percentualePerScontoCampionarioConFogliInterni != null && percentualePerScontoCampionarioConFogliInterni > 0) {strXml += "<percentualePerScontoCampionarioConFogliInterni>"+String.valueOf(percentualePerScontoCampionarioConFogliInterni)+"</percentualePerScontoCampionarioConFogliInterni>";}
		if(copertinaForBook != null) {strXml += "<idCopertinaForBook>"+copertinaForBook.getId()+"</idCopertinaForBook>";}
		if(typeOrder != null) {strXml += "<typeOrder>"+typeOrder+"</typeOrder>";}
		if(tipoMaterialeDorso != null) {strXml += "<tipoMaterialeDorso>"+tipoMaterialeDorso+"</tipoMaterialeDorso>";}
		if(tipoCopertina != null) {strXml += "<tipoCopertina>"+tipoCopertina+"</tipoCopertina>";}
		// Free text such as paths, names and headings goes inside CDATA so it may contain markup
		// characters, though it cannot contain the sequence "]]>". Values outside CDATA are
		// concatenated as they are and must contain no markup characters, or the final parse
		// cannot succeed.
		if(pathLogoPerValigiaSmartBook != null) {strXml += "<pathLogoPerValigiaSmartBook><![CDATA["+pathLogoPerValigiaSmartBook+"]]>"+"</pathLogoPerValigiaSmartBook>";}
		if(coloreDorso != null) {strXml += "<coloreDorso>"+coloreDorso+"</coloreDorso>";}
		if(tipoValigia != null) {strXml += "<tipoValigia>"+tipoValigia+"</tipoValigia>";}
		if(pathMp3ForMagiciBook != null) {strXml += "<pathMp3ForMagiciBook><![CDATA["+pathMp3ForMagiciBook+"]]>"+"</pathMp3ForMagiciBook>";}
		// Quantities are written only when positive, so null, zero and negative values all leave
		// the tag out.
		if(qtaForMiniCard != null && qtaForMiniCard > 0) {
			strXml += "<qtaForMiniCard>"+String.valueOf(qtaForMiniCard)+"</qtaForMiniCard>";
		}
		// Page indexes are written only above 1, so null and 1 give the same output and a reader
		// has to assume 1 when the tag is missing.
		if(indexFirstPageForMiniCard != null && indexFirstPageForMiniCard > 1) {
			strXml += "<indexFirstPageForMiniCard>"+String.valueOf(indexFirstPageForMiniCard)+"</indexFirstPageForMiniCard>";
		}
		if(qtaForCalendario != null && qtaForCalendario > 0) {
			strXml += "<qtaForCalendario>"+String.valueOf(qtaForCalendario)+"</qtaForCalendario>";
		}
		if(indexFirstPageForCalendario != null && indexFirstPageForCalendario > 1) {
			strXml += "<indexFirstPageForCalendario>"+String.valueOf(indexFirstPageForCalendario)+"</indexFirstPageForCalendario>";
		}
		
		if(qtaForAgenda != null && qtaForAgenda > 0) {
			strXml += "<qtaForAgenda>"+String.valueOf(qtaForAgenda)+"</qtaForAgenda>";
		}
		if(indexFirstPageForAgenda != null && indexFirstPageForAgenda > 1) {
			strXml += "<indexFirstPageForAgenda>"+String.valueOf(indexFirstPageForAgenda)+"</indexFirstPageForAgenda>";
		}
		
		if(qtaForConfezioni != null && qtaForConfezioni > 0) {
			strXml += "<qtaForConfezioni>"+String.valueOf(qtaForConfezioni)+"</qtaForConfezioni>";
		}
		if(indexPageForCopertinaDoubleAllaFine != null && indexPageForCopertinaDoubleAllaFine > 1) {
			// The element name drops "Double", so readers of this XML expect
			// indexPageForCopertinaAllaFine; renaming either side breaks the match.
			strXml += "<indexPageForCopertinaAllaFine>"+String.valueOf(indexPageForCopertinaDoubleAllaFine)+"</indexPageForCopertinaAllaFine>";
		}
		if(indexPageForPannello != null && indexPageForPannello > 1) {
			strXml += "<indexPageForPannello>"+String.valueOf(indexPageForPannello)+"</indexPageForPannello>";
		}
		
		if(indexFirstPageForProdottiFigli != null && indexFirstPageForProdottiFigli > 1) {
			strXml += "<indexFirstPageForProdottiFigli>"+String.valueOf(indexFirstPageForProdottiFigli)+"</indexFirstPageForProdottiFigli>";
		}
		// A null or empty list writes no listaIdProdottiFigli element at all, so the two cases
		// look the same in the output.
		if(listaIdProdottiFigli != null && listaIdProdottiFigli.size() > 0) {
			strXml += "<listaIdProdottiFigli>";
			String nodeName;
			for(int i = 0; i < listaIdProdottiFigli.size(); i++) {
				// Each child's position is carried in its tag name, so [12, 7] becomes idFiglio0 =
				// 12 and idFiglio1 = 7; changing the prefix or the zero base changes how the list
				// reads back.
				nodeName = "idFiglio"+i;
				strXml += "<"+nodeName+">"+listaIdProdottiFigli.get(i)+"</"+nodeName+">";
			}
			strXml += "</listaIdProdottiFigli>";
		}
		// Only positive amounts are written, so a price of 0.00 reads back the same as no price.
		if(prezzoPreventivo > 0.00) strXml += "<prezzoPreventivo>"+String.valueOf(prezzoPreventivo)+"</prezzoPreventivo>";
		if(totaleCostiProdottiAccoppiati > 0.00) strXml += "<totaleCostiProdottiAccoppiati>"+String.valueOf(totaleCostiProdottiAccoppiati)+"</totaleCostiProdottiAccoppiati>";
		if(correzioneListaPagineOrdineDaMontagenius) strXml += "<correzioneListaPagineOrdineDaMontagenius>"+correzioneListaPagineOrdineDaMontagenius+"</correzioneListaPagineOrdineDaMontagenius>";
		if(invioDaMacDaTenereSottoControllo) strXml += "<invioDaMacDaTenereSottoControllo>"+invioDaMacDaTenereSottoControllo+"</invioDaMacDaTenereSottoControllo>";
		if(intestazioneLavoroOffset != null) strXml += "<intestazioneLavoroOffset><![CDATA["+intestazioneLavoroOffset+"]]>"+"</intestazioneLavoroOffset>";
		if(intestazioneCopertinaSpecial != null) strXml += "<intestazioneCopertinaSpecial><![CDATA["+intestazioneCopertinaSpecial+"]]>"+"</intestazioneCopertinaSpecial>";
		// Nested objects append their own fragments at this point, and each must be well formed
		// for the final parse to work. Their order here fixes their order in the document.
		if(boxFineArtChoice != null) strXml += boxFineArtChoice.toXml();
		if(miniScatolaFineArt != null) strXml += miniScatolaFineArt.toXml();
		if(plexiglassAndTessutoProperties != null) strXml += plexiglassAndTessutoProperties.toXml();
		
		if(ordineForOffsetDinamico != null) strXml += ordineForOffsetDinamico.toXml();
		
		if(inizialeSposa != null) strXml += "<inizialeSposa><![CDATA["+inizialeSposa+"]]>"+"</inizialeSposa>";
		if(inizialeSposo != null) strXml += "<inizialeSposo><![CDATA["+inizialeSposo+"]]>"+"</inizialeSposo>";
		if(colorePerProdotto != null) strXml += "<colorePerProdotto><![CDATA["+colorePerProdotto+"]]>"+"</colorePerProdotto>";
		if(testiIncisioneCopertina != null) {
			// The wrapper is written whenever the object is set, so it can come out empty when
			// both lines are null or empty. The key becomes riga_uno and the value becomes
			// riga_due.
			strXml += "<testiIncisioneCopertina>";
			if(testiIncisioneCopertina.key != null && testiIncisioneCopertina.key.length() > 0) strXml += "<riga_uno><![CDATA["+testiIncisioneCopertina.key+"]]>"+"</riga_uno>";
			if(testiIncisioneCopertina.value != null && testiIncisioneCopertina.value.length() > 0) strXml += "<riga_due><![CDATA["+testiIncisioneCopertina.value+"]]>"+"</riga_due>";
			strXml += "</testiIncisioneCopertina>";
		}
		if(testiPersonalizzazioneFotografo != null) {
			strXml += "<testiPersonalizzazioneFotografo>";
			if(testiPersonalizzazioneFotografo.key != null && testiPersonalizzazioneFotografo.key.length() > 0) strXml += "<riga_uno><![CDATA["+testiPersonalizzazioneFotografo.key+"]]>"+"</riga_uno>";
			if(testiPersonalizzazioneFotografo.value != null && testiPersonalizzazioneFotografo.value.length() > 0) strXml += "<riga_due><![CDATA["+testiPersonalizzazioneFotografo.value+"]]>"+"</riga_due>";
			strXml += "</testiPersonalizzazioneFotografo>";
		}
		if(testiQuestionarioJBook != null) {
			strXml += "<testiQuestionarioJBook>";
			// The four strings map in order to riga_uno through riga_quattro, and each empty
			// string is skipped.
			String tmp = testiQuestionarioJBook.getString1();
			if(tmp != null && tmp.length() > 0) strXml += "<riga_uno><![CDATA["+tmp+"]]>"+"</riga_uno>";
			tmp = testiQuestionarioJBook.getString2();
			if(tmp != null && tmp.length() > 0) strXml += "<riga_due><![CDATA["+tmp+"]]>"+"</riga_due>";
			tmp = testiQuestionarioJBook.getString3();
			if(tmp != null && tmp.length() > 0) strXml += "<riga_tre><![CDATA["+tmp+"]]>"+"</riga_tre>";
			tmp = testiQuestionarioJBook.getString4();
			if(tmp != null && tmp.length() > 0) strXml += "<riga_quattro><![CDATA["+tmp+"]]>"+"</riga_quattro>";
			strXml += "</testiQuestionarioJBook>";
		}
		
		
		
		// The field is written as idModelloCopertinaPrestige, not under its own name, and only
		// when above zero.
		if(idTipoCopertinaPrestige != null && idTipoCopertinaPrestige > 0) strXml += "<idModelloCopertinaPrestige>"+String.valueOf(idTipoCopertinaPrestige)+"</idModelloCopertinaPrestige>";
		if(nomeModelloPerValigiaDeluxe != null) strXml += "<nomeModelloPerValigiaDeluxe>"+nomeModelloPerValigiaDeluxe+"</nomeModelloPerValigiaDeluxe>";
		// The default of 1 means this tag appears whenever isWithTavolozzaPerValigetta() is true,
		// unless the count was set to zero or null.
		if(numTavolozzeForValigia != null && numTavolozzeForValigia > 0 && isWithTavolozzaPerValigetta()) strXml += "<numTavolozzeForValigia>"+String.valueOf(numTavolozzeForValigia)+"</numTavolozzeForValigia>";
		if(numTavolozzeForPackaging != null && numTavolozzeForPackaging > 0) strXml += "<numTavolozzeForPackaging>"+String.valueOf(numTavolozzeForPackaging)+"</numTavolozzeForPackaging>";
		if(idColoreValigiaSmartBook != null && idColoreValigiaSmartBook > 0) strXml += "<idColoreValigiaSmartBook>"+String.valueOf(idColoreValigiaSmartBook)+"</idColoreValigiaSmartBook>";
		if(nomeModelloPerValigiaSmartBook != null) strXml += "<nomeModelloPerValigiaSmartBook>"+nomeModelloPerValigiaSmartBook+"</nomeModelloPerValigiaSmartBook>";
		
		if(nomeMotivoPerJBook != null) strXml += "<nomeMotivoPerJBook>"+nomeMotivoPerJBook+"</nomeMotivoPerJBook>";
		if(nomeMotivoPerQuBook != null) strXml += "<nomeMotivoPerQuBook>"+nomeMotivoPerQuBook+"</nomeMotivoPerQuBook>";
		if(nomeLayoutPerScatolaQuBook != null) strXml += "<nomeLayoutPerScatolaQuBook>"+nomeLayoutPerScatolaQuBook+"</nomeLayoutPerScatolaQuBook>";
		if(nomeModelloPerCopertinaQuBook != null) strXml += "<nomeModelloPerCopertinaQuBook>"+nomeModelloPerCopertinaQuBook+"</nomeModelloPerCopertinaQuBook>";
		if(nomeFesteggiato != null) strXml += "<nomeFesteggiato><![CDATA["+nomeFesteggiato+"]]>"+"</nomeFesteggiato>";
		
		if(nomeModelloPerCollarinoDreamLight != null) strXml += "<nomeModelloPerCollarinoDreamLight>"+nomeModelloPerCollarinoDreamLight+"</nomeModelloPerCollarinoDreamLight>";
		if(nomeModelloPerCopertinaDreamLight != null) strXml += "<nomeModelloPerCopertinaDreamLight>"+nomeModelloPerCopertinaDreamLight+"</nomeModelloPerCopertinaDreamLight>";
		if(nomeSposiPerDream != null) strXml += "<nomeSposiPerDream><![CDATA["+nomeSposiPerDream+"]]>"+"</nomeSposiPerDream>";
		if(idColoreShopperPerDream != null) strXml += "<idColoreShopperPerDream>"+idColoreShopperPerDream+"</idColoreShopperPerDream>";
		if(tipoNastrinoPerDream != null) strXml += "<tipoNastrinoPerDream><![CDATA["+tipoNastrinoPerDream+"]]>"+"</tipoNastrinoPerDream>";
		if(idColoreNastrinoPerDream != null && idColoreNastrinoPerDream > 0) strXml += "<idColoreNastrinoPerDream>"+String.valueOf(idColoreNastrinoPerDream)+"</idColoreNastrinoPerDream>";
		if(idColoreDorsoRetroForDreamLight != null && idColoreDorsoRetroForDreamLight > 0) strXml += "<idColoreDorsoRetroForDreamLight>"+String.valueOf(idColoreDorsoRetroForDreamLight)+"</idColoreDorsoRetroForDreamLight>";
		// This is written as idColoreSfondoForDreamLightColor even though the field also serves
		// Dream; readers look for that tag.
		if(idColoreSfondoForDreamLightColorOrDream != null && idColoreSfondoForDreamLightColorOrDream > 0) strXml += "<idColoreSfondoForDreamLightColor>"+String.valueOf(idColoreSfondoForDreamLightColorOrDream)+"</idColoreSfondoForDreamLightColor>";
		if(coloreSfondoDreamLightColorOrDreamPersonalizzato != null) {
			strXml += "<coloreSfondoDreamLightColorPersonalizzato>";
			// Only the red, green and blue components between 0 and 255 are written; alpha is not
			// carried.
			int r = coloreSfondoDreamLightColorOrDreamPersonalizzato.getRed();
			strXml += "<r>"+r+"</r>";
			
			int g = coloreSfondoDreamLightColorOrDreamPersonalizzato.getGreen();
			strXml += "<g>"+g+"</g>";
			
			int b = coloreSfondoDreamLightColorOrDreamPersonalizzato.getBlue();
			strXml += "<b>"+b+"</b>";
			
			strXml += "</coloreSfondoDreamLightColorPersonalizzato>";
		}
		if(idColoretestoForNomeSposiForDreamLightColor != null && idColoretestoForNomeSposiForDreamLightColor > 0) strXml += "<idColoretestoForNomeSposiForDreamLightColor>"+String.valueOf(idColoretestoForNomeSposiForDreamLightColor)+"</idColoretestoForNomeSposiForDreamLightColor>";
		
		if(idColoreFoulard != null && idColoreFoulard > 0) strXml += "<idColoreFoulard>"+String.valueOf(idColoreFoulard)+"</idColoreFoulard>";
		
		if(idContenitoreProdottoComponibile != null) strXml += "<idContenitoreProdottoComponibile>"+String.valueOf(idContenitoreProdottoComponibile)+"</idContenitoreProdottoComponibile>";
		
		if(packagingChoice != null) strXml += packagingChoice.toXml();
		
		if(opzioniBorsaPerProdottoComponibile != null) strXml += opzioniBorsaPerProdottoComponibile.toXml();
		
		// Book order fragments are appended last, just before the root element is closed.
		if(ordineBookFotografico != null) strXml += ordineBookFotografico.toXml();
		if(ordineMiniBookFotografico != null) strXml += ordineMiniBookFotografico.toXml();
		if(ordineMiniBookOffset != null) strXml += ordineMiniBookOffset.toXml();
		
		strXml += "</opzionigenius>";
		// The whole string is parsed only once, after the root element is closed, so everything
		// appended before this line lands inside opzionigenius.
		org.w3c.dom.Document doc = xmlUtilities.StringToXmlDocument(strXml);
		return doc;
	}
	/**
	 * Uses the three-argument form with false as the last argument; a missing price list entry is
	 * thrown to the caller as C_VoceListinoNonTrovata.
	 */
	public double calcolaPrezzoForPreventivo(FileProdotti fileProdotti, Integer idProdotto) throws C_VoceListinoNonTrovata {
		return calcolaPrezzoForPreventivo(fileProdotti, idProdotto,false);
	}
}
