/*
 * Builds the child entries of a tree group node from the grouped rows of a configured view.
 * getGroupItems resolves the tree node by id, finds its enclosing Module, and reads the View and
 * field names from the node's group arguments. It asks ViewDataService for the group rows, then
 * decorates each JSON row with text, params, icon, key and leaf flag before wrapping it in a
 * JsonDataNode. A missing view, a missing textField or a ViewException all yield an empty list.
 */
package com.sollaza.commons.engine.tree.loader;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.design.entity.module.Module;
import com.sollaza.commons.engine.design.entity.module.TreeNode;
import com.sollaza.commons.engine.design.entity.module.View;
import com.sollaza.commons.engine.tree.INode;
import com.sollaza.commons.engine.tree.node.JsonDataNode;
import com.sollaza.commons.engine.view.ViewDataService;
import com.sollaza.commons.engine.view.exception.ViewException;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ViewGroupLoader extends NoneLoader {

	@Override
	public String getType() {
		// The ViewGroup group type names this loader and also becomes the type of every
		// JsonDataNode it creates.
		return TreeNode.GroupTypes.ViewGroup.toString();
	}
	
	@Override
	public List<INode> getGroupItems(User user, String nodeId,JsonObject params) {
		List<INode> nodeInses=new ArrayList<INode>();
		TreeNode node= DesignObjectFactory.instance().getObject(nodeId);
		// The module's id is passed to getViewGroups, which scopes the view query to this module.
		DesignObject module=node.findParentByType(DesignObjectFactory.instance().getTypeName(Module.class));
		View view=getView(node);
		if(view!=null){
			String textField=null;
			String valueField=null;
			// valueField defaults to textField: {"textField":"dept"} makes both "dept", and adding
			// "valueField":"deptId" changes only the value column.
			if(node.getF_group_arguments()!=null && node.getF_group_arguments().has("textField")){
				textField=node.getF_group_arguments().get("textField").getAsString();
				valueField=textField;
			}
			if(node.getF_group_arguments()!=null && node.getF_group_arguments().has("valueField")){
				valueField=node.getF_group_arguments().get("valueField").getAsString();
			}
			// A valueField given without a textField is ignored, because grouping happens only
			// when textField is set.
			if(textField!=null){
				try {
					JsonArray datas=ViewDataService.instance().getViewGroups(module.getId(),view.getId(),textField,valueField,params, user);
					// paramName defaults to the value column, so each child's params key matches
					// that column unless overridden.
					String paramName=valueField;
					if(node.getF_group_arguments()!=null && node.getF_group_arguments().has("paramName")){
						paramName=node.getF_group_arguments().get("paramName").getAsString();
					}
					String icon=null;
					if(node.getF_icon()!=null){
						icon=node.getF_icon();
					}
					boolean isShowCount=false;
					if(node.getF_group_arguments()!=null && node.getF_group_arguments().has("isShowCount")){
						isShowCount=node.getF_group_arguments().get("isShowCount").getAsBoolean();
					}
					boolean isMultiLevel=false;
					if(node.getF_group_arguments()!=null && node.getF_group_arguments().has("isMultiLevel")){
						isMultiLevel=node.getF_group_arguments().get("isMultiLevel").getAsBoolean();
					}
					for(int i=0;i<datas.size();i++){
						JsonObject data=datas.get(i).getAsJsonObject();
						if(isShowCount){
							// Each row must carry "text" and "count" here, so "Sales" with count
							// 12 becomes "Sales (12)".
							String text=data.get("text").getAsString()+" ("+data.get("count").getAsInt()+")";
							data.addProperty("text", text);
						}
						JsonObject nodeParams=new JsonObject();
						// The row's value is stored under paramName, so with paramName "deptId"
						// and value 5 the node's params are {"deptId":5}.
						nodeParams.add(paramName, data.get("value"));
						data.add("params", nodeParams);
						if(icon!=null){
							data.addProperty("iconCls", icon);
						}
						// Every generated child carries the same key, the id of the configuring
						// tree node.
						data.addProperty("key",node.getId());
						// A child is marked leaf only when the node has no configured sub-nodes
						// and isMultiLevel is false.
						if((node.getF_nodes()==null || node.getF_nodes().size()==0) && ! isMultiLevel){
							data.addProperty("isLeaf", true);		
						}
						INode nodeIns= new JsonDataNode(getType(), data);
						nodeInses.add(nodeIns);
					}
					return nodeInses;
				} catch (ViewException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached with an empty list when no view or textField is configured or the view query
		// failed.
		return nodeInses;
	}

	private View getView(TreeNode node) {
		if(node.getF_group_arguments()!=null && node.getF_group_arguments().has("view")){
			JsonObject page=node.getF_group_arguments().get("view").getAsJsonObject();
			// The "view" argument is an object whose "class" must equal View's type name; its
			// "data" holds the view id, and any other class yields null.
			if(DesignObjectFactory.instance().getTypeName(View.class).equals(page.get("class").getAsString())){
				return DesignObjectFactory.instance().getObject(page.get("data").getAsString());				
			}			
		}
		return null;
	}

}
