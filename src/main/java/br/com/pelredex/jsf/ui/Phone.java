/*
 * Composite phone input split into three child inputs: area code, prefix and suffix. encodeBegin
 * slices the stored value across the three children before rendering. getSubmittedValue joins the
 * children's submitted texts back into one string. getConvertedValue passes that string through
 * unchanged, so no converter applies to the combined value.
 */
package br.com.pelredex.jsf.ui;

import java.io.IOException;

import javax.faces.component.FacesComponent;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;

@FacesComponent("br.com.pelredex.jsf.ui.Phone")
public class Phone extends UIInput implements NamingContainer {

    /**
     * The three child inputs are set from the composite's markup bindings and must be non-null
     * before encodeBegin runs.
     */
    private UIInput ddd;
    private UIInput prefixo;
    private UIInput sufixo;

    @Override
    public String getFamily() {
        return "javax.faces.NamingContainer";
    }

    @Override
    public void encodeBegin(FacesContext context) throws IOException {

        // Falls back to an empty string when no "value" attribute is set.
        String value = getAttributeValue("value", "");

        String dddValue = "";
        String prefixoValue = "";
        String sufixoValue = "";

        // Values of eight characters or fewer leave all three parts blank. For example,
        // "11987654321" gives area code "11", prefix "98765" and suffix "4321", with the suffix
        // taking everything after the seventh character.
        if (value.length() > 8) {
            dddValue = value.substring(0, 2);
            prefixoValue = value.substring(2, 7);
            sufixoValue = value.substring(7, value.length());
        }

        ddd.setValue(dddValue);
        prefixo.setValue(prefixoValue);
        sufixo.setValue(sufixoValue);

        super.encodeBegin(context);
    }

    @Override
    public Object getSubmittedValue() {
        // The leading "" makes the plus signs build a string from the three submitted values.
        return "" + ddd.getSubmittedValue() + prefixo.getSubmittedValue() + sufixo.getSubmittedValue();
    }

    @Override
    protected Object getConvertedValue(FacesContext context, Object submittedValue) {
        return submittedValue;
    }

    @SuppressWarnings("unchecked")
    private <T> T getAttributeValue(String key, T defaultValue) {
        T value = (T) getAttributes().get(key);
        return (value != null ? value : defaultValue);
    }

    public UIInput getDdd() {
        return ddd;
    }

    public void setDdd(UIInput ddd) {
        this.ddd = ddd;
    }

    public UIInput getPrefixo() {
        return prefixo;
    }

    public void setPrefixo(UIInput prefixo) {
        this.prefixo = prefixo;
    }

    public UIInput getSufixo() {
        return sufixo;
    }

    public void setSufixo(UIInput sufixo) {
        this.sufixo = sufixo;
    }

}
