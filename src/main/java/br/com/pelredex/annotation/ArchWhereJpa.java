/*
 * Declares a repeatable runtime annotation for types; when it appears more than once on a type,
 * the compiler wraps the copies in ArchWhereJpas.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable(ArchWhereJpas.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface ArchWhereJpa {

	String id();
	
	String conditionWhereJpa();
	
	// Left out, this is true.
	boolean active() default true;
}
