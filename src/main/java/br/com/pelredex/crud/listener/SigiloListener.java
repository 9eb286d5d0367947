/*
 * JPA entity listener that writes a SigiloEntity access record each time an entity whose class
 * carries @Sigilo is persisted, updated, removed or loaded. Each lifecycle callback maps to an
 * AcaoType and goes to persisteDadosBancoDados. That method stores the action, timestamp, session
 * user id, entity id and simple class name through the ISigiloManager obtained from
 * ManagerFactory.
 */
package br.com.pelredex.crud.listener;

import br.com.pelredex.annotation.Sigilo;
import br.com.pelredex.crud.entity.ICrudEntity;
import br.com.pelredex.crud.entity.IUsuario;
import br.com.pelredex.crud.entity.SigiloEntity;
import br.com.pelredex.crud.manager.ISigiloManager;
import br.com.pelredex.crud.manager.ManagerFactory;
import br.com.pelredex.crud.util.UserUtils;
import br.com.pelredex.type.AcaoType;
import br.com.pelredex.util.LogUtils;

import java.util.Date;

import javax.persistence.PostLoad;
import javax.persistence.PostPersist;
import javax.persistence.PostRemove;
import javax.persistence.PostUpdate;

/**
 * Listener para gravacao do sigilo de auditoria
 * 
 */
public class SigiloListener {

	@PostPersist
	public void postPersist(ICrudEntity crudEntity) {
		persisteDadosBancoDados(crudEntity, AcaoType.INCLUSAO);
	}
	
	@PostUpdate
	public void postUpdate(ICrudEntity crudEntity) {
		persisteDadosBancoDados(crudEntity, AcaoType.ALTERACAO);
	}
	
	@PostRemove
	public void postRemove(ICrudEntity crudEntity) {
		persisteDadosBancoDados(crudEntity, AcaoType.EXCLUSAO);
	}

	@PostLoad
	public void postLoad(ICrudEntity crudEntity) {
		// Loading counts as well, so every read of a @Sigilo entity adds a CONSULTA record.
		persisteDadosBancoDados(crudEntity, AcaoType.CONSULTA);
	}
	
	private void persisteDadosBancoDados(ICrudEntity crudEntity, AcaoType acao) {
		// Entity classes without @Sigilo produce no record, even when this listener is registered
		// for them.
		if (!crudEntity.getClass().isAnnotationPresent(Sigilo.class)) {
			return;
		}
		ISigiloManager sigiloManager = ManagerFactory.get(ISigiloManager.class);
		IUsuario usuario = UserUtils.userSession();
		SigiloEntity sigilo = new SigiloEntity();
		sigilo.setAcao(acao);
		sigilo.setDataHora(new Date());
		
		// A missing session user only logs a warning; the record is still saved, without a user
		// id.
		if (usuario == null) {
			geraLogProblemaUsuarioSessao();
		} else {
			sigilo.setUsuarioId(usuario.getId());
		}
		sigilo.setEntidadeId(crudEntity.getId());
		sigilo.setEntidade(crudEntity.getClass().getSimpleName());
		sigiloManager.inclui(sigilo);
	}
	
	private void geraLogProblemaUsuarioSessao() {
		LogUtils.chamaAtencao("USUARIO NAO LOCALIZADO NA SESSAO ! FAVOR VERIFICAR !!!");
	}
	
}
