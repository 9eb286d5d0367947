package br.com.pelredex.jsf.converter;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

@FacesConverter(forClass = LocalDate.class)
public class LocalDateConverter implements Serializable, Converter {

    private static final long serialVersionUID = -482895881944630237L;

    @Override
    public Object getAsObject(FacesContext context, UIComponent component,
            String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }

        // Reads a plain date such as "2020-03-15" or a date-time text such as "2020-03-15T00:00";
        // other text is a conversion error, shown as a field message.
        try {
            return value.contains("T") ? LocalDateTime.parse(value).toLocalDate() : LocalDate.parse(value);
        } catch (DateTimeParseException ex) {
            throw new ConverterException(ex);
        }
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
