/*
 * Bean Validation check for the CpfCnpj annotation that hands any non-empty string to
 * CpfCnpjUtils.valida.
 */
package br.com.pelredex.bv;

import br.com.pelredex.annotation.CpfCnpj;
import br.com.pelredex.util.CpfCnpjUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Implementa as restrições definidas para 
 * @see CpfCnpj
 * 
 */
public class CpfCnpjConstraint implements ConstraintValidator<CpfCnpj, String>, Serializable {

	private static final long serialVersionUID = 6684620925604463496L;

	@Override
	public void initialize(CpfCnpj value) {
	}

	@Override
	public boolean isValid(String cpfCnpj, ConstraintValidatorContext constraintValidatorContext) {
		// Null and empty strings count as valid, so this check does not make a field required.
		if (cpfCnpj != null && !cpfCnpj.isEmpty())
			return CpfCnpjUtils.valida(cpfCnpj);
		return true;
	}

}
