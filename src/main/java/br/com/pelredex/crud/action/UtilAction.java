/*
 * Request-scoped named bean (CDI @Model) offering helpers to JSF pages: cell formatting by field
 * type, the current request URI, all queued message details joined for display, bundle lookup and
 * the current year. Each call reads the current FacesContext or delegates to a utility class.
 */
package br.com.pelredex.crud.action;

import br.com.pelredex.type.CampoType;
import br.com.pelredex.type.FormatoDataComMascaraType;
import br.com.pelredex.type.TipoPessoaType;
import br.com.pelredex.util.BundleUtils;
import br.com.pelredex.util.CepUtils;
import br.com.pelredex.util.CpfCnpjUtils;
import br.com.pelredex.util.FormataDataUtils;
import br.com.pelredex.util.FormataNumeroUtils;
import br.com.pelredex.util.JsfUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.enterprise.inject.Model;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

@Model
public class UtilAction {

	private List<Object> listaSelecionado = new ArrayList<>();

	public List<Object> getListaSelecionado() {
		return listaSelecionado;
	}

	public void setListaSelecionado(List<Object> listaSelecionado) {
		this.listaSelecionado = listaSelecionado;
	}

	public TipoPessoaType[] getListaTipoPessoa() {
		return TipoPessoaType.values();
	}

	public Object resolveExpressionLanguage(String el) {
		return JsfUtils.resolveExpressionLanguage(el);
	}

	/**
	 * Branch order decides the format. A Date with DATA_HORA gets hour and minute, and any other
	 * Date gets only the day. Type VALOR or any BigDecimal is formatted as currency through its
	 * string form, so an Integer 7 with VALOR becomes new BigDecimal("7"). A remaining Number, or
	 * type QUANTIDADE, gets integer format, which needs value to be a Number; an Integer under CPF
	 * is caught there first. The CPF, CNPJ, CPFCNPJ and CEP branches cast value to String.
	 */
	public String formataColuna(CampoType tipo, Object value) {
		if (value == null || value.toString().isEmpty()) {
			return "";
		} else if (Date.class.isAssignableFrom(value.getClass()) && tipo.equals(CampoType.DATA_HORA)) {
			return FormataDataUtils.formataDiaMesAnoHoraMinuto((Date) value);
		} else if (Date.class.isAssignableFrom(value.getClass())) {
			return FormataDataUtils.formataDiaMesAno((Date) value);
		} else if (LocalDate.class.isAssignableFrom(value.getClass())) {
			return ((LocalDate) value).format(DateTimeFormatter.ofPattern(FormatoDataComMascaraType.DIA_MES_ANO.getFormato()));
		} else if (LocalDateTime.class.isAssignableFrom(value.getClass())) {
			return ((LocalDateTime) value).format(DateTimeFormatter.ofPattern(FormatoDataComMascaraType.DIA_MES_ANO_HORA_MINUTO_SEGUNDO.getFormato()));
		} else if (tipo.equals(CampoType.VALOR) || BigDecimal.class.isAssignableFrom(value.getClass())) {
			return FormataNumeroUtils.formataMoeda(new BigDecimal(value.toString()));
		} else if (tipo.equals(CampoType.QUANTIDADE) || Number.class.isAssignableFrom(value.getClass())) {
			return FormataNumeroUtils.formataInteiro((Number) value);
		} else if (tipo.equals(CampoType.CNPJ)) {
			return CpfCnpjUtils.formata((String) value);
		} else if (tipo.equals(CampoType.CPF)) {
			return CpfCnpjUtils.formata((String) value);
		} else if (tipo.equals(CampoType.CEP)) {
			return CepUtils.formata((String) value);
		} else if (tipo.equals(CampoType.CPFCNPJ)) {
			return CpfCnpjUtils.formata((String) value);
		} else {
			return value.toString();
		}
	}

	public String getPaginaAtual() {
		HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
		return request.getRequestURI();
	}

	/**
	 * Joins every queued message detail, each followed by <br/>; two messages "a" and "b" give
	 * "a<br/>b<br/>", and none gives an empty string.
	 */
	public String getMensagemErro() {
		String mensagens = "";
		for (FacesMessage facesMessage : FacesContext.getCurrentInstance().getMessageList()) {
			mensagens += facesMessage.getDetail() + "<br/>";
		}
		return mensagens;
	}

	public String messageBundle(String chave) {
		return BundleUtils.messageBundle(chave);
	}

	/**
	 * Uses the system default clock and time zone.
	 */
	public int getYear() {
		return LocalDate.now().getYear();
	}

}
