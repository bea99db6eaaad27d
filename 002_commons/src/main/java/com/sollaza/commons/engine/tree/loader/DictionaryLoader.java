/*
 * Turns the entries of a dictionary into tree items, one level per call; the dictionary is chosen
 * by the dictionaryKey group argument of a tree node. getDictionary resolves the dictionary, and
 * getGroupItems asks the dictionary service for the entries under a parent entry id and wraps each
 * as a JsonDataNode. Each item carries its own entry id under dictionaryDataId, so when those
 * params come back the next call lists that entry's children.
 */
package com.sollaza.commons.engine.tree.loader;

import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.dictionary.entity.Dictionary;
import com.sollaza.commons.dictionary.entity.DictionaryData;
import com.sollaza.commons.dictionary.exception.DictionaryException;
import com.sollaza.commons.dictionary.service.DictionaryService;
import com.sollaza.commons.engine.design.entity.module.TreeNode;
import com.sollaza.commons.engine.tree.INode;
import com.sollaza.commons.engine.tree.node.JsonDataNode;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DictionaryLoader extends NoneLoader {
	/**
	 * 通用字典ID参数名标识
	 */
	public static final String DICTIONARYID_PARAM_NAME = "dictionaryKey";
	/**
	 * 通用字典数据ID参数名标识
	 */
	public static final String DICTIONARYDATAID_PARAM_NAME = "dictionaryDataId";

	public DictionaryLoader() {
	}

	public String getType() {
		return TreeNode.GroupTypes.Dictionary.toString();
	}

	public List<INode> getGroupItems(User user, String nodeId, JsonObject params) {
		List<INode> nodes = new ArrayList<INode>();
		TreeNode node = DesignObjectFactory.instance().getObject(nodeId);
		Dictionary dictionary = this.getDictionary(node);
		if (dictionary != null) {
			// With no dictionaryDataId in params, the parent id stays 0 and is passed to the
			// service for the top level; params must not be null.
			long dataId = 0;
			if (params.has(DICTIONARYDATAID_PARAM_NAME)) {
				dataId = params.get(DICTIONARYDATAID_PARAM_NAME).getAsLong();
			}
			List<DictionaryData> dictDatas = null;
			try {
				dictDatas = DictionaryService.instance().getDictionaryDataListByParId(dictionary.getId(), dataId);

			} catch (DictionaryException e) {
				e.printStackTrace();
			}
			if (dictDatas != null) {
				// Each item's params hold its key under the dictionary's own key, unless the
				// paramName group argument overrides it.
				String paramName = dictionary.getF_key();
				if (node.getF_group_arguments() != null && node.getF_group_arguments().has("paramName")) {
					paramName = node.getF_group_arguments().get("paramName").getAsString();
				}
				String icon = null;
				if (node.getF_icon() != null) {
					icon = node.getF_icon();
				}

				for (int i = 0; i < dictDatas.size(); i++) {
					DictionaryData dictData = dictDatas.get(i);
					JsonObject data = new JsonObject();
					data.addProperty("text", dictData.getF_value());

					JsonObject nodeParams = new JsonObject();
					// Example: with key field status and an entry whose key is 1 and id 7, params
					// become {status: 1, dictionaryDataId: 7}.
					nodeParams.addProperty(paramName, dictData.getF_key());
					nodeParams.addProperty(DICTIONARYDATAID_PARAM_NAME, dictData.getId());
					data.add("params", nodeParams);

					if (icon != null) {
						data.addProperty("iconCls", icon);
					}
					data.addProperty("key", node.getId());
					INode nodeIns = new JsonDataNode(this.getType(), data);
					nodes.add(nodeIns);
				}
				return nodes;
			}
		}
		return nodes;
	}

	private Dictionary getDictionary(TreeNode node) {
		Dictionary dict = null;
		// Lookup errors are printed and give null, which the caller treats as no items.
		if (node.getF_group_arguments() != null && node.getF_group_arguments().has(DICTIONARYID_PARAM_NAME)) {
			String key = node.getF_group_arguments().get(DICTIONARYID_PARAM_NAME).getAsString();
			try {
				dict = DictionaryService.instance().findDictionaryByKey(key);
			} catch (DictionaryException e) {
				e.printStackTrace();
			}
		}
		return dict;
	}
}
