package br.com.pelredex.bpm;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.camunda.bpm.engine.repository.DiagramNode;
import org.camunda.bpm.engine.task.Task;

/**
 * Classe responsável por efetuar as operações do BPM
 */
public class BpmFacade {

	@Inject
	private ClaimTask claimTask;

	@Inject
	private EndTask endTask;

	@Inject
	private RevokeTask revokeTask;

	@Inject
	private VariableTask variableTask;

	@Inject
	private SearchTask searchTask;

	/**
	 * StartWorkflow resolves CamundaTaskForm, so start requests go through the JSF/CDI task-form
	 * flow, not straight through the engine's runtime service.
	 */
	@Inject
	private StartWorkflow startWorkflow;

	@Inject
	private StartTask startTask;

	/**
	 * Método responsável por colocar a task na caixa de entrada de um usuário
	 * e-valida-se se ela já está.
	 *
	 * @param login Login do usuário que vai ficar responsável por executar a tarefa
	 * @param taskId id da task que vai ser atribuida no bpm
	 * @throws Exception Caso a task já esteja atribuída a um usuário
	 */
	public void claimTask(String login, String taskId) throws Exception {

		// ClaimTask checks for an existing assignee before claiming, so a second claim fails with
		// a message instead of silently taking over the task.
		claimTask.claim(login, taskId);
	}

	/**
	 * Método responsável por finalizar a atividade corrente e setar os valores
	 * para as variaveis do bpm.
	 *
	 * @param taskId id da task que vai ser completada
	 * @param variables as variaveis do bpm que precisam ser passadas
	 * @throws Exception
	 */
	public void endTask(String taskId, Map<String, Object> variables) throws Exception {

		// Completing the task closes it in the engine, so the same taskId cannot be used for any
		// further calls afterwards.
		endTask.end(taskId, variables);
	}

	/**
	 * Método responsável por definir que a atividade não tem um responsável.
	 *
	 * @param taskId da task que vai ser completada
	 * @throws Exception
	 */
	public void revokeTask(String taskId) throws Exception {

		// Fails when the task has no assignee, so a revoke on an unclaimed task is reported as an
		// error and not ignored.
		revokeTask.revoke(taskId);
	}

	/**
	 * Método responsável por adcionar um mapa de variaveis para uma task.
	 *
	 * @param taskId da task que vai ser completada
	 * @param variables as variaveis do bpm que precisam ser passadas
	 */
	public void addVariable(String taskId, Map<String, Object> variables) {

		// Variables are stored on the task and visible to the process, but nothing advances the
		// workflow until endTask is called.
		variableTask.add(taskId, variables);
	}

	/**
	 * Método responsável por adcionar uma variável para a task.
	 *
	 * @param taskId da task que vai ser completada
	 * @param key da variavel a ser passada
	 * @param value da variavel a ser passada
	 */
	public void addVariable(String taskId, String key, Object value) {

		variableTask.add(taskId, key, value);
	}

	/**
	 * Método responsável por obter o valor de uma variável atribuida a task.
	 *
	 * @param taskId da task que vai ser completada
	 * @param key da varaiavel a ser recuperada
	 * @return o valor da variavel
	 */
	public Object getVariable(String taskId, String key) {

		return variableTask.get(taskId, key);
	}

	/**
	 * Método responsável por obter o valor para uma lista de variáveis atribuidas a task.
	 *
	 * @param taskId da task que vai ser completada
	 * @return as variaveis da task
	 */
	public Map<String, Object> getVariables(String taskId) {

		return variableTask.get(taskId);
	}

	/**
	 * Método responsável por obter o diagrama do processo da task.
	 *
	 * @param taskId da task que vai ser completada
	 * @return array de byte do diagrama
	 * @throws IOException
	 */
	public byte[] diagram(String taskId) throws IOException {

		// The bytes are the diagram deployed with the process definition, not a picture of the
		// current state; the active nodes come from searchDiagramNode.
		return searchTask.diagram(taskId);
	}

	/**
	 * Método responsável por inicar uma task especifica
	 *
	 * @param taskId da task que vai ser completada
	 * @param variables Map com variaveis atribuidas a task
	 * @throws Exception
	 */
	public void startTask(String taskId, Map<String, Object> variables) throws Exception {

		// Requires the task to be assigned; with a form key it only redirects and does not
		// complete the task.
		startTask.start(taskId, variables);
	}

	/**
	 * Método responsável por inicar uma task especifica
	 *
	 * @param taskId da task que vai ser completada
	 * @throws Exception
	 */
	public void startTask(String taskId) throws Exception {

		// A null map makes completion pass no variables, relying on the engine accepting null.
		startTask.start(taskId, null);
	}

	/**
	 * Método responsável por iniciar um workflow
	 *
	 * @param processDefinitionId id do workflow
	 * @param variables mapa de variáveis repassadas ao workflow
	 * @param urlReturn url que os usuários deverão ser redirecionados a partir da task do workflow
	 */
	public void startWorkFlow(String processDefinitionId, Map<String, Object> variables, String urlReturn) {

		startWorkflow.start(processDefinitionId, variables, urlReturn);
	}

	/**
	 * Método responsável por iniciar um workflow
	 *
	 * @param processDefinitionId id do workflow
	 * @param urlReturn url que os usuários deverão ser redirecionados a partir da task do workflow
	 */
	public void startWorkFlow(String processDefinitionId, String urlReturn) {

		startWorkflow.start(processDefinitionId, null, urlReturn);
	}

	/**
	 * Método responsável por filtrar as tasks do usuário ou dos grupos aos quais o usuário
	 * pertence.
	 *
	 * @param assignee usuario das tasks a ser pesquisadas
	 * @param listCandidateGroup lista de grupos das tasks a serem pesquisados
	 * @return
	 * 		lista de tasks
	 */
	public List<Task> searchTaskAssignee(String assignee, List<String> listCandidateGroup) {

		// The result may repeat a task that is both assigned to the user and offered to one of the
		// groups; no deduplication happens.
		return searchTask.searchTaskAssignee(assignee, listCandidateGroup);
	}

	/**
	 * Método responsável por buscar as tasks a partir do id da task corrente e montar os nodes caso sejam
	 * paralelas
	 * @param taskId id da task corrente
	 * @return
	 * 		lista de nodes das tasks corrente
	 */
	public List<DiagramNode> searchDiagramNode(String taskId) {

		// Returns one node per active activity, so parallel branches give several nodes.
		return searchTask.searchDiagramNode(taskId);
	}
}
