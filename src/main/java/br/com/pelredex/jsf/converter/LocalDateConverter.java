package br.com.pelredex.jsf.converter;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(forClass = LocalDate.class)
public class LocalDateConverter implements Serializable, Converter {

    private static final long serialVersionUID = -482895881944630237L;

    @Override
    public Object getAsObject(FacesContext context, UIComponent component,
            String value) {
        if (value == null) {
            return null;
        }

        // Expects a date-time text such as "2020-03-15T00:00"; a bare date like "2020-03-15" is
        // rejected by LocalDateTime.parse.
        return LocalDateTime.parse(value).toLocalDate();
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component,
            Object object) {
        if (object == null) {
            return null;
        }

        // Emits the date-time text getAsObject reads, at the start of the day.
        return LocalDate.parse(object.toString()).atStartOfDay().toString();
    }

}
