package br.com.pelredex.bpm;

import java.util.Map;

import javax.inject.Inject;

import org.camunda.bpm.engine.ProcessEngine;

/**
 * Classe responsável por executar as ações de adcionar e obter as variaveis do bpm.
 * É usado por outras classes.
 */
class VariableTask {

	@Inject
	private ProcessEngine processEngine;

	/**
	 * Método responsável por adcionar um mapa de variaveis para uma task.
	 *
	 * @param taskId da task que vai ser completada
	 * @param variables as variaveis do bpm que precisam ser passadas
	 */
	public void add(String taskId, Map<String, Object> variables) {
		processEngine.getTaskService().setVariables(taskId, variables);
	}

	/**
	 * Método responsável por adcionar uma variável para a task.
	 *
	 * @param taskId da task que vai ser completada
	 * @param key da variavel a ser passada
	 * @param value da variavel a ser passada
	 */
	public void add(String taskId, String key, Object value) {

		processEngine.getTaskService().setVariable(taskId, key, value);
	}

	/**
	 * Método responsável por obter o valor de uma variável atribuida a task.
	 *
	 * @param taskId da task que vai ser completada
	 * @param key da varaiavel a ser recuperada
	 * @return o valor da variavel
	 */
	public Object get(String taskId, String key) {

		// Returns null both for a missing variable and for one explicitly stored as null.
		return processEngine.getTaskService().getVariable(taskId, key);
	}

	/**
	 * Método responsável por obter o valor para uma lista de variáveis atribuidas a task.
	 *
	 * @param taskId da task que vai ser completada
	 * @return as variaveis da task
	 */
	public Map<String, Object> get(String taskId) {

		// The engine includes variables visible from the task's execution scope, not only those
		// set on the task itself.
		return processEngine.getTaskService().getVariables(taskId);
	}
}
