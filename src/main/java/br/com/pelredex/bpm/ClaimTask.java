package br.com.pelredex.bpm;

import javax.inject.Inject;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.task.Task;

/**
 * Classe responsável por executar a ação de colocar a task na caixa de entrada de um usuário
 * e-valida-se se ela já está. É usado por outras classes.
 */
class ClaimTask {

	@Inject
	private ProcessEngine processEngine;
	
	@Inject
	private SearchTask searchTask;
	
	/**
	 * Método responsável por colocar a task na caixa de entrada de um usuário
	 * e-valida-se se ela já está.
	 *
	 * @param login Login do usuário que vai ficar responsável por executar a tarefa
	 * @param taskId id da task que vai ser atribuida no bpm
	 * @throws Exception Caso a task já esteja atribuída a um usuário
	 */
	public void claim(String login, String taskId) throws Exception {
		
		Task task = searchTask.searchTask(taskId);
		if(task == null){
			throw new Exception("Essa task não existe ou já foi concluída");
		}
		if(task.getAssignee() != null && !task.getAssignee().isEmpty()){
			// An empty assignee string counts as unassigned, matching the checks in RevokeTask and
			// StartTask.
			throw new Exception("Essa task já foi atribuída ao usuário " + task.getAssignee());
		}
		processEngine.getTaskService().claim(taskId, login);
	}
}
