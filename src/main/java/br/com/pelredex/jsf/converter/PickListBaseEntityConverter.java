/*
 * Maps a PrimeFaces PickList item to its BaseEntity id and back. getAsString sends the id text to
 * the page. getAsObject searches the component's own DualListModel for the entity whose id text
 * matches the submitted value. Because of this, only entities already held in the model's source
 * or target lists can be returned.
 */
package br.com.pelredex.jsf.converter;

import br.com.pelredex.crud.entity.BaseEntity;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.primefaces.component.picklist.PickList;
import org.primefaces.model.DualListModel;

@FacesConverter("pickListBaseEntityConverter")
public class PickListBaseEntityConverter implements Converter {

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        Object ret = null;
        // Any other component type gets null back, because the lookup needs the PickList's model.
        if (component instanceof PickList) {
            DualListModel<BaseEntity> dualList = (DualListModel<BaseEntity>) ((PickList) component).getValue();
            for (Object o : dualList.getSource()) {
                // Concatenating with "" turns the id into text the same way getAsString does, so a
                // Long id 5 matches the submitted "5".
                String id = ((BaseEntity) o).getId() + "";
                if (value.equals(id)) {
                    ret = o;
                    break;
                }
            }
            // The target list is searched only when the source list had no match, so an entity
            // present in both lists is taken from the source.
            if (ret == null) {
                for (Object o : dualList.getTarget()) {
                    String id = ((BaseEntity) o).getId() + "";
                    if (value.equals(id)) {
                        ret = o;
                        break;
                    }
                }
            }
        }
        // Null means no entity in either list had the submitted id.
        return ret;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // A value that is not a BaseEntity, including null, is rendered as an empty string.
        String str = "";
        if (value instanceof BaseEntity) {
            str = ((BaseEntity) value).getId().toString();
        }
        return str;
    }

}
