/*
 * Serializable holder of one address: postal code, street, district, city and state. Every field
 * is a String with no checks or formatting, so a property absent from the answer stays null.
 * toString prints all five fields.
 */
package br.com.pelredex.cep;

import java.io.Serializable;

/**
 * Endereço devolvido em JSON pelo serviço de CEP.
 */
public class CepInfo implements Serializable {

    private static final long serialVersionUID = 4417270384721384592L;

    private String cep;

    private String logradouro;

    private String bairro;

    private String cidade;

    private String estado;

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    @Override
    public String toString() {
        return "CepInfo [cep=" + cep + ", logradouro=" + logradouro + ", bairro=" + bairro + ", cidade=" + cidade
                + ", estado=" + estado + "]";
    }
}
