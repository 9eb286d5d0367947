package br.com.pelredex.jsf.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.joda.time.DateTime;

@FacesConverter(forClass = DateTime.class)
public class DateTimeConverter implements Converter {
    @Override
    public Object getAsObject(FacesContext fc, UIComponent uic, String valor) {
        // Parses with Joda's default ISO parser, so input must be ISO-8601; null or blank input is
        // passed straight to the constructor.
        return new DateTime(valor);
    }

    @Override
    public String getAsString(FacesContext fc, UIComponent uic, Object obj) {
        // Emits the full ISO-8601 form, which getAsObject can read back.
        return ((DateTime) obj).toString();
    }
}
