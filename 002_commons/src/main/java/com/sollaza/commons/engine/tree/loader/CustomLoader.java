/*
 * Delegates tree loading to a loader class named in a tree node's group arguments under
 * CustomLoaderClassName. getChildren and getGroupItems both look up the design node by id, resolve
 * its loader through getCustomLoader and pass the same user, id and params on to it. Each class
 * name gets one instance, created on first use and kept in a static map shared by every node and
 * thread.
 */
package com.sollaza.commons.engine.tree.loader;

import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.design.entity.module.TreeNode;
import com.sollaza.commons.engine.tree.ILoader;
import com.sollaza.commons.engine.tree.INode;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义加载器
 * 
 * 根据模块树型节点参数中CustomLoaderClassName定义的类名，动态加载用户指定的自定义树节点实现
 * 
 * 注意：请在设计时谨慎使用，请满足用户自定义树型节点接口{@link ILoader}要求
 * 
 */
public class CustomLoader extends NoneLoader {
	/**
	 * 用户指定自定义树节点实现类名称参数标识
	 */
	public static final String CUSTOM_LOADER = "CustomLoaderClassName";

	/**
	 * Keyed by fully qualified class name; each entry is the single instance reused for every
	 * later call that names that class.
	 */
	static Map<String, ILoader> cLoaders = new ConcurrentHashMap<String, ILoader>();

	public CustomLoader() {
	}

	public String getType() {
		return TreeNode.GroupTypes.Custom.toString();
	}

	public List<INode> getChildren(User user, String parentId, JsonObject params) {
		TreeNode node = DesignObjectFactory.instance().getObject(parentId);
		// Any exception raised while resolving or calling the delegate is printed, and an empty
		// list is returned instead.
		try {
			ILoader loader = this.getCustomLoader(node);
			return loader.getChildren(user, parentId, params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<INode>();
	}

	public List<INode> getGroupItems(User user, String nodeId, JsonObject params) {
		TreeNode node = DesignObjectFactory.instance().getObject(nodeId);
		try {
			ILoader loader = this.getCustomLoader(node);
			return loader.getGroupItems(user, nodeId, params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<INode>();
	}

	/**
	 * Returns null when the arguments lack the class name or it is empty. The class needs a public
	 * no-argument constructor, and any reflection failure is rethrown with the node id in the
	 * message.
	 */
	private ILoader getCustomLoader(TreeNode node) throws Exception {
		if (node.getF_group_arguments() != null && node.getF_group_arguments().has(CustomLoader.CUSTOM_LOADER)) {
			String className = node.getF_group_arguments().get(CustomLoader.CUSTOM_LOADER).getAsString();
			if (className != null && !"".equals(className)) {
				if (cLoaders.containsKey(className)) {
					return cLoaders.get(className);
				}
				try {
					ILoader loader = (ILoader) Class.forName(className).newInstance();
					cLoaders.put(className, loader);
					return loader;
				} catch (Exception e) {
					throw new Exception("自定义树节点分组[" + node.getId() + "]未定义合法构造类");
				}
			}
		}
		return null;
	}
}
