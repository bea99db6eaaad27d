// Stand-in for the workflow engine's status lookups.
package com.sollaza.workflow.state;

import java.util.LinkedHashMap;
import java.util.Map;

import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.commons.organization.entity.User;
import com.sollaza.workflow.core.dao.ProcessLog;
import com.sollaza.workflow.core.template.Flow;
import com.sollaza.workflow.core.template.Node;

public class FlowStatusUtil {

	/** 用户在流程实例中未办结的办理日志：办理日志id -> 环节 */
	public static Map<Long, Node> findUserProcessLogs(long flowlogId, long userId) {
		Map<Long, Node> logs = new LinkedHashMap<Long, Node>();
		for (ProcessLog log : ProcessLog.list(flowlogId)) {
			if (log.isOpen() && log.getF_user_id() == userId) {
				logs.put(log.getId(), DesignObjectFactory.instance().getObject(log.getF_node_id()));
			}
		}
		return logs;
	}

	public static Node getFlowFirstProcessNode(String flowId, int flowVersion, User user) {
		return ((Flow) DesignObjectFactory.instance().getObject(flowId)).firstNode();
	}

	/** 此替身不支持并行分支 */
	public static Node getForkingNode(long userlogId) {
		return null;
	}
}
