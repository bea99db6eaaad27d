/*
 * Implements the comparison operators for extend states. Both sides are first resolved through
 * DocumentDataService.replaceParameter against the document data and the user, then compared by
 * the operator type given at construction. A null left value has its own switch, which treats it
 * as lower than any value.
 */
package com.sollaza.commons.engine.document.identity.estate.imp;

import com.sollaza.commons.engine.design.entity.module.DocumentExtendState;
import com.sollaza.commons.engine.design.entity.module.DocumentExtendState.JudgeTypes;
import com.sollaza.commons.engine.document.DocumentDataService;
import com.sollaza.commons.engine.document.identity.estate.IExtendStateJudgement;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * 扩展身份信息的判断
 * 
 */
public class DefaultExtendStateJudgement implements IExtendStateJudgement {
	String type;
	
	public DefaultExtendStateJudgement(String type) {
		this.type = type;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public boolean isExtendState(DocumentExtendState extState, JsonObject data, User user) {
		String source = DocumentDataService.instance().replaceParameter(extState.getF_left(), data, user);
		String target = DocumentDataService.instance().replaceParameter(extState.getF_right(), data, user);
		
		// With no left value, Equal and MoreOrEqual hold only when the right is also null, Less
		// and LesOrEqual always hold, and More and Include never do.
		if (source == null) {
			switch(JudgeTypes.valueOf(this.type)) {
				case Equal: {
					return target == null;
				}
				
				case More: {
					return false;
				}
				
				case Less: {
					return true;
				}
				
				case MoreOrEqual: {
					return target == null;
				}
				
				case LesOrEqual: {
					return true;
				}
				
				case Include: {
					return false;
				}
				
				case Custom: {
					break;
				}
			}
			
			return false;
		}
		
		switch(JudgeTypes.valueOf(this.type)) {
			case Equal: {
				// Plain string equality, so "2.0" and "2" differ here, although MoreOrEqual
				// compares them numerically and finds them equal.
				return source.equals(target);
			}
			
			case More: {
				return compare(source, target) > 0;
			}
			
			case Less: {
				return compare(source, target) < 0;
			}
			
			case MoreOrEqual: {
				return compare(source, target) >= 0;
			}
			
			case LesOrEqual: {
				return compare(source, target) <= 0;
			}
			
			case Include: {
				// Substring test; for example, a left of "ABC" includes a right of "B".
				return target != null && source.indexOf(target) >= 0;
			}
			
			case Custom: {
				break;
			}
		}
		
		return false;
	}
	
	/**
	 * 比较非空的左值与右值，空的右值最小，两值均为数值时按数值比较
	 */
	private int compare(String source, String target) {
		// A null right value ranks below any left value, so More and MoreOrEqual hold and Less
		// fails.
		if (target == null) {
			return 1;
		}
		try {
			// Compares as numbers when both sides parse: "10" vs "9" gives 1, where string order
			// would give a negative result. If either side fails to parse, it falls back to
			// lexicographic order on the untrimmed strings.
			return new BigDecimal(source.trim()).compareTo(new BigDecimal(target.trim()));
		} catch (NumberFormatException e) {
			return source.compareTo(target);
		}
	}
}
