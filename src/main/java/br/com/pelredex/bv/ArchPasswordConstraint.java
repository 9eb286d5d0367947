/*
 * Bean Validation check for the password annotation. It replaces the default violation with a
 * message read from the bundle, then leaves the pass or fail decision to the validate method of
 * the level set on the annotation.
 */
package br.com.pelredex.bv;

import br.com.pelredex.annotation.ArchConstraintPassword;
import br.com.pelredex.util.BundleUtils;

import java.io.Serializable;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Implementa as restrições definidas para 
 * @see ArchConstraintPassword
 * 
 */
public class ArchPasswordConstraint implements ConstraintValidator<ArchConstraintPassword, Object>, Serializable {

	private static final long serialVersionUID = 6684620925604463496L;

	private ArchConstraintPassword archConstraintPassword;

	@Override
	public void initialize(ArchConstraintPassword value) {
		this.archConstraintPassword = value;
	}

	@Override
	public boolean isValid(Object password, ConstraintValidatorContext constraintValidatorContext) {
		String mensagem = BundleUtils.messageBundle(archConstraintPassword.message());
		if (!archConstraintPassword.message().isEmpty()) {
			mensagem = BundleUtils.messageBundle(archConstraintPassword.message());
		}

		// The default message is turned off and the bundle text is added as the violation on every
		// call; Bean Validation only reports it when isValid returns false.
		constraintValidatorContext.disableDefaultConstraintViolation();
		mensagem = String.format(mensagem, BundleUtils.messageBundle(archConstraintPassword.message()));
		constraintValidatorContext.buildConstraintViolationWithTemplate(mensagem).addConstraintViolation();

		return archConstraintPassword.level().validate(password);
	}
	
	
}
