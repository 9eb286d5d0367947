package br.com.pelredex.cep;

import br.com.pelredex.util.CaracterUtils;
import br.com.pelredex.util.JsonUtils;
import br.com.pelredex.util.LogUtils;

import java.io.Serializable;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.MediaType;

/**
 * Classe de consulta de endereço pelo CEP.
 */
public class SearchCepUtils implements Serializable {

    private static final String CEP = "cep";
    private static final String V1 = "v1";
    private static final String SERVICE_REST = "http://api.postmon.com.br";

    private static final long serialVersionUID = -2217133818190003196L;

    /**
     * Returns an empty CepInfo for null input or when fewer than 8 digits remain after stripping
     * non-digits; otherwise queries the service at {address}/v1/cep/{digits}, the address being the
     * system property pelredex.cep.servico (default SERVICE_REST).
     */
    public static CepInfo searchCep(String cep) {
        if (cep == null) {
            return new CepInfo();
        }
        // Strips everything but digits first, so "01310-100" becomes "01310100" and passes the
        // length check.
        cep = CaracterUtils.somenteNumero(cep);
        if (cep.length() < 8) {
            return new CepInfo();
        }
        Client client = ClientBuilder.newClient();
        String jsonRetorno;
        try {
            jsonRetorno = client
                .target(System.getProperty("pelredex.cep.servico", SERVICE_REST)).path(V1).path(CEP).path(cep)
                .request(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON)
                .get(String.class);
        } finally {
            client.close();
        }

        // The JSON body is mapped straight onto CepInfo and logged before being returned.
        CepInfo cepInfo = JsonUtils.fromObject(CepInfo.class, jsonRetorno);
        LogUtils.gera(cepInfo.toString());
        return cepInfo;
    }
}
