/*
 * Bean Validation constraint for phone number fields or getters, kept at runtime for
 * TelefoneConstraint. Besides message, it has only the required groups and payload members, and an
 * empty groups array means the Default group.
 */
package br.com.pelredex.annotation;

import br.com.pelredex.bv.TelefoneConstraint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Bean Validation constraint checked by {@link TelefoneConstraint}.
 */
@Constraint(validatedBy = TelefoneConstraint.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Telefone {

	String message() default "message.telefoneInvalido";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
