package valsavo.utils.filesystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

import valsavo.utils.FileUtilities;

/**
 * Una cartella dell'albero FSTree. Le sottocartelle si leggono solo quando il nodo viene aperto.
 */
public class FileNode {

	private File file;
	private FSTree fsTree;

	public FileNode(File file, FSTree fsTree) {
		this.file = file;
		this.fsTree = fsTree;
	}

	public File getFile() {
		return file;
	}

	/**
	 * Le radici mostrano il percorso, le altre cartelle il nome.
	 */
	@Override
	public String toString() {
		return file.getName().length() > 0 ? file.getName() : file.getPath();
	}

	/**
	 * Sostituisce il figlio segnaposto del nodo con le sottocartelle (in ordine di nome), ognuna
	 * con il proprio segnaposto. Restituisce false se il nodo era gia' stato letto o la cartella
	 * non si puo' leggere.
	 */
	public boolean expand(DefaultMutableTreeNode parent) {
		if (parent.getChildCount() == 0)
			return false;
		DefaultMutableTreeNode primo = (DefaultMutableTreeNode) parent.getFirstChild();
		if (!(primo.getUserObject() instanceof Boolean))
			return false;

		File[] contents = file.listFiles();
		if (contents == null)
			return false;
		parent.removeAllChildren();

		ArrayList<File> cartelle = new ArrayList<File>();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i].isDirectory() && !contents[i].isHidden())
				cartelle.add(contents[i]);
		}
		Collections.sort(cartelle, new Comparator<File>() {
			public int compare(File f1, File f2) {
				return f1.getName().compareToIgnoreCase(f2.getName());
			}
		});

		for (int i = 0; i < cartelle.size(); i++) {
			File cartella = cartelle.get(i);
			Icon icon = FileUtilities.getSystemIcon(cartella);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(new IconData(icon, null, new FileNode(cartella, fsTree)));
			parent.add(node);
			node.add(new DefaultMutableTreeNode(Boolean.TRUE));
		}
		return true;
	}
}
