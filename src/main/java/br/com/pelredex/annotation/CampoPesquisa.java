/*
 * Declares a repeatable runtime annotation for fields, wrapped in CampoPesquisas when repeated on
 * one field; only descricao and tipo lack defaults, so every use must supply both.
 */
package br.com.pelredex.annotation;

import br.com.pelredex.type.CampoType;
import br.com.pelredex.type.CondicaoPesquisaType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Repeatable(CampoPesquisas.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CampoPesquisa {

	public String id() default "";

	public String atributo() default "";

	public String descricao();

	public CampoType tipo();

	public String whereJpa() default "";

	/**
	 * Left out, this is CondicaoPesquisaType.IGUAL.
	 */
	public CondicaoPesquisaType condicao() default CondicaoPesquisaType.IGUAL;

	public boolean oculto() default false;

	public boolean mostraCondicao() default true;

	/**
	 * The layout numbers linha, coluna and span all default to 0.
	 */
	public int linha() default 0;

	public int coluna() default 0;

	public int span() default 0;

	/**
	 * Defaults to the literal string label.principal, not to an empty value.
	 */
	public String aba() default "label.principal";
}
