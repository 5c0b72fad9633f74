package valsavo.geniusweb;

import java.util.ArrayList;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.commonsapp.packaging.PackagingChoice;
import valsavo.commonsapp.packaging.TemplatePackaging;
import valsavo.geniusweb.prodottoComponibile.BorsaPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.ContenitoreLibroPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.OpzioniBorsaPerProdottoComponibile;
import valsavo.geniusweb.prodottoComponibile.ScatolaMdfPerProdottoComponibile;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.prodottiPro.PackagingMDFSettingForFormato;
import valsavo.prodotti.prodottiPro.PackagingMDFSettings;
import valsavo.prodotti.prodottiPro.PackagingSettingForFormato;
import valsavo.prodotti.prodottiPro.PrezziSerigrafia;
import valsavo.prodotti.prodottiPro.ProdottoPro;

/**
 * Opzioni varie per un ordine Genius (Book o altri prodotti supportati dall'app Genius)
 */
public class OpzioniGenius {


    private Integer idProdotto;
    private Integer idFormatoProdottoPro;


    //Double X accoppiato
    private Integer qtaForDoubleBookAccoppiato = null;
    private Boolean withEpoqueForDoubleAccoppiato = null;
     //Dettagli per ordine Serigrafia
    private Integer numFogliForSerigrafia = null;
    private Integer idPromoSerigrafia = null ;

    //Packaging
    private PackagingChoice packagingChoice;

    private OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile;



    /**
     * A null epoque flag counts as false. The fixed price is charged once per order, only when the
     * product has double coupling.
     */
    public double getCostoPerEpoqueForDoubleAccoppiato(FileProdotti fileProdotti) {

        double result = 0;
        if (isWithDoubleAccoppiato(fileProdotti)) {
            if (withEpoqueForDoubleAccoppiato != null && withEpoqueForDoubleAccoppiato) {
                double prezzoPerEpoquePerDoubleAccoppiato = OpzioniGeniusStatic.PREZZO_EPOQUE_PER_DOUBLE_ACCOPPIATO;

                result = prezzoPerEpoquePerDoubleAccoppiato;
            }
        }

        return result;
    }




    /**
     * Serigraphy cost for PRO products: setup price plus sheets times the sheet price, then less
     * any promo discount.
     */
    public double getCostoPerSerigrafia(FileProdotti fileProdotti) {
        double costoPerSerigrafia = 0;


        if (isWithSerigrafia()) {

            if (isTypeOrderLikePRO_1()) {
                //Ricavo i dati per la serigrafia dai prodotti PRO
                ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
                PrezziSerigrafia prezziSerigrafia = prodottoPro.getPrezziSerigrafia(this.idFormatoProdottoPro);
                double prezzoAvviamento = prezziSerigrafia.getPrezzoAvviamentoSerigrafia();
                costoPerSerigrafia = prezzoAvviamento;
                if (this.numFogliForSerigrafia != null) {
                    costoPerSerigrafia = costoPerSerigrafia + (this.numFogliForSerigrafia * prezziSerigrafia.getPrezzoFoglioWithSerigrafia());

                    // Zero sheets clears the setup charge as well. A null count leaves only the
                    // setup charge.
                    if (this.numFogliForSerigrafia == 0) {
                        costoPerSerigrafia = 0;
                    }
                }
                //Ora verifico se è presente una promo, in tal caso applico lo sconto solo se lo stampatore ha indicato almeno 1 pagina a serigrafia
                if (costoPerSerigrafia > 0 && (this.idPromoSerigrafia != null)) {

                    PromoSerigrafia promoSerigrafia = fileProdotti.getPromoSerigrafiaPerId(idPromoSerigrafia);
                    if (promoSerigrafia != null) {

                        int percentualeScontoPerSerigrafia = promoSerigrafia.getPercentualeSconto();
                        int numFogliInPromozione = promoSerigrafia.getNumMaxPagineConSerigrafia();
                        //Se hanno inserito una quantità maggiore di  fogli con serigrafia allora  applicherò lo sconto solo ai primi fogli
                        if ((this.numFogliForSerigrafia != null) && (this.numFogliForSerigrafia > numFogliInPromozione)) {

                            //Alla quota di avviamento calcolo lo sconto, poi calcolo lo sconto per i numFogliInPromozione che sarebbero poi gli additional pagine di cui è previsto gli sconto
                            double valoreDaScontare = prezzoAvviamento * (percentualeScontoPerSerigrafia / 100.0)
                                    + numFogliInPromozione * prezziSerigrafia.getPrezzoFoglioWithSerigrafia() * percentualeScontoPerSerigrafia / 100.0;
                            costoPerSerigrafia = costoPerSerigrafia - valoreDaScontare;
                        } else {
                            //Su tutto
                            double valoreDaScontare = costoPerSerigrafia * percentualeScontoPerSerigrafia / 100.0;
                            costoPerSerigrafia = costoPerSerigrafia - valoreDaScontare;
                        }

                    }
                }

            } else {
                // The exception is only printed, not thrown, so non-PRO orders get a serigraphy
                // cost of 0.
                new RuntimeException("Costi per serigrafia non impostati per prodotto di tipo orderphoto/Touch").printStackTrace();
            }

        }


        return costoPerSerigrafia;

    }


    public double getCostoPerPackaging(FileProdotti fileProdotti) {


        double costoPerPackaging = 0;

        // Entered also without a packaging choice when a composable container is present, since
        // that container carries its own price.
        if ((packagingChoice != null) || isWithContenitoreLibroComponibile()) {
            if (isTypeOrderLikePRO_1()) {
                //Ricavo i costi per il packaging dai prodotti Pro
                ProdottoPro prodottoPro = fileProdotti.getProdottoProFromIdProdotto(idProdotto);

                //La qtà per il double può essere null: se il prodotto prevede il double accoppiato si considerano 2 pezzi
                Integer qtaForDouble = qtaForDoubleBookAccoppiato;
                // A product with double coupling and no explicit quantity is priced as 2 pieces,
                // that is, one pair for the pair-based charges further on.
                if ((qtaForDouble == null) && prodottoPro.isWithDoubleAccoppiato()) {
                    qtaForDouble = 2;
                }
                // The instance delegates to the static overload. Its return bypasses the 0 default
                // below.
                return getCostoPerPackaging(fileProdotti,packagingChoice, this.idFormatoProdottoPro, qtaForDouble, prodottoPro,getContenitoreLibroPerProdottoComponibile(fileProdotti),opzioniBorsaPerProdottoComponibile);

            } else {
                // Printed only; the cost stays 0 for non-PRO orders.
                new RuntimeException("Costi per packaging non impostati per prodotto di tipo orderphoto/Touch").printStackTrace();
            }

        }

        return costoPerPackaging;
    }





    /**
     * Prices the packaging for a PRO product. A bag container takes the first branch: base price,
     * colour supplement, double cover, MDF cover and serigraphed double. Otherwise the MDF or
     * standard packaging is priced from _packagingChoice. The MDF box container's base price is
     * used only when _packagingChoice is null, so a packaging choice replaces it.
     */
    public static double getCostoPerPackaging(FileProdotti fileProdotti,
                                              PackagingChoice _packagingChoice,
                                              int _idFormatoProdottoPro,
                                              Integer qtaForDouble,
                                              ProdottoPro prodottoPro,
                                              ContenitoreLibroPerProdottoComponibile contenitoreLibroPerProdottoComponibile,
                                              OpzioniBorsaPerProdottoComponibile opzioniBorsaPerProdottoComponibile ) {

        double costoPerPackaging = 0;
        BorsaPerProdottoComponibile borsaPerProdottoComponibile = null ;
        ScatolaMdfPerProdottoComponibile scatolaMdfPerProdottoComponibile = null ;
        if (contenitoreLibroPerProdottoComponibile!=null){
            if (contenitoreLibroPerProdottoComponibile instanceof BorsaPerProdottoComponibile){
                borsaPerProdottoComponibile =(BorsaPerProdottoComponibile)contenitoreLibroPerProdottoComponibile;
            }else if (contenitoreLibroPerProdottoComponibile instanceof ScatolaMdfPerProdottoComponibile){
                scatolaMdfPerProdottoComponibile= (ScatolaMdfPerProdottoComponibile) contenitoreLibroPerProdottoComponibile;
            }
        }

        // Fetched before branching, because both the bag branch (MDF cover) and the MDF packaging
        // branch read these settings.
        PackagingMDFSettings packagingMDFSettings = prodottoPro.getPackagingMDFSettingForFormato(_idFormatoProdottoPro, scatolaMdfPerProdottoComponibile);

        if (borsaPerProdottoComponibile!=null){
            costoPerPackaging = borsaPerProdottoComponibile.getPrezzoBase();
            // The first entry of the colour list is the base colour, so the list must not be
            // empty. Any other chosen colour, compared ignoring case, adds the colour supplement.
            String coloreBase = (String) borsaPerProdottoComponibile.getListaColoriDisponibili().get(0);
            // opzioniBorsaPerProdottoComponibile is dereferenced without a null check, so it must
            // be set whenever the container is a bag.
            String coloreScelto = opzioniBorsaPerProdottoComponibile.getColoreScelto ();
            if ((coloreScelto!=null)&&(!coloreScelto.equalsIgnoreCase(coloreBase))){
                costoPerPackaging += borsaPerProdottoComponibile.getSupplementoPerColoriDiversi();
            }

            //Verifico se è presente una copertina double

            if (opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleCoordinata()||opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleSerigrafata()){
                Double prezzoCopertinaDouble =null;
                // Coordinated takes precedence when both flags are set. Only one double cover
                // price is ever charged.
                if (opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleCoordinata()){
                    prezzoCopertinaDouble = prodottoPro.getPrezzoCopertinaDoubleCoordinata(_idFormatoProdottoPro);
                }else if (opzioniBorsaPerProdottoComponibile.isWithCopertinaDoubleSerigrafata()) {
                    prezzoCopertinaDouble = prodottoPro.getPrezzoPerCopertinaDoubleSerigrafata(_idFormatoProdottoPro, fileProdotti.getPackagingConfiguration());
                }
                if (prezzoCopertinaDouble == null) {
                    System.out.println("prezzoCopertinaDouble ==NULL per opzioniBorsaProdottoComponibile");
                }
                //Calcolare costo considerando la qtà per il double
                if (qtaForDouble==null){
                    qtaForDouble = 0;
                }
                if (prezzoCopertinaDouble!=null){
                    costoPerPackaging +=qtaForDouble.intValue()*prezzoCopertinaDouble;
                }

            }

            if (prodottoPro.isProdottoComponibileConCopertinaMDF(_idFormatoProdottoPro)) {
                if (_packagingChoice!=null) {
                    if(_packagingChoice.isForMDF()) {
                        double costoPerCopertinaMDF = calcoloCostoPerCopertinaMDF(_packagingChoice, _idFormatoProdottoPro, packagingMDFSettings, prodottoPro);
                        costoPerPackaging = costoPerPackaging+ costoPerCopertinaMDF;

                    }
                }
            }


            if ((_packagingChoice!=null)&&(_packagingChoice.getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null)) {
                if ((qtaForDouble != null) && (qtaForDouble > 0)) {
                    // Integer division counts whole pairs: qta 5 gives 2 pairs, adding 2 * 15 =
                    // 30.
                    int numDoublePerAbito = qtaForDouble / 2;
                    costoPerPackaging = costoPerPackaging + (numDoublePerAbito * 15);
                }
            }

        }else{


            if (_packagingChoice!=null) {
                if (_packagingChoice.isForMDF()){
                    PackagingMDFSettingForFormato packagingMDFSettingForScatola = packagingMDFSettings.getPackagingMDFSettingForScatola();
                    PackagingMDFSettingForFormato packagingMDFSettingForCopertina = packagingMDFSettings.getPackagingMDFSettingForCopertina();
                    //Recupero costo base per la scatola
                    costoPerPackaging = packagingMDFSettingForScatola.getPrezzoMDF_Scatola();
                    //Recupero l'id_template
                    Integer idTemplate = _packagingChoice.getIdTemplate();
                    // A null template adds only the base box price. A template that is missing
                    // from the configuration adds no graphics supplement.
                    if (idTemplate != null) {
                        double supplementoTemplateConGrafiche = 0;
                        TemplatePackaging template = fileProdotti.getPackagingConfiguration().getTemplatePackagingPerId(idTemplate);
                        //Se il template contiene grafiche allora aggiungo il supplemento
                        if ((template != null) && (template.isPackagingMDF_conGrafiche())) {
                            supplementoTemplateConGrafiche = packagingMDFSettingForScatola.getPrezzoMDF_SupplementoGrafiche();
                        }
                        costoPerPackaging = costoPerPackaging + supplementoTemplateConGrafiche;
                    }
                    //Verifico il costo per personalizzazioni della scatola Se presente
                    double prezzoSingolaPersonalizzazionePerScatola = packagingMDFSettingForScatola.getPrezzoMDF_SingolaPersonalizzazione();
                    // One count covers customizations of both the box and its interior, all at the
                    // box's single customization price.
                    int numeroPersonalizzazioniScatola = _packagingChoice.getNumeroPersonalizzazioniPerScatolaAndInternoScatolaMDF();
                    costoPerPackaging = costoPerPackaging + (numeroPersonalizzazioniScatola * prezzoSingolaPersonalizzazionePerScatola);
                    //Verifico costo per interno scatola fotografico
                    if (_packagingChoice.isWithInternoScatolaFotografico()) {
                        costoPerPackaging = costoPerPackaging + packagingMDFSettingForScatola.getSupplementoInternoScatolaFotografico();
                    }
                    //Verifico il costo per il coloreTessuto scatola
                    String coloreTessutoPerScatola = _packagingChoice.getColoreTessutoPerScatolaMDF();
                    if (coloreTessutoPerScatola != null) {
                        boolean coloreTessutoDefinitoPerScatola = true;
                        // When both cover and box are serigraphed, the box fabric colour is not
                        // charged, so neither the base-colour nor the interior-colour supplement
                        // applies.
                        if (_packagingChoice.isForMdfConCopertinaSerigrafata() && _packagingChoice.isForMdfConScatolaSerigrafata()) {
                            coloreTessutoDefinitoPerScatola = false;
                        }
                        if (coloreTessutoDefinitoPerScatola) {
                            Double supplementoColoriNonBasePerScatola = packagingMDFSettingForScatola.getSupplementoPerColoriNonBase();
                            ArrayList<String> listaColoriPerScatola = packagingMDFSettingForScatola.getListaColoriPerProdotto();
                            // A list with a single colour has no non-base colour, so the
                            // supplement is skipped.
                            if (listaColoriPerScatola != null && listaColoriPerScatola.size() > 1) {
                                //Verificare se è di colore base se no devo aggiungergli il supplemento
                                if (!coloreTessutoPerScatola.equalsIgnoreCase(listaColoriPerScatola.get(0))) {
                                    costoPerPackaging = costoPerPackaging + supplementoColoriNonBasePerScatola;
                                }
                            }
                            //Verifico il costo per il coloreTessuto per interno scatola(Può esserci solo quando per l'interno scatola NON si sceglie fotogafico).. Altrimenti l'addebito è sullo stesso tessuto
                            //ignoriamo il costo per colori non base perche solo colori base e non sono confrontabili per forza  tra loro (coloreInternoScatolaPerTessuto e coloreTessutoPerInternoScatolaMDF  )
                            String coloreTessutoPerInternoScatola = _packagingChoice.getColoreTessutoPerInternoScatolaMDF();
                            double supplementoColorePerInternoScatola = packagingMDFSettingForScatola.getSupplementoColorePerInternoScatolaMDF();
                            // The interior supplement is charged only when the interior colour
                            // differs from the box colour, ignoring case. A null interior colour
                            // adds nothing.
                            if (coloreTessutoPerInternoScatola != null) {
                                //Se presente e diverso da quello per la scatola bisogna aggiungere il supplemento
                                if (!coloreTessutoPerInternoScatola.equalsIgnoreCase(coloreTessutoPerScatola)) {
                                    costoPerPackaging = costoPerPackaging + supplementoColorePerInternoScatola;
                                }

                            }
                        }
                    }


                    //Ora verifica per la copertina
                    //Verifico il costo per il coloreTessuto per coprtina(Può essere sempre presente)
                    double costoPerCopertinaMDF = calcoloCostoPerCopertinaMDF(_packagingChoice, _idFormatoProdottoPro, packagingMDFSettings, prodottoPro);
                    costoPerPackaging = costoPerPackaging + costoPerCopertinaMDF;


                    //Se si tratta di un double allora vanno calcolati i costi per scatola e copertina relativi al double (Possono essere diversi rispetto a quelle addebitate per l'ordine singolo Ad esempio il interno-scatola fotografico anzicche lo stesso colore tessuto)
                    //Se solo scatola o copertina si paga solo 2/3 altrimenti si paga per tutto il double .. Le personalizzazioni addebitate una-volta sola
                    if ((_packagingChoice.isForDoubleBookScatolaMDF())||(_packagingChoice.isForDoubleBookCopertinaMDF())) {
                        //Mi prendo il prezzo piu alto tra i due prodotti per il prezzoDoubleSenzaPersonalizzazione e il prezzo singola personalizzazione
                        double prezzoDoubleSenzaPersonalizzazione =  Math.max(packagingMDFSettingForScatola.getPrezzoMDF_DoubleSenzaPersonalizzazione(), packagingMDFSettingForCopertina.getPrezzoMDF_DoubleSenzaPersonalizzazione());
                        double prezzoSingolaPersonalizzazionePerDouble = Math.max(packagingMDFSettingForScatola.getPrezzoMDF_SingolaPersonalizzazione(), packagingMDFSettingForCopertina.getPrezzoMDF_SingolaPersonalizzazione());
                        int numPersonalizzazioniPerDouble = _packagingChoice.getNumeroPersonalizzazioniPerMDFPerDouble();
                        int costoPerScatolaDouble = 0;
                        int costoPerCopertinaDouble = 0;
                        if (_packagingChoice.isForDoubleBookScatolaMDF()) {
                            // Each third is rounded to a whole unit separately. With a double
                            // price of 100 the box part is round(66.67) = 67 and the cover part
                            // round(33.33) = 33. With a price of 10 they are 7 and 3.
                            costoPerScatolaDouble = Math.round((float) prezzoDoubleSenzaPersonalizzazione * 2f / 3f);
                        }
                        if (_packagingChoice.isForDoubleBookCopertinaMDF()) {
                            costoPerCopertinaDouble = Math.round((float) prezzoDoubleSenzaPersonalizzazione * 1f / 3f);
                        }
                        // Customizations for the double are charged twice per pair, once for each
                        // piece. The box and cover parts are charged once per pair.
                        double costoPerSingolaCoppiaDelDouble = costoPerScatolaDouble + costoPerCopertinaDouble + (2 * numPersonalizzazioniPerDouble * prezzoSingolaPersonalizzazionePerDouble);
                        //Considerando la qta prevista
                        if (qtaForDouble==null){
                            qtaForDouble = 0;
                        }
                        // qtaForDouble / 2 is integer division before the multiply, so an odd
                        // quantity drops its last piece. For example, with parts 67 + 33, 1
                        // customization at 5 (adding 2 * 1 * 5 = 10 per pair) and qta 5: 2 pairs *
                        // 110 = 220.
                        double costoPerDouble = (qtaForDouble / 2) * costoPerSingolaCoppiaDelDouble;
                        costoPerPackaging = costoPerPackaging + costoPerDouble;
                    }else{
                        //Il double è composto da Abito-Serigrafato + abito NON serigrafato
                        if (_packagingChoice.getIdTemplateDoubleScatolaCopertinaSerigrafata()!=null){
                            if ((qtaForDouble!=null)&&(qtaForDouble>0)) {
                                int numDoublePerAbito = qtaForDouble / 2;
                                costoPerPackaging = costoPerPackaging + (numDoublePerAbito * 15);
                            }
                        } else {
                            //Double con scatola/copertina coordinate
                            if (_packagingChoice.isWithScatolaCopertinaCoordinate()) {
                                if ((qtaForDouble!=null)&&(qtaForDouble>0)) {
                                    int numDoublePerAbito = qtaForDouble / 2;
                                    costoPerPackaging = costoPerPackaging + (numDoublePerAbito * 100); //Costo fisso per ogni double
                                }
                            }
                        }

                    }
                    //Se è presente la copertina per l'abito è possibile avere anche il double per l'abito.. in tal caso bisogna aggiungere il supplemento per copertina double
                    if (_packagingChoice.isWithCopertinaDoubleCoordinata()||_packagingChoice.isWithCopertinaDoubleSerigrafata()){
                        Double prezzoCopertinaDouble =null;
                        if (_packagingChoice.isWithCopertinaDoubleCoordinata()){
                            prezzoCopertinaDouble = prodottoPro.getPrezzoCopertinaDoubleCoordinata(_idFormatoProdottoPro);
                            //Non è necessariamente previsto un prezzo, in tal caso si usa un costo base provvisorio
                            if (prezzoCopertinaDouble==null){
                                prezzoCopertinaDouble =12d;
                                System.out.println("**** Aggiunto costo base per Double copertina coordinata SOLO per FLY prod verificare....***");
                            }
                        }else if (_packagingChoice.isWithCopertinaDoubleSerigrafata()){
                            prezzoCopertinaDouble = prodottoPro.getPrezzoPerCopertinaDoubleSerigrafata(_idFormatoProdottoPro, fileProdotti.getPackagingConfiguration());
                        }
                        if (prezzoCopertinaDouble==null){
                            System.out.println("prezzoCopertinaDouble==null for packagingChoice");

                        }
                        if (prezzoCopertinaDouble!=null){
                            //Calcolare costo considerando la qtà per il double
                            if (qtaForDouble==null){
                                qtaForDouble = 0;
                            }
                            // The double cover is charged per piece, not per pair: qta 4 at 12
                            // adds 48.
                            costoPerPackaging +=qtaForDouble.intValue()*prezzoCopertinaDouble;
                        }

                    }

                }else {
                    PackagingSettingForFormato packagingSettingForFormato = prodottoPro.getPackagingSettingForFormato(_idFormatoProdottoPro);
                    // Double-book and book packaging are independent flags, so both prices are
                    // added when both are set.
                    if (_packagingChoice.isForDoubleBook()) {
                        costoPerPackaging = costoPerPackaging + packagingSettingForFormato.getPrezzoPackagingMini();
                    }
                    if (_packagingChoice.isForLibro()) {
                        costoPerPackaging = costoPerPackaging + packagingSettingForFormato.getPrezzoPackagingGrande();
                    }
                    String coloreCustodia = _packagingChoice.getColorePerCustodia();
                    // An empty colour string counts as no case. A missing case price is printed
                    // and not charged.
                    if ((coloreCustodia != null) && (coloreCustodia.length() > 0)) {
                        Double prezzoCustodia = packagingSettingForFormato.getPrezzoCustodia();
                        if (prezzoCustodia != null) {
                            costoPerPackaging = costoPerPackaging + prezzoCustodia;
                        } else {

                            new RuntimeException("Prezzo per la custodia del packaging non impostato").printStackTrace();
                        }
                    }


                }

            }else if (scatolaMdfPerProdottoComponibile!=null) {
                costoPerPackaging = scatolaMdfPerProdottoComponibile.getPrezzoBase();
            }
        }

        return costoPerPackaging;
    }


    /**
     * Cover cost: customizations plus a colour supplement. For composable products the cover
     * colour is compared with the first listed colour, as the box tray colour cannot be chosen.
     * Otherwise it is compared with the box colour, ignoring case, and the supplement applies only
     * when both are set and differ.
     */
    private static double calcoloCostoPerCopertinaMDF(PackagingChoice _packagingChoice, int _idFormatoProdottoPro, PackagingMDFSettings packagingMDFSettings, ProdottoPro prodottoPro) {
        double costoPerCopertinaMDF = 0;
        PackagingMDFSettingForFormato packagingMDFSettingForCopertina = packagingMDFSettings.getPackagingMDFSettingForCopertina();
        double prezzoSingolaPersonalizzazionePerCopertina = packagingMDFSettingForCopertina.getPrezzoMDF_SingolaPersonalizzazione();
        int numeroPersonalizzazioniCopertina = _packagingChoice.getNumeroPersonalizzazioniPerCopertinaMDF();
        costoPerCopertinaMDF = costoPerCopertinaMDF + (numeroPersonalizzazioniCopertina * prezzoSingolaPersonalizzazionePerCopertina);

        String coloreTessutoPerScatola = _packagingChoice.getColoreTessutoPerScatolaMDF();
        String coloreTessutoPerCopertina = _packagingChoice.getColoreTessutoPerCopertinaMDF();

        if (prodottoPro.isProdottoComponibileConCopertinaMDF(_idFormatoProdottoPro)) {
            //I colori di tessuto possono essere diversi a discrezione del cliente (ciò vale
            // anche nel caso comoponibile con cornice..solo l'abito/copertina è addebitato .. il colore tessuto x il vassoio non viene deciso in quanto NON ACCESSIBILE!!
            if (coloreTessutoPerCopertina != null) {
                Double supplementoColoriNonBasePerCopertina = packagingMDFSettingForCopertina.getSupplementoPerColoriNonBase();
                ArrayList<String> listaColoriPerCopertina = packagingMDFSettingForCopertina.getListaColoriPerProdotto();
                // A single-colour list means there is no non-base colour to charge.
                if (listaColoriPerCopertina != null && listaColoriPerCopertina.size() > 1) {
                    //Verificare se è di colore base se no devo aggiungergli il supplemento
                    if (!coloreTessutoPerCopertina.equalsIgnoreCase(listaColoriPerCopertina.get(0))) {
                        costoPerCopertinaMDF = costoPerCopertinaMDF + supplementoColoriNonBasePerCopertina;
                    }
                }

            }
        } else {
            if (coloreTessutoPerScatola != null) {
                //Se il colore tessuto della copertina è diverso da quello della scatola addebito il supplemento colore per la copertina
                double supplementoColorePerCopertina = packagingMDFSettingForCopertina.getSupplementoColorePerCopertinaMDF();
                if (coloreTessutoPerCopertina != null) {
                    if (!coloreTessutoPerCopertina.equalsIgnoreCase(coloreTessutoPerScatola)) {
                        costoPerCopertinaMDF = costoPerCopertinaMDF + supplementoColorePerCopertina;
                    }
                }
            }

        }
        return costoPerCopertinaMDF;
    }


    /**
     * The special-paper setup price is charged once, not per page. It is dropped when no page uses
     * special paper, except for a quote before the palette, where the setup price is kept as an
     * estimate.
     */
    public double getCostoPerCarteSpeciali(FileProdotti fileProdotti) {
        double costoPerCarteSpeciali = 0;





        if ( isWithCartaSpecial()) {
            boolean atLeastOnePageWithCartaSpecialFound = false;



            costoPerCarteSpeciali = OpzioniGeniusStatic.PREZZO_AVVIAMENTO_TIPO_CARTA_SPECIAL;

            ArrayList<PropertiesForSinglePageForOrder> listaProperties = getListaPagePropertiesWithCarteSpeciali();


            // The list already holds only pages with special paper, so the flag becomes true
            // exactly when the list is non-empty.
            for (int i = 0; (listaProperties != null) && (i < listaProperties.size()); i++) {
                PropertiesForSinglePageForOrder currProp = listaProperties.get(i);
                TipoCartaGenius currTipoCartaGenius =  currProp.getTipoCartaGenius();
                if ((currTipoCartaGenius != null) && (currTipoCartaGenius.isSpecial())) {
                    atLeastOnePageWithCartaSpecialFound = true;
                    break;
                }


            }

            if (!isForPreventivoProdottoProPrimaDiPassarePerLaTavolozza()) {
                //Deve essere necessariamente almeno una pagina
                if (!atLeastOnePageWithCartaSpecialFound){
                    costoPerCarteSpeciali = 0;
                }
            } //Per un preventivo serve solo un orientativo per la tavolozza

        }


        return costoPerCarteSpeciali;

    }




    /**
     * Never returns null. The list is empty when there is no photo book order or no page list.
     */
    public ArrayList<PropertiesForSinglePageForOrder> getListaPagePropertiesWithCarteSpeciali() {
        ArrayList<PropertiesForSinglePageForOrder> result = new ArrayList<PropertiesForSinglePageForOrder>();

        OrdineBookFotografico ordineBookFotograficoTmp= getOrdineBookFotografico();
        if (ordineBookFotograficoTmp!=null){
            ArrayList<PropertiesForSinglePageForOrder> listaProperties = ordineBookFotograficoTmp.getListaPropertiesForSinglePageForOrders();
            for (int i = 0; (listaProperties != null) && (i < listaProperties.size()); i++) {
                PropertiesForSinglePageForOrder currProp = listaProperties.get(i);
                TipoCartaGenius currTipoCartaGenius = currProp.getTipoCartaGenius();
                if ((currTipoCartaGenius != null) && (currTipoCartaGenius.isSpecial())) {
                    result.add(currProp);
                }

            }
        }
        return result;
    }




}
