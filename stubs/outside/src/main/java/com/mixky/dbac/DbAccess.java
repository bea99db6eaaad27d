// Stand-in for the data-access object of the Mixky dbac library (outside code no registry serves): SQL over the
// session's JDBC connection. Rows map onto objects by column and field name, case-insensitively, inherited fields
// included; pnum is the 1-based page and psize the page size, 0,0 meaning all rows. The trailing flag is ignored.
package com.mixky.dbac;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.mixky.dbac.exception.DbacException;

public class DbAccess {

	private interface RowHandler<T> {
		T handle(ResultSet rs) throws Exception;
	}

	private final Session session;
	private final String dsn;

	DbAccess(Session session, String dsn) {
		this.session = session;
		this.dsn = dsn;
	}

	private static void bind(PreparedStatement ps, Object[] params) throws SQLException {
		for (int i = 0; params != null && i < params.length; i++) {
			Object p = params[i];
			if (p instanceof InputStream) {
				ps.setBinaryStream(i + 1, (InputStream) p);
			} else if (p instanceof Date && !(p instanceof java.sql.Date)) {
				ps.setTimestamp(i + 1, new Timestamp(((Date) p).getTime()));
			} else if (p instanceof Enum) {
				ps.setString(i + 1, p.toString());
			} else {
				ps.setObject(i + 1, p);
			}
		}
	}

	private <T> List<T> query(String sql, Object[] params, int pnum, int psize, RowHandler<T> handler) throws DbacException {
		try (PreparedStatement ps = session.connection().prepareStatement(sql)) {
			bind(ps, params);
			List<T> rows = new ArrayList<T>();
			try (ResultSet rs = ps.executeQuery()) {
				int skip = psize > 0 ? Math.max(pnum - 1, 0) * psize : 0;
				while (rs.next() && (psize <= 0 || rows.size() < psize)) {
					if (skip > 0) {
						skip--;
					} else {
						rows.add(handler.handle(rs));
					}
				}
			}
			return rows;
		} catch (Exception e) {
			throw new DbacException("执行查询失败：" + sql, e);
		} finally {
			session.release();
		}
	}

	private int update(String sql, Object[] params) throws DbacException {
		try (PreparedStatement ps = session.connection().prepareStatement(sql)) {
			bind(ps, params);
			return ps.executeUpdate();
		} catch (SQLException e) {
			throw new DbacException("执行语句失败：" + sql, e);
		} finally {
			session.release();
		}
	}

	private static Object cell(ResultSet rs, int i) throws SQLException, IOException {
		Object value = rs.getObject(i);
		if (value instanceof Clob) {
			StringWriter w = new StringWriter();
			try (Reader r = ((Clob) value).getCharacterStream()) {
				r.transferTo(w);
			}
			return w.toString();
		}
		if (value instanceof Blob) {
			return ((Blob) value).getBytes(1, (int) ((Blob) value).length());
		}
		return value;
	}

	private static Map<String, Object> toEntries(ResultSet rs) throws SQLException, IOException {
		ResultSetMetaData md = rs.getMetaData();
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 1; i <= md.getColumnCount(); i++) {
			row.put(md.getColumnLabel(i), cell(rs, i));
		}
		return row;
	}

	private static List<Object> toRow(ResultSet rs) throws SQLException, IOException {
		List<Object> row = new ArrayList<Object>();
		for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
			row.add(cell(rs, i));
		}
		return row;
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> result = new ArrayList<Field>();
		Set<String> names = new LinkedHashSet<String>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && names.add(f.getName().toUpperCase())) {
					f.setAccessible(true);
					result.add(f);
				}
			}
		}
		return result;
	}

	private static Object convert(Object value, Class<?> type) {
		if (value == null || type.isInstance(value)) {
			return value;
		}
		if (value instanceof Number) {
			Number n = (Number) value;
			if (type == long.class || type == Long.class) return n.longValue();
			if (type == int.class || type == Integer.class) return n.intValue();
			if (type == double.class || type == Double.class) return n.doubleValue();
			if (type == float.class || type == Float.class) return n.floatValue();
			if (type == short.class || type == Short.class) return n.shortValue();
			if (type == boolean.class || type == Boolean.class) return n.intValue() != 0;
		}
		if (value instanceof Date && type == Date.class) {
			return new Date(((Date) value).getTime());
		}
		if (type == String.class) {
			return value.toString();
		}
		if (value instanceof String) {
			String s = (String) value;
			if (type == long.class || type == Long.class) return Long.valueOf(s);
			if (type == int.class || type == Integer.class) return Integer.valueOf(s);
			if (type == double.class || type == Double.class) return Double.valueOf(s);
			if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(s);
		}
		return value;
	}

	private static void fill(Object object, Map<String, Object> row) throws IllegalAccessException {
		Map<String, Object> upper = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : row.entrySet()) {
			upper.put(e.getKey().toUpperCase(), e.getValue());
		}
		for (Field f : fields(object.getClass())) {
			String key = f.getName().toUpperCase();
			if (upper.containsKey(key)) {
				Object value = convert(upper.get(key), f.getType());
				if (value != null || !f.getType().isPrimitive()) {
					try {
						f.set(object, value);
					} catch (IllegalArgumentException e) {
						// 列值与字段类型不符时忽略
					}
				}
			}
		}
	}

	private static <T> T newObject(Class<T> type, Map<String, Object> row) throws Exception {
		T object = type.getDeclaredConstructor().newInstance();
		fill(object, row);
		return object;
	}

	public void execute(String sql, Object[] params, boolean b) throws DbacException {
		update(sql, params);
	}

	public void batchExecute(String sql, Object[][] params, boolean b) throws DbacException {
		try (PreparedStatement ps = session.connection().prepareStatement(sql)) {
			for (Object[] row : params) {
				bind(ps, row);
				ps.addBatch();
			}
			ps.executeBatch();
		} catch (SQLException e) {
			throw new DbacException("批量执行失败：" + sql, e);
		} finally {
			session.release();
		}
	}

	public Map<String, Object> getDataEntries(String sql, Object[] params, boolean b) throws DbacException {
		List<Map<String, Object>> rows = query(sql, params, 1, 1, DbAccess::toEntries);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public List<Object> getDataRow(String sql, Object[] params, boolean b) throws DbacException {
		List<List<Object>> rows = query(sql, params, 1, 1, DbAccess::toRow);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public <T> T getObject(String sql, Object[] params, Class<T> type, boolean b) throws DbacException {
		List<T> rows = query(sql, params, 1, 1, rs -> newObject(type, toEntries(rs)));
		return rows.isEmpty() ? null : rows.get(0);
	}

	public void getObject(String sql, Object[] params, Object object, boolean b) throws DbacException {
		query(sql, params, 1, 1, rs -> {
			fill(object, toEntries(rs));
			return object;
		});
	}

	public List<Map<String, Object>> listDataEntries(String sql, Object[] params, int pnum, int psize, boolean b) throws DbacException {
		return query(sql, params, pnum, psize, DbAccess::toEntries);
	}

	public List<List<Object>> listDataRows(String sql, Object[] params, int pnum, int psize, boolean b) throws DbacException {
		return query(sql, params, pnum, psize, DbAccess::toRow);
	}

	public <T> List<T> listObjects(String sql, Object[] params, Class<T> type, int pnum, int psize, boolean b) throws DbacException {
		return query(sql, params, pnum, psize, rs -> newObject(type, toEntries(rs)));
	}

	private List<String> columnNames(String tableName) throws DbacException {
		try (Statement st = session.connection().createStatement();
				ResultSet rs = st.executeQuery("select * from " + tableName + " where 1=0")) {
			List<String> names = new ArrayList<String>();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				names.add(rs.getMetaData().getColumnName(i).toUpperCase());
			}
			return names;
		} catch (SQLException e) {
			throw new DbacException("读取数据表失败：" + tableName, e);
		} finally {
			session.release();
		}
	}

	public void saveEntries(Map<String, Object> entries, String tableName) throws DbacException {
		Set<String> columns = new LinkedHashSet<String>(columnNames(tableName));
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : entries.entrySet()) {
			if (columns.contains(e.getKey().toUpperCase())) {
				values.put(e.getKey().toUpperCase(), e.getValue());
			}
		}
		Object id = values.get("ID");
		if (id != null) {
			List<Object[]> found = query("select ID from " + tableName + " where ID=?", new Object[] { id }, 1, 1, rs -> new Object[0]);
			if (!found.isEmpty()) {
				values.remove("ID");
				StringBuilder sql = new StringBuilder("update ").append(tableName).append(" set ");
				List<Object> params = new ArrayList<Object>();
				for (Map.Entry<String, Object> e : values.entrySet()) {
					sql.append(params.isEmpty() ? "" : ",").append(e.getKey()).append("=?");
					params.add(e.getValue());
				}
				params.add(id);
				if (params.size() > 1) {
					update(sql.append(" where ID=?").toString(), params.toArray());
				}
				return;
			}
		}
		StringBuilder sql = new StringBuilder("insert into ").append(tableName).append(" (");
		StringBuilder marks = new StringBuilder();
		for (String column : values.keySet()) {
			sql.append(marks.length() == 0 ? "" : ",").append(column);
			marks.append(marks.length() == 0 ? "?" : ",?");
		}
		update(sql.append(") values (").append(marks).append(")").toString(), values.values().toArray());
	}

	public void saveObject(Object object, String tableName) throws DbacException {
		Map<String, Object> entries = new LinkedHashMap<String, Object>();
		try {
			for (Field f : fields(object.getClass())) {
				entries.put(f.getName(), f.get(object));
			}
		} catch (IllegalAccessException e) {
			throw new DbacException("读取实体字段失败", e);
		}
		saveEntries(entries, tableName);
	}

	/** 序列按需创建，创建过程在各线程间串行 */
	public long newSeqId(String tableName, int nodeNumber) throws DbacException {
		synchronized (DbAccess.class) {
			return nextSeqId(tableName);
		}
	}

	private long nextSeqId(String tableName) throws DbacException {
		String seq = "SEQ_" + tableName.toUpperCase();
		try (Connection c = SessionFactory.connect(dsn); Statement st = c.createStatement()) {
			long start = 1;
			try (ResultSet rs = st.executeQuery("select max(ID) from " + tableName)) {
				if (rs.next()) {
					start = rs.getLong(1) + 1;
				}
			} catch (SQLException e) {
				// 数据表不存在时从1开始
			}
			st.execute("create sequence if not exists " + seq + " start with " + start);
			try (ResultSet rs = st.executeQuery("select next value for " + seq)) {
				rs.next();
				return rs.getLong(1);
			}
		} catch (SQLException e) {
			throw new DbacException("申请新ID失败：" + tableName, e);
		}
	}

	public long[] newSeqIds(String tableName, int nodeNumber, int amount) throws DbacException {
		long[] ids = new long[amount];
		for (int i = 0; i < amount; i++) {
			ids[i] = newSeqId(tableName, nodeNumber);
		}
		return ids;
	}

	public int countResultSize(String sql, Object[] params, boolean b) throws DbacException {
		List<Integer> rows = query("select count(*) from (" + sql + ") t_count", params, 0, 0, rs -> rs.getInt(1));
		return rows.get(0);
	}

	public void loadBlobStream(String sql, Object[] params, OutputStream out, boolean b) throws DbacException {
		query(sql, params, 1, 1, rs -> {
			try (InputStream in = rs.getBinaryStream(1)) {
				if (in != null) {
					in.transferTo(out);
				}
			}
			return null;
		});
	}
}
