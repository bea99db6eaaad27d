/*
 * Orders design objects by a list of attribute names, defaulting to f_order, f_name and f_key, and
 * compares them one by one until one differs. Integer, Long and Float values compare numerically,
 * and any other value compares as lowercased text. The loop stops at the first name the first
 * object lacks, and a DesignObjectException while reading attributes is printed and gives 0.
 */
package com.sollaza.commons.design.util;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.design.exception.DesignObjectException;

import java.util.Comparator;

public class DesignObjectComparator implements Comparator<DesignObject>{
	
	String[] orders;
	public DesignObjectComparator(String order){
		if(order == null || "".equals(order)){
			orders=new String[3];
			orders[0]="f_order";
			orders[1]="f_name";
			orders[2]="f_key";
		}else{
			// Names are split on commas with no trimming, so "f_order, f_name" keeps a leading
			// space in the second name.
			orders=order.split(",");
		}
	}

	private int compare(Integer o1,Integer o2){
		int val1=o1.intValue();
		int val2=o2.intValue();
		return val1<val2?-1:(val1==val2?0:1);
	}
	private int compare(Long o1,Long o2){
		long val1=o1.longValue();
		long val2=o2.longValue();
		return val1<val2?-1:(val1==val2?0:1);
	}

	private int compare(Float o1,Float o2){
		float val1=o1.floatValue();
		float val2=o2.floatValue();
		return val1<val2?-1:(val1==val2?0:1);
	}
	
	private int compare(String o1,String o2){
		return o1.compareTo(o2);
	}

	@Override
	public int compare(DesignObject first, DesignObject second) {
		try {
			for(int i=0;i<orders.length;i++){
				if(first.isFieldExist(orders[i])){
					Object obj0=first.getAttribute(orders[i]);
					Object obj1=second.getAttribute(orders[i]);
					// A null sorts before a non-null value; two nulls count as equal and the next
					// name decides.
					if(obj0==null || obj1== null){
						if(obj0 == null && obj1==null){
							continue;
						}else if(obj0==null){
							return -1;
						}else{
							return 1;
						}
					}
					int result=0;
					// The first value's type picks the comparison and the second value is cast to
					// the same type.
					if(obj0 instanceof Integer){
						result=compare((Integer)obj0,(Integer)obj1);
					}else if(obj0 instanceof Long){
						result=compare((Long)obj0,(Long)obj1);
					}else if(obj0 instanceof Float){
						result=compare((Float)obj0,(Float)obj1);						
					}else{
						String str0=obj0.toString().toLowerCase();
						String str1=obj1.toString().toLowerCase();
						result=compare(str0,str1);
					}
					if(result!=0){
						return result;
					}
				}else{
					//没有排序字段
					break;
				}
			}
		} catch (DesignObjectException e) {
			e.printStack();
		}
		return 0;
	}

}
