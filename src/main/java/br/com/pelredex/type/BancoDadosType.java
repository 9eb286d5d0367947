package br.com.pelredex.type;

/**
 * Bancos de Dados Suportados
 *
 */
public enum BancoDadosType {
    /**
     * Database products listed as supported; the order of constants has no meaning.
     */
    ORACLE, POSTGRESQL, SQLSERVER, ACCESS, SYBASE;
}
