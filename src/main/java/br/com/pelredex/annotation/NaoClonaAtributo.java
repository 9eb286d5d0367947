/*
 * Declares a runtime annotation for fields whose members both have defaults: with no arguments,
 * classes holds only Object.class and setNull is false.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NaoClonaAtributo {

	Class<?>[] classes() default { Object.class };

	boolean setNull() default false;
}
