/*
 * Validates a string that may hold several e-mail addresses separated by semicolons, and passes
 * only when every part passes EmailUtils.validacaoEmail; null and empty pass.
 */
package br.com.pelredex.bv;

import br.com.pelredex.annotation.Email;
import br.com.pelredex.util.EmailUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Implementa as restrições definidas para 
 * @see Email
 * 
 */
public class EmailConstraint implements ConstraintValidator<Email, String>, Serializable {

	private static final long serialVersionUID = 6684620925604463496L;

	@Override
	public void initialize(Email email) {
	}

	@Override
	public boolean isValid(String enderecoEmail, ConstraintValidatorContext constraintValidatorContext) {

		if (enderecoEmail != null && !enderecoEmail.isEmpty()) {
			String[] enderecosEmail = enderecoEmail.split(";");
			for (String email : enderecosEmail) {
				if(!EmailUtils.validacaoEmail(email)){
					return false;
				}
			}
			
			return true;
		}

		return true;
	}

}
