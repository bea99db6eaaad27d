/*
 * Builds navigator nodes from the grouped values of the view opened by the nearest menu (this one
 * or an ancestor) whose page is a View. findParent locates that menu and getView resolves its
 * View. ViewDataService.getViewGroups then produces the groups, scoped to the enclosing Module.
 * Each group becomes a JsonDataNode whose params filter that view by the group value, and whose
 * pageMenu points at the menu that opens the view.
 */
package com.sollaza.commons.engine.module.navigator.loader;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.design.entity.module.Module;
import com.sollaza.commons.engine.design.entity.module.ModuleMenu;
import com.sollaza.commons.engine.design.entity.module.View;
import com.sollaza.commons.engine.module.navigator.INode;
import com.sollaza.commons.engine.module.navigator.node.JsonDataNode;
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
		return ModuleMenu.Types.ViewGroup.toString();
	}
	
	@Override
	public List<INode> getGroupItems(User user, String menuId, JsonObject params) {
		List<INode> nodes = new ArrayList<INode>();
		ModuleMenu menu = DesignObjectFactory.instance().getObject(menuId);
		// The enclosing Module's id is needed because getViewGroups looks views up per module.
		DesignObject module = menu.findParentByType(DesignObjectFactory.instance().getTypeName(Module.class));
		ModuleMenu parent = findParent(menu);
		// Without an ancestor menu that opens a View there is nothing to group, so the list stays
		// empty.
		if(parent != null){
			View view = getView(parent);
			if(view!=null){
				String textField = null,valueField = null;
				if(menu.getF_group_arguments()!=null && menu.getF_group_arguments().has("textField")){
					textField = menu.getF_group_arguments().get("textField").getAsString();
					// Unlike the query loader, valueField defaults to textField right away, so
					// paramName also falls back to the text field through valueField.
					valueField = textField;
				}
				if(menu.getF_group_arguments()!=null && menu.getF_group_arguments().has("valueField"))
					valueField = menu.getF_group_arguments().get("valueField").getAsString();
				if(textField!=null){
					try {
						// The incoming params are passed on so that groups reflect any filters
						// already applied by the levels above.
						JsonArray datas = ViewDataService.instance().getViewGroups(module.getId(), view.getId(), textField, valueField, params, user);
						String paramName = valueField;
						if(menu.getF_group_arguments()!=null && menu.getF_group_arguments().has("paramName"))
							paramName = menu.getF_group_arguments().get("paramName").getAsString();
						String icon = null;
						if(menu.getF_icon()!=null)
							icon = menu.getF_icon();
						boolean isShowCount = false;
						if(menu.getF_group_arguments()!=null && menu.getF_group_arguments().has("isShowCount"))
							isShowCount = menu.getF_group_arguments().get("isShowCount").getAsBoolean();
						for(int i=0;i<datas.size();i++){
							JsonObject data = datas.get(i).getAsJsonObject();
							if(isShowCount){
								// For example, the text "North" with a count of 12 becomes "North
								// (12)".
								String text = data.get("text").getAsString()+" ("+data.get("count").getAsInt()+")";
								data.addProperty("text", text);
							}
							JsonObject nodeParams = new JsonObject();
							nodeParams.add(paramName,data.get("value"));
							data.add("params",nodeParams);
							if(icon!=null)
								data.addProperty("iconCls", icon);
							data.addProperty("key", menu.getId());
							// pageMenu is always set here, because parent is known to be non-null
							// at this point.
							data.addProperty("pageMenu", parent.getId());
							
							if(menu.getF_menus()==null || menu.getF_menus().size()==0)
								data.addProperty("isLeaf", true);
							
							INode node = new JsonDataNode(this.getType(),data);
							nodes.add(node);
						}
					} catch (ViewException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return nodes;
	}
	
	/**
	 * Unlike the other loaders, a "page" argument only counts when its "class" names the View
	 * type. Otherwise the search moves up to the next ancestor that is a ModuleMenu, and it
	 * returns null beyond that.
	 */
	private ModuleMenu findParent(ModuleMenu menu){
		if(menu.getF_action_arguments()!=null && menu.getF_action_arguments().has("page")){
			JsonObject page = menu.getF_action_arguments().get("page").getAsJsonObject();
			if(DesignObjectFactory.instance().getTypeName(View.class).equals(page.get("class").getAsString())){
				return menu;
			}
		}
		if(menu.getF_i_parent().getF_class().equals(DesignObjectFactory.instance().getTypeName(ModuleMenu.class)))
			return findParent((ModuleMenu) menu.getF_i_parent());
		else
			return null;
	}
	
	/**
	 * Reads the View id from the "data" field of the same "page" argument that findParent matched,
	 * and returns null for any other page class.
	 */
	private View getView(ModuleMenu menu){
		if(menu.getF_action_arguments()!=null && menu.getF_action_arguments().has("page")){
			JsonObject page = menu.getF_action_arguments().get("page").getAsJsonObject();
			if(DesignObjectFactory.instance().getTypeName(View.class).equals(page.get("class").getAsString())){
				return DesignObjectFactory.instance().getObject(page.get("data").getAsString());
			}
		}
		return null;
	}

}
