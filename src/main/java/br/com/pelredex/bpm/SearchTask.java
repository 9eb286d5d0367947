package br.com.pelredex.bpm;

import br.com.pelredex.util.ConversaoObjetosUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.RepositoryService;
import org.camunda.bpm.engine.RuntimeService;
import org.camunda.bpm.engine.repository.DiagramLayout;
import org.camunda.bpm.engine.repository.DiagramNode;
import org.camunda.bpm.engine.task.Task;

/**
 * Classe responsável pela pesquisa de tasks. É usado por outras classes.
 */
class SearchTask {
	
	@Inject
	private ProcessEngine processEngine;
	
	@Inject
	private RepositoryService repositoryService;
	
	@Inject
	private RuntimeService runtimeService;

	/**
	 * Método responsável por filtrar as tasks do usuário ou dos grupos aos quais o usuário
	 * pertence.
	 *
	 * @param assignee usuario das tasks a ser pesquisadas
	 * @param listCandidateGroup lista de grupos das tasks a serem pesquisados
	 * @return
	 * 		lista de tasks
	 */
	public List<Task> searchTaskAssignee(String assignee,List<String> listCandidateGroup) {
		// A separate list keeps the assignee results first, followed by the group results, each
		// block newest first.
		List<Task> taskList = new ArrayList<Task>();
		
		List<Task> tasks = processEngine.getTaskService()
			    .createTaskQuery()
			    .taskAssignee(assignee)
			    .active()
			    .orderByTaskCreateTime().desc()
			    .initializeFormKeys()
			    .list();
		
		taskList.addAll(tasks);

		// A null or empty group list skips the second query, since an empty candidate group filter
		// would not be meaningful.
		if(listCandidateGroup != null && listCandidateGroup.size() > 0){
			tasks = processEngine.getTaskService().createTaskQuery()
					.taskCandidateGroupIn(listCandidateGroup).active()
					.orderByTaskCreateTime().desc().initializeFormKeys()
					.list();
			
			taskList.addAll(tasks);
		}
		
		return taskList;
	}	
	
	/**
	 * Método responsável por buscar as tasks a partir do id da task corrente.
	 * @param taskId id da task corrente
	 * @return
	 * 		task corrente
	 */
	public Task searchTask(String taskId) {
		return processEngine.getTaskService()
				.createTaskQuery()
				.taskId(taskId)
				.initializeFormKeys()
				.singleResult();
	}
	
	/**
	 * Método responsável por buscar as tasks a partir do id da task corrente e montar os nodes caso sejam
	 * paralelas
	 * @param taskId id da task corrente
	 * @return
	 * 		lista de nodes das tasks corrente
	 */
	public List<DiagramNode> searchDiagramNode(String taskId){
		Task task = searchTask(taskId);
		List<DiagramNode> list = new ArrayList<DiagramNode>();
		
		// The layout is per process definition and the active ids are per instance, so nodes can
		// be looked up by activity id.
		DiagramLayout processDiagramLayout = repositoryService.getProcessDiagramLayout(task.getProcessDefinitionId());
		List<String> activeActivityIds = runtimeService.getActiveActivityIds(task.getProcessInstanceId());
		for (String activeActivityId : activeActivityIds) {
			// getNode may give null for an activity without a shape in the diagram, and that null
			// is still added.
			list.add(processDiagramLayout.getNode(activeActivityId));
		}
		
		return list;
	}
	
	
	/**
	 * Método responsável por obter o diagrama do processo da task.
	 *
	 * @param taskId da task que vai ser completada
	 * @return array de byte do diagrama
	 * @throws IOException
	 */
	public byte[] diagram(String taskId) throws IOException{
		Task task = searchTask(taskId);
		
		InputStream processDiagram = repositoryService.getProcessDiagram(task.getProcessDefinitionId());
		// The stream can be null when no diagram was deployed; what happens then depends on
		// ConversaoObjetosUtils.
		return ConversaoObjetosUtils.getByte(processDiagram);
	}
}
