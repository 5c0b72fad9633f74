// Stand-in for the Woodstock/Creator "webui" JSF components (not served by any registry): the hidden input field, whose text is its value.
package com.sun.rave.web.ui.component;

import javax.faces.component.UIInput;

public class HiddenField extends UIInput {

	public void setText(Object text) {
		setValue(text);
	}
}
