package valsavo.utils.filesystem;

import javax.swing.Icon;

/**
 * Oggetto di un nodo dell'albero delle cartelle: l'icona (e quella da nodo aperto) e l'oggetto
 * mostrato, di cui si usa il toString come testo.
 */
public class IconData {

	private Icon icon;
	private Icon expandedIcon;
	private Object data;

	public IconData(Icon icon, Icon expandedIcon, Object data) {
		this.icon = icon;
		this.expandedIcon = expandedIcon;
		this.data = data;
	}

	public Icon getIcon() {
		return icon;
	}

	public Icon getExpandedIcon() {
		return expandedIcon != null ? expandedIcon : icon;
	}

	public Object getObject() {
		return data;
	}

	@Override
	public String toString() {
		return String.valueOf(data);
	}
}
