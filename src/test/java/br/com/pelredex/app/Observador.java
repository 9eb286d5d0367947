/*
 * CDI observers for the manager and validation events fired for ClienteEntity. Each observer
 * appends its own label to the shared static EVENTOS list, so tests can see which events fired and
 * in what order. Nothing here clears the list, so each test must empty it before it checks the
 * contents.
 */
package br.com.pelredex.app;

import br.com.pelredex.annotation.ArchLoadCrud;
import br.com.pelredex.annotation.ManagerAntesAlteracao;
import br.com.pelredex.annotation.ManagerAntesExclusao;
import br.com.pelredex.annotation.ManagerAntesInclusao;
import br.com.pelredex.annotation.ManagerAntesInclusaoAlteracao;
import br.com.pelredex.annotation.ManagerDepoisAlteracao;
import br.com.pelredex.annotation.ManagerDepoisExclusao;
import br.com.pelredex.annotation.ManagerDepoisInclusao;
import br.com.pelredex.annotation.ManagerDepoisInclusaoAlteracao;
import br.com.pelredex.annotation.ValidacaoAlteracao;
import br.com.pelredex.annotation.ValidacaoExclusao;
import br.com.pelredex.annotation.ValidacaoInclusao;
import br.com.pelredex.annotation.ValidacaoInclusaoAlteracao;
import br.com.pelredex.exception.ValidacaoException;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.event.Observes;

/**
 * The application's observers of the manager events on clients; a client e-mailed "recusado@evento"
 * is refused by the inclusion validation event.
 */
public class Observador {

	/**
	 * Static, so it is shared by every observer instance and every test in the JVM; labels are
	 * appended in firing order.
	 */
	public static final List<String> EVENTOS = new ArrayList<>();

	/**
	 * Each label is a short form of its qualifier; for example, ManagerAntesInclusaoAlteracao
	 * gives antesIA.
	 */
	void antesIA(@Observes @ManagerAntesInclusaoAlteracao ClienteEntity c) { EVENTOS.add("antesIA"); }
	void antesI(@Observes @ManagerAntesInclusao ClienteEntity c) { EVENTOS.add("antesI"); }
	void antesA(@Observes @ManagerAntesAlteracao ClienteEntity c) { EVENTOS.add("antesA"); }
	void antesE(@Observes @ManagerAntesExclusao ClienteEntity c) { EVENTOS.add("antesE"); }
	void depoisIA(@Observes @ManagerDepoisInclusaoAlteracao ClienteEntity c) { EVENTOS.add("depoisIA"); }
	void depoisI(@Observes @ManagerDepoisInclusao ClienteEntity c) { EVENTOS.add("depoisI"); }
	void depoisA(@Observes @ManagerDepoisAlteracao ClienteEntity c) { EVENTOS.add("depoisA"); }
	void depoisE(@Observes @ManagerDepoisExclusao ClienteEntity c) { EVENTOS.add("depoisE"); }
	void validaIA(@Observes @ValidacaoInclusaoAlteracao ClienteEntity c) { EVENTOS.add("validaIA"); }
	void validaA(@Observes @ValidacaoAlteracao ClienteEntity c) { EVENTOS.add("validaA"); }
	void validaE(@Observes @ValidacaoExclusao ClienteEntity c) { EVENTOS.add("validaE"); }
	void carrega(@Observes @ArchLoadCrud ClienteEntity c) { EVENTOS.add("carrega"); }

	/**
	 * The only observer that can fail. It records validaI first, so the label appears even for a
	 * refused client, and then throws for that address. A null e-mail passes because equals is
	 * called on the literal.
	 */
	void validaI(@Observes @ValidacaoInclusao ClienteEntity c) throws ValidacaoException {
		EVENTOS.add("validaI");
		if ("recusado@evento".equals(c.getEmail())) {
			throw new ValidacaoException("Recusado pelo evento");
		}
	}
}
