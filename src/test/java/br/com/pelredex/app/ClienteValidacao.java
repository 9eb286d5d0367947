package br.com.pelredex.app;

import br.com.pelredex.crud.validacao.IValidacao;
import br.com.pelredex.exception.ExclusaoException;

/**
 * The application's own rule: a client whose name starts with "FIXO" cannot be deleted.
 */
@SuppressWarnings("deprecation")
public class ClienteValidacao implements IValidacao<ClienteEntity> {

	@Override
	public void permiteExclusao(ClienteEntity entidade) throws ExclusaoException {
		// The check is case-sensitive, and a client with a null name can always be deleted here.
		if (entidade.getNome() != null && entidade.getNome().startsWith("FIXO")) {
			throw new ExclusaoException("Cliente fixo");
		}
	}
}
