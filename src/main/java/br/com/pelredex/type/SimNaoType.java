package br.com.pelredex.type;

/**
 * Sim ou Não, gravado no banco pela sigla (SimNaoConverter).
 *
 */
public enum SimNaoType {

    SIM("S"),
    NAO("N");

    private final String sigla;

    private SimNaoType(String sigla) {
        this.sigla = sigla;
    }

    public String getSigla() {
        return sigla;
    }

    /**
     * Throws IllegalArgumentException for a letter that is neither S nor N.
     */
    public static SimNaoType sigla(String sigla) {
        // The match uses equals on the stored letter, so null or a lower-case letter ends in the
        // exception.
        for (SimNaoType simNao : values()) {
            if (simNao.sigla.equals(sigla)) {
                return simNao;
            }
        }
        throw new IllegalArgumentException(sigla);
    }
}
