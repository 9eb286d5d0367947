/*
 * Wraps the current FacesContext for the rest of the application. It reads and writes attributes
 * in application, session, request and flash scope, redirects, streams files and JasperReports
 * output into the HTTP response, writes a report PDF to a temporary file, and evaluates EL
 * expressions. Every method reaches the servlet objects through FacesContext.getCurrentInstance(),
 * so calls must run on a thread serving a JSF request. Only the String-keyed getters without a
 * Class argument return null when that context is missing; the others dereference it directly. The
 * redirect, streaming and report methods catch their failures and show them as an error toast
 * through JavaScriptUtils instead of throwing.
 */
package br.com.pelredex.util;

import br.com.pelredex.type.ArquivoType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.context.Flash;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JExcelApiExporterParameter;
import net.sf.jasperreports.engine.export.JRXlsExporter;

public class JsfUtils {

	/**
	 * Reads from the servlet context, which all sessions share. A missing attribute yields null;
	 * Class.cast throws ClassCastException when the stored object is not of that class.
	 */
	public static <T> T getAtributoAplicacao(Class<T> classe, String nome) {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		Object retorno = request.getServletContext().getAttribute(nome);
		
		if(retorno == null) return null;
		
		return classe.cast(retorno);
	}
	
	/**
	 * Walks the chain FacesContext, ExternalContext, request, session and returns null at the
	 * first missing link, so it can be called outside a JSF request. getSession() creates a
	 * session when none exists, so this read of an application attribute can start one. The cast
	 * is unchecked, so a wrong type fails only where the caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getAtributoAplicacao(String nome) {
		if(FacesContext.getCurrentInstance() == null) 					return null;
		if(FacesContext.getCurrentInstance().getExternalContext() == null)	return null;
		
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		if(request == null)							return null;
		
		HttpSession sessao = request.getSession();
		if(sessao == null)							return null;
		
		Object retorno = request.getSession().getServletContext().getAttribute(nome);
		if(retorno == null) 						return null;
		
		return (T) retorno;
	}
	
	/**
	 * The value becomes visible to every user of the application until it is replaced or removed.
	 */
	public static void setAtributoAplicacao(String nome, Object valor) {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		request.getSession().getServletContext().setAttribute(nome, valor);
	}
	
	/**
	 * Session counterpart of the Class-based application getter; it also creates a session if
	 * there is none.
	 */
	public static <T> T getAtributoSessao(Class<T> classe, String nome) {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		Object retorno = request.getSession().getAttribute(nome);
		
		if(retorno == null) return null;
		
		return classe.cast(retorno);
	}
	
	/**
	 * Same null chain as the application getter, but it reads the attribute from the current
	 * user's session.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getAtributoSessao(String nome) {
		if(FacesContext.getCurrentInstance() == null) 					return null;
		if(FacesContext.getCurrentInstance().getExternalContext() == null)	return null;

		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		if(request == null)							return null;
		
		HttpSession sessao = request.getSession();
		if(sessao == null)							return null;

		Object retorno = sessao.getAttribute(nome);
		if(retorno == null) 						return null;
		
		return (T) retorno;
	}	
	
	/**
	 * Request attributes last only until the current request ends.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getAtributoRequisicao(String nome) {
		if(FacesContext.getCurrentInstance() == null) 					return null;
		if(FacesContext.getCurrentInstance().getExternalContext() == null)	return null;
		
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		if(request == null) 						return null;
		
		Object retorno = request.getAttribute(nome);
		if(retorno == null) 						return null;
		
		return (T) retorno;
	}
	
	/**
	 * getParameter returns a String, the first value when the parameter repeats, so T must be
	 * String or a supertype.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getParametroRequisicao(String nome) {
		if(FacesContext.getCurrentInstance() == null) 					return null;
		if(FacesContext.getCurrentInstance().getExternalContext() == null)	return null;
		
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		if(request == null) 						return null;
		
		Object retorno = request.getParameter(nome);
		if(retorno == null) 						return null;
		
		return (T) retorno;
	}
	
	/**
	 * Reads the same request parameters through JSF's parameter map instead of the servlet
	 * request; despite the generic cast, the value is a String.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getAtributo(String nome) {
		if(FacesContext.getCurrentInstance() == null) 					return null;
		if(FacesContext.getCurrentInstance().getExternalContext() == null)	return null;
		
		Object retorno = FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap().get(nome);
		if(retorno == null) 						return null;
		
		return (T) retorno;
	}
	
	public static void setAtributoRequisicao(String nome, Object valor) {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		request.setAttribute(nome, valor);
	}
	
	public static void setAtributoSessao(String nome, Object valor) {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		request.getSession().setAttribute(nome, valor);
	}
	
	/**
	 * Returns null when the attribute is absent; otherwise it passes the stored collection to
	 * CollectionUtils.transform together with the class.
	 */
	@SuppressWarnings("unchecked")
	public static <T>Collection<T> getAtributoListaSessao(Class<T> classe, String nome) {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		Collection<T> retorno = (Collection<T>) request.getSession().getAttribute(nome);
		
		if(retorno == null) return null;

		return CollectionUtils.transform(classe, retorno);
	}

	/**
	 * getSession() without an argument creates a new session when the request has none.
	 */
	public static HttpSession getSession() {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		return request.getSession();
	}
	
	/**
	 * Context path of the web application, such as /app, or an empty string when it is deployed at
	 * the root.
	 */
	public static String getContextPath() {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		return request.getContextPath();
	}
	
	/**
	 * On IOException the redirect is abandoned and the message is shown as an error toast.
	 */
	public static void redireciona(String pagina){
		FacesContext faces = FacesContext.getCurrentInstance();
		ExternalContext context = faces.getExternalContext();
		try {
			context.redirect(pagina);
		} catch (IOException ex){
			JavaScriptUtils.showMessageHeaderError("", ex.getMessage());
		}
	}
	
	public static Flash getFlash() {
		FacesContext instance = FacesContext.getCurrentInstance();
		ExternalContext externalContext = instance.getExternalContext();
		return externalContext.getFlash();
	}
	
	/**
	 * renderResponse() makes JSF jump to the render phase after the current one, skipping the
	 * validation, model update and action phases that would otherwise follow.
	 */
	public static void pulaFasesJsf() {
		FacesContext.getCurrentInstance().renderResponse();
	}
			
	public static void removeAtributoSessao(String chave) {
		getSession().removeAttribute(chave);
	}
	
	/**
	 * Flash entries survive the next redirect and are then dropped, which lets data pass from one
	 * page to the next.
	 */
	public static void setAtributoFlash(String chave, Object conteudo) {
		FacesContext.getCurrentInstance().getExternalContext().getFlash().put(chave, conteudo);
	}
		
	public static Object getAtributoFlash(String chave) {
		return FacesContext.getCurrentInstance().getExternalContext().getFlash().get(chave);
	}	
	
	
	/**
	 * Streams a file to the browser as an attachment named nomeArquivo, with the content type
	 * taken from arquivoType.
	 */
	public static void downloadArquivo(File arquivo, String nomeArquivo, ArquivoType arquivoType) {
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletResponse response = (HttpServletResponse) context.getExternalContext().getResponse();
		
		byte[] buf = {};
		int count;
		try(FileInputStream in = new FileInputStream(arquivo)) {
			response.setContentType(arquivoType.getContentType());
			// The headers are set before the output stream is written, because they cannot change
			// once the body is committed.
			response.setHeader("Content-Disposition", "attachment;filename=\"" + nomeArquivo + "\"");
			try(OutputStream out = response.getOutputStream()) {
				// The buffer is sized to the whole file, so most files are sent in one read. For
				// an empty file the buffer has length zero, read returns 0 and nothing is written.
				buf = new byte[(int) arquivo.length()];
				while ((count = in.read(buf)) > 0) {
					out.write(buf, 0, count);
				}
				out.flush();
				// responseComplete() tells JSF the response is already written, so it does not
				// render a page after the file bytes.
				context.responseComplete();
			}
		} catch (Exception e) {
			JavaScriptUtils.showMessageHeaderError("", e.getMessage());
		}
	}	
	
	/**
	 * Fills the compiled report at the path nomeArquivoJasper, using listaDados as a bean data
	 * source, and sends it as an inline PDF named relatorio.pdf, which browsers display in place.
	 */
	public static void visualizaJasperEmPdf(String nomeArquivoJasper, List<?> listaDados, Map< String, Object> parametros) {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();
		
		try {
			ServletOutputStream streamDeSaida = response.getOutputStream();
			JRDataSource dados = new JRBeanCollectionDataSource(listaDados);
			JasperPrint impressoraJasper  = JasperFillManager.fillReport(nomeArquivoJasper, parametros, dados);
			
			response.setContentType("application/pdf");
			response.setHeader("Content-disposition", "inline; filename=\"relatorio.pdf\"");
			JasperExportManager.exportReportToPdfStream(impressoraJasper, streamDeSaida);
			
			facesContext.responseComplete();
		} catch (Exception e) {
			JavaScriptUtils.showMessageHeaderError("", e.getMessage());
		}
	}
	
	/**
	 * Fills the report the same way as the PDF variant, then exports it as an .xls attachment with
	 * one sheet per report page and a white page background.
	 */
	public static void visualizaJasperEmExcel(String nomeArquivoJasper, List<?> listaDados, Map<String, Object> parametros) {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();
		
		try {
			ServletOutputStream streamDeSaida = response.getOutputStream();
			JRDataSource dados = new JRBeanCollectionDataSource(listaDados);
			JasperPrint impressoraJasper  = JasperFillManager.fillReport(nomeArquivoJasper, parametros, dados);

			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition", "attachment; filename=\"relatorio.xls\"");
			
			JRXlsExporter exporter = new JRXlsExporter();
			
			exporter.setParameter(JExcelApiExporterParameter.JASPER_PRINT, impressoraJasper);
			exporter.setParameter(JExcelApiExporterParameter.OUTPUT_STREAM, streamDeSaida);

			exporter.setParameter(JExcelApiExporterParameter.IS_WHITE_PAGE_BACKGROUND, Boolean.TRUE);
			exporter.setParameter(JExcelApiExporterParameter.IS_ONE_PAGE_PER_SHEET, Boolean.TRUE);

			exporter.exportReport();
			
			facesContext.responseComplete();
		} catch (Exception e) {
			JavaScriptUtils.showMessageHeaderError("", e.getMessage());
		}
	}	
	
	
	/**
	 * Report parameters stored in application scope under parametrosRelatorio are copied into
	 * parametros, overwriting equal keys, so parametros must be a mutable, non-null map.
	 */
	@SuppressWarnings("unchecked")
	public static String geraArquivoPDF(List<?> lista, String nomeRelatorio, Map<String, Object> parametros) {
		Set<String> listaChave;
		Map<String, Object> parametrosGeral = (Map<String, Object>) getAtributoAplicacao("parametrosRelatorio");
		if (parametrosGeral != null){
			listaChave = parametrosGeral.keySet();
			for (String chave : listaChave) {
				parametros.put(chave, parametrosGeral.get(chave));
			}
		}		
		
		try {
			// A .jasper file in the web application's relatorios directory takes precedence; the
			// classpath copy under /relatorios is the fallback.
			String arquivo = retornaDiretorio("relatorios") + nomeRelatorio + ".jasper";
			InputStream relatorio;

			if(new File(arquivo).exists())
				relatorio = new FileInputStream(arquivo);
			else
				relatorio = JsfUtils.class.getResourceAsStream("/relatorios/" + nomeRelatorio + ".jasper");

			// getResourceAsStream returns null when the classpath has no such report; that case is
			// turned into an exception and shown as a toast.
			if (relatorio == null) 
				throw new Exception("Não foi possivel localizar o relatorio " + nomeRelatorio + ".jasper");

			
			JasperPrint impressoraJasper;
			// The stream is closed as soon as filling ends, before the PDF is written.
			try (relatorio) {
				impressoraJasper = JasperFillManager.fillReport(relatorio, parametros, new JRBeanCollectionDataSource(lista));
			}
			
			// The PDF goes to a new temporary file whose name starts with the report name. Its
			// absolute path is returned on success, and null after any failure.
			File file = File.createTempFile(nomeRelatorio, ".pdf");
			JasperExportManager.exportReportToPdfFile(impressoraJasper, file.getAbsolutePath());
			
			return file.getAbsolutePath();
		} catch (Exception ex) {
			JavaScriptUtils.showMessageHeaderError("", ex.getMessage());
		}
		
		return null;
	}	
	
	/**
	 * Returns the real path of a directory inside the web application with a trailing slash; for
	 * example, relatorios under /srv/app gives /srv/app/relatorios/.
	 */
	public static String retornaDiretorio(String diretorio) {
		ExternalContext externalContext = FacesContext.getCurrentInstance().getExternalContext();
		ServletContext ctx = (ServletContext) externalContext.getContext();
		String realPath = ctx.getRealPath(diretorio) + "/";
		// getRealPath returns null when the application is not deployed as a directory, and
		// concatenation turns that into null/. In that case the container's temp directory plus
		// the directory name is used instead.
		if (realPath.equals("null/")) {
			realPath = (ctx.getAttribute("javax.servlet.context.tempdir")).toString() + "/" + diretorio + "/";
		}
		return realPath;
	}	

	/**
	 * Wraps the text in #{...} and evaluates it, so usuarioBean.nome is resolved as
	 * #{usuarioBean.nome}; the result is returned as a plain Object.
	 */
	public static Object resolveExpressionLanguage(String expression) {
		FacesContext fCtx = FacesContext.getCurrentInstance();
		return fCtx.getApplication().evaluateExpressionGet(FacesContext.getCurrentInstance(), "#{" + expression + "}", Object.class);
	}


	@Deprecated	
	public static void exibeMensagemSucesso() {
		exibeMensagemSucesso("SUCESSO", "Processamento Concluído com Sucesso");
	}
	
	/**
	 * A null client id makes the FacesMessage global, so it appears in message components that are
	 * not bound to a field.
	 */
	@Deprecated	
	public static void exibeMensagemSucesso(String titulo, String detalhe) {
		FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_INFO, titulo, detalhe);
		FacesContext.getCurrentInstance().addMessage(null, msg);
	}
	
	
	@Deprecated	
	public static void exibeMensagemAdvertencia(String titulo, String detalhe) {
		FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_WARN, titulo, detalhe);
		FacesContext.getCurrentInstance().addMessage(null, msg);
	}

	/**
	 * Uses the same text for both summary and detail.
	 */
	@Deprecated	
	public static void exibeMensagemAdvertencia(String mensagem) {
		FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_WARN, mensagem, mensagem);
		FacesContext.getCurrentInstance().addMessage(null, msg);
	}
	
	@Deprecated	
	public static void exibeMensagemErro(List<Exception> erros) {
		for(Exception e : erros) {
			FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), e.getMessage()));
		}
	}
	
	@Deprecated	
	public static void exibeMensagemErro(Exception erro) {
		exibeMensagemErro(erro.getMessage());
	}

	@Deprecated	
	public static void exibeMensagemErro(String erro) {
		FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, erro, erro);
		FacesContext.getCurrentInstance().addMessage(null, msg);
	}
	
}
