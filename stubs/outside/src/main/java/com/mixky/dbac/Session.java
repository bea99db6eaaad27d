// Stand-in for the Mixky dbac library's Session (outside code no registry serves): one JDBC connection; a session
// opened again on the same thread and data source is shared and closes with its last close().
package com.mixky.dbac;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Objects;

import com.mixky.dbac.transaction.Transaction;

public class Session {

	private final String dsn;
	private final boolean bound;
	private Connection connection;
	private int depth = 1;

	Session(String dsn, boolean bound) {
		this.dsn = dsn;
		this.bound = bound;
	}

	boolean sameDsn(String other) {
		return Objects.equals(dsn, other);
	}

	void enter() {
		depth++;
	}

	Connection connection() throws SQLException {
		if (connection == null) {
			connection = SessionFactory.connect(dsn);
		}
		return connection;
	}

	/** 临时会话在每次操作后释放连接 */
	void release() {
		if (!bound) {
			closeConnection();
		}
	}

	private void closeConnection() {
		if (connection != null) {
			try {
				if (!connection.getAutoCommit()) {
					connection.rollback();
				}
				connection.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			connection = null;
		}
	}

	public DbAccess getDbAccess() {
		return new DbAccess(this, dsn);
	}

	public Transaction beginTransaction() {
		try {
			connection().setAutoCommit(false);
			return new Transaction(connection());
		} catch (SQLException e) {
			throw new IllegalStateException("无法开始事务", e);
		}
	}

	public void close() {
		if (bound && --depth > 0) {
			return;
		}
		closeConnection();
		SessionFactory.unbind(this);
	}
}
