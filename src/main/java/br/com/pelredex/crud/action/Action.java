/*
 * Base for page actions that wraps JSF, PrimeFaces and JasperReports calls. Navigation goes
 * through JsfUtils or the ExternalContext, and Ajax results go to the PrimeFaces RequestContext.
 * geraPDF fills a compiled report from a bean list and streams it as the whole HTTP response.
 * IOExceptions from redirects and any failure inside report output are reported through
 * JavaScriptUtils.showMessageHeaderError instead of being thrown. The only state kept is the help
 * text for the page.
 */
package br.com.pelredex.crud.action;

import br.com.pelredex.constants.Constants;
import br.com.pelredex.type.SaidaNavegadorType;
import br.com.pelredex.util.JavaScriptUtils;
import br.com.pelredex.util.JsfUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletResponse;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.primefaces.context.RequestContext;

/**
 * Action base da aplicação.
 *
 */
public abstract class Action implements Serializable, IAction {

    private static final long serialVersionUID = 8584388412780222028L;

    private String textoAjuda;


    /**
     * @see br.com.pelredex.crud.action.IAction#getTextoAjuda()
     */
    @Override
    public String getTextoAjuda() {
        return textoAjuda;
    }

    /**
     * @see br.com.pelredex.crud.action.IAction#setTextoAjuda(String)
     */
    @Override
    public void setTextoAjuda(final String textoAjuda) {
        this.textoAjuda = textoAjuda;
    }

    /**
     * @see IAction#getContextoAplicacao()
     */
    @Override
    public String getContextoAplicacao() {
        return JsfUtils.getContextPath();
    }

    /**
     * @see br.com.pelredex.crud.action.IAction#redireciona(String)
     */
    @Override
    public void redireciona(final String pagina) {
        JsfUtils.redireciona(pagina);
    }

    /**
     * @see IAction#redirecionaPaginaSucesso()
     */
    @Override
    public void redirecionaPaginaSucesso() {

        // A failed redirect is shown as a header error message instead of propagating, so the
        // method still returns normally to its caller.
        FacesContext faces = FacesContext.getCurrentInstance();
        ExternalContext context = faces.getExternalContext();
        try {
            context.redirect(Constants.PAGINA_SUCESSO);
        } catch (IOException ex) {
            JavaScriptUtils.showMessageHeaderError(ex);
        }

    }

    /**
     * @see IAction#redirecionaPaginaErro()
     */
    @Override
    public void redirecionaPaginaErro() {

        FacesContext faces = FacesContext.getCurrentInstance();
        ExternalContext context = faces.getExternalContext();
        try {
            context.redirect(Constants.PAGINA_ERRO);
        } catch (IOException ex) {
            JavaScriptUtils.showMessageHeaderError(ex);
        }

    }

    /**
     * Invalida a sessão e redireciona para a página de login.
     */
    public void efetuaLogoff() {
        // The session is invalidated before redirecting, so nothing stored in it survives to the
        // login page; the target path is relative to the current page.
        JsfUtils.getSession().invalidate();
        redireciona("../login/login.jsf");
    }

    /**
     * @see IAction#addCallbackParam(java.lang.String, java.lang.Object)
     */
    @Override
    public void addCallbackParam(final String nome, final Object value) {
        RequestContext.getCurrentInstance().addCallbackParam(nome, value);
    }

    /**
     * @see br.com.pelredex.crud.action.IAction#geraPDF(List, String, Map, SaidaNavegadorType)
     */
    @Override
    public void geraPDF(final List<?> lista, final String nomeRelatorio,
            final Map<String, Object> parametros, final SaidaNavegadorType saidaNavegador) {

        FacesContext facesContext = FacesContext.getCurrentInstance();
        HttpServletResponse response = (HttpServletResponse) facesContext.getExternalContext().getResponse();
        // Application-scope report parameters are copied into the caller's map and overwrite any
        // key the caller set with the same name. The map must therefore be non-null and mutable,
        // and because this runs before the try, a failure here reaches the caller instead of
        // becoming an error message.
        Map<String, Object> parametrosGeral = (Map<String, Object>) JsfUtils.getAtributoAplicacao("parametrosRelatorio");
        if (parametrosGeral != null) {
            Set<String> listaChave = parametrosGeral.keySet();
            for (String chave : listaChave) {
                parametros.put(chave, parametrosGeral.get(chave));
            }
        }
        try {

            String arquivo = JsfUtils.retornaDiretorio("relatorios") + nomeRelatorio + ".jasper";
            InputStream relatorio;

            // A file under the application's relatorios directory takes precedence over the
            // classpath: for nomeRelatorio "vendas", the file directory + "vendas.jasper" is tried
            // first, then the resource /relatorios/vendas.jasper.
            if (new File(arquivo).exists()) {
                relatorio = new FileInputStream(arquivo);
            } else {
                relatorio = getClass().getResourceAsStream("/relatorios/"
                        + nomeRelatorio + ".jasper");
            }

            // Only the classpath lookup can yield null; that case is thrown here and ends in the
            // catch below as a header error.
            if (relatorio == null) {
                throw new Exception(
                        "Não foi possivel localizar o relatorio "
                        + nomeRelatorio + ".jasper");
            } else {

                OutputStream streamDeSaida = response.getOutputStream();
                JasperPrint impressoraJasper;
                // The report stream is closed once filled, whether filling succeeds or not.
                try (InputStream entrada = relatorio) {
                    impressoraJasper = JasperFillManager.fillReport(
                            entrada, parametros,
                            new JRBeanCollectionDataSource(lista));
                }

                response.setContentType("application/pdf");

                // Any value other than DOWNLOAD, null included, makes the browser display the PDF
                // inline instead of saving it.
                if (saidaNavegador == SaidaNavegadorType.DOWNLOAD) {
                    response.setHeader("Content-disposition",
                            "attachment; filename=\"" + nomeRelatorio + ".pdf\"");
                } else {
                    response.setHeader("Content-disposition",
                            "inline; filename=\"" + nomeRelatorio + ".pdf\"");
                }

                JasperExportManager.exportReportToPdfStream(impressoraJasper,
                        streamDeSaida);
                // Marks the response as finished so JSF does not render a page after the PDF bytes
                // already written.
                facesContext.responseComplete();

            }

        } catch (Exception ex) {
            JavaScriptUtils.showMessageHeaderError(ex);
        }
    }

}
