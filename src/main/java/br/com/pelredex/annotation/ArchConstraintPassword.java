/*
 * Bean Validation constraint for password fields or getters. It is kept at runtime so that
 * ArchPasswordConstraint can read it. groups and payload are the members the specification
 * requires, and an empty groups array means the Default group.
 */
package br.com.pelredex.annotation;

import br.com.pelredex.bv.ArchPasswordConstraint;
import br.com.pelredex.type.LevelPasswordType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Bean Validation constraint checked by {@link ArchPasswordConstraint}.
 */
@Constraint(validatedBy = ArchPasswordConstraint.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ArchConstraintPassword {

	// The strength the validator enforces, MEDIUM unless the annotated member sets another
	// LevelPasswordType.
	LevelPasswordType level() default LevelPasswordType.MEDIUM;

	String message() default "message.senhaInvalida";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
