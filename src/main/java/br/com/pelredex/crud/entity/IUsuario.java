/*
 * User contract exposing id, login, name, password, group names and last access, both as a date
 * and as a string form.
 */
package br.com.pelredex.crud.entity;

import java.util.Date;
import java.util.List;

public interface IUsuario {

	Long getId();

	void setId(Long id);

	String getLogin();

	void setLogin(String login);

	String getNome();

	void setNome(String nome);

	String getSenha();

	void setSenha(String senha);

	List<String> getGrupo();

	void setGrupo(List<String> grupo);

	Date getUltimoAcesso();

	void setUltimoAcesso(Date ultimoAcesso);

	String getUltimoAcessoEm();

}
