/*
 * Declares a marker annotation with no members for types, kept at run time so reflection can look
 * it up.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Sigilo {

}
