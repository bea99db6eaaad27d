/*
 * Lists the entries of a static dictionary as tree items, one level per call. The dictionaryKey
 * group argument names the dictionary, and the top level lists the entries whose parent is the
 * dictionary itself. Each item stores its own entry id under staticDictionaryDataId, so expanding
 * it lists that entry's sub-entries.
 */
package com.sollaza.commons.engine.tree.loader;

import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.design.entity.db.StaticDictionary;
import com.sollaza.commons.engine.design.entity.db.StaticDictionaryData;
import com.sollaza.commons.engine.design.entity.module.TreeNode;
import com.sollaza.commons.engine.sdictionary.StaticDictionaryService;
import com.sollaza.commons.engine.tree.INode;
import com.sollaza.commons.engine.tree.node.JsonDataNode;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class StaticDictionaryLoader extends NoneLoader {
	/**
	 * 自定义数据字典参数标识
	 */
	public static final String DICTIONARYID_PARAM_NAME = "dictionaryKey";
	/**
	 * 自定义数据字典数据ID参数标识
	 */
	public static final String DICTIONARYDATAID_PARAM_NAME = "staticDictionaryDataId";

	public StaticDictionaryLoader() {
	}

	public String getType() {
		return TreeNode.GroupTypes.StaticDictionary.toString();
	}

	public List<INode> getGroupItems(User user, String nodeId, JsonObject params) {
		List<INode> nodeInses = new ArrayList<INode>();
		TreeNode node = DesignObjectFactory.instance().getObject(nodeId);

		if (node.getF_group_arguments() != null && node.getF_group_arguments().has(DICTIONARYID_PARAM_NAME)) {
			String dictionaryId = node.getF_group_arguments().get(DICTIONARYID_PARAM_NAME).getAsString();
			StaticDictionary dictionary = StaticDictionaryService.instance().getDictionary(dictionaryId);
			if (dictionary != null) {
				// Example: dictionaryKey D with no staticDictionaryDataId lists the entries under
				// D, while params {staticDictionaryDataId: E} list the entries under E; params
				// must not be null.
				String parentId = dictionaryId;
				if (params.has(DICTIONARYDATAID_PARAM_NAME)) {
					parentId = params.get(DICTIONARYDATAID_PARAM_NAME).getAsString();
				}
				List<StaticDictionaryData> sdictDatas = StaticDictionaryService.instance()
						.getDictionaryDatas(parentId);

				// Item params hold the entry key under the dictionary's key, unless the paramName
				// argument overrides it.
				String paramName = dictionary.getF_key();
				if (node.getF_group_arguments() != null && node.getF_group_arguments().has("paramName")) {
					paramName = node.getF_group_arguments().get("paramName").getAsString();
				}
				String icon = null;
				if (node.getF_icon() != null) {
					icon = node.getF_icon();
				}

				for (int i = 0; i < sdictDatas.size(); i++) {
					StaticDictionaryData sdictData = sdictDatas.get(i);
					JsonObject data = new JsonObject();
					data.addProperty("text", sdictData.getF_caption());

					JsonObject nodeParams = new JsonObject();
					nodeParams.addProperty(paramName, sdictData.getF_key());
					nodeParams.addProperty(DICTIONARYDATAID_PARAM_NAME, sdictData.getId());
					data.add("params", nodeParams);

					if (icon != null) {
						data.addProperty("iconCls", icon);
					}
					data.addProperty("key", node.getId());
					// Entries with no sub-entries get isLeaf set to true; the others get no flag.
					if (sdictData.getF_datas() == null || sdictData.getF_datas().size() == 0) {
						data.addProperty("isLeaf", true);
					}
					INode nodeIns = new JsonDataNode(this.getType(), data);
					nodeInses.add(nodeIns);
				}
				return nodeInses;
			}
		}
		// An unknown dictionary or a missing dictionaryKey argument gives an empty list.
		return nodeInses;
	}
}
