/*
 * Bean Validation constraint for CNPJ fields or getters, such as ClienteEntity.cnpj, kept at
 * runtime for CnpjConstraint. Besides message, it has only the required groups and payload
 * members, and an empty groups array means the Default group.
 */
package br.com.pelredex.annotation;

import br.com.pelredex.bv.CnpjConstraint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * Bean Validation constraint checked by {@link CnpjConstraint}.
 */
@Constraint(validatedBy = CnpjConstraint.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Cnpj {

	String message() default "message.cnpjInvalido";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
