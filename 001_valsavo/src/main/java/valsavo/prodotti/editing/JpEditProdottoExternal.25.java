package valsavo.prodotti.editing;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import valsavo.awts.JDColorChooser;
import valsavo.commonsapp.TableItemInfoFromXml;
import valsavo.commonsapp.geniusweb.Dream;
import valsavo.commonsapp.geniusweb.JBook;
import valsavo.geniusweb.OpzioniGenius;
import valsavo.geniusweb.OpzioniGeniusStatic;
import valsavo.geniusweb.plexiglassAndTessuti.ColoreMateriale;
import valsavo.multiImagingTableEditing.SinglePagePerProduct;
import valsavo.ordine.OrderInfoGui;
import valsavo.tblimaging2.ImagingTable;
import valsavo.tblimaging2.SceltaSfondoPersonalizzatoListener;
import valsavo.tblimaging2.items.TableItem;
import valsavo.tblimaging2.items.TableRichText;
import valsavo.tblimaging2.items.TableShape;
import valsavo.tblimaging2.threads.WorkingImagesBuilderManager;
import valsavo.tools3d.ErrorRenderingListener;
import valsavo.utils.ApplicationConstants;
import valsavo.utils.LLJTUtils;
import valsavo.utils.Resize;
import valsavo.utils.StringUtilities;
import valsavo.utils.basics.FourStrings;

public class JpEditProdottoExternal extends JPanel implements
		ErrorRenderingListener, ChiusuraEditingListenerForEsporta,
		SceltaSfondoPersonalizzatoListener {

	public ResourceBundle editingResources = ResourceBundle
			.getBundle("valsavo/prodotti/editing/resources/Editing");

	public OrderInfoGui orderInfoGui;

	private OpzioniGenius opzioniGenius;

	public JpEditProdotto jpEditProdotto;

	int LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
	int ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;

	boolean effectsToBeApplied = false;

	JButton jbBordo;

	JSlider jsSpessoreBordo;

	JButton jbScegliColoreBordo;

	JCheckBox jCheckRoundedBorder;

	JButton jbTrasparenza;

	JSlider jsTrasparenza;

	JButton jbBiancoNero;

	JButton jbSeppia;

	/**
	 * Fills a Dream or Dream Light collar or cover page from its model: background colour,
	 * couple's name (label "2"), heart image for Dream Light Love, then questionnaire or logo
	 * (label "1"). Any Throwable is printed and swallowed, so callers never see a failure.
	 */
	private void aggiungiTestiOrLogoToCollarinodreamOrDreamLightOrCopertinaDreamLight(
			ImagingTable imagingTable) {
		try {
			boolean isProdottoDreamLightColor = isProdottoDreamLightColor();
			boolean isProdottoDream = isProdottoDream();
			boolean isCopertinaDreamLight = isCurrentPageCopertinaDreamLight();
			boolean isCopertinaDream = isCurrentPageCopertinaDream();
			String nomeModello;

			if (isProdottoDreamLightColor || isProdottoDream) {
				// A background chosen by hand is kept only on cover pages; on collar pages the
				// product colour is always applied.
				boolean lasciaBackgroundSceltoManualmente = (isCopertinaDreamLight || isCopertinaDream)
						&& opzioniGenius.isSfondoCopertinaCambiatoManualmente();
				if (!lasciaBackgroundSceltoManualmente) {
					Color coloreSfondoForDreamLightColorOrDream = opzioniGenius
							.getColoreSfondoDreamLightColorOrDream(isProdottoDream);
					if (coloreSfondoForDreamLightColorOrDream != null) {
						imagingTable
								.addBackgroundColor(coloreSfondoForDreamLightColorOrDream);
					}
				}
			}

			if (isCopertinaDreamLight || isCopertinaDream) {
				nomeModello = opzioniGenius
						.getNomeModelloPerCopertinaDreamOrDreamLight();
			} else {
				nomeModello = opzioniGenius
						.getNomeModelloPerCollarinoDreamOrDreamLight();
			}

			// Returns before the table is unblocked, so no lock state needs restoring on this
			// path.
			if (nomeModello == null
					|| nomeModello
							.contains(ApplicationConstants.NOME_MODELLO_SVUOTA_E_SBLOCCA_TAVOLOZZA)) {
				return;
			}

			// Remembers whether this method lifted the block, so that only a block it removed is
			// put back at the end.
			boolean imagingTableTemporaneamenteSbloccata = false;
			if (imagingTable.getTableBlocked()) {
				// temporaneamente imagingtable togliere il blocco della
				// tavolozza e poi ripristinare lo stato
				imagingTable.setTableBlocked(false);
				imagingTableTemporaneamenteSbloccata = true;
			}

			String nomeSposi = opzioniGenius.getNomeSposiPerDream();
			// A missing name is treated as empty, so trim and capitalisation never see null.
			if (nomeSposi == null) {
				nomeSposi = "";
			}
			nomeSposi = nomeSposi.trim();
			// prima lettera di ogni parola maiuscola
			nomeSposi = StringUtilities.settaInizialiMaiuscole(nomeSposi);

			imagingTable.replaceMode = false;

			boolean isProdottoDreamLightLove = isProdottoDreamLightLove();
			if (isProdottoDreamLightLove) {
				// occorre settare il colore dello shopper nel collarino...
				Integer idColoreShopperPerDream = opzioniGenius
						.getIdColoreShopperPerDream();
				ColoreMateriale coloreShopperPerDream = OpzioniGeniusStatic
						.getColoreMaterialePerShopperDreamLight(idColoreShopperPerDream);
				if (coloreShopperPerDream != null) {
					ArrayList<TableShape> listaTableShape = imagingTable
							.getListaTableShape();
					// A null shape list is treated as empty.
					for (int i = 0; listaTableShape != null
							&& i < listaTableShape.size(); i++) {
						TableShape currTableShape = listaTableShape.get(i);
						currTableShape.setBackgroundColor(coloreShopperPerDream
								.getColor());
					}

				}
			}

			String itemPosition;
			// Any earlier label "2" item is removed first, so running this again replaces the name
			// instead of adding a second copy.
			TableItem tableItemForNomeSposi = imagingTable
					.getTableItemPerEtichetta("2");
			if (tableItemForNomeSposi != null) {
				imagingTable.removeTableItem(tableItemForNomeSposi);
			}
			TableItemInfoFromXml tableItemInfoFromXmlForNomeSposi = getTableItemInfoFromXml(
					"2", nomeModello, "eimg", null);

			if (tableItemInfoFromXmlForNomeSposi != null) {
				Point positionFromModelMM = tableItemInfoFromXmlForNomeSposi
						.getPositionMM();
				Dimension sizeFromModelMM = tableItemInfoFromXmlForNomeSposi
						.getSizeMM();
				int maxFinalWidth_MM = sizeFromModelMM.width;
				int maxFinalHeight_MM = sizeFromModelMM.height;
				itemPosition = null;
				int wTestoPx = LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
				int hTestoPx = ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;

				Color coloreForNomeSposi = opzioniGenius
						.getColoreTestoNomeSposiForDreamLightColor();

				String richTextForNomeSposi = Dream.buildRichtTextPerNomeSposi(
						nomeSposi, isProdottoDreamLightColor,
						coloreForNomeSposi);

				imagingTable
						.setTableBlocked(false);
				imagingTable.addRichText(richTextForNomeSposi, new Dimension(
						wTestoPx, hTestoPx), 1, itemPosition);

				// The cast relies on addRichText leaving the new item selected.
				TableRichText tableRichTextForNomeSposi = (TableRichText) imagingTable
						.getSelectedImage();

				// ora ruoto il testo se necessario
				double angleRotation = tableItemInfoFromXmlForNomeSposi
						.getAngleRotationInRadiant();
				if (angleRotation != 0) {
					tableRichTextForNomeSposi.rotate(angleRotation);
				}

				// Size is fitted after the rotation so the limits apply to the rotated item.
				ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(
						tableRichTextForNomeSposi, maxFinalWidth_MM,
						maxFinalHeight_MM, imagingTable, itemPosition);

				ricalcolaPosizioneNonPredefinitaPerEditTextSenzaFormattazione(
						imagingTable, tableRichTextForNomeSposi,
						positionFromModelMM, sizeFromModelMM, true, true);

				// The tag lets a later run find and remove this item through
				// getTableItemPerEtichetta.
				tableRichTextForNomeSposi.setEtichettaPerModello("2");

				if (isProdottoDreamLightLove) {
					Integer idColoreShopperPerDream = opzioniGenius
							.getIdColoreShopperPerDream();
					if (idColoreShopperPerDream != null) {
						String pathCuore = Dream
								.getPathPerPngCuorePerCollarinoDreamLight(
										idColoreShopperPerDream,
										orderInfoGui.getApplicationPath(),
										false);
						if (new File(pathCuore).exists()) {
							String orientation = LLJTUtils
									.getOrientationFlag(pathCuore);
							String orientationMarker = LLJTUtils
									.getOrientationMarker(orientation);
							double preRotationAngle = Resize
									.getRotationAngleByOurOrientationMarker(orientationMarker);
							// Previous heart items are removed only after the new image is scaled,
							// so a missing file leaves the old heart in place.
							BufferedImage workingBiCuore = Resize
									.scaleImageFromFile(
											pathCuore,
											WorkingImagesBuilderManager.WORKING_IMAGE_MAX_WIDTH_PX,
											WorkingImagesBuilderManager.WORKING_IMAGE_MAX_HEIGHT_PX,
											true);
							// rimuovere tutti gli item di tipo cuore da dream
							// light
							imagingTable
									.removeAllTableItemsCuorePerDreamLight(false);
							// aggiungere l'immagine cuore
							imagingTable
									.setTableBlocked(false);
							imagingTable.addImageByAbsolutePath(workingBiCuore,
									pathCuore, null, preRotationAngle);

							TableItem tableItemForCuoreAppenaAggiunto = imagingTable
									.getSelectedImage();
							// settare flag
							tableItemForCuoreAppenaAggiunto
									.setCuoreForCollarinoDreamLight(true);

							// Sets the heart to 40 x 44 mm while it is still unrotated, so its
							// unrotated size can be read next.
							tableItemForCuoreAppenaAggiunto.resizeMM(
									40, 44);

							Dimension dimForImgCuoreWithoutRotationMM = tableItemForCuoreAppenaAggiunto
									.getSizeMM();

							// get dimensioni,posizione del nome sposi SENZA
							// ROTAZIONE
							tableRichTextForNomeSposi.removeRotation();
							Point positionNomeSposiWithoutRotationMM = tableRichTextForNomeSposi
									.getPositionMM();
							Dimension sizeNomeSposiWithoutRotationMM = tableRichTextForNomeSposi
									.getSizeMM();
							Point centerPointForNomeSposiMM = new Point(
									positionNomeSposiWithoutRotationMM.x
											+ sizeNomeSposiWithoutRotationMM.width
											/ 2,
									positionNomeSposiWithoutRotationMM.y
											+ sizeNomeSposiWithoutRotationMM.height
											/ 2);

							// ora ruotare
							if (angleRotation != 0) {
								tableRichTextForNomeSposi.rotate(angleRotation);
							}
							if (angleRotation != 0) {
								tableItemForCuoreAppenaAggiunto
										.rotate(angleRotation);
							}
							// troviamo la posizione X,Y per posizionare il cuore
							// rispetto al nome sposi
							imagingTable.moveDown();
							// The heart is placed from both its unrotated and rotated sizes, the
							// name's unrotated size and centre, the angle, and the table size.
							Point newPositionMM = Dream
									.getPositionForImgCuorePerCollarinoDreamLight(
											dimForImgCuoreWithoutRotationMM,
											tableItemForCuoreAppenaAggiunto
													.getSizeMM(),
											sizeNomeSposiWithoutRotationMM,
											centerPointForNomeSposiMM,
											angleRotation,
											imagingTable.getSizeMM());
							tableItemForCuoreAppenaAggiunto
									.setPositionMM(newPositionMM);
							imagingTable.removeSelection();
							imagingTable.repaint();

						} else {
							(new RuntimeException(
									"Png per cuore per collarino dreamLight non trovato:"
											+ pathCuore)).printStackTrace();
						}
					}
				}

				// Repeated on purpose: this also clears the selection when there is no heart, or
				// when its PNG is missing.
				imagingTable.removeSelection();

			} else {
				System.out
						.println("modello collarino dream or dream light senza etichette per nome sposi..."
								+ nomeModello);
			}

			// senza questionario aggiungiamo solo il solito logo,
			// col questionario aggiungiamo il questionario nell'etichetta 1
			TableItemInfoFromXml tableItemInfoFromXmlForLogoOrQuestionario = getTableItemInfoFromXml(
					"1", nomeModello, "eimg", null);

			if (tableItemInfoFromXmlForLogoOrQuestionario != null) {
				FourStrings testiQuestionario = opzioniGenius
						.getTestiQuestionarioJBookOrProdottoProDream();
				if (testiQuestionario != null) {

					TableItem tableItemForLogoOrQuestionario = imagingTable
							.getTableItemPerEtichetta("1");
					if (tableItemForLogoOrQuestionario != null) {
						imagingTable
								.removeTableItem(tableItemForLogoOrQuestionario);
					}

					Point positionFromModelMM = tableItemInfoFromXmlForLogoOrQuestionario
							.getPositionMM();
					Dimension sizeFromModelMM = tableItemInfoFromXmlForLogoOrQuestionario
							.getSizeMM();
					int maxFinalWidth_MM = sizeFromModelMM.width;
					// The questionnaire may use only a third of the model height, with integer
					// division. A 90x61 mm label gives limits of 90x20.
					int maxFinalHeight_MM = sizeFromModelMM.height / 3;
					itemPosition = null;
					int wTestoPx = LARGHEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
					int hTestoPx = ALTEZZA_FINESTRA_PER_INSERIMENTO_TESTO_AUTOMATICO;
					String richTextForQuestionario = JBook
							.buildRichtTextPerQuestionatioSimilJBook(testiQuestionario);

					imagingTable
							.setTableBlocked(false);
					imagingTable.addRichText(richTextForQuestionario,
							new Dimension(wTestoPx, hTestoPx), 1, itemPosition);

					TableRichText tableRichTextForQuestionario = (TableRichText) imagingTable
							.getSelectedImage();

					double angleRotation = tableItemInfoFromXmlForLogoOrQuestionario
							.getAngleRotationInRadiant();
					// Any nonzero angle swaps the limits, not only a quarter turn. The 90x20
					// limits become 20x90.
					if (angleRotation != 0) {
						tableRichTextForQuestionario.rotate(angleRotation);
						int tmp = maxFinalHeight_MM;
						maxFinalHeight_MM = maxFinalWidth_MM;
						maxFinalWidth_MM = tmp;
					}

					ricalcolaDimensioniPosizionePerTestoPerEditTextSenzaFormattazione(
							tableRichTextForQuestionario, maxFinalWidth_MM,
							maxFinalHeight_MM, imagingTable, itemPosition);

					ricalcolaPosizioneNonPredefinitaPerEditTextSenzaFormattazione(
							imagingTable, tableRichTextForQuestionario,
							positionFromModelMM, sizeFromModelMM, true, true);

					tableRichTextForQuestionario.setEtichettaPerModello("1");

					imagingTable.removeSelection();

				} else {
					// Without questionnaire texts the photographer's logo goes into label "1". In
					// that case the old label "1" item is not removed here.
					inserisciLogoFotografoPerValigiaSmartBook_or_QuBook_orCofanettoAndCopertinaDreamOrDreamLight(imagingTable);
				}
			}

			// The block is put back only when the try block completes. After a caught Throwable
			// the table stays unblocked.
			if (imagingTableTemporaneamenteSbloccata) {
				imagingTable.setTableBlocked(true);
			}
		} catch (java.lang.Throwable t) {
			t.printStackTrace();
		}
	}

	public void jbBordo_actionPerformed(ActionEvent e) {
		// A red foreground marks the border as applied, so the click removes it; otherwise it adds
		// it with the current colour button's background.
		if (jbBordo.getForeground().equals(Color.RED)) {
			applyBorder(true, jbScegliColoreBordo.getBackground());
		} else {
			applyBorder(false, jbScegliColoreBordo.getBackground());
		}
	}

	public void jsSpessoreBordo_stateChanged(ChangeEvent e) {
		// Slider and checkbox changes re-apply the border only while effectsToBeApplied is set;
		// the label text is updated either way.
		if (effectsToBeApplied) {
			applyBorder(false, jbScegliColoreBordo.getBackground());
		}
		setJbBordoText();
	}

	public void jrRoundedBorderActionPerformed(ActionEvent e) {
		if (effectsToBeApplied) {
			applyBorder(false, jbScegliColoreBordo.getBackground());
		}
		setJbBordoText();
	}

	protected void applyBorder(boolean remove, Color color) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			if (remove) {
				selectedSinglePagePerProduct.imagingTable1.removeBorder();
			} else {
				// The screen-printing promo message is shown at most once, because the static flag
				// is shared by every table.
				if (selectedSinglePagePerProduct.imagingTable1
						.isForSerigrafia()
						&& selectedSinglePagePerProduct.imagingTable1.numMaxPagineConSerigrafiaReached
						&& !ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED) {
					String mess = ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED;
					JOptionPane.showMessageDialog(
							orderInfoGui.getParentFrame(), mess);
					ImagingTable.MSG_PROMO_SERIGRAFIA_NUM_MAX_REACHED_SHOWED = true;
				}
				// A hidden checkbox always means a square border, whatever its selected state.
				boolean rounded = jCheckRoundedBorder.isVisible()
						&& jCheckRoundedBorder.isSelected();
				selectedSinglePagePerProduct.imagingTable1.addBorder(
						jsSpessoreBordo.getValue(), color,rounded);
			}
		}
		setJbBordoText();
	}

	public void jbScegliColoreBordo_actionPerformed(ActionEvent e) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		JDColorChooser.showWithListener(this, null, null,
				new JDColorChooser_actionAdapter(this,
						selectedSinglePagePerProduct.imagingTable1));
	}

	/**
	 * The colour is stored on the button's background first; later border updates read it from
	 * there.
	 */
	public void jbOkColorChooser_actionPerformed(ActionEvent e) {
		Color selectedColor = orderInfoGui.jColorChooser.getColor();
		jbScegliColoreBordo.setBackground(selectedColor);
		applyBorder(false, selectedColor);
	}

	public void setJbBordoText() {
		String spessoreBordo = String.valueOf(jsSpessoreBordo.getValue());
		// Builds the label from the resource text and the slider value, e.g. value 5 gives the
		// BORDO text followed by "5 mm".
		jbBordo.setText(editingResources.getString("BORDO") + ""
				+ spessoreBordo + " mm");
	}

	public void jbTrasparenza_actionPerformed(ActionEvent e) {
		// Same convention as the border: red means the effect is applied, so the click removes it.
		if (jbTrasparenza.getForeground().equals(Color.RED)) {
			applyTrasparenza(true);
		} else {
			applyTrasparenza(false);
		}
	}

	/**
	 * The slider re-applies transparency only while effectsToBeApplied is set.
	 */
	public void jsTrasparenza_stateChanged(ChangeEvent e) {
		if (effectsToBeApplied) {
			applyTrasparenza(false);
		}
	}

	/**
	 * The slider value is read even when the effect is being removed; it is used only when adding.
	 */
	private void applyTrasparenza(boolean remove) {
		int value = jsTrasparenza.getValue();
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			if (remove) {
				selectedSinglePagePerProduct.imagingTable1.removeTransparency();
			} else {
				selectedSinglePagePerProduct.imagingTable1.addTransparency(value);
			}
		}
	}

	public void jbRuotaSx_actionPerformed(ActionEvent e) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			selectedSinglePagePerProduct.imagingTable1.rotateImage(1);
		}
	}

	public void jbRuotaDx_actionPerformed(ActionEvent e) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			selectedSinglePagePerProduct.imagingTable1.rotateImage(2);
		}
	}

	public void jbBiancoNero_actionPerformed(ActionEvent e) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			// Red foreground toggles grayscale off, any other colour turns it on.
			if (jbBiancoNero.getForeground().equals(Color.RED)) {
				selectedSinglePagePerProduct.imagingTable1.removeGrayScale();
			} else {
				selectedSinglePagePerProduct.imagingTable1.addGrayScale();
			}
		}
	}

	public void jbSeppia_actionPerformed(ActionEvent e) {
		SinglePagePerProduct selectedSinglePagePerProduct = jpEditProdotto
				.getSelectedSinglePagePerProduct();
		if (selectedSinglePagePerProduct != null) {
			// Red foreground toggles sepia off, any other colour turns it on.
			if (jbSeppia.getForeground().equals(Color.RED)) {
				selectedSinglePagePerProduct.imagingTable1.removeSeppia();
			} else {
				selectedSinglePagePerProduct.imagingTable1.addSeppia();
			}
		}
	}

}
