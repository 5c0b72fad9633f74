/*
 * Collects packaging-layout input through JpInputForSvgLayout child panels, in one of two modes
 * chosen by isForMDF. In MDF mode five children sit in a tabbed pane, and each receives exactly
 * one SVG path. Otherwise a single child receives the box, inner-box and both cover paths. The
 * constructor builds both modes hidden, and initialize must run first because it sets the mode and
 * shows the matching UI. Every later setter, getter and reset forwards only to the children of the
 * active mode, and user data moves in and out as a Hashtable keyed by section number.
 */
package valsavo.geniusweb.packaging;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.commonsapp.packaging.ColorePerTemplate;
import valsavo.commonsapp.packaging.PackagingConfiguration;
import valsavo.commonsapp.packaging.PackagingInfoFromUser;
import valsavo.commonsapp.packaging.SvgAsLayoutInterpreter;
import valsavo.exceptions.C_Exception;

public class JpContainerForJpInputForSvgLayout extends JPanel
{
	/**
	 * Selects the mode for every method below; it stays false until initialize runs, so earlier
	 * calls go to the non-MDF child.
	 */
	boolean											isForMDF;
	boolean											isForPublicationClient;

	// init data
	String											svgFilePathForEtichette;
	/**
	 * Paths are stored by initializeInternal; each one is forwarded to a child and also drives
	 * which MDF tab starts selected.
	 */
	String											svgFilePathForScatola;
	String											svgFilePathForInternoScatola;
	String											svgFilePathForCopertina_1;
	String											svgFilePathForCopertina_2;

	JDialog											parentDialog;

	ArrayList<ColorePerTemplate>					listaColoriSfondoPackaging;
	PackagingConfiguration							packagingConfiguration;
	/**
	 * Passed unchanged to every child's initialize.
	 */
	boolean											opzioneTrasparenzaEnabled;

	String											applicationPath;
	String											language;
	Frame											parentFrame;
	String											codiceCliente;

	/**
	 * Shown only in MDF mode; its tab indices 0 to 4 are relied on by the selection in
	 * initializeInternal.
	 */
	private JTabbedPane								jTabbedPaneForSvgLayoutsMDF;
	/**
	 * Each child is created in initComponents, so from the constructor on these fields are
	 * non-null.
	 */
	private JpInputForSvgLayout						jpInputForSvgLayoutCopertina1_MDF;
	private JpInputForSvgLayout						jpInputForSvgLayoutCopertina2_MDF;
	private JpInputForSvgLayout						jpInputForSvgLayoutEtichetteMDF;
	private JpInputForSvgLayout						jpInputForSvgLayoutInernoScatolaMDF;
	private JpInputForSvgLayout						jpInputForSvgLayoutNoMDF;
	private JpInputForSvgLayout						jpInputForSvgLayoutScatolaMDF;

	/**
	 * initComponents must run first because the next two lines hide components it creates; hiding
	 * both means nothing shows until initialize picks a mode.
	 */
	public JpContainerForJpInputForSvgLayout()
	{
		this.initComponents();

		jTabbedPaneForSvgLayoutsMDF.setVisible(false);
		jpInputForSvgLayoutNoMDF.setVisible(false);
	}

	/**
	 * The shared settings are stored in fields before initializeInternal runs, because that method
	 * reads parentFrame, isForMDF and the rest from fields rather than from parameters.
	 */
	public void initialize(
							final Frame parentFrame,
							final String svgFilePathForEtichette,
							final String svgFilePathForScatola,
							final String svgFilePathForInternoScatola,
							final String svgFilePathForCopertina_1,
							final String svgFilePathForCopertina_2,
							final String applicationPath,
							final String language,
							final ArrayList<ColorePerTemplate> listaColoriSfondoPackaging,
							final String codiceCliente,
							final PackagingConfiguration packagingConfiguration,
							final boolean opzioneTrasparenzaEnabled,
							final boolean isForMDF
		)
	{
		this.parentFrame = parentFrame;
		this.applicationPath = applicationPath;
		this.language = language;
		this.codiceCliente = codiceCliente;
		this.listaColoriSfondoPackaging = listaColoriSfondoPackaging;
		this.packagingConfiguration = packagingConfiguration;
		this.opzioneTrasparenzaEnabled = opzioneTrasparenzaEnabled;
		this.isForMDF = isForMDF;
		isForPublicationClient = true;

		this.initializeInternal(
							svgFilePathForEtichette,
							svgFilePathForScatola,
							svgFilePathForInternoScatola,
							svgFilePathForCopertina_1,
							svgFilePathForCopertina_2
			);
	}

	/**
	 * Toggles visibility for the mode, then initializes the children; the five path slots of a
	 * child's initialize are, in order, etichette, scatola, interno scatola, copertina 1 and
	 * copertina 2.
	 */
	private void initializeInternal(
									final String svgFilePathForEtichette,
									final String svgFilePathForScatola,
									final String svgFilePathForInternoScatola,
									final String svgFilePathForCopertina_1,
									final String svgFilePathForCopertina_2
		)
	{
		this.svgFilePathForScatola = svgFilePathForScatola;
		this.svgFilePathForEtichette = svgFilePathForEtichette;
		this.svgFilePathForInternoScatola = svgFilePathForInternoScatola;
		this.svgFilePathForCopertina_1 = svgFilePathForCopertina_1;
		this.svgFilePathForCopertina_2 = svgFilePathForCopertina_2;

		// Exactly one of the two components is visible after this, so a later call with the other
		// mode swaps them.
		jTabbedPaneForSvgLayoutsMDF.setVisible(isForMDF);
		jpInputForSvgLayoutNoMDF.setVisible(!isForMDF);

		// Always true here; it is passed as the second-to-last argument to every child.
		boolean nascondiSceltaTessutoDorsoRetroCopertina = true;

		if (isForMDF)
		{
			// In MDF mode each child receives only its own slot and null in the other four; the
			// scatola panel, for example, gets its path in the third argument.
			jpInputForSvgLayoutScatolaMDF.initialize(
				parentFrame,
				null,
				svgFilePathForScatola,
				null,
				null,
				null,
				applicationPath,
				language,
				listaColoriSfondoPackaging,
				codiceCliente,
				packagingConfiguration,
				opzioneTrasparenzaEnabled,
				isForMDF,
				nascondiSceltaTessutoDorsoRetroCopertina,
				true
			);

		jpInputForSvgLayoutInernoScatolaMDF.initialize(
				parentFrame,
				null,
				null,
				svgFilePathForInternoScatola,
				null,
				null,
				applicationPath,
				language,
				listaColoriSfondoPackaging,
				codiceCliente,
				packagingConfiguration,
				opzioneTrasparenzaEnabled,
				isForMDF,
				nascondiSceltaTessutoDorsoRetroCopertina,
				true
		);

		jpInputForSvgLayoutCopertina1_MDF.initialize(
				parentFrame,
				null,
				null,
				null,
				svgFilePathForCopertina_1,
				null,
				applicationPath,
				language,
				listaColoriSfondoPackaging,
				codiceCliente,
				packagingConfiguration,
				opzioneTrasparenzaEnabled,
				isForMDF,
				nascondiSceltaTessutoDorsoRetroCopertina,
				true
		);

		jpInputForSvgLayoutCopertina2_MDF.initialize(
				parentFrame,
				null,
				null,
				null,
				null,
				svgFilePathForCopertina_2,
				applicationPath,
				language,
				listaColoriSfondoPackaging,
				codiceCliente,
				packagingConfiguration,
				opzioneTrasparenzaEnabled,
				isForMDF,
				nascondiSceltaTessutoDorsoRetroCopertina,
				true
		);

		jpInputForSvgLayoutEtichetteMDF.initialize(
				parentFrame,
				svgFilePathForEtichette,
				null,
				null,
				null,
				null,
				applicationPath,
				language,
				listaColoriSfondoPackaging,
				codiceCliente,
				packagingConfiguration,
				opzioneTrasparenzaEnabled,
				isForMDF,
				nascondiSceltaTessutoDorsoRetroCopertina,
				true
		);

			// These indices follow the addTab order in initComponents (0 scatola, 1 interno, 2
			// copertina 1, 3 copertina 2, 4 etichette). Reordering the tabs breaks this selection.
			// When no path is set, no branch matches and the current tab is left
			// as it is. Any failure in selection is only printed, so initialization still
			// completes.
			try
			{
				// The first non-null path in this order wins; for example, with scatola null and
				// both copertina 1 and etichette set, tab 2 is selected.
				if (svgFilePathForScatola != null)
				{
					jTabbedPaneForSvgLayoutsMDF.setSelectedIndex(0);
				}
				else if (svgFilePathForInternoScatola != null)
				{
					jTabbedPaneForSvgLayoutsMDF.setSelectedIndex(1);
				}
				else if (svgFilePathForCopertina_1 != null)
				{
					jTabbedPaneForSvgLayoutsMDF.setSelectedIndex(2);
				}
				else if (svgFilePathForCopertina_2 != null)
				{
					jTabbedPaneForSvgLayoutsMDF.setSelectedIndex(3);
				}
				else if (svgFilePathForEtichette != null)
				{
					jTabbedPaneForSvgLayoutsMDF.setSelectedIndex(4);
				}
			}
			catch (final Throwable t)
			{
				t.printStackTrace();
			}
		}
		else
		{
			// The single child gets null in the etichette slot and all four other paths, so
			// etichette has no dedicated panel in this mode.
			jpInputForSvgLayoutNoMDF.initialize(
				parentFrame,
				null,
				svgFilePathForScatola,
				svgFilePathForInternoScatola,
				svgFilePathForCopertina_1,
				svgFilePathForCopertina_2,
				applicationPath,
				language,
				listaColoriSfondoPackaging,
				codiceCliente,
				packagingConfiguration,
				opzioneTrasparenzaEnabled,
				isForMDF,
				nascondiSceltaTessutoDorsoRetroCopertina,
				true
			);
		}
	}

	// keys: 1 etichette, 2 scatola, 3 and 4 copertina, 5 layout without MDF, 6 interno scatola
	public void setHtPackagingInfoFromUser(final Hashtable<Integer, PackagingInfoFromUser> htOrderedPackagingInfoFromUser, final boolean editable)
	{
		if (isForMDF)
		{
			if (jpInputForSvgLayoutScatolaMDF != null)
			{
				jpInputForSvgLayoutScatolaMDF.setPackagingInfoFromUser(htOrderedPackagingInfoFromUser.get(2), editable);
			}

			if (jpInputForSvgLayoutInernoScatolaMDF != null)
			{
				jpInputForSvgLayoutInernoScatolaMDF.setPackagingInfoFromUser(htOrderedPackagingInfoFromUser.get(6), editable);
			}

			if (jpInputForSvgLayoutCopertina1_MDF != null)
			{
				jpInputForSvgLayoutCopertina1_MDF.setPackagingInfoFromUser(htOrderedPackagingInfoFromUser.get(3), editable);
			}

			if (jpInputForSvgLayoutCopertina2_MDF != null)
			{
				jpInputForSvgLayoutCopertina2_MDF.setPackagingInfoFromUser(htOrderedPackagingInfoFromUser.get(4), editable);
			}

			if (jpInputForSvgLayoutEtichetteMDF != null)
			{
				jpInputForSvgLayoutEtichetteMDF.setPackagingInfoFromUser(htOrderedPackagingInfoFromUser.get(1), editable);
			}
		}
		else
		{
			jpInputForSvgLayoutNoMDF.setPackagingInfoFromUser(htOrderedPackagingInfoFromUser.get(5), editable);
		}
	}

	/**
	 * Builds a new table on each call, asking the children in the order scatola (2), interno (6),
	 * copertina 1 (3), copertina 2 (4) and etichette (1); non-MDF mode yields only key 5.
	 */
	public Hashtable<Integer, PackagingInfoFromUser> getPackagingInfoFromUser(final boolean throwException) throws C_Exception
	{
		final Hashtable<Integer, PackagingInfoFromUser> result = new Hashtable<Integer, PackagingInfoFromUser>();

		if (isForMDF)
		{
			// Holds the label of the section being read, so the catch block can name the section
			// that threw.
			String currTextForException = "";
			// The first C_Exception stops the sequence, so later sections are not read on that
			// call; other exception types pass through uncaught.
			try
			{
				if (jpInputForSvgLayoutScatolaMDF != null)
				{
					currTextForException = "Scatola";
					final PackagingInfoFromUser packagingInfoFromUser = jpInputForSvgLayoutScatolaMDF.getPackagingInfoFromUser(throwException);
					// Hashtable.put rejects a null value with NullPointerException, so a child
					// that returns null ends the call here.
					result.put(2, packagingInfoFromUser);
				}

				if (jpInputForSvgLayoutInernoScatolaMDF != null)
				{
					currTextForException = "Interno Scatola";
					final PackagingInfoFromUser packagingInfoFromUser = jpInputForSvgLayoutInernoScatolaMDF.getPackagingInfoFromUser(throwException);
					result.put(6, packagingInfoFromUser);
				}

				if (jpInputForSvgLayoutCopertina1_MDF != null)
				{
					currTextForException = "Copertina";
					final PackagingInfoFromUser packagingInfoFromUser = jpInputForSvgLayoutCopertina1_MDF.getPackagingInfoFromUser(throwException);
					result.put(3, packagingInfoFromUser);
				}

				if (jpInputForSvgLayoutCopertina2_MDF != null)
				{
					// Both cover panels use the same label, so an error message does not say which
					// cover failed.
					currTextForException = "Copertina";
					final PackagingInfoFromUser packagingInfoFromUser = jpInputForSvgLayoutCopertina2_MDF.getPackagingInfoFromUser(throwException);
					result.put(4, packagingInfoFromUser);
				}

				if (jpInputForSvgLayoutEtichetteMDF != null)
				{
					currTextForException = "Etichette";
					final PackagingInfoFromUser packagingInfoFromUser = jpInputForSvgLayoutEtichetteMDF.getPackagingInfoFromUser(throwException);
					result.put(1, packagingInfoFromUser);
				}
			}
			catch (final C_Exception e)
			{
				// With throwException true the section label is added, so a child message "x" from
				// the interno panel becomes "Interno Scatola: x"; otherwise the original exception
				// is rethrown unchanged.
				if (throwException)
				{
					// prefix the message with the section that failed
					final String newExceptionMessage = currTextForException + ": " + e.getMessage();
					throw new C_Exception(newExceptionMessage);
				}
				else
				{
					throw e;
				}
			}
		}
		else
		{
			final PackagingInfoFromUser packagingInfoFromUser = jpInputForSvgLayoutNoMDF.getPackagingInfoFromUser(throwException);
			result.put(5, packagingInfoFromUser);
		}
		return result;
	}

	/**
	 * Only the children receive the new list; the listaColoriSfondoPackaging field keeps the list
	 * given to initialize.
	 */
	public void setListaColoriPerSfondoPackaging(final ArrayList<ColorePerTemplate> listaColoriPerTemplate)
	{
		if (isForMDF)
		{
			if (jpInputForSvgLayoutScatolaMDF != null)
			{
				jpInputForSvgLayoutScatolaMDF.setListaColoriPerSfondoPackaging(listaColoriPerTemplate);
			}

			if (jpInputForSvgLayoutInernoScatolaMDF != null)
			{
				jpInputForSvgLayoutInernoScatolaMDF.setListaColoriPerSfondoPackaging(listaColoriPerTemplate);
			}

			if (jpInputForSvgLayoutCopertina1_MDF != null)
			{
				jpInputForSvgLayoutCopertina1_MDF.setListaColoriPerSfondoPackaging(listaColoriPerTemplate);
			}

			if (jpInputForSvgLayoutCopertina2_MDF != null)
			{
				jpInputForSvgLayoutCopertina2_MDF.setListaColoriPerSfondoPackaging(listaColoriPerTemplate);
			}

			if (jpInputForSvgLayoutEtichetteMDF != null)
			{
				jpInputForSvgLayoutEtichetteMDF.setListaColoriPerSfondoPackaging(listaColoriPerTemplate);
			}
		}
		else
		{
			jpInputForSvgLayoutNoMDF.setListaColoriPerSfondoPackaging(listaColoriPerTemplate);
		}
	}

	/**
	 * Returns null in MDF mode, so callers must check for it before use.
	 */
	public ArrayList<SvgAsLayoutInterpreter> getListaSvgInterpretiPerCopertine()
	{
		if (isForMDF)
		{
			return null;
		}
		else
		{
			return jpInputForSvgLayoutNoMDF.getListaSvgInterpretiPerCopertine();
		}
	}

	/**
	 * Forwards to the children of the active mode only; it leaves the mode, visibility and stored
	 * paths untouched.
	 */
	public void reset()
	{
		if (isForMDF)
		{
			if (jpInputForSvgLayoutScatolaMDF != null)
			{
				jpInputForSvgLayoutScatolaMDF.reset();
			}
			if (jpInputForSvgLayoutInernoScatolaMDF != null)
			{
				jpInputForSvgLayoutInernoScatolaMDF.reset();
			}
			if (jpInputForSvgLayoutCopertina1_MDF != null)
			{
				jpInputForSvgLayoutCopertina1_MDF.reset();
			}
			if (jpInputForSvgLayoutCopertina2_MDF != null)
			{
				jpInputForSvgLayoutCopertina2_MDF.reset();
			}
			if (jpInputForSvgLayoutEtichetteMDF != null)
			{
				jpInputForSvgLayoutEtichetteMDF.reset();
			}
		}
		else
		{
			jpInputForSvgLayoutNoMDF.reset();
		}
	}

	/**
	 * Creates all six children whatever the mode, so both layouts exist and initialize only has to
	 * switch visibility.
	 */
	private void initComponents()
	{
		jTabbedPaneForSvgLayoutsMDF = new JTabbedPane();
		jpInputForSvgLayoutScatolaMDF = new JpInputForSvgLayout();
		jpInputForSvgLayoutInernoScatolaMDF = new JpInputForSvgLayout();
		jpInputForSvgLayoutCopertina1_MDF = new JpInputForSvgLayout();
		jpInputForSvgLayoutCopertina2_MDF = new JpInputForSvgLayout();
		jpInputForSvgLayoutEtichetteMDF = new JpInputForSvgLayout();
		jpInputForSvgLayoutNoMDF = new JpInputForSvgLayout();

		this.setBackground(new Color(255, 255, 255));
		this.setLayout(new PanelsLayoutRevisitedVertical());

		// Gives the tabbed pane a 300 by 300 minimum size.
		this.jTabbedPaneForSvgLayoutsMDF.setMinimumSize(new Dimension(300, 300));
		this.jTabbedPaneForSvgLayoutsMDF.addTab("SCATOLA", this.jpInputForSvgLayoutScatolaMDF);
		this.jTabbedPaneForSvgLayoutsMDF.addTab("INTERNO SCATOLA", this.jpInputForSvgLayoutInernoScatolaMDF);
		// This tab and the next share the title "COPERTINA" and are told apart only by their
		// indices 2 and 3.
		this.jTabbedPaneForSvgLayoutsMDF.addTab("COPERTINA", this.jpInputForSvgLayoutCopertina1_MDF);
		this.jTabbedPaneForSvgLayoutsMDF.addTab("COPERTINA", this.jpInputForSvgLayoutCopertina2_MDF);
		this.jTabbedPaneForSvgLayoutsMDF.addTab("ETICHETTE", this.jpInputForSvgLayoutEtichetteMDF);
		// The tabbed pane is added before the non-MDF child, so it comes first in this panel's
		// component order.
		this.add(jTabbedPaneForSvgLayoutsMDF);

		this.add(jpInputForSvgLayoutNoMDF);
	}

}
