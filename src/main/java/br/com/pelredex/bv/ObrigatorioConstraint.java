package br.com.pelredex.bv;

import br.com.pelredex.annotation.Obrigatorio;
import br.com.pelredex.util.BundleUtils;

import java.io.Serializable;
import java.util.Collection;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Implementa a obrigatoriedade de um campo via API Bean Validation, sendo a mensagem lida
 * a partir do messageBundle. Lê a anotação @Obrigatorio e valida
 * se o campo está preenchido.
 * 
 * @see Obrigatorio
 * @see ConstraintValidator
 * @see ObrigatorioConstraint
 * @see BundleUtils
 */
public class ObrigatorioConstraint implements ConstraintValidator<Obrigatorio, Object>, Serializable {

	private static final long serialVersionUID = 6684620925604463496L;

	private Obrigatorio anotacaoObrigatorio;

	@Override
	public void initialize(Obrigatorio value) {
		this.anotacaoObrigatorio = value;
	}

	@Override
	public boolean isValid(Object value, ConstraintValidatorContext constraintValidatorContext) {
		// The default key is overridden only when the annotation gives a non-empty message.
		String mensagem = BundleUtils.messageBundle("required.campoObrigatorio");
		if (!anotacaoObrigatorio.message().isEmpty()) {
			mensagem = BundleUtils.messageBundle(anotacaoObrigatorio.message());
		}

		constraintValidatorContext.disableDefaultConstraintViolation();
		// The field name from value() is inserted into the message through a %s in the bundle
		// text.
		mensagem = String.format(mensagem, BundleUtils.messageBundle(anotacaoObrigatorio.value()));
		constraintValidatorContext.buildConstraintViolationWithTemplate(mensagem).addConstraintViolation();

		// Whitespace-only strings count as empty.
		if (value == null || value.toString().trim().equals(""))
			return false;

		// A numeric zero is treated as unfilled, so 0 cannot be a valid required number.
		if (Number.class.isAssignableFrom(value.getClass()) && ((Number) value).doubleValue() == 0D)
			return false;

		if (Collection.class.isAssignableFrom(value.getClass()) && ((Collection<?>) value).isEmpty())
			return false;

		return true;
	}
}
