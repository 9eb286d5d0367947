package br.com.pelredex.type;

/**
 * Tipos de Sistemas Operacionais Suportados
 *
 */
public enum SistemaOperacionalType
{
    /**
     * Operating systems treated as supported.
     */
    WINDOWS, LINUX;
}
