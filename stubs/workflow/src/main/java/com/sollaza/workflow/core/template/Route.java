// Stand-in for the workflow engine's route template: from one node of a flow to another.
package com.sollaza.workflow.core.template;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.design.annotation.DesignObjectEntity;

@DesignObjectEntity(typeName = "wfroute", groupName = "workflow")
public class Route extends DesignObject {

	private static final long serialVersionUID = 1L;

	/** 起始环节id */
	private String f_source;
	/** 目标环节id */
	private String f_target;

	public String getF_source() {
		return f_source;
	}

	public void setF_source(String f_source) {
		this.f_source = f_source;
	}

	public String getF_target() {
		return f_target;
	}

	public void setF_target(String f_target) {
		this.f_target = f_target;
	}
}
