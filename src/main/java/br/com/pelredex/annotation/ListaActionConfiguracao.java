/*
 * Declares a runtime annotation for types made of boolean flags and arrays of nested annotations;
 * every member has a default, so with no arguments all flags are true and all arrays are empty.
 */
package br.com.pelredex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ListaActionConfiguracao {

	boolean executaPesquisaPosConstruct() default true;

	boolean acaoInclusao() default true;

	boolean acaoClone() default true;

	boolean acaoAlteracao() default true;

	boolean acaoConsulta() default true;

	boolean acaoExclusao() default true;

	String[] atributosLista() default {};

	/**
	 * Elements are nested annotation values, so the TYPE target of the Menu annotations does not
	 * restrict their use here.
	 */
	MenuAcaoExtra[] menusAcoesExtra() default {};

	MenuRelatorioExtra[] menusRelatoriosExtra() default {};

	MenuDownloadExtra[] menusDownloadsExtra() default {};

	MenuAcaoSelecionado[] menusAcoesSelecionado() default {};
}
