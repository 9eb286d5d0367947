/*
 * Declares a runtime annotation for types; atributos must always be given, while caseSensitive
 * defaults to true and mensagem to its own default string.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Exclusivos {
	
	String[] atributos();
	
	boolean caseSensitive() default true;
	
	String mensagem() default "message.validacaoExclusivos";
}
