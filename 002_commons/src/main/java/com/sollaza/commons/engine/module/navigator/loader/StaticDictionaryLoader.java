/*
 * Lists the entries of one level of a static dictionary as navigator nodes. The first level is
 * fetched using the configured dictionary key as the parent id. Each node's params carry the entry
 * id under staticDictionaryDataId, so when that node is expanded the id comes back in params and
 * its child entries are fetched. findParent picks the menu whose page the nodes open.
 */
package com.sollaza.commons.engine.module.navigator.loader;

import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.design.entity.db.StaticDictionary;
import com.sollaza.commons.engine.design.entity.db.StaticDictionaryData;
import com.sollaza.commons.engine.design.entity.module.ModuleMenu;
import com.sollaza.commons.engine.module.navigator.INode;
import com.sollaza.commons.engine.module.navigator.node.JsonDataNode;
import com.sollaza.commons.engine.sdictionary.StaticDictionaryService;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class StaticDictionaryLoader extends NoneLoader {
	public static final String DICTIONARYID_PARAM_NAME = "dictionaryKey";
	public static final String DICTIONARYDATAID_PARAM_NAME = "staticDictionaryDataId";

	@Override
	public String getType() {
		return ModuleMenu.Types.StaticDictionary.toString();
	}

	@Override
	public List<INode> getGroupItems(User user, String menuId, JsonObject params) {
		List<INode> nodes = new ArrayList<INode>();
		ModuleMenu menu = DesignObjectFactory.instance().getObject(menuId);
		if(menu.getF_group_arguments()!=null && menu.getF_group_arguments().has(DICTIONARYID_PARAM_NAME)){
			String dictionaryId = menu.getF_group_arguments().get(DICTIONARYID_PARAM_NAME).getAsString();
			StaticDictionary dictionary = StaticDictionaryService.instance().getDictionary(dictionaryId);
			if(dictionary!=null){
				String parentId = dictionaryId;
				// params is dereferenced directly here, so callers must pass a non-null object. An
				// entry id passed in from a clicked node replaces the dictionary key as the
				// parent.
				if(params.has(StaticDictionaryLoader.DICTIONARYDATAID_PARAM_NAME))
					parentId = params.get(StaticDictionaryLoader.DICTIONARYDATAID_PARAM_NAME).getAsString();
				List<StaticDictionaryData> sdictDatas = StaticDictionaryService.instance().getDictionaryDatas(parentId);
				// The filter key defaults to the dictionary's own key and can be overridden by the
				// "paramName" argument.
				String paramName = dictionary.getF_key();
				if(menu.getF_group_arguments()!=null && menu.getF_group_arguments().has("paramName"))
					paramName = menu.getF_group_arguments().get("paramName").getAsString();
				String icon = null;
				if(menu.getF_icon()!=null)
					icon = menu.getF_icon();
				ModuleMenu parent = findParent(menu);
				for(int i=0;i<sdictDatas.size();i++){
					StaticDictionaryData sdictData = sdictDatas.get(i);
					JsonObject data = new JsonObject();
					data.addProperty("text", sdictData.getF_caption());
					JsonObject nodeParams = new JsonObject();
					// The entry's name is the value used for filtering, while its caption is only
					// display text.
					nodeParams.addProperty(paramName,sdictData.getF_name());
					nodeParams.addProperty(StaticDictionaryLoader.DICTIONARYDATAID_PARAM_NAME,sdictData.getId());
					data.add("params",nodeParams);
					if(icon!=null)
						data.addProperty("iconCls", icon);
					data.addProperty("key", menu.getId());
					if(parent!=null)
						data.addProperty("pageMenu", parent.getId());
					else
						data.addProperty("pageMenu", "");
					
					// Leaf status comes from the entry's own child data, not from child menus as
					// in the query and view loaders.
					if(sdictData.getF_datas()==null||sdictData.getF_datas().size()==0)
						data.addProperty("isLeaf", true);
					
					INode node = new JsonDataNode(this.getType(),data);
					nodes.add(node);
				}
			}
		}
		return nodes;
	}
	
	/**
	 * Returns the menu itself or its nearest ModuleMenu ancestor whose action arguments contain a
	 * "page" object. It returns null once the ancestor chain reaches something that is not a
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
