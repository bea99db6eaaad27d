/*
 * Loads one row of a document's data by id. The document design object is looked up by id, its
 * configured table is read, and a parameterised select runs inside a transaction on the shared
 * database access instance.
 */
package com.sollaza.commons.engine.document.util;

import com.sollaza.commons.dbac.CommonDatabaseAccess;
import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.design.entity.db.Table;
import com.sollaza.commons.engine.design.entity.module.Document;

import java.util.HashMap;
import java.util.Map;

public class DocumentDataUtil {

	public static Map<String, Object> getDocumentData(String docId, long dataId) throws Exception {

		Map<String, Object> result = new HashMap<String, Object>();

		Document doc = DesignObjectFactory.instance().getObject(docId);

		// An unknown document id or a document with no table fails early with
		// IllegalArgumentException, before any transaction is opened.
		if (doc == null) {
			throw new IllegalArgumentException("指定标识符的文档对象不存在");
		}

		Table t = doc.getF_i_table();
		if (t == null) {
			throw new IllegalArgumentException("文档未配置数据表，无法装载数据");
		}

		getDbac().beginTransaction();
		try {

			// Only the id is bound as a parameter. The table name comes straight from the
			// document's design metadata.
			String sql = "select * from " + t.getF_name() + " where id=?";

			result = getDbac().getDataEntries(sql, new Object[] { dataId });

		} catch (Exception e) {
			throw e;
		} finally {
			// This runs in finally, so the transaction is closed after both a successful query and
			// a failed one.
			getDbac().endTransaction();
		}

		return result;
	}

	private static CommonDatabaseAccess getDbac() {
		return CommonDatabaseAccess.instance();
	}

}
