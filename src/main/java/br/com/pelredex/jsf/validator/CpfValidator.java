/*
 * JSF validator that rejects text failing CpfUtils.validaCpf with a fixed error message. Null or
 * empty values are accepted.
 */
package br.com.pelredex.jsf.validator;

import br.com.pelredex.util.CpfUtils;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

@FacesValidator("cpfValidator")
public class CpfValidator implements Validator {

	@Override
	public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
		if (value == null || value.toString().isEmpty()) {
			return;
		}
		try {
			// The local throw and any exception from CpfUtils both end in the same "CPF Inválido"
			// message.
			if (!CpfUtils.validaCpf(value.toString())) {
				throw new Exception();
			}
		} catch (Exception erro) {
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "CPF Inválido", "CPF Inválido");
			throw new ValidatorException(msg);
		}
	}
}
