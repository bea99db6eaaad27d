/*
 * Lists organisations as tree items one level at a time: the user's companies at the top, then the
 * lower organisations of whichever organisation was expanded. The parameter name defaults to orgId
 * and can be renamed by the paramName group argument. Each item stores its org id under that name,
 * so the tree's next request carries it back as the parent.
 */
package com.sollaza.commons.engine.tree.loader;

import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.engine.design.entity.module.TreeNode;
import com.sollaza.commons.engine.tree.INode;
import com.sollaza.commons.engine.tree.node.JsonDataNode;
import com.sollaza.commons.organization.entity.Org;
import com.sollaza.commons.organization.entity.User;
import com.sollaza.commons.organization.exception.OrganizationException;
import com.sollaza.commons.organization.service.OrganizationService;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织机构数据加载器
 * 
 * 加载组织机构信息
 * 
 */
public class OrganizationLoader extends NoneLoader {
	/**
	 * 组织机构ID参数名标识
	 */
	public static final String ORG_PARAM_NAME = "orgId";

	public OrganizationLoader() {
	}

	public String getType() {
		return TreeNode.GroupTypes.Organization.toString();
	}

	public List<INode> getGroupItems(User user, String nodeId, JsonObject params) {
		List<INode> nodeInses = new ArrayList<INode>();
		TreeNode node = DesignObjectFactory.instance().getObject(nodeId);
		String paramName = ORG_PARAM_NAME;
		if (node.getF_group_arguments() != null && node.getF_group_arguments().has("paramName")) {
			paramName = node.getF_group_arguments().get("paramName").getAsString();
		}
		List<Org> orgs = null;
		long parentId = 0;
		// Example: params {orgId: 12} lead to findLowerOrgs(12); params without orgId, or with 0,
		// give the user's companies.
		if (params.has(paramName)) {
			parentId = params.get(paramName).getAsLong();
		}

		if (parentId == 0) {
			try {
				orgs = OrganizationService.instance().findUserCompanies(user.getId());
			} catch (OrganizationException e) {
				// On a service failure the list built so far, which is still empty, is returned.
				e.printStackTrace();
				return nodeInses;
			}
		} else {
			try {
				orgs = OrganizationService.instance().findLowerOrgs(parentId);
			} catch (OrganizationException e) {
				e.printStackTrace();
				return nodeInses;
			}
		}

		// 加载组织
		String icon = "icon-sys-org";
		if (node.getF_icon() != null) {
			icon = node.getF_icon();
		}
		for (int i = 0; i < orgs.size(); i++) {
			Org org = orgs.get(i);
			JsonObject data = new JsonObject();
			data.addProperty("text", org.getF_caption());

			JsonObject nodeParams = new JsonObject();
			nodeParams.addProperty(paramName, org.getId());
			data.add("params", nodeParams);

			if (icon != null) {
				data.addProperty("iconCls", icon);
			}
			// key holds the designing tree node's id, which every item of this group shares.
			data.addProperty("key", node.getId());
			INode nodeIns = new JsonDataNode(this.getType(), data);
			nodeInses.add(nodeIns);
		}

		return nodeInses;
	}
}
