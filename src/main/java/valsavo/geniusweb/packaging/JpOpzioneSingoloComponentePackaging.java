/*
 * Swing panel showing one centred label with a component's name. setNomeComponente stores the name
 * and updates the label together, so getNomeComponente returns the last value set, or null before
 * any call.
 */
package valsavo.geniusweb.packaging;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import valsavo.awts.PanelsLayoutRevisitedVertical;

public class JpOpzioneSingoloComponentePackaging extends JPanel
{
    /**
     * Null until setNomeComponente is called.
     */
    private String nomeComponente;// da settare dall'esterno;
    
    
    /** Creates new form JpOpzioneSingoloComponentePackaging */
    public JpOpzioneSingoloComponentePackaging()
    {
        initComponents();
    }
    
    
    private void initComponents()
    {
        buttonGroup = new ButtonGroup();
        lbNomeComponente = new JLabel();
        
        setBackground(new Color(255, 255, 255));
        setLayout(new PanelsLayoutRevisitedVertical());
        
        lbNomeComponente.setFont(new Font("Tahoma", Font.PLAIN, 12));
        lbNomeComponente.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder text, shown until setNomeComponente replaces it.
        lbNomeComponente.setText("jLabel1");
        add(lbNomeComponente);
    }
    
    public String getNomeComponente()
    {
        return nomeComponente;
    }
    
    public void setNomeComponente(String nomeComponente)
    {
        // The field and the label are updated together, so the displayed text always matches the
        // returned name.
        this.nomeComponente = nomeComponente;
        lbNomeComponente.setText(nomeComponente);
    }
    
    // Variables declaration
    private ButtonGroup buttonGroup;
    private JLabel lbNomeComponente;
    // End of variables declaration
    
}
