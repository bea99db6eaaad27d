package com.sollaza.commons.design.testobj;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.design.annotation.DesignObjectEntity;

@DesignObjectEntity(typeName = "tmodule", groupName = "module", serialize = true)
public class TestModule extends DesignObject {

	private static final long serialVersionUID = 1L;
}
