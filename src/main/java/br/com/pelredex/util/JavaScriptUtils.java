/*
 * Sends JavaScript to the browser through PrimeFaces' RequestContext, which runs it on the client
 * when the current Ajax response arrives. Header messages first fade out and remove any existing
 * .toast elements, then show a toastr notification of the given kind. Body messages call
 * page-level functions such as sucesso, erro and advertencia, passing texts read through
 * BundleUtils. Text supplied by the caller goes through escapaJs before it is placed inside
 * single-quoted JavaScript literals.
 */
package br.com.pelredex.util;

import java.util.List;

import org.primefaces.context.RequestContext;

public class JavaScriptUtils {

	/**
	 * Each call adds one script to the current PrimeFaces request, so every method below must be
	 * called while a JSF request is being handled.
	 */
	public static void execute(String javaScript) {
		RequestContext.getCurrentInstance().execute(javaScript);
	}
	
	// Escapa o texto para uso seguro dentro de uma string JavaScript delimitada por aspas simples
	private static String escapaJs(String texto) {
		if(texto == null) return null;
		
		return texto.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
	}
	
	/**
	 * The single-argument overloads pass an empty title, so toastr shows only the message.
	 */
	public static void showMessageHeaderError(String mensagem) {
		showMessageHeaderError("", mensagem);
	}
	
	public static void showMessageHeaderError(String titulo, String mensagem) {
		// toastr takes the message first and the title second, hence the argument order.
		execute("$('.toast').hide('slow', function() { $(this).remove(); }); toastr.error('" + escapaJs(mensagem) + "' , '" + escapaJs(titulo) + "');");
		// Every error overload ends up here, so all of them also call the page function
		// hideMessageProcess(true); the other message kinds do not.
		execute("hideMessageProcess(true)");
	}

	public static void showMessageHeaderWarning(String mensagem) {
		showMessageHeaderWarning("", mensagem);
	}
	
	public static void showMessageHeaderWarning(String titulo, String mensagem) {
		execute("$('.toast').hide('slow', function() { $(this).remove(); }); toastr.warning('" + escapaJs(mensagem) + "' , '" + escapaJs(titulo) + "');");
	}

	public static void showMessageHeaderInformation(String mensagem) {
		showMessageHeaderInformation("", mensagem);
	}
	
	public static void showMessageHeaderInformation(String titulo, String mensagem) {
		execute("$('.toast').hide('slow', function() { $(this).remove(); }); toastr.info('" + escapaJs(mensagem) + "' , '" + escapaJs(titulo) + "');");
	}	
	
	public static void showMessageHeaderSuccess(String mensagem) {
		showMessageHeaderSuccess("", mensagem);
	}
	
	public static void showMessageHeaderSuccess(String titulo, String mensagem) {
		execute("$('.toast').hide('slow', function() { $(this).remove(); }); toastr.success('" + escapaJs(mensagem) + "' , '" + escapaJs(titulo) + "');");
	}
	
	/**
	 * Joins the messages, each followed by <br/>: exceptions with messages A and B give
	 * A<br/>B<br/>. An empty list gives an empty message. escapaJs leaves the tags intact.
	 */
	public static void showMessageHeaderError(List<Exception> erros) {
		String msgErros = "";
		
		for(Exception e : erros) {
			msgErros += e.getMessage() + "<br/>";
		}
		
		showMessageHeaderError("", msgErros);
	}
	
	/**
	 * Uses only getMessage(); an exception without a message passes null, which escapaJs returns
	 * unchanged.
	 */
	public static void showMessageHeaderError(Exception erro) {
		showMessageHeaderError("", erro.getMessage());
	}
	
	public static void showMessageBodySuccessNoRedirect() {
		showMessageBodySuccessNoRedirect(BundleUtils.messageBundle("message.procedimentoSucesso"));
	}
	
	/**
	 * sucessoSemRedirecionar receives, in order, the escaped body, an empty string, and the bundle
	 * texts for label.cancelado and message.voltaParaSistema.
	 */
	public static void showMessageBodySuccessNoRedirect(String messageBody) {
		String js = "sucessoSemRedirecionar('" + escapaJs(messageBody) + "', " +
				"'', " +
				"'" + BundleUtils.messageBundle("label.cancelado") + "', " + 
				"'" + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
		
		execute(js);
	}
	
	/**
	 * Same argument layout as the no-redirect variant, with the escaped target page added as the
	 * first argument to sucesso.
	 */
	public static void showMessageBodySuccessRedirect(String messageBody, String pageReturn) {
		String js = "sucesso('" + escapaJs(pageReturn) + "', '" + escapaJs(messageBody) + "', " +
				"'', " +
				"'" + BundleUtils.messageBundle("label.cancelado") + "', " +
				"'" + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
		
		execute(js);
	}
	
	public static void showMessageBodySuccessRedirect(String pageReturn) {
		showMessageBodySuccessRedirect(BundleUtils.messageBundle("message.procedimentoRealizadoSucesso"), pageReturn);
	}
	
	/**
	 * Warning and error bodies use fixed bundle texts; only the page argument of the redirecting
	 * variants comes from the caller and is escaped.
	 */
	public static void showMessageBodyWarning() {
		String js = "advertenciaSemRedirecionar('" + BundleUtils.messageBundle("message.procedimentoAdvertencia") + "', " + 
				"'" + BundleUtils.messageBundle("message.procedimentoRealizadoAdvertencia") + "', " + 
				"'" + BundleUtils.messageBundle("label.cancelado") + "', " + 
				"'" + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
		
		execute(js);
	}	
	
	public static void showMessageBodyWarning(String pageReturn) {
		String js = "advertencia('" + escapaJs(pageReturn) + "', '" + BundleUtils.messageBundle("message.procedimentoAdvertencia") + "', " + 
				"'" + BundleUtils.messageBundle("message.procedimentoRealizadoAdvertencia") + "', " + 
				"'" + BundleUtils.messageBundle("label.cancelado") + "', " + 
				"'" + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
		
		execute(js);
	}	
	
	public static void showMessageBodyError() {
		String js = "erroSemRedirecionar('" + BundleUtils.messageBundle("message.procedimentoErro") + "', " + 
				"'" + BundleUtils.messageBundle("message.procedimentoRealizadoErro") + "', " + 
				"'" + BundleUtils.messageBundle("label.cancelado") + "', " + 
				"'" + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
		
		execute(js);
	}
	
	public static void showMessageBodyError(String pageReturn) {
		String js = "erro('" + escapaJs(pageReturn) + "', '" + BundleUtils.messageBundle("message.procedimentoErro") + "', " + 
				"'" + BundleUtils.messageBundle("message.procedimentoRealizadoErro") + "', " + 
				"'" + BundleUtils.messageBundle("label.cancelado") + "', " + 
				"'" + BundleUtils.messageBundle("message.voltaParaSistema") + "')";
		
		execute(js);
	}
	
}
