/*
 * Accepts a phone number that, once parentheses, hyphens and spaces are removed, is all digits and
 * 10 or 11 characters long; null and empty pass.
 */
package br.com.pelredex.bv;

import br.com.pelredex.annotation.Telefone;
import br.com.pelredex.util.NumeroUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Implementa as restrições definidas para 
 * @see Telefone
 * 
 */
public class TelefoneConstraint implements ConstraintValidator<Telefone, String>, Serializable {

	private static final long serialVersionUID = 6684620925604463496L;

	@Override
	public void initialize(Telefone value) {
	}

	@Override
	public boolean isValid(String numeroTelefone, ConstraintValidatorContext constraintValidatorContext) {

		if (numeroTelefone != null && !numeroTelefone.isEmpty()) {
			try {
				// Example: "(11) 98765-4321" becomes "11987654321", which is 11 digits and passes;
				// "(11) 3456-7890" becomes 10 digits and also passes.
				numeroTelefone = numeroTelefone.replace("(", "");
				numeroTelefone = numeroTelefone.replace(")", "");
				numeroTelefone = numeroTelefone.replace("-", "");
				numeroTelefone = numeroTelefone.replace(" ", "");
				if(!NumeroUtils.somenteNumeroInteiro(numeroTelefone))
					return false;
				if(numeroTelefone.length() < 10)
					return false;
				if(numeroTelefone.length() > 11)
					return false;
				
				return true;
			} catch (Exception ex) {
				// An exception thrown by any of the checks counts as invalid and is not passed on.
				return false;
			}
		}

		return true;
	}

}
