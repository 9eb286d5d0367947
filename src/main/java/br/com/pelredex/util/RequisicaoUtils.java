package br.com.pelredex.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Classe que facilita a execucao de uma requisicao via HTTP.
 *
 */
public class RequisicaoUtils {

    private static final String APPLICATION_JSON = "application/json";
    private static final String CONTENT_TYPE = "Content-type";

    public static void main(String[] args) {
        try {
            String retorno = RequisicaoUtils.getUrl("https://kanbanflow.com/api/v1/tasks?apiToken=SEU_API_TOKEN");
            LogUtils.gera(retorno);
        } catch (IOException ex) {
            Logger.getLogger(RequisicaoUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    enum MetodoType {
        GET, POST
    };

    public static String getUrl(URL url) throws IOException {
        return processaUrl(url, RequisicaoUtils.MetodoType.GET, null);
    }

    /**
     * Only spaces are turned into "+"; any other character is not encoded.
     */
    public static String getUrl(String url) throws IOException {
        url = url.replace(" ", "+");
        return processaUrl(new URL(url), RequisicaoUtils.MetodoType.GET, null);
    }

    public static String getUrl(URL url, Map<String, Object> parametros) throws IOException {
        return processaUrl(url, RequisicaoUtils.MetodoType.GET, parametros);
    }

    public static String getUrl(String url, Map<String, Object> parametros) throws IOException {
        url = url.replace(" ", "+");
        return processaUrl(new URL(url), RequisicaoUtils.MetodoType.GET, parametros);
    }

    public static String postUrl(String url) throws IOException {
        url = url.replace(" ", "+");
        return processaUrl(new URL(url), RequisicaoUtils.MetodoType.POST, null);
    }

    public static String postUrl(URL url) throws IOException {
        return processaUrl(url, RequisicaoUtils.MetodoType.POST, null);
    }

    public static String postUrl(String url, Map<String, Object> parametros) throws IOException {
        url = url.replace(" ", "+");
        return processaUrl(new URL(url), RequisicaoUtils.MetodoType.POST, parametros);
    }

    public static String postUrl(URL url, Map<String, Object> parametros) throws IOException {
        return processaUrl(url, RequisicaoUtils.MetodoType.POST, parametros);
    }

    private static String processaUrl(URL url, RequisicaoUtils.MetodoType metodoType, Map<String, Object> parametros)
            throws IOException {

        // inicio() sets the depth so the banner is credited to this method's caller.
        LogUtils.inicio();
        LogUtils.gera(url.toString());
        HttpURLConnection huc = (HttpURLConnection) url.openConnection();
        // Redirects are turned off for this connection only.
        huc.setInstanceFollowRedirects(false);
        huc.setDoInput(true);
        huc.setDoOutput(true);
        huc.setUseCaches(false);
        // Turns off keep-alive for the whole JVM and is set after the connection object already
        // exists.
        System.setProperty("http.keepAlive", "false");
        // Sent as a fixed header whatever the real body size; no body is ever written here.
        huc.setRequestProperty("Content-length", String.valueOf(5000));
        huc.setConnectTimeout(60000);
        huc.setReadTimeout(60000);
        huc.setRequestMethod(metodoType.name());
        // Adiciona parametros como propriedades da requisicao
        if (parametros != null) {
            Set<String> chaves = parametros.keySet();
            LogUtils.gera("Parametros");
            for (String chave : chaves) {
                Object conteudo = parametros.get(chave);
                huc.addRequestProperty(chave, conteudo.toString());
                LogUtils.gera("   Chave: " + chave + " Conteudo: " + conteudo);
            }
        }
        // Processa a requisicao
        LogUtils.gera("Conectando");
        huc.connect();
        LogUtils.gera("Conectado");
        // The reader is closed and the connection released on success and on error.
        try (InputStream input = huc.getInputStream();
                InputStreamReader inputReader = new InputStreamReader(input);
                BufferedReader bufferedReader = new BufferedReader(inputReader)) {
            String linha;
            LogUtils.gera("**** RETORNO DA PAGINA WEB ****");
            StringBuilder sbRetorno = new StringBuilder();
            // Lines are joined without separators, so line breaks in the response are lost; every
            // line is also logged.
            while ((linha = bufferedReader.readLine()) != null) {
                LogUtils.gera(linha);
                sbRetorno.append(linha);
            }
            LogUtils.gera("Fim");
            return sbRetorno.toString();
        } finally {
            huc.disconnect();
        }
    }

    /**
     * Processa uma url GET. Recebe como retorno um objeto; um GET nao envia
     * objeto.
     * 
     * @param url
     *            Url que sera processada
     * @param objeto
     *            null; um objeto da ProtocolException, pois o HttpURLConnection
     *            transformaria o GET em POST para envia-lo
     * @param classeRetorno
     *            Informe qual a classe vai receber a informacao retornada gerada
     *            em JSON
     * @return resposta convertida para a classe informada
     * @throws IOException
     *             erro de IO
     */
    public static <T> T processaGet(URL url, Object objeto, Class<T> classeRetorno) throws IOException {
        return processaRequisicao(RequisicaoUtils.MetodoType.GET, url, objeto, classeRetorno);
    }

    /**
     * Processa uma url POST. Envia um objeto como conteudo e recebe como retorno
     * tambem um objeto.
     * 
     * @param url
     *            Url que sera processada
     * @param objeto
     *            Objeto enviado em JSON ou null. Este objeto precisa ser do tipo
     *            String ou um objeto(Bean)
     * @param classeRetorno
     *            Informe qual a classe vai receber a resposta gerada em JSON
     * @return resposta convertida para a classe informada
     * @throws IOException
     *             erro de IO
     */
    public static <T> T processaPost(URL url, Object objeto, Class<T> classeRetorno) throws IOException {
        return processaRequisicao(RequisicaoUtils.MetodoType.POST, url, objeto, classeRetorno);
    }

    /**
     * The body is sent as JSON only when objeto is not null (POST only); a String is serialised by
     * Jackson as a quoted JSON string.
     */
    private static <T> T processaRequisicao(MetodoType metodoType, URL url, Object objeto, Class<T> classeRetorno)
            throws IOException {

        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(metodoType.name());
        connection.setRequestProperty(CONTENT_TYPE, APPLICATION_JSON);
        connection.setUseCaches(false);

        if (objeto != null) {
            // HttpURLConnection turns a GET with a body into a POST, so a GET sends no object.
            if (metodoType == MetodoType.GET) throw new ProtocolException("GET nao envia objeto: use processaPost");
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            // envia objeto
            ObjectMapper mapper = new ObjectMapper();
            Writer strWriter = new StringWriter();
            mapper.writeValue(strWriter, objeto);
            String stringJSON = strWriter.toString();
            wr.write(stringJSON.getBytes("UTF-8"));
            wr.flush();
            wr.close();
        }

        // Reads the JSON as UTF-8; an HTTP error status throws IOException here, and the
        // connection is closed all the same.
        StringBuilder stringBuilderJson = new StringBuilder();
        try (BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = rd.readLine()) != null) {
                stringBuilderJson.append(line);
            }
        } finally {
            // Fecha conexao
            connection.disconnect();
        }
        // Only String.class skips JSON parsing and returns the raw body.
        if (classeRetorno == String.class) {
            // Retorna um String
            return (T) stringBuilderJson.toString();
        } else {
            // Retorna um objeto
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.readValue(stringBuilderJson.toString(), classeRetorno);
        }
    }

}
