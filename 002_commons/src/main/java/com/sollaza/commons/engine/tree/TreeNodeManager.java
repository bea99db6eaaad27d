/*
 * Routes tree-node requests to loaders chosen by a type string. The constructor registers seven
 * built-in loaders in a map keyed by each loader's getType(), and callers may add, replace or
 * remove loaders later. getTreeNodeInses reads type, key and params from the request, asks the
 * matching loader for the children, and returns each node's toJson() in the order the loader gave.
 */
package com.sollaza.commons.engine.tree;

import com.sollaza.commons.engine.tree.exception.TreePageException;
import com.sollaza.commons.engine.tree.loader.CustomLoader;
import com.sollaza.commons.engine.tree.loader.DictionaryLoader;
import com.sollaza.commons.engine.tree.loader.NoneLoader;
import com.sollaza.commons.engine.tree.loader.OrganizationLoader;
import com.sollaza.commons.engine.tree.loader.QueryDataLoader;
import com.sollaza.commons.engine.tree.loader.StaticDictionaryLoader;
import com.sollaza.commons.engine.tree.loader.ViewGroupLoader;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreeNodeManager {
	private static TreeNodeManager singleton;
	public static TreeNodeManager instance(){
		if (singleton == null){
			singleton = new TreeNodeManager();
		}
		return singleton;
	}
	
	private Map<String, ILoader> loaders = new HashMap<String, ILoader>();
	public TreeNodeManager() {
		this.addLoader(new NoneLoader());
		this.addLoader(new StaticDictionaryLoader());
		this.addLoader(new DictionaryLoader());
		this.addLoader(new OrganizationLoader());
		this.addLoader(new QueryDataLoader());
		this.addLoader(new ViewGroupLoader());
		this.addLoader(new CustomLoader());
	}
	
	public void addLoader(ILoader loader){
		// A loader whose type is already registered replaces the earlier one, so only the last
		// loader added for each type is kept.
		loaders.put(loader.getType(), loader);
	}
	public void removeLoader(String type){
		loaders.remove(type);
	}
	public boolean hasLoader(String type){
		return loaders.containsKey(type);
	}
	/**
	 * Throws TreePageException instead of returning null when no loader is registered under type.
	 */
	public ILoader getLoader(String type) throws TreePageException{
		if (hasLoader(type)){
			return loaders.get(type);
		}else{
			throw new TreePageException("未定义树节点装载器：【" + type + "】");
		}
	}
	
	
	public JsonArray getTreeNodeInses(User user, JsonObject node) throws TreePageException{
		JsonArray results = new JsonArray();
		if (node.has("type") == false){
			throw new TreePageException("树节点装载参数错误：【" + node.toString() + "】");
		}
		String type = node.get("type").getAsString();
		// key and params are optional and go to the loader as null when absent; type is required
		// and was checked above.
		String key = node.has("key")? node.get("key").getAsString() : null;
		JsonObject params = node.has("params")? node.get("params").getAsJsonObject():null;
		ILoader loader = this.getLoader(type);
		if (loader == null){
			throw new TreePageException("未找到匹配的装载器：【" + type + "】");
		}
		List<INode> nodes = loader.getChildren(user, key, params);
		for (int i=0; i<nodes.size(); i++){
			results.add(nodes.get(i).toJson());
		}
		return results;
	}

}
