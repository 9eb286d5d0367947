/*
 * Bean Validation constraint for currency fields or getters, kept at runtime for MoedaConstraint.
 * Besides message, it has only the required groups and payload members, and an empty groups array
 * means the Default group.
 */
package br.com.pelredex.annotation;

import br.com.pelredex.bv.MoedaConstraint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Bean Validation constraint checked by {@link MoedaConstraint}.
 */
@Constraint(validatedBy = MoedaConstraint.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Moeda {

	String message() default "message.moedaInvalida";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
