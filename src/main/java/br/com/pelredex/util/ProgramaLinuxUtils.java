package br.com.pelredex.util;

/**
 * Utilitario de programas para ambiente linux.
 */
public class ProgramaLinuxUtils {

    public static void main(String[] args) {
        if (aberto("intellij")) {
            LogUtils.chamaAtencao("ABERTO !!!");
        } else {
            LogUtils.chamaAtencao("FECHADO !!!");
        }
    }

    /**
     * 
     * @param programa nome do programa
     * @return true se o programa estiver em execucao
     */
    public static boolean aberto(String programa) {
        try {
            StringBuilder sb = new StringBuilder();
            // The count includes the grep process itself, so "2" is read as not running; any other
            // output, including a failure, counts as running.
            LinhaComandoUtils.executaCommando("ps -ef | grep " + programa + " | wc -l ", sb);
            return !sb.toString().equals("2");
        } catch (Exception ex) {
            // Any failure of the command is reported as not running.
            return false;
        }
    }

}
