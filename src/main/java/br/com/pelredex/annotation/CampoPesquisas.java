/*
 * Declares the field-level container the compiler fills when CampoPesquisa appears more than once
 * on one field.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CampoPesquisas {

	CampoPesquisa[] value();
}
