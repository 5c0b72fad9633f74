package valsavo.utils.filesystem;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Disegna i nodi dell'albero delle cartelle con l'icona e il testo del loro IconData.
 */
public class IconCellRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (value instanceof DefaultMutableTreeNode) {
			Object obj = ((DefaultMutableTreeNode) value).getUserObject();
			if (obj instanceof IconData) {
				IconData iconData = (IconData) obj;
				setText(iconData.toString());
				if (iconData.getIcon() != null)
					setIcon(expanded ? iconData.getExpandedIcon() : iconData.getIcon());
			} else if (obj instanceof Boolean) {
				// segnaposto di una cartella non ancora letta
				setText("...");
				setIcon(null);
			}
		}
		return this;
	}
}
