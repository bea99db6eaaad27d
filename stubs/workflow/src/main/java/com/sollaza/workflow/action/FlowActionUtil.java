// Stand-in for the workflow engine's action lookups: a creator or a user with an open process log may submit.
package com.sollaza.workflow.action;

import java.util.ArrayList;
import java.util.List;

import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.organization.entity.User;
import com.sollaza.workflow.core.dao.ProcessLog;
import com.sollaza.workflow.core.template.Flow;
import com.sollaza.workflow.core.template.Node;
import com.sollaza.workflow.core.template.Route;
import com.sollaza.workflow.state.FlowStatusUtil;

public class FlowActionUtil {

	private static List<FlowActionTypes> submitIf(boolean allowed) {
		List<FlowActionTypes> actions = new ArrayList<FlowActionTypes>();
		if (allowed) {
			actions.add(FlowActionTypes.Submit);
		}
		return actions;
	}

	private static List<FlowAction> asActions(Flow flow, String nodeId) {
		List<FlowAction> actions = new ArrayList<FlowAction>();
		if (flow != null && nodeId != null) {
			for (Route r : flow.listRoutes(nodeId)) {
				actions.add(new FlowAction(r.getId(), r.getF_caption()));
			}
		}
		return actions;
	}

	public static List<FlowActionTypes> listCreatorActions(String flowId, int flowVersion, User user) {
		return submitIf(DesignObjectFactory.instance().getObject(flowId) != null);
	}

	public static List<FlowActionTypes> listUserActions(long flowlogId, User user) {
		return submitIf(!FlowStatusUtil.findUserProcessLogs(flowlogId, user.getId()).isEmpty());
	}

	public static List<FlowActionTypes> listUserActions(long flowlogId, long userlogId, User user) {
		ProcessLog log = ProcessLog.find(userlogId);
		return submitIf(log != null && log.isOpen() && log.getF_flowlog_id() == flowlogId && log.getF_user_id() == user.getId());
	}

	public static List<FlowAction> listCreatorRoutesAsActions(String flowId, int flowVersion, User user) {
		Flow flow = DesignObjectFactory.instance().getObject(flowId);
		Node first = flow == null ? null : flow.firstNode();
		return asActions(flow, first == null ? null : first.getId());
	}

	public static List<FlowAction> listRoutesAsActions(long userlogId, User user) {
		ProcessLog log = ProcessLog.find(userlogId);
		if (log == null || !log.isOpen()) {
			return new ArrayList<FlowAction>();
		}
		Node node = DesignObjectFactory.instance().getObject(log.getF_node_id());
		return asActions((Flow) node.getF_i_parent(), node.getId());
	}
}
