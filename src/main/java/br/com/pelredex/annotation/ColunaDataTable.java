/*
 * Declares a repeatable runtime annotation for fields, wrapped in ColunaDataTables when repeated;
 * titulo is the only member without a default.
 */
package br.com.pelredex.annotation;

import br.com.pelredex.type.CampoType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable(ColunaDataTables.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ColunaDataTable {

	String titulo();

	int tamanho() default 0;

	/**
	 * Left out, this is CampoType.DESCRICAO; tamanho and posicao default to 0 and ordenacao to
	 * false.
	 */
	CampoType tipo() default CampoType.DESCRICAO;

	String atributo() default "";

	int posicao() default 0;

	boolean ordenacao() default false;
}
