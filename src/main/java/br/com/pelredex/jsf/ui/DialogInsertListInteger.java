/*
 * Composite input component that holds one int item. It reports the NamingContainer family so that
 * child client ids are prefixed with its own id.
 */
package br.com.pelredex.jsf.ui;

import javax.faces.component.FacesComponent;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIInput;

@FacesComponent("br.com.pelredex.jsf.ui.DialogInsertListInteger")
public class DialogInsertListInteger extends UIInput implements NamingContainer {

    /**
     * Starts at 0 until setItem is called.
     */
    private int item;

    @Override
    public String getFamily() {
        return "javax.faces.NamingContainer";
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

}
