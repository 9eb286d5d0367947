/*
 * Declares a runtime annotation for types and packages; neither string member has a default, so
 * both must be given each time.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE, ElementType.PACKAGE })
public @interface Lookup {

	String atributoCodigo();

	String atributoDescricao();
}
