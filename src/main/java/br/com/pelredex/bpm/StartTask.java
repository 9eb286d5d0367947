package br.com.pelredex.bpm;

import br.com.pelredex.util.JsfUtils;

import java.util.Map;

import javax.inject.Inject;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.task.Task;

/**
 * Classe responsável por executar a ação de inicar uma tarefa do bpm.
 * É usado por outras classes.
 */
class StartTask {

	@Inject
	private ProcessEngine processEngine;

	@Inject
	private EndTask endTask;

	@Inject
	private SearchTask searchTask;
	
	/**
	 * Método responsável por inicar uma task especifica
	 * 
	 * @param taskId da task que vai ser completada
	 * @param variables Map com variaveis atribuidas a task
	 */
	public void start(String taskId, Map<String, Object> variables) throws Exception {
		Task task = processEngine.getTaskService()
				.createTaskQuery()
				.taskId(taskId)
				.initializeFormKeys()
				.singleResult();
		
		if(task == null){
			throw new Exception("Essa task não existe ou já foi concluída");
		}
		// An assignee is required so the task cannot be run from the group pool without a claim
		// first.
		if(task.getAssignee() == null || task.getAssignee().isEmpty()){
			throw new Exception("Essa task precisa ser atribuída antes de ser executada");
		}
		if(task.getFormKey() != null && !task.getFormKey().isEmpty()){
			// Tasks with a form key are completed later by the form; this branch leaves the task
			// open.
			JsfUtils.redireciona(task.getFormKey());
		}else{
			endTask.end(taskId, variables);
		}
	}
}
