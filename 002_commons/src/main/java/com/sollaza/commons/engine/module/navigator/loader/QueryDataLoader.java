/*
 * Builds navigator child nodes by grouping the rows of a designer-configured query on a text
 * column, optionally a separate value column, and counting the rows in each group. getGroupItems
 * reads the menu's group arguments, getDatas assembles and runs the grouped SQL, and
 * prepareQueryParameterSql adds a WHERE clause for each query parameter the caller supplied. Each
 * group becomes a JsonDataNode whose params carry the group value, so expanding or opening it
 * filters by that group. findParent supplies the page menu that a node opens.
 */
package com.sollaza.commons.engine.module.navigator.loader;

import com.sollaza.commons.context.ContextVariablesParser;
import com.sollaza.commons.dbac.CommonDatabaseAccess;
import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.design.entity.db.Query;
import com.sollaza.commons.engine.design.entity.db.QueryParameter;
import com.sollaza.commons.engine.design.entity.module.ModuleMenu;
import com.sollaza.commons.engine.module.navigator.INode;
import com.sollaza.commons.engine.module.navigator.node.JsonDataNode;
import com.sollaza.commons.engine.view.QuerySql;
import com.sollaza.commons.exception.DbAccessException;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class QueryDataLoader extends NoneLoader {
	public static final String QUERY_PARAM_NAME="query";
	
	private CommonDatabaseAccess getDbAccess(){
		return CommonDatabaseAccess.instance();
	}
	
	@Override
	public String getType() {
		return ModuleMenu.Types.QueryData.toString();
	}
	
	@Override
	public List<INode> getGroupItems(User user, String menuId, JsonObject params) {
		List<INode> nodes = new ArrayList<INode>();
		ModuleMenu menu = DesignObjectFactory.instance().getObject(menuId);
		// A menu without a usable query argument yields an empty list, not an error.
		Query query = getQuery(menu);
		if(query!=null){
			String textField = null;
			String valueField = null;
			if(menu.getF_group_arguments()!=null && menu.getF_group_arguments().has("textField"))
				textField = menu.getF_group_arguments().get("textField").getAsString();
			if(menu.getF_group_arguments()!=null && menu.getF_group_arguments().has("valueField"))
				valueField = menu.getF_group_arguments().get("valueField").getAsString();
			if(textField!=null){
				ModuleMenu parent = findParent(menu);
				// The filter key falls back from paramName to valueField and then to textField.
				// For example, with textField "status" and no other arguments, each node's params
				// become {"status": <group value>}.
				String paramName = valueField;
				if(menu.getF_group_arguments()!=null && menu.getF_group_arguments().has("paramName"))
					paramName = menu.getF_group_arguments().get("paramName").getAsString();
				if(paramName==null)
					paramName = textField;
				
				String icon = null;
				if(menu.getF_icon()!=null)
					icon = menu.getF_icon();
				boolean isShowCount = false;
				if(menu.getF_group_arguments()!=null && menu.getF_group_arguments().has("isShowCount"))
					isShowCount = menu.getF_group_arguments().get("isShowCount").getAsBoolean();
				JsonArray datas = getDatas(query,user,textField,valueField,params,isShowCount);
				for(int i=0;i<datas.size();i++){
					JsonObject data = datas.get(i).getAsJsonObject();
					if(isShowCount){
						// For example, the text "Open" with a count of 3 becomes "Open (3)".
						String text = data.get("text").getAsString()+" ("+data.get("count").getAsInt()+")";
						data.addProperty("text", text);
					}
					JsonObject nodeParams = new JsonObject();
					// data.get("value") may be a JSON null when the group value column was null,
					// and that null is passed on as the filter value.
					nodeParams.add(paramName,data.get("value"));
					data.add("params",nodeParams);
					if(icon!=null)
						data.addProperty("iconCls", icon);
					data.addProperty("key", menu.getId());
					if(parent!=null)
						data.addProperty("pageMenu", parent.getId());
					else
						data.addProperty("pageMenu", "");
					
					// A node is only marked as a leaf when this menu has no child menus.
					if(menu.getF_menus()==null || menu.getF_menus().size()==0)
						data.addProperty("isLeaf", true);
					
					INode node = new JsonDataNode(this.getType(),data);
					nodes.add(node);
				}
			}
		}
		return nodes;
	}

	/**
	 * Returns one object per group with "text", "value" and "count". The rows are read by
	 * position, so the fields must be appended in the order text, value, count. When valueField is
	 * null, the text column also serves as the value and is the only GROUP BY column.
	 */
	private JsonArray getDatas(Query query,User user, String textField, String valueField, JsonObject params,boolean isShowCount) {
		JsonArray datas = new JsonArray();
		
		QuerySql sql = query.getQuerySql();
		sql.appendField(textField,"gtext");
		sql.appendGroupby(textField);
		if(valueField == null){
			sql.appendField(textField,"gvalue");
		}else{
			sql.appendField(valueField,"gvalue");
			sql.appendGroupby(valueField);
		}
		// Parameter conditions go in before COUNT(*) is appended, and they only add WHERE clauses,
		// so the column order stays the same.
		prepareQueryParameterSql(query, params, sql);
		sql.appendField("COUNT(*)");
		sql.appendOrderby(textField);
		String sqlstr = sql.getSql(true);
		
		// The user is passed to ContextVariablesParser so that it can fill in user-dependent
		// variables in the SQL text before the query runs.
		sqlstr = ContextVariablesParser.instance().parse(sqlstr, ContextVariablesParser.build("user", user));
		// The transaction is always ended in the finally block, even when the query fails.
		this.getDbAccess().beginTransaction();
		try{
			// The two zero arguments are passed on to listDataRows unchanged.
			List<List<Object>> cells = this.getDbAccess().listDataRows(sqlstr, sql.getParams(), 0, 0);
			if(cells!=null){
				for(int i=0;i<cells.size();i++){
					List<Object> row = cells.get(i);
					JsonObject data = new JsonObject();
					// A null group text is shown as a fixed placeholder caption, so such rows
					// still get a visible label.
					if(row.get(0)==null){
						data.addProperty("text", "（空）");
					}else{
						data.addProperty("text", row.get(0).toString());
					}
					if(row.get(1)==null){
						data.add("value", null);
					}else{
						data.addProperty("value", row.get(1).toString());
					}
					data.addProperty("count", Integer.parseInt(row.get(2).toString()));
					datas.add(data);
				}
			}
		}catch(DbAccessException e){
			e.printStackTrace();
		}finally{
			this.getDbAccess().endTransaction();
		}
		return datas;
	}
	
	/**
	 * Query parameters whose name is missing from params add nothing. If params is null or JSON
	 * null, no conditions are added at all. A present but null or empty value selects the
	 * parameter's null-SQL, which is appended without a bound value.
	 */
	private void prepareQueryParameterSql(Query query,JsonObject params,QuerySql sql){
		List<QueryParameter> qParameters = query.getF_parameters();
		if (qParameters!=null && qParameters.size()!=0) {
			if(params!=null && !params.isJsonNull()){
				for(int i=0;i<qParameters.size();i++){
					QueryParameter parameter = qParameters.get(i);
					String whereSql = null;
					if(params.has(parameter.getF_name())){
						if(!params.get(parameter.getF_name()).isJsonNull() &&
								!"".equals(params.get(parameter.getF_name()).getAsString())){
							whereSql = parameter.getF_sql();
						}else{
							whereSql = parameter.getF_nullsql();
						}
					}
					
					if(whereSql!=null && !"".equals(whereSql)){
						// bind the parameter value in place of the |value| placeholder
						if(!params.get(parameter.getF_name()).isJsonNull() &&
								!"".equals(params.get(parameter.getF_name()).getAsString()))
							sql.appendWhere(whereSql, params.get(parameter.getF_name()).getAsString());
						else
							sql.appendWhere(whereSql);
					}
				}
			}
		}
	}
	 
	/**
	 * The "query" argument must be an object whose "class" equals the Query type name and whose
	 * "data" holds the query's id. If the class differs, the result is null.
	 */
	private Query getQuery(ModuleMenu menu){
		if(menu.getF_group_arguments()!=null && menu.getF_group_arguments().has(QUERY_PARAM_NAME)){
			JsonObject json = menu.getF_group_arguments().get(QUERY_PARAM_NAME).getAsJsonObject();
			if(DesignObjectFactory.instance().getTypeName(Query.class).equals(json.get("class").getAsString())){
				return DesignObjectFactory.instance().getObject(json.get("data").getAsString());				
			}
		}
		return null;
	}
	
	/**
	 * Walks up the chain of menu ancestors to the nearest menu whose action arguments contain any
	 * "page" object, starting with the menu itself. It returns null once an ancestor is not a
	 * ModuleMenu.
	 */
	private ModuleMenu findParent(ModuleMenu menu){
		if(menu.getF_action_arguments()!=null && menu.getF_action_arguments().has("page")){
			JsonObject page = menu.getF_action_arguments().get("page").getAsJsonObject();
			if(page!=null){
				return menu;
			}
		}
		if(menu.getF_i_parent().getF_class().equals(DesignObjectFactory.instance().getTypeName(ModuleMenu.class)))
			return findParent((ModuleMenu) menu.getF_i_parent());
		else
			return null;
	}
}
