/*
 * Checks that a non-empty string parses as a Java int; null and empty pass.
 */
package br.com.pelredex.bv;

import br.com.pelredex.annotation.Inteiro;
import br.com.pelredex.util.LogUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Implementa as restrições definidas para 
 * @see Inteiro
 * 
 */
public class InteiroConstraint implements ConstraintValidator<Inteiro, String>, Serializable {

	private static final long serialVersionUID = 6684620925604463496L;

	@Override
	public void initialize(Inteiro value) {
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext constraintValidatorContext) {
		if (value != null && !value.isEmpty()) {
			try {
				// Integer.valueOf never returns null, so this is true whenever parsing succeeds.
				// "12" passes, while "1.5" and "3000000000" (beyond the int range) throw
				// NumberFormatException, are logged and fail.
				return Integer.valueOf(value) != null;
			} catch (Exception ex) {
				LogUtils.gera(ex);
				return false;
			}
		}

		return true;
	}

}
