package br.com.pelredex.type;

/**
 * Ordenação da consultas
 *
 */
public enum OrdenacaoType {
    /**
     * Sort direction, ascending or descending, for queries.
     */
    CRESCENTE, DECRESCENTE;
}
