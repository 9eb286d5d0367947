/*
 * Builds log blocks framed by banners in a StringBuilder supplied by the caller, and also sends
 * each title and line to LogUtils.
 */
package br.com.pelredex.util;

public class LogSvnUtils {

	public <T> void formataLogInicioMeioFim(StringBuilder log, Class<T> classe, String[] linhas) {
		formataLogInicioMeioFim(log, classe.getSimpleName(), linhas);
	}
	
	public void formataLogInicio(StringBuilder log, String titulo) {
		LogUtils.gera(titulo);
		log.append("######################### INICIO ")
		.append(titulo)
		.append(" ")
		.append("#########################\n");
	}
	
	/**
	 * Lines written on their own use a single # prefix, unlike the ### used in the combined block.
	 */
	public void formataLogMeio(StringBuilder log, String linha) {
		LogUtils.gera(linha);
		log.append("# ").append(linha).append("\n");
	}
	
	public void formataLogFim(StringBuilder log, String titulo) {
		LogUtils.gera(titulo);
		log.append("########################## FIM ")
		.append(titulo)
		.append(" ")
		.append("##########################\n");
	}
	
	/**
	 * Sends the title and all lines to LogUtils first, then appends the block. Title T with lines
	 * x and y yields an INICIO T banner, ### x, ### y and a FIM T banner, each on its own line.
	 */
	public void formataLogInicioMeioFim(StringBuilder log, String titulo, String[] linhas) {
		LogUtils.gera(titulo);
		for(int i = 0; i < linhas.length; i++) {
			LogUtils.gera(linhas[i]);
		}
		
		
		log.append("######################### INICIO ")
		.append(titulo)
		.append(" ")
		.append("#########################\n");
		
		for(String linha : linhas) {
			log.append("### ").append(linha).append("\n");
		}
		
		log.append("########################## FIM ")
		.append(titulo)
		.append(" ")
		.append("##########################\n");
	}

}
