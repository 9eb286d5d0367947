/*
 * Declares a runtime annotation for fields; because its string member is named value, it can be
 * written in the short form @Exclusivo("x").
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Exclusivo {
	
	String value() default "";
	
	boolean caseSensitive() default true;
	
	String mensagem() default "message.validacaoExclusivo";
}
