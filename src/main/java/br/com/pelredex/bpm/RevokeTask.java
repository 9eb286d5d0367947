package br.com.pelredex.bpm;

import javax.inject.Inject;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.task.Task;

/**
 * Classe responsável por executar a ação de definir que a atividade não tem um responsável.
 * É usado por outras classes.
 */
class RevokeTask {

	@Inject
	private ProcessEngine processEngine;
	
	@Inject
	private SearchTask searchTask;
	
	public void revoke(String taskId) throws Exception{
		
		Task task = searchTask.searchTask(taskId);
		if(task == null){
			throw new Exception("Essa task não existe ou já foi concluída");
		}
		// Only an assigned task can be released; setting a null assignee returns it to the
		// candidate pool.
		if(task.getAssignee() != null && !task.getAssignee().isEmpty()){
			processEngine.getTaskService().setAssignee(taskId, null);
		}else{
			throw new Exception("Essa task não foi atribuída");
		}
	}
}
