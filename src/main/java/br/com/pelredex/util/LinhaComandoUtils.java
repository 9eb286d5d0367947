/*
 * Runs a shell command through cmd /C on Windows or /bin/bash -c elsewhere. Each line of its
 * standard output is logged and can also be collected in a StringBuilder, and the process exit
 * code is returned once the command ends.
 */
package br.com.pelredex.util;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LinhaComandoUtils {

	public static int executaCommando(String command) throws Exception {
		return executaCommando(command, null);
	}
	
	public static int executaCommando(String command, StringBuilder log) throws Exception {
		ArrayList<String> commands = new ArrayList<String>();
		
		if(AmbienteUtils.windows()){
			commands.add("cmd");
			commands.add("/C");			
		}
		else {
			commands.add("/bin/bash");
			commands.add("-c");
		}
		commands.add(command);

		BufferedReader reader = null;
		
		try {
			ProcessBuilder p = new ProcessBuilder(commands);
			// The error stream is never read, so it is discarded instead of filling its pipe and
			// blocking the command.
			p.redirectError(ProcessBuilder.Redirect.DISCARD);
			Process process = p.start();

			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			reader = new BufferedReader(isr);

	        String line = null;
	        String ultimaLinha = "1";

	        while ((line = reader.readLine()) != null) {
	        	LogUtils.gera(line);
	        	
	            // Lines are separated by \n: output a, b gives a\nb. A log that already holds text
	            // also gets a newline before the first line.
	            if(log != null) {
	            	if(!log.toString().equals("")){
	            		log.append("\n");
	            	}
	                 	
	            	log.append(line);
	            }
	            
	            ultimaLinha = line;
			}

			System.out.println("ultima linha = " + ultimaLinha);
			
			// Output is read to the end before waiting, so the process cannot block on a full
			// output pipe.
			process.waitFor();
			
			return process.exitValue();
		} catch (IOException | InterruptedException ex) {
			System.out.println("Erro ao executar comando shell" + ex.getMessage());
			throw ex;
		} finally {
			secureClose(reader);
		}
	}
	
	/**
	 * Close failures are logged, not thrown, so they never replace the command's own result or
	 * exception.
	 */
	private static void secureClose(Closeable resource) {
		try {
			if(resource != null)
				resource.close();
		} catch(IOException ex) {
			LogUtils.gera(ex);
		}
	}
	
}
