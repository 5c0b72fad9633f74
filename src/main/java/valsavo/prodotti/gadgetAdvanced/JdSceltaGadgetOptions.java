/*
 * A modal dialog lets the user pick a colour and a size for a gadget from the lists in the given
 * options, with any earlier choice preselected. A section whose list is empty or null is hidden,
 * and the OK handler uses that visibility to decide which choices are required. Only a valid OK
 * press builds a new AdvancedGadgetInfos and closes the dialog. The caller then reads the result
 * through getAdvancedGadgetInfos.
 */
package valsavo.prodotti.gadgetAdvanced;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import valsavo.awts.PanelsLayoutRevisitedVertical;
import valsavo.utils.SystemUtils;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

public class JdSceltaGadgetOptions extends JDialog
{
    /**
     * Stays null until an OK press passes validation, and is reset to null at the start of every
     * OK press.
     */
    private AdvancedGadgetInfos advancedGadgetInfos=null;
    /**
     * This resource map supplies the title and the validation messages shown by this dialog.
     */
    ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JdSceltaGadgetOptions.class);
    /**
     * Placeholder added as the first entry of each shown combo; it is selected by default, and the
     * OK handler rejects it as "no choice made".
     */
    private static String DA_SCEGLIERE="----------";

    /**
     * The old infos may be null, and editable only enables or disables the combos; OK still
     * validates whatever they show.
     */
    public JdSceltaGadgetOptions(Frame parent, AdvancedGadgetOptions advancedGadgetOptions, AdvancedGadgetInfos advancedGadgetInfosOld, boolean editable)
    {
        // Passing true makes the dialog modal, so a caller's setVisible(true) blocks until the
        // dialog is disposed.
        super(parent, true);
        initComponents();
        setTitle(resourceMap.getString("SCEGLI_LE_OPZIONI_PER_IL_TUO_GADGET"));
        SystemUtils.setHandCursorMouse(jbOK);
        SystemUtils.setHandCursorMouse(jComboColori);
        SystemUtils.setHandCursorMouse(jComboTaglie);

        jComboColori.setEnabled(editable);
        jComboTaglie.setEnabled(editable);
        // --- colori
        ArrayList<String> listaColorePerProdotto = advancedGadgetOptions.getListaColorePerProdotto();
        // With a list like ["rosso","blu"] the combo holds "----------", "rosso", "blu" in that
        // order, with the placeholder selected.
        if (listaColorePerProdotto != null && listaColorePerProdotto.size() != 0)
        {
            jComboColori.addItem(DA_SCEGLIERE);
            for (int i = 0; i < listaColorePerProdotto.size(); i++)
            {
                jComboColori.addItem(listaColorePerProdotto.get(i));
            }
            if (advancedGadgetInfosOld != null)
            {
                String colore = advancedGadgetInfosOld.getColore();
                // For a non-editable combo, Swing ignores a value that is not in the list, so the
                // placeholder stays selected; a null old value clears the selection, which the OK
                // handler also checks for.
                jComboColori.setSelectedItem(colore);
            }
        }else{
            // Hiding the panel makes the OK handler skip the colour check, so the result gets a
            // null colore, which toXmlDoc then leaves out.
            jpColori.setVisible(false);
        }
        // --- Taglie
        ArrayList<String> listaTaglie = advancedGadgetOptions.getListaTaglie();
        if (listaTaglie != null && listaTaglie.size() != 0)
        {
            jComboTaglie.addItem(DA_SCEGLIERE);
            for (int i = 0; i < listaTaglie.size(); i++)
            {
                jComboTaglie.addItem(listaTaglie.get(i));
            }
            if (advancedGadgetInfosOld != null)
            {
                String taglia = advancedGadgetInfosOld.getTaglia();
                jComboTaglie.setSelectedItem(taglia);
            }
            
        }else{
            jpTaglie.setVisible(false);
        }
        
        
        // A fixed size set after initComponents replaces the size computed by pack.
        setSize(280, 235);
        setLocationRelativeTo(parent);
    }

    /**
     * Builds a vertical stack in jpExt: colour section, a 1-pixel blue separator, size section,
     * another separator, then the OK button panel. All of it sits in one CardLayout card.
     */
    private void initComponents()
    {

        jpExt = new JPanel();
        jpColori = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jComboColori = new JComboBox<>();
        jpEmpty = new JPanel();
        jpTaglie = new JPanel();
        jPanel3 = new JPanel();
        jLabel2 = new JLabel();
        jPanel4 = new JPanel();
        jComboTaglie = new JComboBox<>();
        jpEmpty1 = new JPanel();
        jpInf = new JPanel();
        jbOK = new JButton();

        // The window's close button does nothing, so the dialog can only be left through a valid
        // OK press.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setName("Form");
        getContentPane().setLayout(new CardLayout());

        jpExt.setBackground(new Color(255, 255, 255));
        jpExt.setName("jpExt");
        jpExt.setLayout(new PanelsLayoutRevisitedVertical());

        jpColori.setBackground(new Color(255, 255, 255));
        jpColori.setMinimumSize(new Dimension(50, 50));
        jpColori.setName("jpColori");
        jpColori.setPreferredSize(new Dimension(80, 80));
        jpColori.setLayout(new PanelsLayoutRevisitedVertical());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setMaximumSize(new Dimension(20, 20));
        jPanel1.setMinimumSize(new Dimension(20, 20));
        jPanel1.setName("jPanel1");
        jPanel1.setPreferredSize(new Dimension(20, 20));

        jLabel1.setFont(new Font("Tahoma 12", Font.BOLD, 12));
        jLabel1.setForeground(new Color(0, 0, 204));
        // A separate lookup of the same class's resource map, used here for the two section
        // labels.
        ResourceMap resourceMap = Application.getInstance().getContext().getResourceMap(JdSceltaGadgetOptions.class);
        jLabel1.setText(resourceMap.getString("lbColoriDisponibili.text")); // NOI18N
        jLabel1.setName("jLabel1"); // NOI18N

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The label is centred by flexible gaps with a preferred width of 120 on each side.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(0, 332, Short.MAX_VALUE).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(0, 120, Short.MAX_VALUE).add(jLabel1).add(0, 120, Short.MAX_VALUE)))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(0, 20, Short.MAX_VALUE).add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(0, 2, Short.MAX_VALUE).add(jLabel1).add(0, 2, Short.MAX_VALUE)))
        );

        jpColori.add(jPanel1);

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setMaximumSize(new Dimension(28, 28));
        jPanel2.setMinimumSize(new Dimension(28, 28));
        jPanel2.setName("jPanel2");
        jPanel2.setPreferredSize(new Dimension(28, 28));

        jComboColori.setFont(new Font("Tahoma 12", Font.BOLD, 12));
        jComboColori.setName("jComboColori");
        jPanel2.add(jComboColori);

        jpColori.add(jPanel2);

        jpExt.add(jpColori);

        jpEmpty.setBackground(new Color(0, 102, 204));
        jpEmpty.setMaximumSize(new Dimension(1, 1));
        jpEmpty.setMinimumSize(new Dimension(1, 1));
        jpEmpty.setName("jpEmpty");
        jpEmpty.setPreferredSize(new Dimension(1, 1));

        GroupLayout jpEmptyLayout = new GroupLayout(jpEmpty);
        jpEmpty.setLayout(jpEmptyLayout);
        // Each separator is a bar 1 pixel high with a preferred width of 332.
        jpEmptyLayout.setHorizontalGroup(
            jpEmptyLayout.createParallelGroup(GroupLayout.LEADING).add(0, 332, Short.MAX_VALUE)
        );
        jpEmptyLayout.setVerticalGroup(
            jpEmptyLayout.createParallelGroup(GroupLayout.LEADING).add(0, 1, Short.MAX_VALUE)
        );

        jpExt.add(jpEmpty);

        jpTaglie.setBackground(new Color(255, 255, 255));
        jpTaglie.setMinimumSize(new Dimension(50, 50));
        jpTaglie.setName("jpTaglie");
        jpTaglie.setPreferredSize(new Dimension(80, 80));
        jpTaglie.setLayout(new PanelsLayoutRevisitedVertical());

        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setMaximumSize(new Dimension(20, 20));
        jPanel3.setMinimumSize(new Dimension(20, 20));
        jPanel3.setName("jPanel3");

        jLabel2.setFont(new Font("Tahoma 12", Font.BOLD, 12));
        jLabel2.setForeground(new Color(0, 0, 204));
        jLabel2.setText(resourceMap.getString("lbTaglieDisponibili.text")); // NOI18N
        jLabel2.setName("jLabel2"); // NOI18N
        jPanel3.add(jLabel2);

        jpTaglie.add(jPanel3);

        jPanel4.setBackground(new Color(255, 255, 255));
        jPanel4.setMaximumSize(new Dimension(28, 28));
        jPanel4.setMinimumSize(new Dimension(28, 28));
        jPanel4.setName("jPanel4");
        jPanel4.setPreferredSize(new Dimension(28, 28));

        jComboTaglie.setFont(new Font("Tahoma 12", Font.BOLD, 12));
        jComboTaglie.setName("jComboTaglie");
        jPanel4.add(jComboTaglie);

        jpTaglie.add(jPanel4);

        jpExt.add(jpTaglie);

        jpEmpty1.setBackground(new Color(0, 102, 204));
        jpEmpty1.setMaximumSize(new Dimension(1, 1));
        jpEmpty1.setMinimumSize(new Dimension(1, 1));
        jpEmpty1.setName("jpEmpty1");
        jpEmpty1.setPreferredSize(new Dimension(1, 1));

        GroupLayout jpEmpty1Layout = new GroupLayout(jpEmpty1);
        jpEmpty1.setLayout(jpEmpty1Layout);
        jpEmpty1Layout.setHorizontalGroup(
            jpEmpty1Layout.createParallelGroup(GroupLayout.LEADING).add(0, 332, Short.MAX_VALUE)
        );
        jpEmpty1Layout.setVerticalGroup(
            jpEmpty1Layout.createParallelGroup(GroupLayout.LEADING).add(0, 1, Short.MAX_VALUE)
        );

        jpExt.add(jpEmpty1);

        jpInf.setBackground(new Color(255, 255, 255));
        jpInf.setMaximumSize(new Dimension(70, 70));
        jpInf.setMinimumSize(new Dimension(70, 70));
        jpInf.setName("jpInf");
        jpInf.setPreferredSize(new Dimension(70, 70));

        // The icons are loaded from the classpath; if an image is missing, getResource returns
        // null and the ImageIcon constructor throws, so the dialog cannot be built.
        jbOK.setIcon(new ImageIcon(getClass().getResource("/valsavo/images/ok.png"))); // NOI18N
        jbOK.setBorderPainted(false);
        jbOK.setContentAreaFilled(false);
        jbOK.setFocusPainted(false);
        jbOK.setName("jbOK"); // NOI18N
        jbOK.setPressedIcon(new ImageIcon(getClass().getResource("/valsavo/images/okPressed.png"))); // NOI18N
        jbOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                jbOKActionPerformed(evt);
            }
        });
        jpInf.add(jbOK);

        jpExt.add(jpInf);

        getContentPane().add(jpExt, "card2");

        pack();
    }

    /**
     * Checks the visible sections in order, colours first and then sizes. At the first missing
     * choice it shows a message and returns, leaving the dialog open and the result null. For
     * example, with sizes hidden and "rosso" picked, the result is AdvancedGadgetInfos("rosso",
     * null).
     */
    private void jbOKActionPerformed(ActionEvent evt)
    {
        this.advancedGadgetInfos=null;
        String coloreScelto=null;
        String tagliaScelta=null;
        if (jpColori.isVisible()){
            coloreScelto=(String)jComboColori.getSelectedItem();
            if (coloreScelto==null || coloreScelto.equals(DA_SCEGLIERE)){
                JOptionPane.showMessageDialog(this, resourceMap.getString("SCEGLIERE_UN_COLORE"));
                return;
            }
        }
        if (jpTaglie.isVisible()){
            tagliaScelta=(String)jComboTaglie.getSelectedItem();
            if (tagliaScelta==null || tagliaScelta.equals(DA_SCEGLIERE)){
                JOptionPane.showMessageDialog(this, resourceMap.getString("SCEGLIERE_UNA_TAGLIA"));
                return;
            }
        }
        this.advancedGadgetInfos=new AdvancedGadgetInfos(coloreScelto, tagliaScelta);
        // Disposing the modal dialog releases the caller blocked in setVisible(true), which can
        // then read the result.
        this.dispose();
        this.setVisible(false);
    }

    /**
     * Returns null unless the last OK press passed validation.
     */
    public AdvancedGadgetInfos getAdvancedGadgetInfos()
    {
        return advancedGadgetInfos;
    }

    private JComboBox jComboColori;
    private JComboBox jComboTaglie;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JButton jbOK;
    private JPanel jpColori;
    private JPanel jpEmpty;
    private JPanel jpEmpty1;
    private JPanel jpExt;
    private JPanel jpInf;
    private JPanel jpTaglie;
}
