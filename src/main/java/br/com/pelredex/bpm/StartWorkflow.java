package br.com.pelredex.bpm;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.cdi.BusinessProcess;
import org.camunda.bpm.engine.cdi.compat.CamundaTaskForm;

/**
 * Classe responsável por executar a ação de iniciar um workflow
 * É usado por outras classes.
 */
class StartWorkflow {

	@SuppressWarnings("cdi-ambiguous-dependency")
	@Inject
	private CamundaTaskForm camundaTaskForm;
	
	@Inject
	private ProcessEngine processEngine;

	@Inject
	private BusinessProcess businessProcess;

	/**
	 * Método responsável por iniciar um workflow
	 *
	 * @param processDefinitionId id do workflow
	 * @param variables mapa de variáveis repassadas ao workflow
	 * @param urlReturn url que os usuários deverão ser redirecionados a partir da task do workflow
	 */
	public void start(String processDefinitionId,Map<String, Object> variables,String urlReturn) {
		// The id is passed as a process key, so it must be the definition key and not the
		// generated definition id.
		camundaTaskForm.startProcessInstanceByKeyForm(processDefinitionId, urlReturn);
		if (variables != null) {
			variables.forEach(businessProcess::setVariable);
		}
		try {
			camundaTaskForm.completeProcessInstanceForm();
		} catch (IOException e) {
			// An IOException is only printed, so the caller is not told when the completion
			// redirect fails.
			e.printStackTrace();
		}
	}
}
