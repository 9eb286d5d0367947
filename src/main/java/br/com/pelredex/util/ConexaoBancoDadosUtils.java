package br.com.pelredex.util;

import br.com.pelredex.type.BancoDadosType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.jdbc.driver.OracleDriver;

/**
 * Opens a JDBC connection for Oracle, PostgreSQL or Access, using either the separate fields or a
 * full connection string.
 */
public class ConexaoBancoDadosUtils {

    
	private String stringConexao = "";
	/**
	 * Construtor da classe
	 */
	public ConexaoBancoDadosUtils() {
	}
	/**
	 * Construtor da classe com parametros de conexao
	 * @param tipo
	 * @param servidor
	 * @param porta
	 * @param sid
	 * @param banco
	 * @param usuario
	 * @param senha
	 */
	public ConexaoBancoDadosUtils(BancoDadosType tipo , String servidor , String porta, 
			String sid, String banco, String usuario, String senha) { 
		
				this();
				this.tipo = tipo; 
				this.servidor = servidor; 
				this.porta = porta; 
				this.banco = banco;
				this.sid = sid;
				this.usuario = usuario; 
				this.senha = senha; 
	} 
	/**
	 * Contrutor da Classe
	 * @param stringConexao
	 */
	public ConexaoBancoDadosUtils(String stringConexao) { 
		 
				this();
				this.stringConexao = stringConexao;
	}
	/**
	 * Construtor da classe para Acesso Local
	 * @param tipo
	 * @param arquivoMDB
	 * @param usuario
	 * @param senha
	 */
	public ConexaoBancoDadosUtils(BancoDadosType tipo , String arquivoMDB , String usuario , String senha) {
		
		
				this.tipo = tipo; 
				this.arquivoMDB = arquivoMDB;
				this.usuario = usuario; 
				this.senha = senha; 

	}

	private String sid = "";
	
	private BancoDadosType tipo;
	
	/**
	 * Servidor Utilizado para Conexao Oracle e Postgre
	 */
	private String servidor = "";
	/**
	 *  Porta Utilizada para Conexao Oracle
	 */
	private String porta = "";
	/**
	 * Nome do Banco de Dados Postgre
	 */
	private String banco = "";
	/**
	 * Usuario Utilizado para Conexao
	 */
	private String usuario = "";
	/**
	 * Senha Utilizada para Conexao
	 */
	private String senha = "";

	
	
	/**
	 * @return the tipo
	 */
	public BancoDadosType getTipo() {
		return tipo;
	}

	/**
	 * @param tipo the tipo to set
	 */
	public void setTipo(BancoDadosType tipo) {
		this.tipo = tipo;
	}

	/**
	 * @return the servidor
	 */
	public String getServidor() {
		return servidor;
	}

	/**
	 * @param servidor the servidor to set
	 */
	public void setServidor(String servidor) {
		this.servidor = servidor;
	}

	/**
	 * @return the porta
	 */
	public String getPorta() {
		return porta;
	}

	/**
	 * @param porta the porta to set
	 */
	public void setPorta(String porta) {
		this.porta = porta;
	}

	/**
	 * @return the banco
	 */
	public String getBanco() {
		return banco;
	}

	/**
	 * @param banco the banco to set
	 */
	public void setBanco(String banco) {
		this.banco = banco;
	}

	/**
	 * @return the usuario
	 */
	public String getUsuario() {
		return usuario;
	}

	/**
	 * @param usuario the usuario to set
	 */
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	/**
	 * @return the senha
	 */
	public String getSenha() {
		return senha;
	}

	/**
	 * @param senha the senha to set
	 */
	public void setSenha(String senha) {
		this.senha = senha;
	}

	/**
	 * @return the arquivoMDB
	 */
	public String getArquivoMDB() {
		return arquivoMDB;
	}

	/**
	 * @param arquivoMDB the arquivoMDB to set
	 */
	public void setArquivoMDB(String arquivoMDB) {
		this.arquivoMDB = arquivoMDB;
	}

	/**
	 * @return the stringConexao
	 */
	public String getStringConexao() {
		return stringConexao;
	}

	/**
	 * @param stringConexao the stringConexao to set
	 */
	public void setStringConexao(String stringConexao) {
		this.stringConexao = stringConexao;
	}
	
	 public String getSid() {
			return sid;
	 }

	 public void setSid(String sid) {
			this.sid = sid;
	 }
	/**
	 * Nome do Arquivo utilizado para Conexao ACCESS
	 */
	private String arquivoMDB;

	/**
	 * Realiza a Conexao com o Banco de Dados
	 * @return
	 * @throws SQLException
	 * @throws ClassNotFoundException
	 */
	public Connection conectar() throws SQLException , ClassNotFoundException {
			Connection conexao = null; 
					// A non-empty stringConexao always takes priority over servidor, porta, sid,
					// banco and arquivoMDB.
					if (this.tipo == BancoDadosType.ORACLE) {
						String linhaConexao;
						// Setting stringConexao to null makes this check throw
						// NullPointerException.
						if (this.getStringConexao().equals("")) {
								// Builds the Oracle SID form, host:port:sid; porta is required
								// here, unlike the PostgreSQL form, which uses the driver's
								// default port.
								linhaConexao = "jdbc:oracle:thin:@" + this.servidor + ":" + this.porta + ":" + this.sid;
						}else{
						 linhaConexao = this.stringConexao;
						}
						// Registers a new driver instance on every call, adding another entry to
						// DriverManager each time.
						DriverManager.registerDriver(new OracleDriver());
						conexao = DriverManager.getConnection(linhaConexao, this.usuario, this.senha); 
					}else if (this.tipo == BancoDadosType.POSTGRESQL) {
						// Loads the PostgreSQL driver by name, so it only needs to be on the
						// runtime classpath; a missing driver raises ClassNotFoundException.
						Class.forName("org.postgresql.Driver");
						String linhaConexao;
						if (this.getStringConexao().equals("")) {
								linhaConexao = "jdbc:postgresql://" + this.getServidor() + "/" + this.getBanco();
						}else{
						 linhaConexao = this.stringConexao;
						}
						conexao = DriverManager.getConnection(linhaConexao,this.getUsuario(),this.getSenha());
					} else if (this.tipo == BancoDadosType.ACCESS) {
							// The JDBC-ODBC bridge is absent from newer runtimes, so this branch
							// fails there with ClassNotFoundException.
							Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");

							String linhaConexao;
							if (this.getStringConexao().equals("")) {
									linhaConexao =
											"jdbc:odbc:Driver={Microsoft Access Driver (*.mdb)};DBQ="
													+ this.getArquivoMDB();
							}else{
							 linhaConexao = this.stringConexao;
							}

							conexao = DriverManager.getConnection(linhaConexao, this.getUsuario(), this
									.getSenha());
							

					} else {
							// A null or unlisted tipo ends here.
							throw new SQLException("Tipo de Banco Dados não Suportado");
					} 
			if (conexao == null) {
			throw new SQLException("Erro na Conexão com o Banco de Dados");
			} 
			return conexao; 
	} 
}
