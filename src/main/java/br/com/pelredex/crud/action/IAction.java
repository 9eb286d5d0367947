package br.com.pelredex.crud.action;

import br.com.pelredex.type.SaidaNavegadorType;

import java.util.List;
import java.util.Map;

/**
 * interface com os métodos padrões de uma action
 *
 */
public interface IAction {

    /**
     * devolve o texto de ajuda
     */
    String getTextoAjuda();

    /**
     * texto de ajuda
     */
    void setTextoAjuda(String textoAjuda);

    /**
     * contexto da aplicação
     */
    String getContextoAplicacao();

    /**
     * redireciona o sistema para uma outra página
     * <p>
     * @param nomeTela nome da tela, nesse caso apenas o html sem a extensão
     */
    void redireciona(String nomeTela);

    /**
     * redireciona o sistema para uma página de sucesso
     */
    void redirecionaPaginaSucesso();

    /**
     * redireciona o sistema para uma página de error
     */
    void redirecionaPaginaErro();

    /**
     * Sends a named value back to the client in the response of the current ajax request.
     */
    void addCallbackParam(String param, Object valor);

    /**
     * openDownload chooses whether the PDF opens in the browser or is downloaded.
     */
    void geraPDF(List<?> listaRelatorio, String xmlArquivoRelatorio,
            Map<String, Object> parametros, SaidaNavegadorType openDownload);

}
