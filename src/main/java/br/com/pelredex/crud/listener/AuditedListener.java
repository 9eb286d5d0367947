/*
 * Stamps each new Hibernate Envers revision record with the id of the user found in the session or
 * application context.
 */
package br.com.pelredex.crud.listener;

import br.com.pelredex.crud.entity.AuditoriaEntity;
import br.com.pelredex.crud.entity.IUsuario;
import br.com.pelredex.crud.util.UserUtils;

import org.hibernate.envers.RevisionListener;

/**
 * Listener para pegar o id do usuario conectado para gravar na auditoria JPA
 * 
 */
public class AuditedListener implements RevisionListener {

	@Override
	public void newRevision(Object auditoriaEntity) {
		IUsuario usuario = UserUtils.userSessionOrContextApplication();
		// With no user found, the RuntimeException propagates out of revision creation, so no
		// revision is saved without a user id.
		if (usuario == null) {
			throw new RuntimeException("USUARIO NAO LOCALIZADO NA SESSAO ! FAVOR VERIFICAR !!!");
		}
		AuditoriaEntity revision = (AuditoriaEntity) auditoriaEntity;
		revision.setUsuarioId(usuario.getId());
	}

}
