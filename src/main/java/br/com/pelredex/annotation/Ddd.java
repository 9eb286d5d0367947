/*
 * Bean Validation constraint for area-code fields or getters, kept at runtime for DddConstraint.
 * Besides message, it has only the required groups and payload members, and an empty groups array
 * means the Default group.
 */
package br.com.pelredex.annotation;

import br.com.pelredex.bv.DddConstraint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Bean Validation constraint checked by {@link DddConstraint}.
 */
@Constraint(validatedBy = DddConstraint.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Ddd {

	String message() default "message.dddInvalido";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
