/*
 * Builds tree items from a grouped SQL query over a designed Query. getGroupItems reads the
 * grouping settings from the node's group arguments. getDatas adds the grouping columns and the
 * bound query parameters to the query's SQL, runs it inside a transaction and returns one JSON row
 * per distinct text and value; getGroupItems then wraps each row as a JsonDataNode. Each group's
 * value is stored under the parameter name in the item's params, so expanding it passes that value
 * back as a filter for the next level.
 */
package com.sollaza.commons.engine.tree.loader;

import com.sollaza.commons.context.ContextVariablesParser;
import com.sollaza.commons.dbac.CommonDatabaseAccess;
import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.design.entity.db.Query;
import com.sollaza.commons.engine.design.entity.db.QueryParameter;
import com.sollaza.commons.engine.design.entity.module.TreeNode;
import com.sollaza.commons.engine.tree.INode;
import com.sollaza.commons.engine.tree.node.JsonDataNode;
import com.sollaza.commons.engine.view.QuerySql;
import com.sollaza.commons.exception.DbAccessException;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询数据加载器
 * 
 * 允许用户指定查询并由该查询数据分组加载
 * 
 */
public class QueryDataLoader extends NoneLoader {
	/**
	 * 查询标识
	 */
	public static final String QUERY_PARAM_NAME = "query";

	public QueryDataLoader() {
	}

	private CommonDatabaseAccess getDbAccess() {
		return CommonDatabaseAccess.instance();
	}

	public String getType() {
		return TreeNode.GroupTypes.QueryData.toString();
	}

	public List<INode> getGroupItems(User user, String nodeId, JsonObject params) {
		List<INode> nodeInses = new ArrayList<INode>();
		TreeNode node = DesignObjectFactory.instance().getObject(nodeId);
		Query query = this.getQuery(node);
		if (query != null) {
			String textField = null;
			String valueField = null;
			// 树节点显示字段
			if (node.getF_group_arguments() != null && node.getF_group_arguments().has("textField")) {
				textField = node.getF_group_arguments().get("textField").getAsString();
			}
			// 树节点ID字段
			if (node.getF_group_arguments() != null && node.getF_group_arguments().has("valueField")) {
				valueField = node.getF_group_arguments().get("valueField").getAsString();
			}
			// Without textField there is nothing to group by, so no items are returned.
			if (textField == null) {
				return nodeInses;
			}
			// 参数名
			String paramName = valueField;
			if (node.getF_group_arguments() != null && node.getF_group_arguments().has("paramName")) {
				paramName = node.getF_group_arguments().get("paramName").getAsString();
			}
			// Parameter name precedence is the paramName argument, then valueField, then
			// textField; for example, with only textField city the items carry {city: value}.
			if (paramName == null) {
				paramName = textField;
			}
			// 图标
			String icon = null;
			if (node.getF_icon() != null) {
				icon = node.getF_icon();
			}

			// 是否显示数量
			boolean isShowCount = false;
			if (node.getF_group_arguments() != null && node.getF_group_arguments().has("isShowCount")) {
				isShowCount = node.getF_group_arguments().get("isShowCount").getAsBoolean();
			}

			// 是否为多级分组
			boolean isMultiLevel = false;
			if (node.getF_group_arguments() != null && node.getF_group_arguments().has("isMultiLevel")) {
				isMultiLevel = node.getF_group_arguments().get("isMultiLevel").getAsBoolean();
			}

			JsonArray datas = this.getDatas(query, user, textField, valueField, isShowCount, params);

			// 加载分组
			for (int i = 0; i < datas.size(); i++) {
				JsonObject data = datas.get(i).getAsJsonObject();

				// Example: text Beijing with count 5 becomes Beijing (5).
				if (isShowCount) {
					String text = data.get("text").getAsString() + " (" + data.get("count").getAsInt() + ")";
					data.addProperty("text", text);
				}

				JsonObject nodeParams = new JsonObject();
				// value may be JSON null when the group's value column was null, and it is copied
				// into params as it is.
				nodeParams.add(paramName, data.get("value"));
				data.add("params", nodeParams);

				if (icon != null) {
					data.addProperty("iconCls", icon);
				}
				data.addProperty("key", node.getId());
				// An item is marked as a leaf only when the designed node has no child nodes and
				// is not multi-level, because either would give it children.
				if ((node.getF_nodes() == null || node.getF_nodes().size() == 0) && !isMultiLevel) {
					data.addProperty("isLeaf", true);
				}
				INode nodeIns = new JsonDataNode(this.getType(), data);
				nodeInses.add(nodeIns);
			}

			return nodeInses;
		}
		return nodeInses;
	}

	/**
	 * Only declared query parameters that appear in params add conditions. A null or empty value
	 * selects the parameter's null SQL, and any other value selects its normal SQL with the value
	 * bound to the placeholder; parameters absent from params add nothing.
	 */
	private void prepareQueryParameterSql(Query query, JsonObject params, QuerySql sql) {
		List<QueryParameter> qParameters = query.getF_parameters();
		if (qParameters == null || qParameters.size() == 0) {
			return;
		}
		if (params == null || params.isJsonNull()) {
			return;
		}
		for (int i = 0; i < qParameters.size(); i++) {
			QueryParameter parameter = qParameters.get(i);
			String whereSql = null;
			if (params.has(parameter.getF_name())) {
				if (params.get(parameter.getF_name()).isJsonNull()) {
					whereSql = parameter.getF_nullsql();
				} else if ("".equals(params.get(parameter.getF_name()).getAsString())) {
					whereSql = parameter.getF_nullsql();
				} else {
					whereSql = parameter.getF_sql();
				}
			}

			if (whereSql != null && !"".equals(whereSql)) {
				if (!params.get(parameter.getF_name()).isJsonNull()
						&& !"".equals(params.get(parameter.getF_name()).getAsString())) {
					// 以参数绑定替换占位符
					sql.appendWhere(whereSql, params.get(parameter.getF_name()).getAsString());
				} else {
					sql.appendWhere(whereSql);
				}
			}
		}
	}

	private JsonArray getDatas(Query query, User user, String textField, String valueField, boolean isShowCount,
			JsonObject params) {
		JsonArray datas = new JsonArray();

		QuerySql sql = query.getQuerySql();
		this.prepareQueryParameterSql(query, params, sql);
		// The three fields appended here are read below as row positions 0, 1 and 2 (text, value,
		// count). Grouping by the value column too keeps groups that share one text but have
		// different values apart.
		sql.appendField(textField, "gtext");
		sql.appendGroupby(textField);
		if (valueField == null) {
			// Without valueField, the text column also serves as the value.
			sql.appendField(textField, "gvalue");
		} else {
			sql.appendField(valueField, "gvalue");
			sql.appendGroupby(valueField);
		}
		sql.appendField("COUNT(*)");
		sql.appendOrderby(textField);

		String sqlstr = sql.getSql(true);
		// User context variables in the SQL text are resolved against the current user before the
		// query runs.
		sqlstr = ContextVariablesParser.instance().parse(sqlstr, ContextVariablesParser.build("user", user));

		// endTransaction is in finally, so it runs after a success and after a database error
		// alike.
		this.getDbAccess().beginTransaction();
		try {
			List<List<Object>> rows = this.getDbAccess().listDataRows(sqlstr, sql.getParams(), 0, 0);

			if (rows != null) {
				for (int i = 0; i < rows.size(); i++) {
					List<Object> row = rows.get(i);
					JsonObject data = new JsonObject();
					// A null group text gets the placeholder label （空）, while a null value is kept
					// as JSON null.
					if (row.get(0) == null) {
						data.addProperty("text", "（空）");
					} else {
						data.addProperty("text", row.get(0).toString());
					}
					if (row.get(1) == null) {
						data.add("value", null);
					} else {
						data.addProperty("value", row.get(1).toString());
					}
					data.addProperty("count", Integer.parseInt(row.get(2).toString()));
					datas.add(data);
				}
				return datas;
			}
		} catch (DbAccessException e) {
			// A database error is printed and the still-empty array is returned.
			e.printStackTrace();
		} finally {
			this.getDbAccess().endTransaction();
		}
		return datas;
	}

	/**
	 * The query argument is an object whose class must name the Query design type and whose data
	 * holds the Query's id; anything else gives null and so no items.
	 */
	private Query getQuery(TreeNode node) {
		if (node.getF_group_arguments() != null && node.getF_group_arguments().has(QUERY_PARAM_NAME)) {
			JsonObject json = node.getF_group_arguments().get(QUERY_PARAM_NAME).getAsJsonObject();
			if (DesignObjectFactory.instance().getTypeName(Query.class).equals(json.get("class").getAsString())) {
				return DesignObjectFactory.instance().getObject(json.get("data").getAsString());
			}
		}
		return null;
	}
}
