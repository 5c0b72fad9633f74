/*
 * Shows a Brochure3D view of front and rear images with fold points in a modal dialog. The dialog
 * registers itself as the brochure's rendering error listener: an error shows a message, keeps the
 * error for getError3D_Exception and closes the dialog. Any property change fired by the brochure
 * also closes it. Its size is a square based on the parent's smaller side.
 */
package valsavo.awts;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.media.j3d.RenderingError;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import valsavo.tblimaging2.images.GenericImage;
import valsavo.tools3d.Brochure3D;
import valsavo.tools3d.ErrorRenderingListener;

public class JdShow3D extends JDialog implements ErrorRenderingListener{
    
    /**
     * Stays null unless a rendering error occurred.
     */
    private RenderingError error3D_Exception;
    
    public JdShow3D(Frame parent) {
    	
    	super(parent, true);

        initComponents();
        brochure3D1.setRenderingErrorListener(this);

    	// The side is the parent's smaller dimension minus 40: a 1024x768 parent gives a 728x728
    	// dialog.
    	int minLato=	Math.min(parent.getWidth() ,		parent.getHeight());
    	minLato-=40;
        
    	this.setSize(minLato,minLato);
        this.setLocationRelativeTo(parent);
    }
    
	/**
	 * Must be called before setVisible(true), since the dialog is modal and that call blocks until
	 * it closes. The brochure receives the rear image first, then the front image.
	 */
	public void initialize(GenericImage frontImage,GenericImage rearImage,ArrayList<Double> puntiCordonatura) {
        brochure3D1.initialize(
        		rearImage,frontImage,
        		puntiCordonatura, true);
        
	}
    
    private void initComponents() {
        jPanel1 = new JPanel();
        brochure3D1 = new Brochure3D();

        // The window close button does nothing, so the dialog closes only through a brochure
        // property change or a rendering error.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Visualizzazione 3D");
        setResizable(false);
        getContentPane().setLayout(new CardLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setLayout(new CardLayout());

        brochure3D1.setMinimumSize(new Dimension(110, 110));
        brochure3D1.setPreferredSize(new Dimension(200, 200));
        brochure3D1.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                brochure3D1PropertyChange(evt);
            }
        });

        jPanel1.add(brochure3D1, "card2");

        getContentPane().add(jPanel1, "card3");

        pack();
    }

    
    /**
     * Any property change closes the dialog, whatever the property name.
     */
    private void brochure3D1PropertyChange(PropertyChangeEvent evt) {
        this.setVisible(false);
        this.dispose();
    }


	@Override
	public void error3Doccurred(RenderingError e) {
		JOptionPane.showMessageDialog(
				getParent(),
				"Si e' verificato un problema nella visualizzazione dell'anteprima 3D:\n" +
				"Le possibili cause sono:\n"+
				"- driver della scheda video non installati correttamente;\n" +
				"- directX di Windows non installate correttamente;\n" +
				"- la scheda video non supporta il 3D"
		);
		error3D_Exception = e;
    	this.setVisible(false);
    	this.dispose();
	}

	public RenderingError getError3D_Exception() {
		return this.error3D_Exception;
	}
    
    private Brochure3D brochure3D1;
    private JPanel jPanel1;
    
}
