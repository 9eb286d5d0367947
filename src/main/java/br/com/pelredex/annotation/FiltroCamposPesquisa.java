/*
 * Declares a runtime annotation for types; its only member defaults to an empty array, so it can
 * be written with no arguments.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FiltroCamposPesquisa {

	String[] atributosPesquisa() default {};
}
