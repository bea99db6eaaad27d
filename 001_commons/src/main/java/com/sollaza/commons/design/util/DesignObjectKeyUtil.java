/*
 * Splits and builds dotted object ids, where the last segment is the key, everything before the
 * last dot is the parent and the first segment is the root; for "a.b.c" these are "c", "a.b" and
 * "a".
 */
package com.sollaza.commons.design.util;

public class DesignObjectKeyUtil {
	private static String separator=".";

	public static String getObjectKey(String objId){
		if(objId.contains(separator)){
			return objId.substring(objId.lastIndexOf(separator)+1);		
		}else{
			return objId;
		}
	}
	public static String getParentId(String objId){
		if(objId.contains(separator)){
			return objId.substring(0,objId.lastIndexOf(separator));
		}else{
			return null;
		}
	}
	public static String getRootId(String objId){
		if(objId.contains(separator)){
			return objId.substring(0,objId.indexOf(separator));
		}else{
			return objId;
		}
	}
	public static String buildObjId(String parentId, String objKey) {
		if(parentId == null || "".equals(parentId)){
			return objKey;
		}else{
			return parentId+separator+objKey;
		}
		
	}
}
