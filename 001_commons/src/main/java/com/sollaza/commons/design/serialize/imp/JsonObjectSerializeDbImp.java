/*
 * Keeps JSON design objects in a database table, one row per object keyed by ID, with the JSON
 * text in F_CONTENT. initialize reads every row's content, ordered by ID, into an in-memory list.
 * The cursor methods first, next, current and hasNext walk that list through a shared position
 * index. load, save and delete work on the table directly, each in its own transaction, and never
 * touch the list, so iteration shows the table only as it was at the last initialize call. Before
 * initialize, size is 0 and iteration yields nothing.
 */
package com.sollaza.commons.design.serialize.imp;

import com.sollaza.commons.dbac.CommonDatabaseAccess;
import com.sollaza.commons.dbac.IDbacTransaction;
import com.sollaza.commons.design.Config;
import com.sollaza.commons.design.exception.DesignObjectException;
import com.sollaza.commons.design.serialize.AbstractJsonObjectSerializer;
import com.sollaza.commons.exception.DbAccessException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设计对象存放在数据表 T_ASC_DESIGN_OBJECT 中，每个对象一行
 */
public class JsonObjectSerializeDbImp extends AbstractJsonObjectSerializer{
	private static final String TABLE = "T_ASC_DESIGN_OBJECT";
	private List<String> contents;
	/**
	 * -1 means before the first element: with three rows, hasNext is true at -1, 0 and 1, and
	 * successive next calls move position to 0, 1 and 2.
	 */
	private int position=-1;

	private CommonDatabaseAccess getDbAccess() {
		return CommonDatabaseAccess.instance();
	}

	@Override
	public void initialize(Config config) {
		contents = new ArrayList<String>();
		position = -1;
		getDbAccess().beginTransaction();
		try {
			// Ordering by ID keeps the iteration order stable between initialize calls.
			for (List<Object> row : getDbAccess().listDataRows("select F_CONTENT from " + TABLE + " order by ID", null, 0, 0)) {
				contents.add((String) row.get(0));
			}
		} catch (DbAccessException e) {
			throw new IllegalArgumentException("读取设计对象数据表失败：" + e.getMessage(), e);
		} finally {
			getDbAccess().endTransaction();
		}
	}

	@Override
	public JsonObject load(String groupName, String typeName, String key) throws DesignObjectException {
		getDbAccess().beginTransaction();
		try {
			Object content = getDbAccess().getFirstCell("select F_CONTENT from " + TABLE + " where ID=?", new Object[] { key });
			// A missing ID yields null rather than an exception; groupName and typeName play no
			// part in the lookup.
			return content == null ? null : JsonParser.parseString((String) content).getAsJsonObject();
		} catch (DbAccessException e) {
			throw new DesignObjectException(e.getMessage(), e);
		} finally {
			getDbAccess().endTransaction();
		}
	}

	@Override
	public void save(String groupName, String objType, String key, JsonObject jsonObject) throws DesignObjectException {
		IDbacTransaction tx = getDbAccess().beginTransaction();
		try {
			Map<String, Object> entries = new HashMap<String, Object>();
			entries.put("ID", key);
			entries.put("F_GROUP", groupName);
			entries.put("F_TYPE", objType);
			entries.put("F_CONTENT", jsonObject.toString());
			// The commit happens only after saveEntries succeeds; on a DbAccessException the
			// rollback runs before endTransaction in the finally block.
			getDbAccess().saveEntries(entries, TABLE);
			tx.commit();
		} catch (DbAccessException e) {
			tx.rollback();
			throw new DesignObjectException(e.getMessage(), e);
		} finally {
			getDbAccess().endTransaction();
		}
	}

	@Override
	public void delete(String groupName, String typeName, String objKey) {
		IDbacTransaction tx = getDbAccess().beginTransaction();
		try {
			getDbAccess().execute("delete from " + TABLE + " where ID=?", new Object[] { objKey });
			tx.commit();
		} catch (DbAccessException e) {
			tx.rollback();
			throw new IllegalArgumentException("删除设计对象失败：" + e.getMessage(), e);
		} finally {
			getDbAccess().endTransaction();
		}
	}

	@Override
	public JsonObject first() throws DesignObjectException {
		// Resetting to -1 restarts the walk; on an empty list this returns null instead of
		// throwing as next would.
		position = -1;
		return hasNext() ? next() : null;
	}

	@Override
	public JsonObject next() throws DesignObjectException {
		if (!hasNext()) {
			throw new DesignObjectException("已在最后一个元素位置，无更多元素");
		}
		position++;
		return current();
	}

	@Override
	public JsonObject current() throws DesignObjectException {
		if (position < 0 || position >= size()) {
			return null;
		}
		// Each call parses the stored text again, so every call returns a new JsonObject.
		return JsonParser.parseString(contents.get(position)).getAsJsonObject();
	}

	@Override
	public boolean hasNext() {
		return position < size() - 1;
	}

	@Override
	public int size() {
		return contents == null ? 0 : contents.size();
	}

}
