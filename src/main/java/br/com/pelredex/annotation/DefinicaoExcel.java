/*
 * Declares a non-repeatable runtime annotation for fields; both members have defaults, so it can
 * be written with no arguments.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DefinicaoExcel {

	String titulo() default "";

	int ordem() default 0;
}
