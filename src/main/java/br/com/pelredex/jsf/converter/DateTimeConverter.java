package br.com.pelredex.jsf.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

import org.joda.time.DateTime;

@FacesConverter(forClass = DateTime.class)
public class DateTimeConverter implements Converter {
    @Override
    public Object getAsObject(FacesContext fc, UIComponent uic, String valor) {
        // Parses with Joda's default ISO parser, so input must be ISO-8601; other text is a
        // conversion error, and null or blank input gives null.
        if (valor == null || valor.trim().isEmpty()) {
            return null;
        }
        try {
            return new DateTime(valor);
        } catch (IllegalArgumentException ex) {
            throw new ConverterException(ex);
        }
    }

    @Override
    public String getAsString(FacesContext fc, UIComponent uic, Object obj) {
        // Emits the full ISO-8601 form, which getAsObject can read back.
        return ((DateTime) obj).toString();
    }
}
