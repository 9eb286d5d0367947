/*
 * Bean Validation check for the Cnpj annotation that hands any non-empty string to
 * CnpjUtils.validationCnpj.
 */
package br.com.pelredex.bv;

import br.com.pelredex.annotation.Cnpj;
import br.com.pelredex.util.CnpjUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Implementa as restrições definidas para 
 * @see Cnpj
 * 
 */
public class CnpjConstraint implements ConstraintValidator<Cnpj, String>, Serializable {

	private static final long serialVersionUID = 6684620925604463496L;

	@Override
	public void initialize(Cnpj value) {
	}

	@Override
	public boolean isValid(String cnpj, ConstraintValidatorContext constraintValidatorContext) {
		// Null and empty strings count as valid, so this check does not make a field required.
		if (cnpj != null && !cnpj.isEmpty())
			return CnpjUtils.validationCnpj(cnpj);
		return true;
	}

}
