package com.sollaza.commons.design.testobj;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.design.annotation.DesignObjectEntity;

@DesignObjectEntity(typeName = "titem", groupName = "module", serialize = true)
public class TestItem extends DesignObject {

	private static final long serialVersionUID = 1L;

	private int f_order;

	public int getF_order() {
		return f_order;
	}

	public void setF_order(int f_order) {
		this.f_order = f_order;
	}
}
