/*
 * Camunda service-task delegate that reads the process variable "email", ends the execution with
 * an exception when it is missing or fails the e-mail check, and otherwise only logs a success
 * line.
 */
package br.com.pelredex.bpm;

import br.com.pelredex.util.EmailUtils;
import br.com.pelredex.util.LogUtils;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.camunda.bpm.engine.delegate.JavaDelegate;

/**
 * Classe responsável por email de notificação de uma service task
 * É usado por outras classes.
 */
class SendEmailServiceTask implements JavaDelegate{

	@Override
	public void execute(DelegateExecution delegateExecution) throws Exception {
		String email = (String) delegateExecution.getVariable("email");
		
		if(email == null) {
			LogUtils.gera("Email não informado");
			throw new Exception("Email não informado !");
		}
		
		// Each failure is logged before the exception is thrown, so the reason shows up in the log
		// as well as in the exception message.
		if(!EmailUtils.validacaoEmail(email)) {
			LogUtils.gera("Email inválido");
			throw new Exception("Email inválido !");
		}
		
		LogUtils.gera("Email enviado com sucesso para " + email);
	}
}
