/*
 * A modal, undecorated dialog that shows a title, a wrapped read-only message, an icon chosen by
 * message type and a row of image buttons chosen by option type. The constructor builds the
 * components, removes the buttons the option type does not use, binds Enter, Escape and N keys,
 * fixes the size and position, then shows the dialog, which blocks the caller until it is hidden.
 * Each button handler writes a code into exitStatus, then hides and disposes the dialog, and the
 * caller reads that code through getAnswer after the constructor returns. A message type or option
 * type outside the listed constants makes the constructor throw RuntimeException before anything
 * is shown.
 */
package valsavo.awts;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

/**
 * <p>Sostituisce JoptionPane.</p>
 */
public class JdOptionPane extends JDialog
{
 /**
  * Message type codes 1 to 4, compared with == in the constructor to pick the icon; any other
  * value throws.
  */
 public static int TYPE_ERROR_MESSAGE = 1;
 public static int TYPE_INFORMATION_MESSAGE = 2;
 public static int TYPE_CONFIRMATION_MESSAGE = 3;
 public static int TYPE_QUESTION_MESSAGE = 4;

 /**
  * Option type codes; each name lists the buttons that stay, e.g. OPTION_TYPE_OK_ANNULLA_NO keeps
  * jbOk, jbAnnulla and jbNo and removes jbSi.
  */
 public static int OPTION_TYPE_OK = 11;
 public static int OPTION_TYPE_OK_ANNULLA = 12;
 public static int OPTION_TYPE_OK_NO = 13;
 public static int OPTION_TYPE_OK_ANNULLA_NO = 14;
 public static int OPTION_TYPE_SI_ANNULLA = 22;
 public static int OPTION_TYPE_SI_NO = 23;
 public static int OPTION_TYPE_SI_ANNULLA_NO = 24;

 /**
  * Stays -1 until a handler writes an EXIT_ON_* code, so getAnswer returns -1 if the dialog was
  * hidden some other way; it is package-private, so classes in this package can also read or set
  * it.
  */
 int exitStatus = -1;
 /**
  * Exit codes stored in exitStatus; jbSi also stores EXIT_ON_OK, so a caller gets the same answer
  * from the Ok and Si buttons.
  */
 public static int EXIT_ON_OK = 1;
 public static int EXIT_ON_ANNULLA = 2;
 public static int EXIT_ON_NO = 3;
   
        /** Creates new form JdOptionPane */
        public JdOptionPane(java.awt.Frame parent,
                            String title,
                            String message,
                            int messageType,
                            int optionType)
        {
            // Modal, so the setVisible(true) that ends this constructor does not return until the
            // dialog is hidden.
            super(parent, true);
            // Must run before everything below, because every component field is created there and
            // is null until then.
            initComponents();
            
            // The listener is attached to the vertical bar and is given the scroll pane it belongs
            // to.
            jScrollPane1.getVerticalScrollBar().addAdjustmentListener(new MyAdjustmentListener(jScrollPane1));

            // imposto icona
            ImageIcon icon;
            // The message type is checked before the option type, so an invalid message type
            // throws first. Each image must exist under /valsavo/images on the classpath.
            if ( messageType == TYPE_ERROR_MESSAGE)
            {
              icon = new ImageIcon(getClass().getResource("/valsavo/images/error.png"));
            }
            else
            if ( messageType == TYPE_INFORMATION_MESSAGE)
            {
              icon = new ImageIcon(getClass().getResource("/valsavo/images/information.png"));
            }
            else
            if ( messageType == TYPE_CONFIRMATION_MESSAGE)
            {
              icon = new ImageIcon(getClass().getResource("/valsavo/images/confirm.png"));
            }
            else
            if ( messageType == TYPE_QUESTION_MESSAGE)
            {
              icon = new ImageIcon(getClass().getResource("/valsavo/images/questionMark.png"));
            }
            else
            {
              throw new RuntimeException("message type non valido!!!");
            }
            // The icon goes on lblSfondo, the first component added to jpExt.
            lblSfondo.setIcon(icon);
            
            // imposto come ok quello di default.
            if ( optionType == OPTION_TYPE_OK )
            {
              // initComponents adds the buttons in the order jbAnnulla, jbNo, jbOk, jbSi; removal
              // keeps the rest in that order, so here only jbOk is left.
              jpCommands.remove(jbAnnulla);
              jpCommands.remove(jbNo);
              jpCommands.remove(jbSi);
              
              ActionListener actionListener = new MyReturnActionListener(this);
              // Every valid option type binds Enter to the same kind of listener, whatever buttons
              // remain.
              registerKeyStroke(KeyEvent.VK_ENTER, actionListener);
            }
            else
            if ( optionType == OPTION_TYPE_OK_ANNULLA )
            {
              jpCommands.remove(jbNo);
              jpCommands.remove(jbSi);

              ActionListener actionListener = new MyReturnActionListener(this);
              registerKeyStroke(KeyEvent.VK_ENTER, actionListener);
              actionListener = new MyEscActionListener(this);
              registerKeyStroke(KeyEvent.VK_ESCAPE, actionListener);
            }
            else
            if ( optionType == OPTION_TYPE_OK_ANNULLA_NO )
            {
              // Leaves jbAnnulla, jbNo and jbOk, shown left to right in that order.
              jpCommands.remove(jbSi);

              ActionListener actionListener = new MyReturnActionListener(this);
              registerKeyStroke(KeyEvent.VK_ENTER, actionListener);
              actionListener = new MyEscActionListener(this);
              registerKeyStroke(KeyEvent.VK_ESCAPE, actionListener);
              actionListener = new MyNoActionListener(this);
              registerKeyStroke(KeyEvent.VK_N, actionListener);
            }
            else
            if ( optionType == OPTION_TYPE_OK_NO )
            {
              jpCommands.remove(jbAnnulla);
              jpCommands.remove(jbSi);

              ActionListener actionListener = new MyReturnActionListener(this);
              registerKeyStroke(KeyEvent.VK_ENTER, actionListener);
              actionListener = new MyNoActionListener(this);
              registerKeyStroke(KeyEvent.VK_N, actionListener);
              // With no jbAnnulla here, Escape reuses the same No listener as the N key;
              // OPTION_TYPE_SI_NO below does the same.
              registerKeyStroke(KeyEvent.VK_ESCAPE, actionListener);
            }
            else
            if ( optionType == OPTION_TYPE_SI_ANNULLA )
            {
              // Leaves jbAnnulla and jbSi; Enter still uses the Return listener even though jbOk
              // is gone.
              jpCommands.remove(jbNo);
              jpCommands.remove(jbOk);

              ActionListener actionListener = new MyReturnActionListener(this);
              registerKeyStroke(KeyEvent.VK_ENTER, actionListener);
              actionListener = new MyEscActionListener(this);
              registerKeyStroke(KeyEvent.VK_ESCAPE, actionListener);
            }
            else
            if ( optionType == OPTION_TYPE_SI_ANNULLA_NO )
            {
              jpCommands.remove(jbOk);
              
              ActionListener actionListener = new MyReturnActionListener(this);
              registerKeyStroke(KeyEvent.VK_ENTER, actionListener);
              actionListener = new MyEscActionListener(this);
              registerKeyStroke(KeyEvent.VK_ESCAPE, actionListener);
              actionListener = new MyNoActionListener(this);
              registerKeyStroke(KeyEvent.VK_N, actionListener);
            }
            else
            if ( optionType == OPTION_TYPE_SI_NO )
            {
              jpCommands.remove(jbAnnulla);
              jpCommands.remove(jbOk);
              
              ActionListener actionListener = new MyReturnActionListener(this);
              registerKeyStroke(KeyEvent.VK_ENTER, actionListener);
              actionListener = new MyNoActionListener(this);
              registerKeyStroke(KeyEvent.VK_N, actionListener);
              registerKeyStroke(KeyEvent.VK_ESCAPE, actionListener);
            }
            else
            {
              // Reached after the icon has already been set, but the dialog is never shown and the
              // caller gets no instance.
              throw new RuntimeException("option type non valido!!!");
            }

            // One hand cursor object is shared by all four buttons, including those already
            // removed from jpCommands.
            Cursor c = new Cursor(Cursor.HAND_CURSOR);
            jbOk.setCursor(c);
            jbAnnulla.setCursor(c);
            jbNo.setCursor(c);
            jbSi.setCursor(c);

            lbSup.setText(title);
            
            txtAreaMessaggio.setText(message);
            txtAreaMessaggio.setOpaque(false);
            // Alpha 0 makes the colour fully transparent; together with setOpaque(false) this
            // replaces the yellow and panel-coloured backgrounds set in initComponents.
            txtAreaMessaggio.setBackground( new Color(0, 0, 0, 0) );
            jScrollPane1.setOpaque(false);
            jScrollPane1.getViewport().setBackground( new Color(0, 0, 0, 0) );
            
            // This fixed size replaces the size that pack() computed at the end of initComponents.
            int w = 527;
            int h = 340;
            setSize(w, h);

            Dimension d;
            if ( parent != null )
            {
              // With a parent the dialog is placed relative to it; without one it is centred by
              // hand below.
              setLocationRelativeTo(parent);
            }
            else
            {
              d = Toolkit.getDefaultToolkit().getScreenSize();
              // Integer division centres the window; on a 1920x1080 screen x = 960 - 263 = 697 and
              // y = 540 - 170 = 370.
              int x = (d.width/2) - (w/2);
              int y = (d.height/2) - (h/2);
              setLocation(x, y);
            }
            
            // Marks the layout stale and lays out jpCommands again so the remaining buttons are
            // arranged after the removals above.
            this.invalidate();
            jpCommands.doLayout();
            // Blocks here until a handler hides the dialog; only then does the constructor return
            // and getAnswer hold the result.
            setVisible(true);
        }
   
        /**
         * Binds a key with no modifiers on the root pane for WHEN_IN_FOCUSED_WINDOW, so it fires
         * whichever component inside the dialog has focus.
         */
        private void registerKeyStroke(int keyCode, ActionListener actionListener)
        {
          KeyStroke keyStroke = KeyStroke.getKeyStroke(keyCode, 0);
          rootPane.registerKeyboardAction(actionListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
        
        /**
         * Scrolls the message back to the top on every call, both the show from the constructor
         * and each hide from a button handler.
         */
        @Override
        public void setVisible(boolean b)
        {
          jScrollPane1.getVerticalScrollBar().setValue(0);
          super.setVisible(b);
        }
        
        /** This method is called from within the constructor to
         * initialize the form.
         * WARNING: Do NOT modify this code. The content of this method is
         * always regenerated by the Form Editor.
         */
        private void initComponents()//GEN-BEGIN:initComponents
        {
                jpMain = new javax.swing.JPanel();
                jpExt = new javax.swing.JPanel();
                lblSfondo = new javax.swing.JLabel();
                jpSup = new javax.swing.JPanel();
                lbSup = new javax.swing.JLabel();
                jpInf = new javax.swing.JPanel();
                jPanel1 = new javax.swing.JPanel();
                jLabel1 = new javax.swing.JLabel();
                jScrollPane1 = new javax.swing.JScrollPane();
                txtAreaMessaggio = new javax.swing.JTextArea();
                jLabel2 = new javax.swing.JLabel();
                jpCommands = new javax.swing.JPanel();
                jbAnnulla = new javax.swing.JButton();
                jbNo = new javax.swing.JButton();
                jbOk = new javax.swing.JButton();
                jbSi = new javax.swing.JButton();

                // Closing requests from the window system are ignored, so the dialog ends only
                // through setVisible(false), as the button handlers call it.
                setDefaultCloseOperation(javax.swing.JDialog.DO_NOTHING_ON_CLOSE);
                setResizable(false);
                setUndecorated(true);
                // The content pane and jpMain each hold a single card, so CardLayout simply makes
                // that one child fill its parent.
                getContentPane().setLayout(new java.awt.CardLayout());

                // Two raised etched borders nested inside each other, each with a white highlight
                // and a dark blue shadow.
                jpMain.setBorder(BorderFactory.createCompoundBorder( BorderFactory.createEtchedBorder(EtchedBorder.RAISED, new Color(255, 255, 255), new Color(0, 58, 103)), BorderFactory.createEtchedBorder(EtchedBorder.RAISED, Color.white, new Color(0, 58, 103)) ));
                jpMain.setLayout(new java.awt.CardLayout());

                // Children are stacked by this layout in the order they are added: lblSfondo, then
                // jpSup, then jpInf.
                jpExt.setLayout(new PanelsLayoutRevisitedVertical());

                lblSfondo.setName("_sfondoS_"); // NOI18N
                jpExt.add(lblSfondo);

                // The title row is pinned to 90x90, and its FlowLayout leaves a 20 pixel vertical
                // gap above the title label.
                jpSup.setMaximumSize(new java.awt.Dimension(90, 90));
                jpSup.setMinimumSize(new java.awt.Dimension(90, 90));
                jpSup.setOpaque(false);
                jpSup.setPreferredSize(new java.awt.Dimension(90, 90));
                jpSup.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 20));

                lbSup.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
                lbSup.setForeground(new java.awt.Color(0, 58, 103));
                lbSup.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                // Left empty here; the constructor fills it with the title argument.
                lbSup.setText(null);
                lbSup.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
                jpSup.add(lbSup);

                jpExt.add(jpSup);

                jpInf.setOpaque(false);
                jpInf.setLayout(new PanelsLayoutRevisitedVertical());

                // Lays out jLabel1, the message scroll pane and jLabel2 in that order; both labels
                // have no text or icon, only fixed sizes of 180 and 10.
                jPanel1.setMaximumSize(new java.awt.Dimension(600, 600));
                jPanel1.setMinimumSize(new java.awt.Dimension(150, 150));
                jPanel1.setOpaque(false);
                jPanel1.setPreferredSize(new java.awt.Dimension(150, 150));
                jPanel1.setLayout(new PanelsLayoutRevisitedHorizontal());

                jLabel1.setMaximumSize(new java.awt.Dimension(180, 180));
                jLabel1.setMinimumSize(new java.awt.Dimension(180, 180));
                jLabel1.setPreferredSize(new java.awt.Dimension(180, 180));
                jPanel1.add(jLabel1);

                jScrollPane1.setBorder(null);

                // This yellow background and the viewport colour below are overwritten with a
                // transparent colour by the constructor.
                txtAreaMessaggio.setBackground(new java.awt.Color(204, 204, 0));
                txtAreaMessaggio.setColumns(20);
                txtAreaMessaggio.setEditable(false);
                txtAreaMessaggio.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
                txtAreaMessaggio.setForeground(new java.awt.Color(0, 58, 103));
                // Word wrapping with no horizontal scrolling, so long messages grow downwards and
                // scroll vertically.
                txtAreaMessaggio.setLineWrap(true);
                txtAreaMessaggio.setRows(5);
                txtAreaMessaggio.setWrapStyleWord(true);
                txtAreaMessaggio.setOpaque(false);
                jScrollPane1.setViewportView(txtAreaMessaggio);
                jScrollPane1.getViewport().setBackground( jpExt.getBackground() );

                jPanel1.add(jScrollPane1);

                jLabel2.setMaximumSize(new java.awt.Dimension(10, 10));
                jLabel2.setMinimumSize(new java.awt.Dimension(10, 10));
                jLabel2.setPreferredSize(new java.awt.Dimension(10, 10));
                jPanel1.add(jLabel2);

                jpInf.add(jPanel1);

                // The button row is pinned to 80x80, with a 5 pixel gap between buttons and 15
                // above them.
                jpCommands.setMaximumSize(new java.awt.Dimension(80, 80));
                jpCommands.setMinimumSize(new java.awt.Dimension(80, 80));
                jpCommands.setOpaque(false);
                jpCommands.setPreferredSize(new java.awt.Dimension(80, 80));
                jpCommands.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 5, 15));

                // Button images come from the resource map for this class, under keys made of the
                // button name plus .icon or .pressedIcon; this needs a running application
                // instance from that framework.
                org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance().getContext().getResourceMap(JdOptionPane.class);
                jbAnnulla.setIcon(resourceMap.getIcon("jbAnnulla.icon")); // NOI18N
                jbAnnulla.setBorder(null);
                jbAnnulla.setContentAreaFilled(false);
                jbAnnulla.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jbAnnulla.setPressedIcon(resourceMap.getIcon("jbAnnulla.pressedIcon")); // NOI18N
                // Each button forwards its click to the matching private handler below.
                jbAnnulla.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jbAnnullaActionPerformed(evt);
                    }
                });
                jpCommands.add(jbAnnulla);

                jbNo.setIcon(resourceMap.getIcon("jbNo.icon")); // NOI18N
                jbNo.setBorder(null);
                jbNo.setContentAreaFilled(false);
                jbNo.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jbNo.setPressedIcon(resourceMap.getIcon("jbNo.pressedIcon")); // NOI18N
                jbNo.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jbNoActionPerformed(evt);
                    }
                });
                jpCommands.add(jbNo);

                jbOk.setIcon(resourceMap.getIcon("jbOk.icon")); // NOI18N
                jbOk.setBorder(null);
                jbOk.setContentAreaFilled(false);
                jbOk.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jbOk.setPressedIcon(resourceMap.getIcon("jbOk.pressedIcon")); // NOI18N
                jbOk.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jbOkActionPerformed(evt);
                    }
                });
                jpCommands.add(jbOk);

                jbSi.setIcon(resourceMap.getIcon("jbSi.icon")); // NOI18N
                jbSi.setBorder(null);
                jbSi.setContentAreaFilled(false);
                jbSi.setMargin(new java.awt.Insets(0, 0, 0, 0));
                jbSi.setPressedIcon(resourceMap.getIcon("jbSi.pressedIcon")); // NOI18N
                jbSi.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jbSiActionPerformed(evt);
                    }
                });
                jpCommands.add(jbSi);

                jpInf.add(jpCommands);

                jpExt.add(jpInf);

                jpMain.add(jpExt, "card2");

                getContentPane().add(jpMain, "card3");

                // The packed size is later replaced by the fixed 527x340 set in the constructor.
                pack();
        }//GEN-END:initComponents

  private void jbOkActionPerformed(ActionEvent evt)//GEN-FIRST:event_jbOkActionPerformed
  {//GEN-HEADEREND:event_jbOkActionPerformed
    // The status is written before hiding, because hiding is what releases the blocked constructor
    // call whose caller then reads getAnswer.
    exitStatus = EXIT_ON_OK;
    setVisible(false);
    dispose();
  }//GEN-LAST:event_jbOkActionPerformed

  private void jbAnnullaActionPerformed(ActionEvent evt)//GEN-FIRST:event_jbAnnullaActionPerformed
  {//GEN-HEADEREND:event_jbAnnullaActionPerformed
    exitStatus = EXIT_ON_ANNULLA;
    setVisible(false);
    dispose();
  }//GEN-LAST:event_jbAnnullaActionPerformed

  private void jbNoActionPerformed(ActionEvent evt)//GEN-FIRST:event_jbNoActionPerformed
  {//GEN-HEADEREND:event_jbNoActionPerformed
    exitStatus = EXIT_ON_NO;
    setVisible(false);
    dispose();
  }//GEN-LAST:event_jbNoActionPerformed

  private void jbSiActionPerformed(ActionEvent evt)//GEN-FIRST:event_jbSiActionPerformed
  {//GEN-HEADEREND:event_jbSiActionPerformed
    // Stores the same code as jbOk rather than a code of its own.
    exitStatus = EXIT_ON_OK;
    setVisible(false);
    dispose();
  }//GEN-LAST:event_jbSiActionPerformed

        /**
         * Meant to be called after the constructor returns; gives one of EXIT_ON_OK,
         * EXIT_ON_ANNULLA or EXIT_ON_NO, or -1 if none was set.
         */
        public int getAnswer()
        {
          return exitStatus;
        }
        
        /**
        * @param args the command line arguments
        */
        public static void main(String args[])
        {
                // Demo entry point that builds the dialog on the event dispatch thread with the
                // question icon and three buttons.
                java.awt.EventQueue.invokeLater(new Runnable()
                {
                        public void run()
                        {
                                // The parent frame is created but never shown; the call blocks
                                // until the dialog is dismissed.
                                JdOptionPane dialog = new JdOptionPane(new javax.swing.JFrame(), "title", "message aaaaaaaaaa sssssssssssss dfffffffffff jufeugvb iehfic ih iihgeic iheic ihiec iec iehc ", JdOptionPane.TYPE_QUESTION_MESSAGE, JdOptionPane.OPTION_TYPE_OK_ANNULLA_NO);
                                dialog.addWindowListener(new java.awt.event.WindowAdapter()
                                {
                                        public void windowClosing(java.awt.event.WindowEvent e)
                                        {
                                                System.exit(0);
                                        }
                                });
                                // Runs only after the modal dialog has been dismissed and ends the
                                // JVM, since the unused parent frame would otherwise keep it
                                // alive.
                                System.exit(0);
                        }
                });
        }


   
        // Variables declaration - do not modify//GEN-BEGIN:variables
        private javax.swing.JLabel jLabel1;
        private javax.swing.JLabel jLabel2;
        private javax.swing.JPanel jPanel1;
        private javax.swing.JScrollPane jScrollPane1;
        private javax.swing.JButton jbAnnulla;
        private javax.swing.JButton jbNo;
        private javax.swing.JButton jbOk;
        private javax.swing.JButton jbSi;
        /**
         * Holds the four buttons in the order jbAnnulla, jbNo, jbOk, jbSi until the constructor
         * removes those the option type does not use.
         */
        private javax.swing.JPanel jpCommands;
        private javax.swing.JPanel jpExt;
        private javax.swing.JPanel jpInf;
        private javax.swing.JPanel jpMain;
        private javax.swing.JPanel jpSup;
        private javax.swing.JLabel lbSup;
        private javax.swing.JLabel lblSfondo;
        private javax.swing.JTextArea txtAreaMessaggio;
        // End of variables declaration//GEN-END:variables
}
