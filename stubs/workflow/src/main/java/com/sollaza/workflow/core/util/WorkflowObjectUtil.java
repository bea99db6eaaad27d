// Stand-in for the workflow engine's template lookup.
package com.sollaza.workflow.core.util;

import com.sollaza.commons.design.DesignObjectFactory;
import com.sollaza.workflow.core.template.Node;

public class WorkflowObjectUtil {

	public static Node getNodeObject(String nodeId, int flowVersion) {
		return DesignObjectFactory.instance().getObject(nodeId);
	}
}
