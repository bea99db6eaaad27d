// Stand-in for the Mixky dbac library's Transaction (outside code no registry serves): the JDBC transaction of a session.
package com.mixky.dbac.transaction;

import java.sql.Connection;
import java.sql.SQLException;

import com.mixky.dbac.exception.DbacException;

public class Transaction {

	private final Connection connection;

	public Transaction(Connection connection) {
		this.connection = connection;
	}

	public void commit() throws DbacException {
		try {
			connection.commit();
		} catch (SQLException e) {
			throw new DbacException("提交事务失败", e);
		}
	}

	public void rollback() {
		try {
			connection.rollback();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
