// Stand-in for the workflow engine's node template: a step of a flow, processed by the users of its expression.
package com.sollaza.workflow.core.template;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.design.annotation.DesignObjectEntity;

@DesignObjectEntity(typeName = "wfnode", groupName = "workflow")
public class Node extends DesignObject {

	private static final long serialVersionUID = 1L;

	private int f_order;
	/** 办理人表达式，如 U_1;R_2；为空时由提交人办理 */
	private String f_processors;

	public int getF_order() {
		return f_order;
	}

	public void setF_order(int f_order) {
		this.f_order = f_order;
	}

	public String getF_processors() {
		return f_processors;
	}

	public void setF_processors(String f_processors) {
		this.f_processors = f_processors;
	}
}
