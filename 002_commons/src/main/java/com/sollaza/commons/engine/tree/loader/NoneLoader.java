/*
 * Builds the children of a tree position from statically designed TreeNode objects. getChildren
 * keeps only the child nodes the user is authorised for within the enclosing module, shows plain
 * nodes as static text, and expands grouping nodes in place into the items their type's loader
 * returns. Four of the other loaders extend this class and inherit getChildren, while CustomLoader
 * overrides it.
 */
package com.sollaza.commons.engine.tree.loader;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.authority.DesignObjectAuthorityService;
import com.sollaza.commons.engine.design.entity.module.Module;
import com.sollaza.commons.engine.design.entity.module.TreeNode;
import com.sollaza.commons.engine.tree.ILoader;
import com.sollaza.commons.engine.tree.INode;
import com.sollaza.commons.engine.tree.TreeNodeManager;
import com.sollaza.commons.engine.tree.exception.TreePageException;
import com.sollaza.commons.engine.tree.node.StaticTextNode;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonObject;
import com.mixky.toolkit.ListTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 无结构化数据加载器
 * 
 * 该树型节点加载用于静态定义树型节点结构
 */
public class NoneLoader implements ILoader {

	public String getType() {
		return TreeNode.GroupTypes.None.toString();
	}

	@SuppressWarnings("unchecked")
	public List<INode> getChildren(User user, String parentId, JsonObject param) {
		DesignObject parent = DesignObjectFactory.instance().getObject(parentId);
		// module.getId() is read below for the authority filter, so the parent needs a Module
		// ancestor.
		DesignObject module = parent.findParentByType(DesignObjectFactory.instance().getTypeName(Module.class));
		List<TreeNode> nodes = DesignObjectFactory.instance().findObjects(parentId,
				DesignObjectFactory.instance().getTypeName(TreeNode.class));
		nodes = DesignObjectAuthorityService.instance()
				.getUserDesignObject(user, module.getId(), nodes, null);

		List<INode> nodeInses = new ArrayList<INode>();
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode node = nodes.get(i);
			// A group type string that matches no GroupTypes constant makes valueOf throw.
			// Grouping types are not shown themselves; their loader's items are shown in their
			// place.
			switch (TreeNode.GroupTypes.valueOf(node.getF_group_type())) {
			case StaticDictionary:
			case Dictionary:
			case Organization:
			case ViewGroup:
			case QueryData:
			case Custom:
				ILoader loader = this.getLoader(node.getF_group_type());
				if (loader != null) {
					List<INode> children = loader.getGroupItems(user, node.getId(), param);
					ListTool.linkList(nodeInses, children, false);
				}
				break;

			default:
				nodeInses.add(new StaticTextNode(node));
				break;
			}
		}
		// When the parent is itself a grouping TreeNode with isMultiLevel set, its own loader's
		// items are added after the designed children. The grouping then repeats under each of its
		// items, using the params of the item being expanded.
		if (DesignObjectFactory.instance().getTypeName(TreeNode.class).equals(parent.getF_class())
				&& this.isMultiLevel((TreeNode) parent)) {
			String mType = ((TreeNode) parent).getF_group_type();
			if (!TreeNode.GroupTypes.None.toString().equals(mType)) {
				ILoader loader = this.getLoader(mType);
				if (loader != null) {
					List<INode> children = loader.getGroupItems(user, parentId, param);
					ListTool.linkList(nodeInses, children, false);
				}
			}
		}

		return nodeInses;
	}

	/**
	 * Loaders come from TreeNodeManager by type name; a lookup failure is printed and gives null,
	 * which callers skip.
	 */
	private ILoader getLoader(String type) {
		try {
			return TreeNodeManager.instance().getLoader(type);
		} catch (TreePageException e) {
			e.printStackTrace();
			return null;
		}
	}

	private boolean isMultiLevel(TreeNode node) {
		if (node.getF_group_arguments() != null && node.getF_group_arguments().has("isMultiLevel")) {
			return node.getF_group_arguments().get("isMultiLevel").getAsBoolean();
		}
		return false;
	}

	/**
	 * Static nodes have no data-driven items, and getChildren only asks loaders of non-None group
	 * types for them.
	 */
	public List<INode> getGroupItems(User user, String nodeId, JsonObject param) {
		return null;
	}
}
