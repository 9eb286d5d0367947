/*
 * Composite input that shows a collection held in its "value" attribute and removes items from it.
 * itensRemover collects the items chosen for removal. removeSelecionadosLista then stores a new
 * list with those items filtered out, and limpaLista stores an empty list.
 */
package br.com.pelredex.jsf.ui;

import java.util.ArrayList;
import java.util.Collection;

import javax.faces.component.FacesComponent;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIInput;

@FacesComponent("br.com.pelredex.jsf.ui.PanelSelected")
public class PanelSelected<T> extends UIInput implements NamingContainer {

    /**
     * Starts as an empty list, so removing before anything is selected keeps every item.
     */
    private Collection<T> itensRemover;

    public PanelSelected() {
        itensRemover = new ArrayList<>();
    }

    @Override
    public String getFamily() {
        return "javax.faces.NamingContainer";
    }

    public void limpaLista() {
        setAttributeValue(new ArrayList<>());
    }

    /**
     * Builds a new collection rather than removing from the existing one, and keeps the original
     * order of the remaining items.
     */
    public void removeSelecionadosLista() {
        Collection<T> itens = getAttributeValue();
        Collection<T> listaNova = new ArrayList<>();
        for (T itemAtual : itens) {
            boolean adiciona = true;
            for (T itemRemover : itensRemover) {
                // Items match when their toString texts are equal, not by equals, so distinct
                // objects with the same text are all removed.
                if (itemAtual.toString().equals(itemRemover.toString())) {
                    adiciona = false;
                    break;
                }
            }
            if (adiciona) {
                listaNova.add(itemAtual);
            }
        }
        setAttributeValue(listaNova);
    }

    @SuppressWarnings("unchecked")
    private Collection<T> getAttributeValue() {
        Collection<T> value = (Collection<T>) getAttributes().get("value");
        // A missing "value" attribute is treated as an empty collection, so removal then stores an
        // empty list.
        return (value != null ? value : new ArrayList<>());
    }

    private void setAttributeValue(Collection<T> value) {
        getAttributes().put("value", value);
    }

    public Collection<T> getItensRemover() {
        return itensRemover;
    }

    public void setItensRemover(Collection<T> itensRemover) {
        this.itensRemover = itensRemover;
    }

}
