package br.com.pelredex.bpm;

import java.util.Map;

import javax.inject.Inject;

import org.camunda.bpm.engine.ProcessEngine;

/**
 * Classe responsável por executar a ação de finalizar a atividade corrente e setar os valores
 * para as variaveis do bpm. É usado por outras classes.
 */
class EndTask {
	
	@Inject
	private ProcessEngine processEngine;
	
	/**
	 * Método responsável por finalizar a atividade corrente e setar os valores
	 * para as variaveis do bpm.
	 *
	 * @param taskId id da task que vai ser completada
	 * @param variables as variaveis do bpm que precisam ser passadas
	 * @throws Exception
	 */
	public void end(String taskId , Map<String , Object> variables) throws Exception{
		// The variables are written to the process before the next activity runs, so gateways
		// after this task can read them.
		processEngine.getTaskService().complete(taskId,variables);
	}
}
