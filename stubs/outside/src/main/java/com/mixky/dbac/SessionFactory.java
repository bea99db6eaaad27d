// Stand-in for the Mixky dbac library's SessionFactory (outside code no registry serves): JDBC sessions bound to the
// current thread. A data source's settings come from the system properties dbac.url, dbac.user, dbac.password, or
// dbac.url.<dsn>, dbac.user.<dsn>, dbac.password.<dsn> for a named one; by default an in-memory H2 database.
package com.mixky.dbac;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.Deque;

public class SessionFactory {

	public static final String DEFAULT_URL = "jdbc:h2:mem:sollaza;DB_CLOSE_DELAY=-1";

	private static final ThreadLocal<Deque<Session>> SESSIONS = ThreadLocal.withInitial(ArrayDeque::new);

	private static String setting(String name, String dsn, String defaultValue) {
		String value = dsn == null ? null : System.getProperty(name + "." + dsn);
		return value != null ? value : System.getProperty(name, defaultValue);
	}

	static Connection connect(String dsn) throws SQLException {
		return DriverManager.getConnection(setting("dbac.url", dsn, DEFAULT_URL), setting("dbac.user", dsn, "sa"),
				setting("dbac.password", dsn, ""));
	}

	/** 当前线程的会话；未打开会话时返回一个每次操作自动提交的临时会话 */
	public static Session getCurrentSession() {
		Session s = SESSIONS.get().peek();
		return s != null ? s : new Session(null, false);
	}

	public static Session openSession() {
		return openSession(null);
	}

	public static Session openSession(String dsn) {
		Session current = SESSIONS.get().peek();
		if (current != null && current.sameDsn(dsn)) {
			current.enter();
			return current;
		}
		Session s = new Session(dsn, true);
		SESSIONS.get().push(s);
		return s;
	}

	static void unbind(Session s) {
		SESSIONS.get().remove(s);
	}
}
