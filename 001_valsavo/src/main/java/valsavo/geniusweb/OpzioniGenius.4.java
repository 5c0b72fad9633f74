package valsavo.geniusweb;

import java.util.ArrayList;
import valsavo.commonsapp.geniusweb.Dream;
import valsavo.commonsapp.geniusweb.TipoCartaGenius;
import valsavo.commonsapp.magicibook.MagiciBook;
import valsavo.exceptions.C_VoceListinoNonTrovata;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.geniusweb.plexiglassAndTessuti.Materiale;
import valsavo.geniusweb.plexiglassAndTessuti.OpzioniAndPrezziMateriali;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessuti;
import valsavo.geniusweb.plexiglassAndTessuti.PlexiglassAndTessutoProperties;
import valsavo.prodotti.FileProdotti;
import valsavo.prodotti.editing.ProdottoForEditing;
import valsavo.prodotti.prodottiPro.InfoAdvancedProdottoPro;
import valsavo.prodotti.prodottiPro.ProdottoPro;
import valsavo.prodotti.prodottiPro.SogliaPrezzoProdottoPro;

/**
 * Holds the options chosen for one Genius order and works out the price shown in its quote.
 */
public class OpzioniGenius {
    private Integer idFormatoProdottoPro;

    private Integer idGruppoProdottoForMenu;

    private FormatoBookGenius formatoBookGenius;

    private TipoCartaGenius tipoCartaFotografica;

    private int numFogli;

    private OrdineBookFotografico ordineBookFotografico;

    private OrdineMiniBookOffset ordineMiniBookOffset;

    private String typeOrder;

    private CopertinaBookFotografico copertinaForBook;

    private Risguardo risguardo;

    private String tipoMaterialeDorso;

    private String tipoValigia;

    private boolean withRilegatura;

    private boolean uvPerTutti = false;

    private boolean withMinibookFotografici = false;

    private boolean withMiniEpoque = false;

    private String pathMp3ForMagiciBook;


    //indica quanto sconto fare sul totale per gestire il campionario quando nel campionario ci sono i fogli interni.
    //Es 100 = sconto del 100%
    private Integer percentualePerScontoCampionarioConFogliInterni = null;

    private PlexiglassAndTessutoProperties plexiglassAndTessutoProperties;


    private Integer idColoreDorsoRetroForDreamLight = null;


    private Integer idColoreSfondoForDreamLightColorOrDream = null;


    private boolean withShopperAndCollarino;

    private String tipoCopertina;

    private boolean withCopertinaTaglioVivo;


    private String colorePerProdotto = null;



    //----------------------------------------------------------------------------------------------
    public double calcolaPrezzoForPreventivo(FileProdotti fileProdotti, Integer idProdotto, boolean forDoubleAccoppiato) throws C_VoceListinoNonTrovata {
        // Each order type is priced in its own branch. After the branches, the double accoppiato
        // surcharge, the MP3 surcharge and the campionario discount are applied to every type. The
        // exceptions are the early returns at "return totale", "return 0" and the campionario
        // return, which skip everything after them.
        FormatoInfoPerPreventivo formatoInfoPerPreventivo;
        double totale = 0;

        // The per-unit price comes from the product's bollettazione table and is multiplied by the
        // quantity. If the table has no price, the total stays 0 before the shared surcharges
        // below.
        if (isTypeOrderCartonatoBase() || isTypeOrderMaxivision()) {
            //restituisco il valore del campo bollettazione del prodotto
            int qta = getOrdineBookFotografico().getQta();


            double prezzoAccessori = 0;
            // Only cartonato base passes the valigia personalizzata price into the incremental
            // price as an accessory. Maxivision always passes 0.
            if (isTypeOrderCartonatoBase()) {
                if (getTipoValigia() != null && getTipoValigia().equals("valigia personalizzata")) {
                    FormatoInfoPerPreventivo f = getFormatoBookGenius().getFormatoInfoPerPreventivo(getTypeOrder(), false);
                    prezzoAccessori = f.getPrezzoValigia1();
                }
            }

            Integer n = getNumFogli();
            Double t = FileProdotti.getPrezzoBollettazioneIncrementale(fileProdotti, idProdotto, getFormatoBookGenius().nome.toLowerCase(), isUvPerTutti(), n, prezzoAccessori);
            if (t != null) {
                totale = qta * t;

            }
        } else if (isTypeOrderBaseDemo()) {
            //prezzi Base Demo
            if (formatoBookGenius.nome.toLowerCase().startsWith("30x50")) {
                // Demo prices are fixed. A format whose lowercased name starts with "30x50" costs
                // 25, and any other format costs 30.
                totale = 25;
            } else {
                totale = 30;
            }
        } else if (isTypeOrderPremiumDemo()) {
            //prezzi Premium Demo
            totale = 30;
        } else if (isTypeOrderDoubleBook()) {
            formatoInfoPerPreventivo = formatoBookGenius.getFormatoInfoPerPreventivo(typeOrder, false);

            // Above the sheet threshold the soglia 2 price applies. In either range the double
            // accoppiato price replaces the format price only when it is greater than 0, so a 0 in
            // the price list falls back to the format price.
            if (numFogli > OpzioniGeniusStatic.SOGLIA_BOLLETTAZIONE_NUM_FOGLI_FOR_DOUBLE_BOOK) {
                totale = formatoInfoPerPreventivo.getPrezzoFormatoSoglia2();
                if (forDoubleAccoppiato) {
                    if (formatoInfoPerPreventivo.getPrezzoDoubleAccoppiatoSoglia2() > 0) {
                        totale = formatoInfoPerPreventivo.getPrezzoDoubleAccoppiatoSoglia2();
                    }
                }

            } else {
                totale = formatoInfoPerPreventivo.getPrezzoFormato(false);
                if (forDoubleAccoppiato) {
                    //gestione prezzo per double accoppiato
                    if (formatoInfoPerPreventivo.getPrezzoDoubleAccoppiato() > 0) {
                        totale = formatoInfoPerPreventivo.getPrezzoDoubleAccoppiato();
                    }
                }
            }

            if (copertinaForBook != null) {
                totale += copertinaForBook.getPrezzo(false);
            }

            totale += getCostoOpzioniFisse();
        } else {
            boolean promozionale = false;
            // The promotional flag is looked up only for non-PRO_1 orders that have a menu group.
            // It changes which format prices are read and whether DreamLight gets a minimum sheet
            // count.
            if (!isTypeOrderLikePRO_1() && idGruppoProdottoForMenu != null) {//non č il pro 1 su pro2
                ProdottoForEditing prodottoForEditing = null;
                prodottoForEditing = fileProdotti.getProdottoForEditingPerIdGruppo(idGruppoProdottoForMenu);
                if (prodottoForEditing != null) {
                    promozionale = prodottoForEditing.prodottoPerMenu.isPromozionale();
                }
            }

            formatoInfoPerPreventivo = formatoBookGenius.getFormatoInfoPerPreventivo(typeOrder, promozionale);
            if (formatoInfoPerPreventivo == null) {
                // The warning is printed only for a non-empty format in a quote that is shown. The
                // method still returns 0 either way.
                if (!formatoBookGenius.isEmpty() && isPreventivoDaMostrare()) {
                    System.out.println("Attenzione.... infoPerPreventivo = null");
                    System.out.println("typeOrder=" + typeOrder);
                    System.out.println("formato " + formatoBookGenius.nome + ", ID=" + formatoBookGenius.proId);
                }
                return totale;
            }

            // Sheet counts between the type's minimum and its pricing minimum are billed at the
            // pricing minimum. For example, with a minimum of 10 and a pricing minimum of 15, an
            // order of 12 sheets is billed as 15. Counts below the minimum are left as they are.
            int numFogliPerCalcoloTotale = numFogli;
            if (isTypeOrderPrestige()) {
                if (copertinaForBook == null || copertinaForBook.isEmptyElement()) {
                    //prestige deve avere obbligatoriamente la copertina
                    return 0;
                }
            }
            if (isTypeOrderBase() || isTypeOrderPremium() || isTypeOrderSilver()) {
                if (numFogliPerCalcoloTotale >= OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_BOOK_BASE && numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_BOOK_BASE) {
                    numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_BOOK_BASE;
                }
            } else if (isTypeOrderPrestige()) {
                if (numFogliPerCalcoloTotale >= OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_PRESTIGE && numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_PRESITGE) {
                    numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_PRESITGE;
                }
            } else if (isTypeOrderDeluxe()) {
                if (numFogliPerCalcoloTotale >= OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DELUXE && numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DELUXE) {
                    numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DELUXE;
                }
            } else if (isTypeOrderQuBook()) {
                if (numFogliPerCalcoloTotale >= OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_QU_BOOK && numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_QU_BOOK) {
                    numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_QU_BOOK;
                }
            } else if (isTypeOrderDreamLight()) {
                if (numFogliPerCalcoloTotale >= OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_FOR_DREAM_LIGHT && numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT) {
                    // A promotional DreamLight is billed on its actual sheet count, not on the
                    // pricing minimum.
                    if (!promozionale) {
                        //standard
                        numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT;
                    }
                }
            } else if (isTypeOrderJBook()) {
                // J Book and Memory are always billed at their maximum sheet count, whatever
                // numFogli holds.
                numFogliPerCalcoloTotale = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_J_BOOK;
            } else if (isTypeOrderMemory()) {
                numFogliPerCalcoloTotale = OpzioniGeniusStatic.MAX_NUMBER_OF_FOGLI_FOR_MEMORY;
            } else if (isTypeOrderLikePRO_1()) {
                if (isProdottoDreamLight(fileProdotti)) {
                    //se č un DreamLight allora deve essere usato un valore di default per il numero fogli minimo per il calcolo del prezzo
                    if (numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT) {
                        numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT;
                    }
                } else {
                    //negli altri prodotti pro si usa il numero fogli minimo previsto per il calcolo del prezzo dei prodotti pro
                    if (numFogliPerCalcoloTotale < OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_PER_CALCOLO_PREZZO_PRODOTTO_PRO) {
                        numFogliPerCalcoloTotale = OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_PER_CALCOLO_PREZZO_PRODOTTO_PRO;
                    }
                }
                //Se il prodotto ha 0 come numero minimo e massimo di fogli allora il numero di fogli per il calcolo
                //del prezzo č 0
                ProdottoPro prodotto = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
                // If the product allows exactly 0 to 0 sheets, the billed count becomes 0. This
                // step comes after the minimums above so that it overrides them.
                if (prodotto != null) {
                    Integer numMaxFogli = prodotto.getNumMaxFogli(getContenitoreLibroPerProdottoComponibile(fileProdotti));
                    Integer numMinFogli = prodotto.getNumMinFogli();
                    if (numMaxFogli != null && numMinFogli != null && numMaxFogli == 0 && numMinFogli == 0) {
                        numFogliPerCalcoloTotale = 0;
                    }
                }
            }

            double costoBasePerProdottoPro;
            // With no ordineBookFotografico, Memory and EcoBook are priced as a single copy.
            int qtaBookMemoryOrEcoBook = 1;
            if (ordineBookFotografico != null) {
                qtaBookMemoryOrEcoBook = ordineBookFotografico.getQta();
            }
            //gestione dei prodotti Pro
            InfoAdvancedProdottoPro infoAdvancedProdottoPro = null;
            SogliaPrezzoProdottoPro sogliaPrezzoProdottoPro = null;
            if (isTypeOrderMemory()) {
                // The Memory price is per copy and does not depend on the sheet count.
                totale = qtaBookMemoryOrEcoBook * formatoBookGenius.getMemoryBookInfos().getPrezzo();
            } else {
                costoBasePerProdottoPro = 0;
                if (isTypeOrderLikePRO_1()) {
                    ProdottoPro prodotto = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
                    // With advanced info for this format, the base price comes from the price
                    // threshold if there is one, otherwise from cover plus binding. Without
                    // advanced info, the product's base price for the format is used.
                    infoAdvancedProdottoPro = prodotto.getInfoAdvancedProdottoPro(idFormatoProdottoPro);
                    if (infoAdvancedProdottoPro != null) {
                        sogliaPrezzoProdottoPro = infoAdvancedProdottoPro.getSogliaPrezzoProdottoPro();

                        if (sogliaPrezzoProdottoPro != null) {
                            // The threshold price already covers the sheets up to the threshold's
                            // sheet count. Componibile products add the cover on top of it.
                            costoBasePerProdottoPro = sogliaPrezzoProdottoPro.getPrezzoSoglia();
                            if (prodotto.isProdottoComponibile()) {
                                costoBasePerProdottoPro += infoAdvancedProdottoPro.getPrezzoCopertina();
                            }
                        } else {
                            costoBasePerProdottoPro = infoAdvancedProdottoPro.getPrezzoCopertina() + infoAdvancedProdottoPro.getPrezzoRilegatura();
                        }

                        // Offset paper takes 20% off and rounds to the nearest whole unit. For
                        // example, 37.4 * 0.8 = 29.92, which rounds to 30. The bag and USB are
                        // added after this, so they are never discounted.
                        if (isWithCartaOffsetPerOrdineBookFotografico()) {
                            //carta offset
                            costoBasePerProdottoPro = Math.round(costoBasePerProdottoPro * 0.8);
                        }

                        if (isWithBorsaProdottoPro()) {
                            costoBasePerProdottoPro += infoAdvancedProdottoPro.getPrezzoBorsa();
                        }
                        if (isWithUsb()) {
                            costoBasePerProdottoPro += infoAdvancedProdottoPro.getPrezzoUsb();
                        }
                    } else {
                        costoBasePerProdottoPro = prodotto.getPrezzoBase(idFormatoProdottoPro);
                        if (isWithCartaOffsetPerOrdineBookFotografico()) {
                            //carta offset
                            costoBasePerProdottoPro = Math.round(costoBasePerProdottoPro * 0.8);
                        }
                    }

                    if (colorePerProdotto != null && !colorePerProdotto.isEmpty()) {
                        //supplemento colori
                        Double supplementoColoriNonBase = prodotto.getSupplementoColoriNonBase(idFormatoProdottoPro);
                        if (supplementoColoriNonBase != null) {
                            ArrayList<String> listaColoriPerProdotto = prodotto.getListaColoriPerProdotto(idFormatoProdottoPro);
                            if (listaColoriPerProdotto != null && listaColoriPerProdotto.size() > 1) {
                                // The first colour in the list is the base colour. The supplement
                                // is charged only when the list has more than one colour and the
                                // chosen colour differs from the first one, ignoring case.
                                if (!colorePerProdotto.equalsIgnoreCase(listaColoriPerProdotto.get(0))) {
                                    //se il colore scelto non č il primo (quello base) allora aggiungo il supplemento colori al costoBase
                                    costoBasePerProdottoPro += supplementoColoriNonBase;
                                }

                            }

                        }
                    }


                }

                // New pricing mode. The binding is already in the base price, so the per-sheet
                // binding charge further down is skipped.
                if (infoAdvancedProdottoPro != null) {
                    //gestione del prezzo del prodotto pro
                    totale = costoBasePerProdottoPro;
                    ProdottoPro prodotto = fileProdotti.getProdottoProFromIdProdotto(idProdotto);

                    // Extra sheets are counted from the real numFogli, not the billed count. With
                    // a threshold they are counted above the threshold's sheet count. For example,
                    // 25 sheets with a threshold of 20 at 3 per sheet adds 15. Otherwise they are
                    // counted above the product minimum, or above the DreamLight pricing minimum,
                    // never going below 0.
                    if (numFogli > prodotto.getNumMinFogli()) {
                        int numFogliAggiuntivi = numFogli - prodotto.getNumMinFogli();
                        if (sogliaPrezzoProdottoPro != null) {
                            numFogliAggiuntivi = numFogli - sogliaPrezzoProdottoPro.getNumFogli();
                            if (numFogliAggiuntivi < 0) {
                                numFogliAggiuntivi = 0;
                            }
                        } else if (isProdottoDreamLight(fileProdotti)) {
                            numFogliAggiuntivi = numFogli - OpzioniGeniusStatic.MIN_NUMBER_OF_FOGLI_UTILIZZATO_PER_CALCOLO_PREZZO_DREAM_LIGHT;
                            if (numFogliAggiuntivi < 0) {
                                numFogliAggiuntivi = 0;
                            }
                        }
                        double supplementoFogliAggiuntivi = numFogliAggiuntivi * infoAdvancedProdottoPro.getPrezzoFoglioAggiuntivo();

                        if (isWithCartaOffsetPerOrdineBookFotografico()) {
                            //carta offset
                            supplementoFogliAggiuntivi = Math.round(supplementoFogliAggiuntivi * 0.8);
                        }

                        totale += supplementoFogliAggiuntivi;
                    }


                    if (plexiglassAndTessutoProperties != null) {

                        Integer idTipoCopertinaPlexiglass = plexiglassAndTessutoProperties.getIdTipoCopertinaPlexiglass();
                        if (idTipoCopertinaPlexiglass != null) {
                            // Any plexiglass cover other than the custom one pays the name
                            // personalisation fee.
                            if (idTipoCopertinaPlexiglass != PlexiglassAndTessuti.ID_COP_PERSONALIZZATA) {
                                double costoPersonalizzazione = infoAdvancedProdottoPro.getPrezzoPersonalizzazioneNomi();
                                totale += costoPersonalizzazione;

                            }
                        } else {
                            //copertina non scelta
                            boolean tipoMaterialiTessutoConNomi = prodotto.isTipoMaterialiTessutoConNomi();
                            // With no cover chosen, the personalisation fee applies only when the
                            // product's fabric material carries names.
                            if (tipoMaterialiTessutoConNomi) {
                                //il prodotto prevede i nomi
                                double costoPersonalizzazione = infoAdvancedProdottoPro.getPrezzoPersonalizzazioneNomi();
                                totale += costoPersonalizzazione;

                            }

                        }



                        // The material surcharge needs both a chosen material and material prices
                        // for this format. If either is null, nothing is added.
                        Materiale materiale = plexiglassAndTessutoProperties.getMaterialePerDorsoRetroCopertina();
                        if (materiale != null) {
                            //č stato scelto un materiale
                            OpzioniAndPrezziMateriali opzioniAndPrezziMateriali = infoAdvancedProdottoPro.getOpzioniAndPrezziMateriali();
                            if (opzioniAndPrezziMateriali != null) {
                                double costoMateriale = opzioniAndPrezziMateriali.getPrezzoMaterialeScelto(materiale);
                                totale += costoMateriale;
                            }
                        }
                    }

                    if (idColoreDorsoRetroForDreamLight != null) {
                        PrezziColoriDorsoRetroPerDreamLight prezziColoriDorsoRetroPerDreamLight = infoAdvancedProdottoPro.getPrezziColoriDorsoRetroPerDreamLight();
                        if (prezziColoriDorsoRetroPerDreamLight != null) {
                            ColoreMateriale colore = OpzioniGeniusStatic.getColoreMaterialePerDorsoRetroPerDreamLightLove(idColoreDorsoRetroForDreamLight);

                            double costoColore = prezziColoriDorsoRetroPerDreamLight.getPrezzoColoreScelto(colore);
                            totale += costoColore;
                        }
                    }

                } else {
                    //vecchia modalitą
                    int moltiplicatore = 1;
                    if (isTypeOrderEcoBook()) {
                        moltiplicatore = qtaBookMemoryOrEcoBook;
                    }

                    double supplementoPerFogli = numFogliPerCalcoloTotale * moltiplicatore * formatoInfoPerPreventivo.getPrezzoFormato(withMinibookFotografici);

                    if (isWithCartaOffsetPerOrdineBookFotografico()) {
                        //carta offset
                        supplementoPerFogli = Math.round(supplementoPerFogli * 0.8);
                    }

                    // costoBasePerProdottoPro is non-zero here only for a PRO_1 product that has
                    // no advanced info for its format.
                    totale = costoBasePerProdottoPro + supplementoPerFogli;

                }
            }

            //GESTIONE SUPPLEMENTO PER COPERTINA RIMBOCCATA
            double supplementoCopertinaRimboccata = 0;
            // The rimboccata surcharge is worked out before the campionario check, so a
            // campionario keeps it.
            if (tipoCopertina != null) {
                if (tipoCopertina.equals("rimboccataGommaPiuma")) {
                    //copertina rimboccata con gomma piuma
                    supplementoCopertinaRimboccata = formatoInfoPerPreventivo.getSupplementoCopertinaRimboccata();
                }

            }

            totale += supplementoCopertinaRimboccata;


            // A campionario is priced only at its own price plus rimboccata. Every later
            // supplement, the double accoppiato, the MP3 surcharge and the fogli interni discount
            // are all skipped.
            if (isCampionario()) {
                return formatoInfoPerPreventivo.getPrezzoCampionario() + supplementoCopertinaRimboccata;
            }

            //supplemento per tipo carta
            if (tipoCartaFotografica != null) {
                if (tipoCartaFotografica.isMista()) {
                    totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_TIPO_CARTA_MISTA;
                }
            }

            if (isWithPiedistallo()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_PIEDISTALLO_QUADRO_BOOK;
            }

            if (isWithCollarinoFlok()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_COLLARINO_FLOK;
            }

            if (isWithBasetta()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_BASETTA;
            }

            if (isWithEtichetta()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_ETICHETTA;
            }

            if (isWithCollarinoGio()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_COLLARINO_GIO;
            }

            if (isWithMiniCalendario()) {
                totale += OpzioniGeniusStatic.SUPPLEMENTO_PER_MINI_CALENDARIO;
            }

            double prezzoUv = 0;

            //controllo se le pagine devono essere uv o meno...
            if (uvPerTutti) {
                if (isTypeOrderMemory()) {
                    prezzoUv = qtaBookMemoryOrEcoBook * formatoBookGenius.getMemoryBookInfos().getSupplementoUV();
                } else if (isTypeOrderLibero()) {
                    prezzoUv = numFogli * formatoBookGenius.getPrezzoUV(numFogli);
                } else if (isTypeOrderLikeBase()) {
                    if (infoAdvancedProdottoPro != null) {
                        prezzoUv = numFogli * infoAdvancedProdottoPro.getPrezzoUvPerFoglio();
                    } else {
                        prezzoUv = numFogliPerCalcoloTotale * formatoInfoPerPreventivo.getPrezzoUv(withMinibookFotografici);
                    }
                } else {
                    throw new RuntimeException("TIPO ORDINE NON PREVISTO!!");
                }
            }


            totale += prezzoUv;

            double prezzoMiniEpoque = 0;
            if (withMiniEpoque) {
                prezzoMiniEpoque = getCostoMiniEpoque();
            }
            totale += prezzoMiniEpoque;


            double prezzoShopperAndCollarino = 0;

            if (withShopperAndCollarino) {
                prezzoShopperAndCollarino = formatoInfoPerPreventivo.getPrezzoShopperAndCollarino();
            }

            totale += prezzoShopperAndCollarino;


            double prezzoSupplementoCopertinaTaglioVivo = 0;

            if (withCopertinaTaglioVivo) {
                prezzoSupplementoCopertinaTaglioVivo = OpzioniGeniusStatic.SUPPLEMENTO_PER_COPERTINA_TAGLIO_VIVO;
            }
            totale += prezzoSupplementoCopertinaTaglioVivo;


            if (isTypeOrderDreamLightLove()) {
                totale += formatoInfoPerPreventivo.getSupplementoDreamLightLove();
            }


            //GESTIONE PREZZO PER COLORE SFONDO PER PROMO DREAM LIGHT COLOR
            if (idColoreSfondoForDreamLightColorOrDream != null) {
                // Any other background colour id adds nothing.
                if (idColoreSfondoForDreamLightColorOrDream == 7777) {
                    //č stato scelto il colore personalizzato
                    totale += Dream.SUPPLEMENTO_COLORE_SFONDO_PERSONALIZZATO_PER_DREAM_LIGHT_COLOR;
                }
            }
            //FINE GESTIONE PREZZO PER COLORE SFONDO PER PROMO DREAM LIGHT COLOR

            //gestione prezzo carte speciali
            double costoPerCarteSpeciali = getCostoPerCarteSpeciali(fileProdotti);
            totale += costoPerCarteSpeciali;


            //gestione prezzo per serigrafia
            double costoPerSerigrafia = getCostoPerSerigrafia(fileProdotti);

            totale += costoPerSerigrafia;


            //gestione prezzo per packaging
            double costoPerPackaging = getCostoPerPackaging(fileProdotti);


            totale += costoPerPackaging;


            // The fixed options are charged once per order, here and in the double book branch.
            totale += getCostoOpzioniFisse();


            if (risguardo != null) {
                totale += formatoInfoPerPreventivo.getPrezzoRisguardo(withMinibookFotografici);
            }


            if (ordineMiniBookOffset != null) {
                if (!ordineMiniBookOffset.isEslusoDaCalcoloCosto()) {
                    CombinazioneMiniOffset combinazioneMiniOffset = ordineMiniBookOffset.getCombinazioneMiniOffset();
                    if (combinazioneMiniOffset != null) {
                        totale += (ordineMiniBookOffset.getQta() * combinazioneMiniOffset.getPrezzo());
                    }

                }
            }


            // The per-format binding charge applies only to the old pricing mode and not to
            // Memory. For EcoBook it is multiplied by the quantity, with the same 20% offset
            // reduction as the sheets.
            if (withRilegatura && !isTypeOrderMemory() && infoAdvancedProdottoPro == null) {
                //si applica solo x la gestione classica del prezzo base
                int moltiplicatore = 1;

                if (isTypeOrderEcoBook()) {

                    moltiplicatore = qtaBookMemoryOrEcoBook;
                }

                double prezzoRilegatura = formatoInfoPerPreventivo.getPrezzoRilegatura(withMinibookFotografici);
                if (isWithCartaOffsetPerOrdineBookFotografico()) {
                    prezzoRilegatura = Math.round(prezzoRilegatura * 0.8);
                }

                totale += (moltiplicatore * prezzoRilegatura);


            }
            if (copertinaForBook != null) {
                totale += copertinaForBook.getPrezzo(withMinibookFotografici);
            }

            // These per-copy charges read the quantity from ordineBookFotografico, so it must be
            // set whenever a valigia, box or dorso material is chosen. Unrecognised names add
            // nothing. The silver box is charged at the valigia 1 price.
            if ((tipoValigia != null) && (tipoValigia.length() > 0)) {
                if (tipoValigia.equals("valigia personalizzata")) {
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoValigia1());
                } else if (tipoValigia.equals("valigiaPremium")) {
                    //questa voce viene usata per valigia premium
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoValigiaPremium());
                } else if (tipoValigia.equals("scatolaPrestige")) {
                    //questa voce viene usata per scatola prestige
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoScatolaPrestige());
                } else if (tipoValigia.equals("scatolaSilver")) {
                    //questa voce viene usata per scatola silver
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoValigia1());  //uso quello gią esistente
                }


            }

            if ((tipoMaterialeDorso != null) && (tipoMaterialeDorso.length() > 0)) {
                if (tipoMaterialeDorso.equals("napel")) {
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoMateriale1());
                } else if (tipoMaterialeDorso.equals("cocco")) {
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoMateriale2());
                } else if (tipoMaterialeDorso.equals("nido d'ape bianco")) {
                    totale += (ordineBookFotografico.getQta() * formatoInfoPerPreventivo.getPrezzoMaterialeNidoApe());
                }
            }

            if (ordineBookFotografico != null) {
                int numBristols = 0;
                double costoBristol;

                ArrayList<PropertiesForSinglePageForOrder> listaPropertiesForSinglePageForOrders = ordineBookFotografico.getListaPropertiesForSinglePageForOrders();
                // Every page that has a Bristol adds one Bristol price. A null page list counts as
                // 0 pages.
                for (int i = 0; (listaPropertiesForSinglePageForOrders != null) && (i < listaPropertiesForSinglePageForOrders.size()); i++) {
                    if (listaPropertiesForSinglePageForOrders.get(i).getBristol() != null) {
                        numBristols++;
                    }
                }

                costoBristol = formatoInfoPerPreventivo.getPrezzoBristol(withMinibookFotografici);

                totale += (numBristols * costoBristol);
            }

        }

        boolean withDoubleAccoppiato = false;

        // The double accoppiato surcharge is added after every branch. Prestige always gets it
        // when its format is not empty. A PRO_1 product gets it when the product includes it, or
        // when the format offers it as an option and the option was chosen.
        if (isTypeOrderPrestige() && getFormatoBookGenius() != null && !getFormatoBookGenius().isEmpty()) {
            withDoubleAccoppiato = true;
        } else if (isTypeOrderLikePRO_1()) {
            ProdottoPro prodotto = fileProdotti.getProdottoProFromIdProdotto(idProdotto);
            if (prodotto.isWithDoubleAccoppiato()) {
                withDoubleAccoppiato = true;
            } else if (prodotto.isWithOpzioneDoubleAccoppiato(idFormatoProdottoPro)) {
                if (isWithOpzioneDoubleScelta()) {
                    withDoubleAccoppiato = true;
                }
            }

        }
        if (withDoubleAccoppiato) {
            double prezzoPerDoubleBookAccoppiato = calcolaPrezzoPerDoubleBookAccoppiato(fileProdotti);
            totale += prezzoPerDoubleBookAccoppiato;
        }


        // The custom MP3 charge is a flat amount per order, whatever the type or quantity.
        if (pathMp3ForMagiciBook != null && pathMp3ForMagiciBook.length() > 0) {
            totale += MagiciBook.PREZZO_PER_MP3_PERSONALIZZATO_PER_EVENTO;
        }
        // Serigrafia and special papers are recomputed and excluded from the discounted amount, so
        // they are always paid in full. For example, with a total of 200, serigrafia 20, special
        // papers 10 and a discount of 50, the sconto is 85 and the total becomes 115.
        if (isWithScontoCampionarioPerFogliInterni()) {
            //sono stati selezionati i fogli interni per il campionario...
            double totaleDaScontare = totale - getCostoPerSerigrafia(fileProdotti) - getCostoPerCarteSpeciali(fileProdotti);
            // For Prestige the discounted amount is the total minus only the double accoppiato
            // price. Serigrafia and special papers are then discounted too.
            if (isTypeOrderPrestige()) {
                totaleDaScontare = totale - calcolaPrezzoPerDoubleBookAccoppiato(fileProdotti);
            }
            //rimuovo l'eventuale costo delle riviste offset
            if (ordineMiniBookOffset != null) {
                // One mini offset combination price is removed from the discounted amount,
                // matching the condition used when it was charged above.
                if (!ordineMiniBookOffset.isEslusoDaCalcoloCosto() && ordineMiniBookOffset.getCombinazioneMiniOffset() != null) {
                    double prezzoRivisteOffset = ordineMiniBookOffset.getCombinazioneMiniOffset().getPrezzo();
                    totaleDaScontare = totaleDaScontare - prezzoRivisteOffset;
                }
            }
            // A null or non-positive percentage leaves the total unchanged.
            if (percentualePerScontoCampionarioConFogliInterni != null && percentualePerScontoCampionarioConFogliInterni > 0) {
                double scontoPerCampionario = (totaleDaScontare * percentualePerScontoCampionarioConFogliInterni) / 100;
                totale = totale - scontoPerCampionario;
            }

        }

        return totale;
    }

}
