package br.com.pelredex.util;

import br.com.pelredex.type.SistemaOperacionalType;

/**
 * Classe utilitaria para o ambiente de execucao.
 *
 */
public class AmbienteUtils {

    /**
     * True when the os.name system property names Windows.
     */
    public static boolean windows() {
        // The name is upper-cased first, so "Windows 10" matches the constant name WINDOWS.
        return System.getProperty("os.name").toUpperCase().startsWith(SistemaOperacionalType.WINDOWS.name());
    }

}
