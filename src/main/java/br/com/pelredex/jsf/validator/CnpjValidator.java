/*
 * JSF validator that rejects text failing CnpjUtils.validationCnpj. The error message includes the
 * submitted value. Null or empty values pass, so requiredness must be enforced elsewhere.
 */
package br.com.pelredex.jsf.validator;

import br.com.pelredex.util.CnpjUtils;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

@FacesValidator(value = "cnpjValidator")
public class CnpjValidator implements Validator {

	@Override
	public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
		try {
			if (value == null || value.toString().isEmpty()) {
				return;
			}
			// Throwing here routes the failure into the same catch block that handles exceptions
			// from CnpjUtils, so both produce the same message.
			if (!CnpjUtils.validationCnpj(String.valueOf(value))) {
				throw new Exception();
			}

		} catch (Exception e) {
			// The value is null-checked again because the catch block also receives exceptions
			// thrown before the first check.
			String mensagem = "CNPJ " + (value == null ? "" : value.toString()) + " inválido ";
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, mensagem, mensagem);
			throw new ValidatorException(msg);
		}
	}
}
