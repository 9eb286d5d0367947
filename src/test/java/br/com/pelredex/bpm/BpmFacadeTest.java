/*
 * Tests BpmFacade against a real Camunda engine built once per class, with the facade injected by
 * the OpenEJB container. Tests start bpmTeste instances, drive them through the facade, and check
 * the engine directly through TaskService and RuntimeService, plus the Location header of a mock
 * JSF response made before each test; afterwards every instance is deleted.
 */
package br.com.pelredex.bpm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.faces.context.FacesContext;
import javax.imageio.ImageIO;
import javax.inject.Inject;

import org.apache.myfaces.test.mock.MockExternalContext22;
import org.apache.myfaces.test.mock.MockFacesContext22;
import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.apache.myfaces.test.mock.MockServletContext;
import org.apache.openejb.jee.EjbJar;
import org.apache.openejb.junit.ApplicationComposer;
import org.apache.openejb.testing.Classes;
import org.apache.openejb.testing.Module;
import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.TaskService;
import org.camunda.bpm.engine.cdi.BusinessProcess;
import org.camunda.bpm.engine.cdi.CdiStandaloneProcessEngineConfiguration;
import org.camunda.bpm.engine.cdi.compat.CamundaTaskForm;
import org.camunda.bpm.engine.cdi.impl.ProcessEngineServicesProducer;
import org.camunda.bpm.engine.cdi.impl.context.ConversationScopedAssociation;
import org.camunda.bpm.engine.cdi.impl.context.DefaultContextAssociationManager;
import org.camunda.bpm.engine.cdi.impl.context.RequestScopedAssociation;
import org.camunda.bpm.engine.repository.DiagramNode;
import org.camunda.bpm.engine.runtime.ProcessInstance;
import org.camunda.bpm.engine.task.Task;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Jobs do BpmFacade sobre um motor Camunda real em H2 na memória, construído antes do container
 * (os produtores do camunda-engine-cdi entregam o motor padrão). O ApplicationComposer do OpenEJB
 * já ativa os contextos de requisição e de conversação em cada teste, que o CamundaTaskForm usa.
 */
@RunWith(ApplicationComposer.class)
public class BpmFacadeTest {

	/**
	 * Static so the engine outlives the per-test container; png keeps the exact bytes deployed as
	 * the diagram.
	 */
	private static ProcessEngine motor;
	private static byte[] png;

	@Inject
	private BpmFacade bpm;

	private TaskService tarefas;
	private MockHttpServletResponse resposta;

	@Module
	@Classes(cdi = true, value = { BpmFacade.class, ClaimTask.class, EndTask.class, RevokeTask.class, SearchTask.class,
			StartTask.class, StartWorkflow.class, VariableTask.class, SendEmailServiceTask.class,
			ProcessEngineServicesProducer.class, BusinessProcess.class, CamundaTaskForm.class,
			DefaultContextAssociationManager.class, RequestScopedAssociation.class, ConversationScopedAssociation.class })
	public EjbJar modulo() {
		return new EjbJar();
	}

	@BeforeClass
	public static void constroiMotor() throws Exception {
		// In-memory H2 with create-drop schema; the job executor stays off, so nothing runs
		// asynchronously.
		motor = new CdiStandaloneProcessEngineConfiguration().setJdbcUrl("jdbc:h2:mem:bpm")
				.setDatabaseSchemaUpdate("create-drop").setJobExecutorActivate(false).buildProcessEngine();
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		// A 240 by 100 black PNG deployed under the BPMN's base name becomes the process diagram,
		// and diagram() must return these bytes.
		ImageIO.write(new BufferedImage(240, 100, BufferedImage.TYPE_INT_RGB), "png", saida);
		png = saida.toByteArray();
		motor.getRepositoryService().createDeployment().addClasspathResource("bpm/bpmTeste.bpmn")
				.addInputStream("bpm/bpmTeste.png", new ByteArrayInputStream(png)).deploy();
	}

	@AfterClass
	public static void fechaMotor() {
		motor.close();
	}

	@Before
	public void facesContext() {
		tarefas = motor.getTaskService();
		resposta = new MockHttpServletResponse();
		// The mock becomes the current FacesContext, so facade redirects land in resposta's
		// Location header.
		new MockFacesContext22(new MockExternalContext22(new MockServletContext(), new MockHttpServletRequest(), resposta));
	}

	@After
	public void limpa() {
		// Deleting all instances keeps singleResult queries in later tests free of leftovers.
		FacesContext.getCurrentInstance().release();
		for (ProcessInstance p : motor.getRuntimeService().createProcessInstanceQuery().list()) {
			motor.getRuntimeService().deleteProcessInstance(p.getId(), null);
		}
	}

	/**
	 * Returns the new instance's only open task; singleResult fails if there are several.
	 */
	private Task inicia() {
		String id = motor.getRuntimeService().startProcessInstanceByKey("bpmTeste").getId();
		return tarefas.createTaskQuery().processInstanceId(id).singleResult();
	}

	/**
	 * Alternating keys and values; keys must be strings, a later duplicate overwrites, an odd
	 * count throws ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, Object> mapa(Object... chaveValor) {
		Map<String, Object> m = new HashMap<>();
		for (int i = 0; i < chaveValor.length; i += 2) {
			m.put((String) chaveValor[i], chaveValor[i + 1]);
		}
		return m;
	}

	/**
	 * fail throws AssertionError, not an Exception, so when nothing is thrown it escapes the
	 * catch; otherwise the message must contain the text.
	 */
	private static void falha(String mensagem, Executavel e) {
		try {
			e.executa();
			fail("esperava: " + mensagem);
		} catch (Exception ex) {
			assertTrue(ex.getMessage(), ex.getMessage().contains(mensagem));
		}
	}

	private interface Executavel {
		void executa() throws Exception;
	}

	@Test
	public void iniciaWorkflowPelaChaveERedirecionaParaUrlDeRetorno() {
		// Starting by key leaves one analisar task, passes the variable into the process and
		// redirects to the given URL.
		bpm.startWorkFlow("bpmTeste", java.util.Collections.singletonMap("origem", "web"), "/retorno.xhtml");

		Task task = tarefas.createTaskQuery().singleResult();
		assertEquals("analisar", task.getTaskDefinitionKey());
		assertEquals("web", bpm.getVariable(task.getId(), "origem"));
		assertEquals("/retorno.xhtml", resposta.getHeader("Location"));
	}

	@Test
	public void listaTarefasDoUsuarioEDosGrupos() throws Exception {
		Task minha = inicia();
		Task doGrupo = inicia();
		bpm.claimTask("ana", minha.getId());

		// Without groups only the claimed task is listed; the group adds the unclaimed one after
		// it; an unrelated user and group get nothing.
		assertEquals(asList(minha.getId()), ids(bpm.searchTaskAssignee("ana", null)));
		assertEquals(asList(minha.getId(), doGrupo.getId()), ids(bpm.searchTaskAssignee("ana", asList("gestores"))));
		assertTrue(bpm.searchTaskAssignee("bia", asList("outros")).isEmpty());
	}

	private static List<String> ids(List<Task> lista) {
		return lista.stream().map(Task::getId).collect(Collectors.toList());
	}

	@Test
	public void reivindicaUmaVezERevogaSoTarefaAtribuida() throws Exception {
		String id = inicia().getId();

		bpm.claimTask("ana", id);
		assertEquals("ana", tarefas.createTaskQuery().taskId(id).singleResult().getAssignee());
		// A claim by another user fails; revoke clears the assignee and then refuses the
		// unassigned task; unknown ids fail for both.
		falha("atribuída ao usuário ana", () -> bpm.claimTask("bia", id));

		bpm.revokeTask(id);
		assertNull(tarefas.createTaskQuery().taskId(id).singleResult().getAssignee());
		falha("não foi atribuída", () -> bpm.revokeTask(id));
		falha("não existe ou já foi concluída", () -> bpm.claimTask("ana", "inexistente"));
		falha("não existe ou já foi concluída", () -> bpm.revokeTask("inexistente"));
	}

	@Test
	public void adicionaELeVariaveis() {
		String id = inicia().getId();

		// The map and the single call add up rather than replace each other.
		bpm.addVariable(id, mapa("a", 1, "b", "x"));
		bpm.addVariable(id, "c", true);

		assertEquals("x", bpm.getVariable(id, "b"));
		assertEquals(mapa("a", 1, "b", "x", "c", true), bpm.getVariables(id));
	}

	@Test
	public void iniciaTarefaAtribuidaCompletandoOuRedirecionandoAoFormulario() throws Exception {
		String id = inicia().getId();
		// startTask needs an assignee. With variables it completes the task, so a repeat finds
		// nothing and the process reaches formulario; without them it only redirects to the form
		// and the task stays open.
		falha("precisa ser atribuída", () -> bpm.startTask(id, mapa("aprovado", true)));

		bpm.claimTask("ana", id);
		bpm.startTask(id, mapa("aprovado", true));
		falha("não existe ou já foi concluída", () -> bpm.startTask(id, mapa("aprovado", true)));
		Task form = tarefas.createTaskQuery().singleResult();
		assertEquals("formulario", form.getTaskDefinitionKey());

		bpm.claimTask("ana", form.getId());
		bpm.startTask(form.getId());
		assertEquals("/formulario.xhtml", resposta.getHeader("Location"));
		assertEquals(form.getId(), tarefas.createTaskQuery().singleResult().getId());
	}

	@Test
	public void encerraTarefaComVariaveisLidasPeloGateway() throws Exception {
		String id = inicia().getId();

		// endTask completes even an unclaimed task, and its variables stay readable from the next
		// task.
		bpm.endTask(id, mapa("aprovado", true));

		Task form = tarefas.createTaskQuery().singleResult();
		assertEquals("formulario", form.getTaskDefinitionKey());
		assertEquals(true, bpm.getVariable(form.getId(), "aprovado"));
	}

	@Test
	public void servicoDeEmailFalhaSemEmailOuComEmailInvalido() throws Exception {
		String id = inicia().getId();

		// With aprovado false the email step runs; a missing or malformed email fails and leaves
		// the same task open, so the valid retry ends the process.
		falha("Email não informado", () -> bpm.endTask(id, mapa("aprovado", false)));
		falha("Email inválido", () -> bpm.endTask(id, mapa("aprovado", false, "email", "ana@")));
		bpm.endTask(id, mapa("aprovado", false, "email", "ana@pelredex.com.br"));

		assertEquals(0, motor.getRuntimeService().createProcessInstanceQuery().count());
	}

	@Test
	public void diagramaENosAtivos() throws Exception {
		String id = inicia().getId();

		// Right after start only the current task's node is active.
		List<DiagramNode> nos = bpm.searchDiagramNode(id);
		assertEquals(1, nos.size());
		assertEquals("analisar", nos.get(0).getId());
		assertArrayEquals(png, bpm.diagram(id));
	}
}
