/*
 * Declares the container the compiler fills when ArchWhereJpa is repeated on a type; its retention
 * and target must stay compatible with ArchWhereJpa.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface ArchWhereJpas {

	ArchWhereJpa[] value();
}
