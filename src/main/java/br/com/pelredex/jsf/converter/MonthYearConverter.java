/*
 * Converts between a month/year text and a single Integer that puts the year first. Slashes are
 * removed on the way in, and the digits are swapped on the way out. For example, "03/2020" becomes
 * "032020", then "2020" followed by "03", giving 202003. getAsString reverses this: "202003"
 * splits after four characters into "03" and "2020", giving "03/2020".
 */
package br.com.pelredex.jsf.converter;

import java.io.Serializable;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.convert.FacesConverter;

@FacesConverter("monthYearConverter")
public class MonthYearConverter implements Serializable, Converter {

    private static final long serialVersionUID = -482895881944630237L;

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {

        if (value == null || value.trim().isEmpty()) {
            return null;
        }

        // Only slashes are removed, so "3/2020" would become "32020" and read as year "020" and
        // month "32"; the month must be two digits.
        value = value.replace("/", "");
        // Fewer than two characters after removing slashes, or non-digits, are a conversion error.
        try {
            return new Integer(value.substring(2).concat(value.substring(0, 2)));
        } catch (StringIndexOutOfBoundsException | NumberFormatException ex) {
            throw new ConverterException(ex);
        }
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object object) {

        if (object == null) {
            return null;
        }

        String value = object.toString().replace("/", "");
        // The integer's text must have at least four characters: the first four are the year and
        // the rest are the month.
        return value.substring(4).concat("/").concat(value.substring(0, 4));
    }

}
