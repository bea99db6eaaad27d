/*
 * Reads the DesignObjectEntity annotation of a class, raising DesignObjectException instead of
 * returning null when the class has none.
 */
package com.sollaza.commons.design.util;

import com.sollaza.commons.design.annotation.DesignObjectEntity;
import com.sollaza.commons.design.exception.DesignObjectException;

public class DesignObjectAnnotationUtil {

	public static DesignObjectEntity getAnnotation(Class<?> clazz)throws DesignObjectException {
		DesignObjectEntity anno = clazz.getAnnotation(DesignObjectEntity.class);
		if (anno == null) {
			throw new DesignObjectException("对象未定义注解信息");
		}
		return anno;
	}
}
