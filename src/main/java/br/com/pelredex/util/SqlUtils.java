package br.com.pelredex.util;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Classe utilitaria para execucao de comandos SQL em geral.
 * 
 * <PRE>
 * O tipo de parametro SQL deve ser de acordo com o que for especificado pela
 * JSR para utilizacao de PreparedStatement. Seguida de uma lista de parametros
 * basta seguir a seguinte orientacao, colocando nesta lista somente os tipos
 * abaixo.
 * 
 * String -> java.lang.String Integer -> java.lang.Integer Long ->
 * java.lang.Long Timestamp -> java.sql.Timestamp Date -> java.util.Date
 * java.sql.Date -> java.sql.Date Time -> java.sql.Time Float -> java.lang.Float
 * Boolean -> java.lang.Boolean byte[] -> array de bytes InputStream ->
 * java.io.InputStream BigDecimal -> java.math.BigDecimal BigInteger ->
 * java.math.BigInteger
 * 
 * </PRE>
 * 
 * <PRE>
 * 
 * Observacoes:
 * <ul>
 * <li>Se voce tiver algum outro tipo que a JSR nao prediz, realize um filtro no metodo 'setarParametro()' desta classe
 * </ul>
 * 
 * </PRE>
 *
 */
public class SqlUtils {

    /**
     * Holds everything selecionar opens so the caller can close it with fechar().
     */
    public static class Dados {

        private PreparedStatement preparedStatement;
        private Statement statement;
        private ResultSet resultSet;

        public void setPreparedStatement(PreparedStatement preparedStatement) {
            this.preparedStatement = preparedStatement;
        }

        public void setStatement(Statement statement) {
            this.statement = statement;
        }

        public void setResultSet(ResultSet resultSet) {
            this.resultSet = resultSet;
        }

        public PreparedStatement getPreparedStatement() {
            return preparedStatement;
        }

        public Statement getStatement() {
            return statement;
        }

        public ResultSet getResultSet() {
            return resultSet;
        }

        /**
         * The first SQLException stops the chain, so later statements stay open.
         */
        public void fechar() {
            try {
                if (resultSet != null) {
                    this.resultSet.close();
                }
                if (statement != null) {
                    this.statement.close();
                }
                if (preparedStatement != null) {
                    this.preparedStatement.close();
                }
            } catch (SQLException e) {
                LogUtils.gera(e.getMessage());
            }
        }

    }

    /**
     * Executa um comando SQL de consulta e retorna os dados com o ResultSet e os
     * statements utilizados.
     * 
     * <PRE>
     * 
     * obs: Este metodo e indicado para comandos 'select'. Evite utilizar esse metodo para
     * atualizar valores no banco de dados (para isso utilize o 'executar()'.
     * </PRE>
     * 
     * @param connection
     *            Conexao
     * @param cmdSQL
     *            Comando SQL
     * @param listaParametro
     *            lista de parametros.
     * @return dados da consulta, que devem ser fechados com 'fechar()'.
     * @throws SQLException
     *             erro de SQL
     * @throws IOException
     *             erro de IO
     */
    public static Dados selecionar(Connection connection, String cmdSQL, Object... listaParametro)
            throws SQLException, IOException {

        LogUtils.gera(cmdSQL);

        // Instancia um statement
        Statement stmt = connection.createStatement();
        // A plain Statement is opened even when the PreparedStatement path is used; it still gets
        // closed in fechar().
        Dados dados = new Dados();
        ResultSet rs;
        dados.setStatement(stmt);
        // Calling with no varargs gives an empty array, not null, so this branch is taken unless
        // null is passed on purpose.
        try {
            if (listaParametro != null) {
                PreparedStatement ps = connection.prepareStatement(cmdSQL);
                dados.setPreparedStatement(ps);
                setarParametro(ps, listaParametro);
                rs = ps.executeQuery();
                dados.setResultSet(rs);
            } else {
                rs = stmt.executeQuery(cmdSQL);
                dados.setResultSet(rs);
            }
        } catch (Exception ex) {
            // No Dados reaches the caller, so the statements are closed here.
            dados.fechar();
            throw ex;
        }
        // Retorna o resultado
        return dados;
    }

    /**
     * Executa um comando SQL utilizando um PreparedStatement e retorna a quantidade de
     * registros afetados como retorno.
     * 
     * <PRE>
     * 
     * obs: Este metodo e indicado para comandos 'insert' e 'update'. Evite utilizar esse
     * metodo para fazer 'select' (para isso utilize o 'selecionar()'.
     * </PRE>
     * 
     * @param connection
     *            Conexao
     * @param cmdSQL
     *            Comando SQL
     * @param listaParametro
     *            lista de parametros.
     * @return quantidade de registros afetados.
     * @throws SQLException
     *             erro de SQL
     * @throws IOException
     *             erro de IO
     */
    public static int executar(Connection connection, String cmdSQL, Object... listaParametro)
            throws SQLException, IOException {

        LogUtils.gera(cmdSQL);

        Statement stmt = null;
        PreparedStatement ps = null;
        try {
            // Instancia um statement
            stmt = connection.createStatement();

            // Same rule: only an explicit null array takes the plain Statement path.
            if (listaParametro != null) {
                ps = connection.prepareStatement(cmdSQL);
                setarParametro(ps, listaParametro);
                return ps.executeUpdate();
            }
            return stmt.executeUpdate(cmdSQL);
        } finally {
            if (stmt != null) {
                stmt.close();
            }
            if (ps != null) {
                ps.close();
            }
        }
    }

    /**
     * JDBC parameter indexes start at 1, hence i + 1.
     */
    private static void setarParametro(PreparedStatement ps, Object[] listaParametro) throws SQLException, IOException {
        for (int i = 0; i < listaParametro.length; i++) {
            String valorParametro = "null";
            String classeParametro = "null";
            if (listaParametro[i] != null) {
                valorParametro = listaParametro[i].toString();
                classeParametro = listaParametro[i].getClass().getName();
            }
            LogUtils.gera("Parametro " + i + " = " + valorParametro + " Tipo = " + classeParametro);
            if (listaParametro[i] == null) {
                // como nao sabe qual o tipo igual a 0
                ps.setNull(i + 1, 0);
            } else {
                // ===========================================================
                // | Com base no tipo os verificadores a seguir determinarao
                // | o sub-tipo do parametro
                // ===========================================================
                if (listaParametro[i] instanceof String) {
                    ps.setString(i + 1, (String) listaParametro[i]);
                } else if (listaParametro[i] instanceof Integer) {
                    ps.setInt(i + 1, (Integer) listaParametro[i]);
                } else if (listaParametro[i] instanceof Long) {
                    ps.setLong(i + 1, (Long) listaParametro[i]);
                } else if (listaParametro[i] instanceof Timestamp) {
                    ps.setTimestamp(i + 1, (Timestamp) listaParametro[i]);
                } else if (listaParametro[i] instanceof java.sql.Date) {
                    ps.setDate(i + 1, (java.sql.Date) listaParametro[i]);
                } else if (listaParametro[i] instanceof Time) {
                    ps.setTime(i + 1, (Time) listaParametro[i]);
                } else if (listaParametro[i] instanceof Date) {
                    // converte a data do java para SQL Timestamp ate o segundo
                    Date data = (Date) listaParametro[i];
                    // Deprecated fields, local time zone; milliseconds are dropped and nanos set
                    // to 0.
                    ps.setTimestamp(i + 1,
                            new Timestamp(data.getYear(), data.getMonth(), data.getDate(), data.getHours(),
                                    data.getMinutes(), data.getSeconds(), 0));
                } else if (listaParametro[i] instanceof Float) {
                    ps.setFloat(i + 1, (Float) listaParametro[i]);
                } else if (listaParametro[i] instanceof Boolean) {
                    ps.setBoolean(i + 1, (Boolean) listaParametro[i]);
                } else if (listaParametro[i] instanceof byte[]) {
                    ps.setBytes(i + 1, (byte[]) listaParametro[i]);
                } else if (listaParametro[i] instanceof InputStream) {
                    // The length comes from available(), which is only guaranteed for streams with
                    // the full content in memory.
                    ps.setBinaryStream(i + 1, (InputStream) listaParametro[i], ((InputStream) listaParametro[i])
                            .available());
                } else if (listaParametro[i] instanceof BigDecimal) {
                    ps.setBigDecimal(i + 1, (BigDecimal) listaParametro[i]);
                } else if (listaParametro[i] instanceof BigInteger) {
                    // longValue() silently keeps only the low 64 bits of larger values.
                    ps.setLong(i + 1, ((BigInteger) listaParametro[i]).longValue());
                } else {
                    throw new SQLException("Nao preparado para esse tipo ainda... " + listaParametro[i].getClass());
                }
            }
        }
    }
}
