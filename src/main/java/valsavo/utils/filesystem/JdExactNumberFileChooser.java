/*
 * Shows a modal dialog holding an FSFileChooser, an optional strip of two message labels and an OK
 * button, and accepts only a selection of exactly numberOfFileToChoose items. setVisible(true)
 * starts the chooser's thread before the modal call blocks; dispose, reached from OK or from
 * closing the window, stops it. The OK handler copies an accepted selection into selectedItems,
 * which getSelectedItems hands back once setVisible returns; it stays null when the dialog closes
 * without an accepted choice.
 */
package valsavo.utils.filesystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import valsavo.awts.JdOptionPane;
import valsavo.awts.PanelsLayoutRevisited;
import valsavo.utils.IOFileFilter;
import valsavo.utils.SystemUtils;
import valsavo.utils.cImage.CImageListItem;

public class JdExactNumberFileChooser extends JDialog {
  int numberOfFileToChoose;
  PanelsLayoutRevisited verticalLayout = new PanelsLayoutRevisited(0);
  PanelsLayoutRevisited horizontalLayout = new PanelsLayoutRevisited(1);
  Frame parentFrame;

  public JdExactNumberFileChooser(Frame parentFrame, int numberOfFileToChoose) {
    super(parentFrame, "Selezione", true);
    commonConstructor(parentFrame, numberOfFileToChoose);
  }

  /**
   * Shows the message strip: jbInit sizes jpMsg to 0 by 0, here it becomes 55 by 55, and the
   * dialog grows from the 350-pixel height set in commonConstructor to 405.
   */
  public JdExactNumberFileChooser(Frame parentFrame, int numberOfFileToChoose, String mess1, String mess2) {
    super(parentFrame, "Selezione", true);
    commonConstructor(parentFrame, numberOfFileToChoose);

    Dimension dim = new Dimension(55,55);
    this.setSize(700, 405);
    jpMsg.setMinimumSize(dim);
    jpMsg.setPreferredSize(dim);
    jpMsg.setMaximumSize(dim);
    lbMsg1.setText(mess1);
    lbMsg2.setText(mess2);
    this.doLayout();
  }

  /**
   * Any exception during setup is printed and the remaining steps are skipped, leaving the dialog
   * partly configured.
   */
  private void commonConstructor(Frame parentFrame, int numberOfFileToChoose) {
    try {
      jbInit();
      this.numberOfFileToChoose=numberOfFileToChoose;
      this.parentFrame=parentFrame;
      // When a single file is required, multi-selection is turned off in the chooser's list.
      if (numberOfFileToChoose==1) {
        fSFileChooser1.imageList.setMultiSelectionEnabled(false);
      }

      fSFileChooser1.jpLeft.setPreferredSize(new Dimension(600,600));
      SystemUtils.setHandCursorMouse(jbOK); //Metti il cursore-manina sul bottone/oggetto

      setSize(700, 350);
      setResizable(false); //rende la finestra non ridimensionabile

      setLocationRelativeTo(parentFrame);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The thread has to start first, because super.setVisible(true) on this modal dialog blocks
   * until the dialog is hidden or disposed.
   */
  public void setVisible(boolean b) {
    if (b) {
      fSFileChooser1.startThread();

      this.paint(this.getGraphics());
    }

    super.setVisible(b);
  }

  public void setInitialFolder(String folderPath) {
    if (folderPath!=null)
      fSFileChooser1.setSelectedPath(folderPath);
  }

  public void setFileFilter(IOFileFilter fileFilter) {
    fSFileChooser1.setFileFilter(fileFilter);
  }

  /**
   * Stops the chooser's thread however the dialog goes away: through OK, window closing or a
   * caller.
   */
  public void dispose() {
    fSFileChooser1.stopThread();

    super.dispose();
  }

  public void this_windowClosing(WindowEvent e) {
    this.dispose();
  }

  /**
   * Demo: asks for one file with both message labels shown.
   */
  public static void main(String[] args) {
    JdExactNumberFileChooser jdexactnumberfilechooser=new JdExactNumberFileChooser(null, 1, "messaggio 1: aaaaaaaa", "messaggio 2: bbbbbbbbb");
    jdexactnumberfilechooser.setVisible(true);
  }

  GridLayout gridLayout1 = new GridLayout();
  JPanel jpExt = new JPanel();
  FSFileChooser fSFileChooser1 = new FSFileChooser();
  JPanel jpInf = new JPanel();
  JButton jbOK = new JButton();
  Border border1 = BorderFactory.createEtchedBorder(Color.cyan,Color.blue);
  JPanel jpLeftEmpty = new JPanel();
  JPanel jpRightEmpty = new JPanel();

  /**
   * Stacks the chooser, the message strip and the button row in jpExt; the row puts OK between two
   * white empty panels. jpExt and jpMsg share the same verticalLayout instance.
   */
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(gridLayout1);

    jpExt.setLayout(verticalLayout);
    jpInf.setLayout(horizontalLayout);

    jpInf.setBackground(Color.white);
    jpInf.setMaximumSize(new Dimension(50, 50));
    jpInf.setMinimumSize(new Dimension(50, 50));
    jpInf.setPreferredSize(new Dimension(50, 50));
    fSFileChooser1.setMinimumSize(new Dimension(50, 50));
    fSFileChooser1.setPreferredSize(new Dimension(550, 550));
    jbOK.setBorder(border1);
    jbOK.setMaximumSize(new Dimension(50, 50));
    jbOK.setMinimumSize(new Dimension(50, 50));
    jbOK.setPreferredSize(new Dimension(50, 50));
    jbOK.setText("OK");
    jbOK.addActionListener(new
                           JdExactNumberFileChooser_jbOK_actionAdapter(this));
    jpLeftEmpty.setBackground(Color.white);
    jpRightEmpty.setBackground(Color.white);
    this.addWindowListener(new
                           JdExactNumberFileChooser_this_windowAdapter(this));
    jpMsg.setBackground(Color.white);
    jpMsg.setMaximumSize(new Dimension(0, 0));
    jpMsg.setMinimumSize(new Dimension(0, 0));
    jpMsg.setPreferredSize(new Dimension(0, 0));
    jpMsg.setLayout(verticalLayout);
    lbMsg1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
    lbMsg1.setForeground(Color.blue);
    lbMsg1.setHorizontalAlignment(SwingConstants.CENTER);
    lbMsg1.setText("jLabel1");
    lbMsg2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
    lbMsg2.setForeground(Color.blue);
    lbMsg2.setHorizontalAlignment(SwingConstants.CENTER);
    lbMsg2.setText("jLabel2");
    this.getContentPane().add(jpExt);
    jpExt.add(fSFileChooser1);
    jpExt.add(jpMsg);
    jpMsg.add(lbMsg1);
    jpMsg.add(lbMsg2);
    jpExt.add(jpInf);
    jpInf.add(jpLeftEmpty);
    jpInf.add(jbOK);
    jpInf.add(jpRightEmpty);
    jpExt.setBackground(Color.white);
  }

  /**
   * Null until OK accepts a selection, and set back to null after a wrong count.
   */
  CImageListItem[] selectedItems;
  JPanel jpMsg = new JPanel();
  JLabel lbMsg1 = new JLabel();
  JLabel lbMsg2 = new JLabel();

  /**
   * Example: with numberOfFileToChoose 2 and three items selected, the dialog stays open and shows
   * "Hai scelto 3 file. Ne devi selezionare 2"; a null selection counts as 0. With an exact count,
   * the items are cast to CImageListItem and the dialog is disposed.
   */
  public void jbOK_actionPerformed(ActionEvent e) {
    int i;

    Object[] selectedObjects = fSFileChooser1.imageList.getSelectedItems();
    if (selectedObjects!=null && selectedObjects.length==numberOfFileToChoose) {
      fSFileChooser1.stopThread();
      selectedItems = new CImageListItem[selectedObjects.length];
      for (i=0; i<selectedObjects.length; i++) {
        selectedItems[i] = ((CImageListItem)selectedObjects[i]);
      }

      this.dispose();
    } else {
      int numberOfFileChosen;
      String msg;

      numberOfFileChosen = selectedObjects==null ? 0 : selectedObjects.length;
      msg = "Hai scelto " + numberOfFileChosen + " file. Ne devi selezionare " + numberOfFileToChoose;
      new JdOptionPane(parentFrame, "...Attenzione...", msg,
                       JdOptionPane.TYPE_ERROR_MESSAGE,
                       JdOptionPane.OPTION_TYPE_OK);
      selectedItems = null;
    }
  }

  public CImageListItem[] getSelectedItems() {
    return selectedItems;
  }
}
