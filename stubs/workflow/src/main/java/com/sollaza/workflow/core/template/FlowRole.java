// Stand-in for the workflow engine's flow role template.
package com.sollaza.workflow.core.template;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.design.annotation.DesignObjectEntity;

@DesignObjectEntity(typeName = "flowrole", groupName = "workflow")
public class FlowRole extends DesignObject {

	private static final long serialVersionUID = 1L;
}
