/*
 * Prints console log lines in the form "HH:mm:ss - Class:line - method - message", where the
 * class, line and method are those of the code that asked for the log. Every public method ends in
 * the private five-argument gera, which prints the line and then puts the shared static posicao
 * back to 2. The three private lookups read the caller from a fresh stack trace at index posicao.
 * Wrappers that add one more stack frame must set posicao to 3 before they delegate, so that the
 * lookup skips their own frame.
 */
package br.com.pelredex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utilitario para gerar a saida de logs pelo console.
 * 
 */
public class LogUtils {

	// profundidade da pilha onde esta o chamador a ser registrado
	private static int posicao = 2;
	
	/**
	 * Goes through gera(String), one frame deeper than a direct call, so the depth is raised to 3
	 * first; otherwise the line would name inicio itself as the caller.
	 */
	public static void  inicio(){
	    posicao = 3;
	    gera("##### * * * I N I C I O * * * #####");
	}
	
    public static void  fim(){
        posicao = 3;
        gera("##### * * * F I M * * * #####");
    }

	/**
	 * Stack seen by the lookups when Foo.bar calls this: [0] lookup, [1] gera(String), [2] gerar,
	 * [3] Foo.bar, which is why posicao is 3 here.
	 */
	public static void gerar(String msg) {
	    posicao = 3;
	    gera(msg);
	}
	
	/**
	 * With the default depth, Foo.bar calling this gives [0] lookup, [1] gera(String), [2]
	 * Foo.bar.
	 */
	public static void gera(String msg) {
        String nomeClasseChamador = classeChamou();
        String nomeMetodoChamador = metodoChamou();
        int linhaChamador = linhaChamou();
        gera(nomeClasseChamador, nomeMetodoChamador, linhaChamador, msg, true);
    }

    /**
     * Same stack depth as gera(String), so it works with posicao at 2; it only marks that a point
     * was reached.
     */
    public static void gera() {
        String nomeClasseChamador = classeChamou();
        String nomeMetodoChamador = metodoChamou();
        int linhaChamador = linhaChamou();
        gera(nomeClasseChamador, nomeMetodoChamador, linhaChamador, "*** PONTO DE LOG ***", true);
    }

	/**
	 * @deprecated use 'LogUtils.gera(Exception)'
	 * @param ex exception cuja mensagem sera registrada
	 */
    @Deprecated
	public static void gerar(Exception ex) {
	    // gerar(Exception) calls gera(Exception), adding one frame just as gerar(String) does.
	    posicao = 3;
	    gera(ex);
	}

	/**
	 * Called directly, so the default depth of 2 finds the caller; the description appears between
	 * two blocks of hash lines.
	 */
	public static void chamaAtencao(String descricao) {
        String nomeClasseChamador = classeChamou();
        String nomeMetodoChamador = metodoChamou();
        int linhaChamador = linhaChamou();
        gera(nomeClasseChamador, nomeMetodoChamador, linhaChamador,
                "\n"+
                "########################################################################################\n" +
                "########################################################################################\n" +
                "########################################################################################\n" +
                "########################################################################################\n" +
                "########################################################################################\n" +
                "####### ---> " + descricao + "\n" +
                "########################################################################################\n" +
                "########################################################################################\n" +
                "########################################################################################\n" +
                "########################################################################################\n" +
                "########################################################################################",
                true);
    }

    public static void gera(Exception ex) {
        String nomeClasseChamador = classeChamou();
        String nomeMetodoChamador = metodoChamou();
        int linhaChamador = linhaChamou();
        gera(nomeClasseChamador, nomeMetodoChamador, linhaChamador,
                "##### E R R O ##### " + ex.getMessage(),
                true);
    }

    /**
     * Each lookup builds its own Throwable, so index 0 is always the lookup itself and posicao
     * counts in the same way in all three.
     */
    private static String metodoChamou() {
        // Recuperando o metodo que chamou
        Throwable thr = new Throwable();
        thr.fillInStackTrace();
        StackTraceElement ste[] = thr.getStackTrace();
        return ste[posicao].getMethodName();
    }

    // nome simples da classe que chamou
    private static String classeChamou() {
        Throwable thr = new Throwable();
        thr.fillInStackTrace();
        StackTraceElement ste[] = thr.getStackTrace();
        String retorno = ste[posicao].getClassName();
        // Keeps only the simple name, e.g. "br.com.pelredex.util.Mp3Utils" becomes "Mp3Utils"; nested
        // classes keep their "$" suffix.
        if (retorno.contains(".")) {
            retorno = retorno.substring(retorno.lastIndexOf(".") + 1, retorno.length());
        }
        return retorno;
    }

    private static int linhaChamou() {
        Throwable thr = new Throwable();
        thr.fillInStackTrace();
        StackTraceElement ste[] = thr.getStackTrace();
        // StackTraceElement gives a negative number when the line is not available.
        return ste[posicao].getLineNumber();
    }

    // imprime a linha de log e restaura a posicao padrao
    private static void gera(String classe, String metodo, int linha, String msg, boolean mostrar) {
        // Every caller in this class passes true, so the line is always printed.
        if (mostrar) {
            System.out.println(horaLocal() + " - " + classe + ":" + linha + " - " + metodo + " - " + msg);
        }
        // Runs after printing, so a depth of 3 set by a wrapper lasts for exactly one log line.
        posicao = 2;
    }

    // hora atual
    private static String horaLocal() {
        // 24-hour time without the date; a new formatter is built on each call.
        SimpleDateFormat mascara = new SimpleDateFormat("HH:mm:ss");
        return mascara.format(new Date());
    }

}
