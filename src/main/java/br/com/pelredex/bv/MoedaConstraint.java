/*
 * Checks that a non-empty string parses as a Java double; null and empty pass.
 */
package br.com.pelredex.bv;

import br.com.pelredex.annotation.Moeda;
import br.com.pelredex.util.LogUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Implementa as restrições definidas para 
 * @see Moeda
 * 
 */
public class MoedaConstraint implements ConstraintValidator<Moeda, String>, Serializable {

	private static final long serialVersionUID = 6684620925604463496L;

	@Override
	public void initialize(Moeda value) {
	}

	@Override
	public boolean isValid(String value, ConstraintValidatorContext constraintValidatorContext) {
		if (value != null && !value.isEmpty()) {
			try {
				// Double.valueOf never returns null, so any text it can parse passes, including
				// "1e3" and "NaN". A comma decimal such as "1,50" throws, is logged and fails.
				return Double.valueOf(value) != null;
			} catch (Exception ex) {
				LogUtils.gera(ex);
				return false;
			}
		}

		return true;
	}

}
