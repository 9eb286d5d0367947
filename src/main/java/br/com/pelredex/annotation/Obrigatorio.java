/*
 * Bean Validation constraint that marks a field or getter as required, kept at runtime for
 * ObrigatorioConstraint. Unlike the other constraints, it takes a value member and has no default
 * message text.
 */
package br.com.pelredex.annotation;

import br.com.pelredex.bv.ObrigatorioConstraint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Bean Validation constraint checked by {@link ObrigatorioConstraint}.
 */
@Constraint(validatedBy = ObrigatorioConstraint.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Obrigatorio {

	// The string given as the annotation's single value, as in @Obrigatorio("label.nome") on
	// ClienteEntity.nome; ObrigatorioConstraint decides how it is used.
	String value() default "";

	String message() default "";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
