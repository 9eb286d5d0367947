package br.com.pelredex.exemplo;

import br.com.pelredex.crud.validacao.IValidacao;

/**
 * Sem regras proprias: valem as anotacoes da entidade.
 */
@SuppressWarnings("deprecation")
public class ClienteValidacao implements IValidacao<ClienteEntity> {
}
