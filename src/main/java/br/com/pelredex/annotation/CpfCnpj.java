/*
 * Bean Validation constraint for fields or getters that may hold either a CPF or a CNPJ, kept at
 * runtime for CpfCnpjConstraint. groups and payload are the required members, and an empty groups
 * array means the Default group.
 */
package br.com.pelredex.annotation;

import br.com.pelredex.bv.CpfCnpjConstraint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Bean Validation constraint checked by {@link CpfCnpjConstraint}.
 */
@Constraint(validatedBy = CpfCnpjConstraint.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface CpfCnpj {

	String message() default "message.cpfCnpjInvalido";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
