/*
 * Bean Validation constraint for e-mail fields or getters, such as ClienteEntity.email, kept at
 * runtime for EmailConstraint. groups and payload are the required members, and an empty groups
 * array means the Default group.
 */
package br.com.pelredex.annotation;

import br.com.pelredex.bv.EmailConstraint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Bean Validation constraint checked by {@link EmailConstraint}.
 */
@Constraint(validatedBy = EmailConstraint.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Email {

	String message() default "label.emailInvalido";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
