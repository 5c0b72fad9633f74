/*
 * Test window for JpButtonListItem. A vertical panel holds the list and three buttons: one adds a
 * named ButtonItem, one adds a SamplePanel, and one removes the selected items. The constructor
 * sets the Windows look and feel only on Windows, builds the components, calls jbInit and shows
 * the frame maximized. The adapter classes route each button's events to its handler.
 */
package prove;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import valsavo.awts.ObjectListItem;
import valsavo.awts.PanelsLayoutRevisited;
import valsavo.utils.SystemUtils;

public class TestJpObjectList  extends JFrame {
  PanelsLayoutRevisited verticalLayout=new PanelsLayoutRevisited(PanelsLayoutRevisited.VERTICAL_ORIENTATION);
  CardLayout cardLayout1;
  JpButtonListItem jpButtonListItem1;
  JPanel jpExt;
  JButton jbADD;
  JButton jbAddTextField;
  JButton jbReset;

  /**
   * The look and feel is set before any component is created, so the components pick it up. On
   * failure it prints the error and goes on with the default.
   */
  public TestJpObjectList() throws HeadlessException {
    if(SystemUtils.isWindows()) {
      String lnfName = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
      try {
        UIManager.setLookAndFeel(lnfName);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    cardLayout1=new CardLayout();
    jpButtonListItem1=new JpButtonListItem();
    jpExt=new JPanel();
    jbADD=new JButton();
    jbAddTextField=new JButton();
    jbReset=new JButton();

    try {
      jpExt.setLayout(verticalLayout);
      jbInit();
      jpExt.setLayout(verticalLayout);

      this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      getContentPane().setBackground(Color.white);
      this.setVisible(true);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // The 400x400 size is given before maximizing, so it is the frame's size when it is restored.
    this.setSize(400,400);
    this.setExtendedState(JFrame.MAXIMIZED_BOTH);
    this.repaint();
  }

  public static void main(String[] args) {
    TestJpObjectList testjpobjectlist = new TestJpObjectList();
  }
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(cardLayout1);
    jpExt.setBackground(Color.white);
    jpExt.setLayout(verticalLayout);
    // The 300x300 minimum and preferred size keep the list visible in the vertical layout even
    // when it is empty.
    jpButtonListItem1.setMaximumSize(new Dimension(5000, 5000));
    jpButtonListItem1.setMinimumSize(new Dimension(300, 300));
    jpButtonListItem1.setPreferredSize(new Dimension(300, 300));
    
    jbADD.setText("AGGIUNGI BOTTONE");
    jbADD.addActionListener(new TestJpObjectList_jbADD_actionAdapter(this));
    jbAddTextField.setText("AGGIUNGI CASELLA");
    jbAddTextField.addActionListener(new TestJpObjectList_jbAddTextField_actionAdapter(this));
    jbReset.setText("ELIMINA SELEZIONATI");
    jbReset.addActionListener(new TestJpObjectList_jbReset_actionAdapter(this));
    this.getContentPane().add(jpExt,  "jPanel1");
    jpExt.add(jpButtonListItem1, null);
    jpExt.add(jbReset);
    jpExt.add(jbAddTextField);
    jpExt.add(jbADD);
    
  }

  /**
   * showInputDialog returns null on cancel, and then nothing is added; an empty name is accepted
   * and gives an unlabeled button until the first paint.
   */
  public void jbADD_actionPerformed(ActionEvent e) {
    String nome=JOptionPane.showInputDialog(this,"Inserisci nome");
    if(nome==null) return;
    jpButtonListItem1.addObjectListItem(new ButtonItem(nome));
    
    
  }

  public void jbAddTextField_actionPerformed(ActionEvent e) {
    jpButtonListItem1.addObjectListItem(new SamplePanel());
  }

  /**
   * Removes each item of the returned selection one after another; if nothing is selected, the
   * loop does not run.
   */
  public void jbReset_actionPerformed(ActionEvent e) {
    ArrayList alObjs=jpButtonListItem1.getSelectedObjectListItem();
    for(int i=0;i<alObjs.size();i++){
      jpButtonListItem1.removeObjectListItem((ObjectListItem)alObjs.get(i));
    }
  }
}
