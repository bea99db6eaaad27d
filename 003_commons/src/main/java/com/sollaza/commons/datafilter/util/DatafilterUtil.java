/*
 * Concatenates the getF_sql_where text of each policy in list order, putting a space before each
 * one.
 */
package com.sollaza.commons.datafilter.util;

import com.sollaza.commons.datafilter.entity.Policy;

import java.util.List;

/**
 * 数据过滤之策略输出
 * 
 */
public class DatafilterUtil {

	public static String genSQL(List<Policy> policies) {
		StringBuffer sb = new StringBuffer();
		for (Policy p : policies) {    
			// Fragments a=1 and b=2 give " a=1 b=2"; an empty list gives "".
			sb.append(" ").append(getSQL(p));
		}
		return sb.toString();
	}

	private static String getSQL(Policy policy) {
		return policy.getF_sql_where();
	}

}
