/*
 * Draws each cell of the cost summary table. Descriptions sit at the leading edge and every other
 * column is right-aligned. A row with nothing in column 2 is a section or blank row, and it is
 * styled by matching its column 0 text against the shipping and total labels that JdRiepilogoSpese
 * keeps in static fields. Any other row is coloured by the sign of its column 2 cost, which means
 * red and bold when the cost is negative.
 */
package valsavo.awts.listinoPO;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CustomCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // Passing true for isSelected makes the superclass apply selection colours, but every
        // branch below sets both foreground and background again.
        Component cell = super.getTableCellRendererComponent(table, value, true, hasFocus, row, column);
        
        if (column == 0) {
            setHorizontalAlignment(SwingConstants.LEADING);
        } else {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }

        // The bold font is two points larger than the cell's current font, so size 12 becomes 14.
        Font boldFont = new Font(null, Font.BOLD, cell.getFont().getSize() + 2);

        // This reads column 2 in view coordinates. In JdRiepilogoSpese the header forbids
        // reordering, so column 2 is the unit cost column there.
        final Object tmpObj = table.getValueAt(row, 2);

        //se non c'è un valore sotto la colonna 2 vuol dire che questa è una riga di sezione (spedizione, totale) o vuota
        if (tmpObj == null) {
            // The labels are compared with equals, so they must already have been loaded by the
            // JdRiepilogoSpese constructor.
            String s = (String) table.getValueAt(row, 0);
            if (s != null && s.equals(JdRiepilogoSpese.LABEL_SPESE_SPEDIZIONE)) {
                cell.setForeground(java.awt.Color.DARK_GRAY);
                cell.setFont(boldFont);
                cell.setBackground(java.awt.Color.white);
            } else if (s != null && s.equals(JdRiepilogoSpese.LABEL_TOTALE)) {
                cell.setForeground(java.awt.Color.DARK_GRAY);
                cell.setFont(boldFont);
                cell.setBackground(java.awt.Color.LIGHT_GRAY);
            } else {
                cell.setBackground(java.awt.Color.white);
                cell.setForeground(java.awt.Color.DARK_GRAY);
            }
        } //altrimenti evidenziamo in rosso i costi negativi
        else {
            try {
                // Decimal commas become points before parsing, so "-2,500" gives -2.5. Text that
                // still fails to parse, or a value that is not a String, lands in the catch and
                // gets the default colours.
                String strTmp = ((String) tmpObj).replace(',', '.');
                double costo = Double.valueOf(strTmp).doubleValue();
                //se il valore non e' convertibile in double verra' lanciata un'eccezione, percio' avvolgiamo il tutto nel trycatch 
                if (costo < 0) {
                    cell.setFont(boldFont);
                    cell.setBackground(java.awt.Color.white);
                    cell.setForeground(java.awt.Color.red);
                } else {
                    cell.setBackground(java.awt.Color.white);
                    cell.setForeground(java.awt.Color.DARK_GRAY);
                }
            } catch (Throwable t) {
                cell.setBackground(java.awt.Color.white);
                cell.setForeground(java.awt.Color.DARK_GRAY);
            }
        }

        // The superclass hands back this same renderer, so returning this returns the component
        // styled above.
        return this;
    }
}
