package valsavo.geniusweb;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import valsavo.utils.StringUtilities;

public class JdOpzioniGenius extends JDialog implements ComponentListener {

	private static String OFFSET_PROPERTY_FOR_JRADIO = "offset";

    private ResourceBundle jdOpzioniGeniusResources = ResourceBundle.getBundle("valsavo/geniusweb/resources/JdOpzioniGenius");
    private boolean eventiDisabled = false;
    private String orderType;
    private boolean disableRilegatura;
    private boolean disableMinibook = false;
    private boolean disableMinibookOffset = false;
    private OpzioniGenius opzioniGeniusLoaded = null;

    private JCheckBox jCheckBoxMinibookFotografici;
    private JComboBox jComboBoxCombinazioneOffset;
    private JComboBox jComboBoxCopertina;
    private JComboBox jComboBoxRisguardo;
    private JComboBox jComboFormatiGenius;
    private JToggleButton jRadioColoreDorso1;
    private JToggleButton jRadioColoreDorso2;
    private JToggleButton jRadioColoreDorso3;
    private JToggleButton jRadioColoreDorso4;
    private JToggleButton jRadioColoreDorso5;
    private JRadioButton jRadioMinibookOffset2;
    private JRadioButton jRadioMinibookOffset4;
    private JRadioButton jRadioRilegatoConCopertina;
    private JRadioButton jRadioSenzaRilegatura;
    private JRadioButton jRadioTipoDorsoCocco;
    private JRadioButton jRadioTipoDorsoNapel;
    private JRadioButton jRadioTipoDorsoNidoApeBianco;
    private JRadioButton jRadioTipoDorsoSoftTouch;
    private JRadioButton jRadioValigettaA;
    private JRadioButton jRadioValigettaNessuna;
    private JPanel jpAutocomposizione;
    private JPanel jpCopertina;
    private JPanel jpDorso;
    private JPanel jpFlagsVari;
    private JPanel jpNumFogli;
    private JPanel jpRilegatura;
    private JPanel jpRisguardo;
    private JPanel jpSceltaMinibookBase;
    private JPanel jpSceltaMinibooksLibero;
    private JPanel jpUv;
    private JPanel jpValigetta;
    private JLabel lblAlbum;
    private JLabel lblColoreDorso;
    private JLabel lblColoreDorsoSoftTouch;
    private JLabel lblCombinazioneOffset;
    private JLabel lblImgBianco;
    private JLabel lblImgBiancoNidoApe;
    private JLabel lblImgCeleste;
    private JLabel lblImgGlicine;
    private JLabel lblImgMarrone;
    private JLabel lblImgRosa;


	/**
	 * The memory type locks colour 1 and disables the others. Premium hides the Cocco and Napel
	 * back types, and the other types hide NidoApeBianco.
	 */
	private void resetColoriDorso(boolean ricaricaImmagini) {
    	boolean coloriVidibili = false;
    	boolean isCocco = false;
    	if (orderType.equals("memory")) {
    		jRadioColoreDorso1.setSelected(true);
			jRadioColoreDorso2.setEnabled(false);
			jRadioColoreDorso3.setEnabled(false);
			jRadioColoreDorso4.setEnabled(false);
			jRadioColoreDorso5.setEnabled(false);
    	}
    	if (orderType.equals("premium")) {
    		jRadioTipoDorsoCocco.setVisible(false);
    		jRadioTipoDorsoNapel.setVisible(false);
    	} else {
    		jRadioTipoDorsoNidoApeBianco.setVisible(false);
    	}
    	// Colours are shown only for back types that have colours. NidoApeBianco offers only
    	// colour 1 and forces it.
    	if (jRadioTipoDorsoNapel.isSelected() || jRadioTipoDorsoCocco.isSelected() || jRadioTipoDorsoNidoApeBianco.isSelected()) coloriVidibili = true;
    	if (jRadioTipoDorsoCocco.isSelected()) isCocco = true;

    	lblColoreDorso.setVisible(coloriVidibili);
    	jRadioColoreDorso1.setVisible(coloriVidibili);
    	jRadioColoreDorso2.setVisible(coloriVidibili);
    	jRadioColoreDorso3.setVisible(coloriVidibili);
    	jRadioColoreDorso4.setVisible(coloriVidibili);
    	jRadioColoreDorso5.setVisible(coloriVidibili);
    	if (jRadioTipoDorsoNidoApeBianco.isSelected()) {
	    	jRadioColoreDorso2.setVisible(false);
	    	jRadioColoreDorso3.setVisible(false);
	    	jRadioColoreDorso4.setVisible(false);
	    	jRadioColoreDorso5.setVisible(false);
	    	jRadioColoreDorso1.setSelected(true);
    	}
    	if (ricaricaImmagini) {
	    	jRadioColoreDorso1.setText("");
	    	JLabel sourceLabel = lblImgBianco;
	    	if (orderType.equals("premium")) sourceLabel = lblImgBiancoNidoApe;
	    	// Cocco uses the disabled variant of each icon. Premium takes colour 1 from the
	    	// NidoApe white image.
	    	jRadioColoreDorso1.setIcon(isCocco ? sourceLabel.getDisabledIcon() : sourceLabel.getIcon());
	    	jRadioColoreDorso2.setText("");
	    	jRadioColoreDorso2.setIcon(isCocco ? lblImgGlicine.getDisabledIcon() : lblImgGlicine.getIcon());
	    	jRadioColoreDorso3.setText("");
	    	jRadioColoreDorso3.setIcon(isCocco ? lblImgCeleste.getDisabledIcon() : lblImgCeleste.getIcon());
	    	jRadioColoreDorso4.setText("");
	    	jRadioColoreDorso4.setIcon(isCocco ? lblImgMarrone.getDisabledIcon() : lblImgMarrone.getIcon());
	    	jRadioColoreDorso5.setText("");
	    	jRadioColoreDorso5.setIcon(isCocco ? lblImgRosa.getDisabledIcon() : lblImgRosa.getIcon());
    	}
    	// Every colour button gets a 4-pixel border, white when unselected and light blue when
    	// selected. The equal thickness keeps the button size the same in both states.
    	Color coloreSelezione = new Color(102,204,255);
		int spessoreBordo = 4;
    	jRadioColoreDorso1.setBorder(!jRadioColoreDorso1.isSelected() ? BorderFactory.createLineBorder(Color.WHITE, spessoreBordo)
    																: BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
    	jRadioColoreDorso2.setBorder(!jRadioColoreDorso2.isSelected() ? BorderFactory.createLineBorder(Color.WHITE, spessoreBordo)
    																: BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
    	jRadioColoreDorso3.setBorder(!jRadioColoreDorso3.isSelected() ? BorderFactory.createLineBorder(Color.WHITE, spessoreBordo)
    																: BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
    	jRadioColoreDorso4.setBorder(!jRadioColoreDorso4.isSelected() ? BorderFactory.createLineBorder(Color.WHITE, spessoreBordo)
    																: BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
    	jRadioColoreDorso5.setBorder(!jRadioColoreDorso5.isSelected() ? BorderFactory.createLineBorder(Color.WHITE, spessoreBordo)
    																: BorderFactory.createLineBorder(coloreSelezione, spessoreBordo));
    	// The soft-touch label is shown when soft touch is selected, except for deluxe.
    	lblColoreDorsoSoftTouch.setVisible(jRadioTipoDorsoSoftTouch.isSelected() && !orderType.equals("deluxe"));
	}

	private void resetProperties() {

		// Guards against re-entry: removeAllItems, setSelected and setSelectedIndex below fire
		// listener events. While the flag is true, a nested call returns at once. It is cleared
		// only after every panel and combo has been rebuilt.
		if (eventiDisabled) return;
    	eventiDisabled = true;

    	// Both branches refresh colours without reloading icons. Only the back panel's visibility
    	// differs.
    	if (orderType.equals("base") || orderType.equals("premium")
    		|| orderType.equals("prestige")|| orderType.equals("deluxe")) {
    		jpDorso.setVisible(true);
    		resetColoriDorso(false);
    	} else {
    		jpDorso.setVisible(false);
    		resetColoriDorso(false);
    	}
    	
    	if (orderType.equals("prestige")) {
    		radioTipoCopertinaPrestigeChanged();
    	}

    	FormatoBookGenius formatoBookGenius = (FormatoBookGenius) jComboFormatiGenius.getSelectedItem();

    	ArrayList<CopertinaBookFotografico> listaCopertine = formatoBookGenius.getListaCopertine(orderType);
    	jComboBoxCopertina.removeAllItems();

    	// The empty placeholder is added only when there is a real choice. With 3 covers the combo
    	// holds 4 items and index 0 is the placeholder. With 1 cover it holds just that cover.
    	if (listaCopertine != null && listaCopertine.size() > 1) jComboBoxCopertina.addItem(CopertinaBookFotografico.getEmptyElement());
		for (int i = 0; listaCopertine != null && i < listaCopertine.size(); i++) {
    		jComboBoxCopertina.addItem(listaCopertine.get(i));
    	}

		// Zero covers leave only the unbound option. Two or more show both options. Exactly one
		// hides the cover panel but keeps the bound option, with that cover preselected.
		if (listaCopertine == null || listaCopertine.size() == 0) {
			setComponentsVisible(jpCopertina, false);
    		jRadioRilegatoConCopertina.setVisible(false);
    		jRadioSenzaRilegatura.setVisible(true);
    	} else {
    		if (listaCopertine != null && listaCopertine.size() > 1) {
    			setComponentsVisible(jpCopertina, true);
    			jRadioRilegatoConCopertina.setVisible(true);
    			jRadioSenzaRilegatura.setVisible(true);
    		} else if (listaCopertine == null || listaCopertine.size() < 2) {
    			setComponentsVisible(jpCopertina, false);
    			if (listaCopertine != null && listaCopertine.size() == 1) {
    				jRadioRilegatoConCopertina.setVisible(true);
    				jComboBoxCopertina.setSelectedItem(listaCopertine.get(0));
    			}
    		}
    	}

    	if (orderType.equals("base") || orderType.equals("premium") || orderType.equals("prestige")
    		|| orderType.equals("deluxe") || orderType.equals("silver")) {

    		// Neither disableMinibook nor disableMinibookOffset is set back to false in this
    		// class. Once set, they stay set for later calls.
    		disableMinibook = true;
    		if (orderType.equals("prestige") || orderType.equals("deluxe")) {
    			jRadioMinibookOffset2.setVisible(false);
    		}

    		jpSceltaMinibookBase.setVisible(true);
    		jpSceltaMinibooksLibero.setVisible(false);
    		jpValigetta.setVisible(true);
	    	if (orderType.equals("premium") || orderType.equals("prestige") || orderType.equals("deluxe")
	    	   || orderType.equals("silver")) {
	    		// Case A is forced on and "none" disabled, then the panel is hidden, so the user
	    		// cannot change the case for these types.
	    		jRadioValigettaA.setSelected(true);
	    		jRadioValigettaNessuna.setEnabled(false);
    			jpValigetta.setVisible(false);
	    	}
	    } else {
	    	jpSceltaMinibookBase.setVisible(false);
	    	jpSceltaMinibooksLibero.setVisible(true);
	    	jpValigetta.setVisible(false);
	    }

    	if (orderType.equals("base") || orderType.equals("memory") || orderType.equals("premium")
    		|| orderType.equals("prestige") || orderType.equals("deluxe") || orderType.equals("silver")) {
        	jpFlagsVari.setVisible(true);
        } else {
        	jpFlagsVari.setVisible(false);
        }

    	// For these types binding is mandatory: the unbound option is hidden and the bound one is
    	// selected.
    	if (orderType.equals("cartonatobase") || orderType.equals("memory") || orderType.equals("deluxe")
    		|| orderType.equals("maxivision")) {
    		disableMinibook = true;
    		disableMinibookOffset = true;
    	    jRadioSenzaRilegatura.setVisible(false);
    	    jRadioRilegatoConCopertina.setSelected(true);
    	    jRadioRilegatoConCopertina.setVisible(true);
    	}
    	if (orderType.equals("maxivision")) {
    		jpUv.setVisible(false);
    	}

    	if (!formatoBookGenius.isEmpty()) {

	    	Vector<CombinazioneMiniOffset> listaCombinazioniOffset = formatoBookGenius.getVectorCombinazioniMiniOffset();
			// Base, premium and silver with at most two combinations read indices 0 and 1. The
			// first goes to the Offset4 radio and the second to Offset2.
			if (orderType.equals("base") || orderType.equals("premium")
				|| (orderType.equals("silver") && listaCombinazioniOffset.size() <= 2)
				) {

				String nomeCombnazioneOffset1 = null;
				String nomeCombnazioneOffset2 = null;
				CombinazioneMiniOffset combinazioneMiniOffset1 = listaCombinazioniOffset.get(0);
				CombinazioneMiniOffset combinazioneMiniOffset2 = listaCombinazioniOffset.get(1);

				// Premium names are used only when both are present, so the two labels never mix
				// premium and plain names.
				if (orderType.equals("premium") && combinazioneMiniOffset1.getNomePremium() != null && combinazioneMiniOffset2.getNomePremium() != null) {
					nomeCombnazioneOffset1 = combinazioneMiniOffset1.getNomePremium();
					nomeCombnazioneOffset2 = combinazioneMiniOffset2.getNomePremium();
				} else {
					nomeCombnazioneOffset1 = combinazioneMiniOffset1.nome;
					nomeCombnazioneOffset2 = combinazioneMiniOffset2.nome;
				}

				jRadioMinibookOffset4.setText(nomeCombnazioneOffset1);
				// The combination object rides on the radio under this key, so whoever reads the
				// selected radio gets the object and not just its label.
				jRadioMinibookOffset4.putClientProperty(OFFSET_PROPERTY_FOR_JRADIO, combinazioneMiniOffset1);
				jRadioMinibookOffset2.setText(nomeCombnazioneOffset2);
				jRadioMinibookOffset2.putClientProperty(OFFSET_PROPERTY_FOR_JRADIO, combinazioneMiniOffset2);

			} else if (orderType.equals("deluxe") || orderType.equals("prestige")) {

				String nomeCombnazioneOffset1 = null;
				CombinazioneMiniOffset combinazioneMiniOffset1 = null;
				// Deluxe and prestige label only Offset4, because Offset2 is hidden above. They
				// prefer the second combination and fall back to the first when there is only one.
				if (listaCombinazioniOffset.size() > 1) {
					combinazioneMiniOffset1 = listaCombinazioniOffset.get(1);
				} else {
					combinazioneMiniOffset1 = listaCombinazioniOffset.get(0);
				}

				nomeCombnazioneOffset1 = combinazioneMiniOffset1.nome;

				jRadioMinibookOffset4.setText(nomeCombnazioneOffset1);
				jRadioMinibookOffset4.putClientProperty(OFFSET_PROPERTY_FOR_JRADIO, combinazioneMiniOffset1);

			} else {
				// The index is read before removeAllItems, because clearing the model loses the
				// selection. The rebuilt list starts with the empty element, so combo index i is
				// list entry i-1. With 3 combinations there are 4 items, and indices 0..3 are
				// restored.
				int selectedIndexForCombinazioneOffset = jComboBoxCombinazioneOffset.getSelectedIndex();
				jComboBoxCombinazioneOffset.removeAllItems();
	    		jComboBoxCombinazioneOffset.addItem(CombinazioneMiniOffset.getEmptyElement());
				for (int i = 0; listaCombinazioniOffset != null && i < listaCombinazioniOffset.size(); i++) {
					jComboBoxCombinazioneOffset.addItem(listaCombinazioniOffset.get(i));
				}
				// Restores by position, not by identity. After a format change, the same index can
				// land on a different combination.
				if (selectedIndexForCombinazioneOffset >= 0 && selectedIndexForCombinazioneOffset < listaCombinazioniOffset.size() + 1) {
					jComboBoxCombinazioneOffset.setSelectedIndex(selectedIndexForCombinazioneOffset);
				}
			}

	    	// The label joins the localized prefix with the closed-format name derived from the
	    	// format's name.
	    	lblAlbum.setText(jdOpzioniGeniusResources.getString("ALBUM_CHIUSO_") + " " + StringUtilities.calcolaNomeFormatoChiuso(formatoBookGenius.nome));

    	} else {
    		lblAlbum.setText("");
    	}

    	// Here disableRilegatura alone picks the binding. When binding is forced, its panel is
    	// hidden because there is nothing to choose.
    	if (orderType.equals("base") || orderType.equals("memory") || orderType.equals("premium")
    	    || orderType.equals("prestige") || orderType.equals("deluxe") || orderType.equals("silver")) {
    		if (disableRilegatura) {
        		jRadioRilegatoConCopertina.setVisible(false);
        		jRadioSenzaRilegatura.setSelected(true);
        	} else {
        		jRadioSenzaRilegatura.setVisible(false);
        		jRadioRilegatoConCopertina.setSelected(true);
        		jpRilegatura.setVisible(false);
        	}
    	} else if (orderType.equals("libero")) {
    		jRadioRilegatoConCopertina.setVisible(false);
    		jRadioSenzaRilegatura.setSelected(true);
    	} else if (orderType.equals("cartonatobase")) {
    		// The case panel is shown for cartonatobase only when the first cover has a positive
    		// box width.
    		if (!formatoBookGenius.isEmpty() && formatoBookGenius.getListaCopertine(orderType).get(0).getwBoxCM() > 0 ) {
    			jpValigetta.setVisible(true);
    		} else {
    			jpValigetta.setVisible(false);
    		}
    	}

    	if (disableMinibook) {
    		jCheckBoxMinibookFotografici.setSelected(false);
			jCheckBoxMinibookFotografici.setVisible(false);
    	}
    	if (disableMinibookOffset) {
			jComboBoxCombinazioneOffset.setVisible(false);
			lblCombinazioneOffset.setVisible(false);
		}
		if (disableMinibook && disableMinibookOffset) {
			jpSceltaMinibooksLibero.setVisible(false);
		}

		ArrayList<Risguardo> listaRisguardi = OpzioniGeniusStatic.getListaRisguardi();
		if (isWithSceltaRisguardo()) {
			setComponentsVisible(jpRisguardo, true);
		} else {
			setComponentsVisible(jpRisguardo, false);
		}
		// The previous endpaper is reselected by equality. If it is not in the rebuilt list, the
		// combo keeps the first added item, the empty element.
		Risguardo selectedRisguardo = (Risguardo) jComboBoxRisguardo.getSelectedItem();
		jComboBoxRisguardo.removeAllItems();
		jComboBoxRisguardo.addItem(Risguardo.getEmptyElement());
		Risguardo risguardoPersonalizzato = OpzioniGeniusStatic.getPersonalizedRisguardo();
		if (risguardoPersonalizzato != null) jComboBoxRisguardo.addItem(risguardoPersonalizzato);
		for (int i = 0; listaRisguardi != null && i < listaRisguardi.size(); i++) {
			jComboBoxRisguardo.addItem(listaRisguardi.get(i));
		}
		if (selectedRisguardo != null) jComboBoxRisguardo.setSelectedItem(selectedRisguardo);

		// Unbound books reset both combos to index 0. Bound books reset the cover to index 0: the
		// placeholder with several covers, the only cover with one.
		if (jRadioSenzaRilegatura.isSelected()) {
			jComboBoxCopertina.setEnabled(false);
			if (jComboBoxCopertina.getItemCount() > 0) jComboBoxCopertina.setSelectedIndex(0);
			jComboBoxRisguardo.setEnabled(false);
			if (jComboBoxRisguardo.getItemCount() > 0) jComboBoxRisguardo.setSelectedIndex(0);
		} else if (jRadioRilegatoConCopertina.isSelected()) {
			jComboBoxCopertina.setEnabled(true);
			jComboBoxRisguardo.setEnabled(true);
			jComboBoxRisguardo.setEnabled(true);
			if (jComboBoxCopertina.getItemCount() > 0) jComboBoxCopertina.setSelectedIndex(0);
		}

		// A saved cover is reapplied only when there is a choice of covers and it is not the empty
		// element. It overrides the index-0 reset above.
		if (opzioniGeniusLoaded != null && listaCopertine != null && listaCopertine.size() > 1) {
			CopertinaBookFotografico copertinaBookFotografico = opzioniGeniusLoaded.getCopertinaForBook();
			if (copertinaBookFotografico != null && ! copertinaBookFotografico.isEmptyElement()) {
				jComboBoxCopertina.setSelectedItem(copertinaBookFotografico);
			}
		}
		
		// nascondo panel copertina
    	setComponentsVisible(jpCopertina, false);
		resetModelPerNumFogli();
    	eventiDisabled = false;

    	// Runs after the flag is cleared, so the quote is computed once, from the final state of
    	// all controls.
    	calcolaTotalePerPreventivo();
    }

	/**
	 * Endpapers are offered only for libero, with a non-empty list and the bound option visible.
	 * It depends on the binding radios' visibility, so it must run after that is settled.
	 */
	private boolean isWithSceltaRisguardo() {
		ArrayList<Risguardo> listaRisguardi = OpzioniGeniusStatic.getListaRisguardi();
    	if (orderType.equals("libero")
    		&& listaRisguardi != null && listaRisguardi.size() > 0
    	    && jRadioRilegatoConCopertina.isVisible()) return true;
    	return false;
	}

	/**
	 * Only direct children are toggled, then the panel itself. Nested components keep their own
	 * visibility.
	 */
	private void setComponentsVisible(JPanel parentPanel, boolean visible) {
		Component comps[] = parentPanel.getComponents();
		for (int i = 0; comps != null && i < comps.length; i++) {
			comps[i].setVisible(visible);
		}
		parentPanel.setVisible(visible);
	}

	/**
	 * The auto-composition and sheet-count panels are always shown or hidden together.
	 */
	public void setAutocomposizioneEnabled(boolean enabled) {
		jpAutocomposizione.setVisible(enabled);
		jpNumFogli.setVisible(enabled);
	}


}
