package br.com.pelredex.util;

/**
 * Classe utilitaria para avaliar a existencia de um processo ativo no sistema
 * operacional.
 *
 */
public class ProgramaWindowsUtils {

    public static void main(String[] args) {
        if (aberto("eclipse.exe")) {
            LogUtils.gera("O ECLIPSE ESTA ABERTO !!!");
        } else {
            LogUtils.gera("O ECLIPSE ESTÁ FECHADO !!!");
        }
    }

    /**
     * 
     * @param programa
     *            programa.exe
     * @return true se o programa estiver em execucao
     */
    public static boolean aberto(String programa) {
        try {
            StringBuilder sb = new StringBuilder();
            // The name is lowercased for the filter but matched case-sensitively below, so pass it
            // in lower case.
            int retorno = LinhaComandoUtils.executaCommando("tasklist /FI \"IMAGENAME eq " + programa.toLowerCase()
                    + "\"", sb);
            LogUtils.gera("TAMANHO do sb = " + sb.length() + " e o retorno = " + retorno);
            if (sb.length() == 0) {
                return false;
            }
            // When nothing matches, tasklist still prints a message without the name, so the
            // length check alone is not enough.
            if (!sb.toString().contains(programa)) {
                return false;
            }
            return sb.length() > 0;
        } catch (Exception ex) {
            return false;
        }
    }

}
