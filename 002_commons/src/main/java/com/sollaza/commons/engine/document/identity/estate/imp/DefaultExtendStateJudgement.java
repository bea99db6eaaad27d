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
		
		if (source == null) {
			switch(JudgeTypes.valueOf(this.type)) {
				case Equal: {
					if (target == null)
						return true;
					else
						return false;
				}
				
				case More: {
					return false;
				}
				
				case Less: {
					return true;
				}
				
				case MoreOrEqual: {
					if (target == null)
						return true;
					else
						return false;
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
				return source.equals(target);
			}
			
			case More: {
				if (compare(source, target) > 0) {
					return true;
				} else {
					return false;
				}
			}
			
			case Less: {
				if (compare(source, target) < 0) {
					return true;
				} else {
					return false;
				}
			}
			
			case MoreOrEqual: {
				if (compare(source, target) >= 0) {
					return true;
				} else {
					return false;
				}
			}
			
			case LesOrEqual: {
				if (compare(source, target) <= 0) {
					return true;
				} else {
					return false;
				}
			}
			
			case Include: {
				if (target != null && source.indexOf(target) >= 0) {
					return true;
				} else {
					return false;
				}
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
		if (target == null) {
			return 1;
		}
		try {
			return new BigDecimal(source.trim()).compareTo(new BigDecimal(target.trim()));
		} catch (NumberFormatException e) {
			return source.compareTo(target);
		}
	}
}
