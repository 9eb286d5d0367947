/*
 * Backs a composite button component. It runs the method expressions stored in its attributes
 * under "action" and "actionListener" in the current EL context with no arguments. metodoAction
 * passes a String result on as the navigation outcome and returns null otherwise.
 * metodoActionListener discards the result.
 */
package br.com.pelredex.jsf.ui;

import javax.el.MethodExpression;
import javax.faces.component.FacesComponent;
import javax.faces.component.UINamingContainer;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

@FacesComponent("br.com.pelredex.jsf.ui.Button")
public class Button extends UINamingContainer {

    /**
     * Returns null when no "action" attribute is set or the invoked method returns something other
     * than a String, such as a void method.
     */
    public String metodoAction() {
        MethodExpression me = (MethodExpression) getAttributes().get("action");
        if (me != null) {
            try {
                Object result = me.invoke(FacesContext.getCurrentInstance().getELContext(), null);
                if (!(result instanceof String)) {
                    return null;
                }
                return (String) result;
            } catch (ValidatorException ve) {
                throw ve;
            }
        }
        return null;
    }

    /**
     * Does nothing when no "actionListener" attribute is set.
     */
    public void metodoActionListener() {
        MethodExpression me = (MethodExpression) getAttributes().get("actionListener");
        if (me != null) {
            try {
                me.invoke(FacesContext.getCurrentInstance().getELContext(), null);
            } catch (ValidatorException ve) {
                throw ve;
            }
        }
    }

}
