/*
 * JSF validator for one or more addresses separated by semicolons. Each address is checked with
 * EmailUtils.validacaoEmail, and the error text comes from the "label.emailInvalido" bundle key.
 * Null or empty values pass.
 */
package br.com.pelredex.jsf.validator;

import br.com.pelredex.util.BundleUtils;
import br.com.pelredex.util.EmailUtils;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

@FacesValidator("emailValidator")
public class EmailValidator implements Validator {

	@Override
	public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
		String enderecoEmail = value == null ? null : value.toString();
		if (enderecoEmail == null || enderecoEmail.isEmpty()) {
			return;
		}
		String[] enderecosEmail = enderecoEmail.split(";");
		for (String email : enderecosEmail) {
			// The first invalid address stops the loop.
			if (!EmailUtils.validacaoEmail(email)) {
				FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, BundleUtils.messageBundle("label.emailInvalido"), BundleUtils.messageBundle("label.emailInvalido"));
				throw new ValidatorException(msg);
			}
		}
	}
}
