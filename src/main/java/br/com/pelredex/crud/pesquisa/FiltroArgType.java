/*
 * The comparison operators a FiltroArg can carry.
 */
package br.com.pelredex.crud.pesquisa;

public enum FiltroArgType {

	IGUAL, DIFERENTE
}
