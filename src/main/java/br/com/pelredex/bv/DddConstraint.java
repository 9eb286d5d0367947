/*
 * Checks that a non-empty string is a whole number of two or three digits; null and empty pass.
 */
package br.com.pelredex.bv;

import br.com.pelredex.annotation.Ddd;
import br.com.pelredex.util.LogUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Implementa as restrições definidas para 
 * @see Ddd
 * 
 */
public class DddConstraint implements ConstraintValidator<Ddd, String>, Serializable {

	private static final long serialVersionUID = 6684620925604463496L;

	@Override
	public void initialize(Ddd value) {
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext constraintValidatorContext) {
		if (value != null && !value.isEmpty()) {
			try {
				Integer ddd = Integer.valueOf(value);
				// Accepts 10 to 999 inclusive: "11" passes, while "9" and "1000" fail. A
				// non-numeric value such as "1a" throws, is logged and fails.
				return ddd < 1000 && ddd > 9;
			} catch (Exception ex) {
				LogUtils.gera(ex);
				return false;
			}
		}

		return true;
	}

}
