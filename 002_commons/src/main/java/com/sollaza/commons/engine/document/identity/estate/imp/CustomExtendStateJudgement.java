/*
 * Handles extend states whose operator is Custom by loading the judgement class named under the
 * CustomClassName property and handing the decision to it. Loaded instances are cached by class
 * name, so later calls with the same name reuse the same instance instead of creating a new one.
 */
package com.sollaza.commons.engine.document.identity.estate.imp;

import com.sollaza.commons.engine.design.entity.module.DocumentExtendState;
import com.sollaza.commons.engine.design.entity.module.DocumentExtendState.JudgeTypes;
import com.sollaza.commons.engine.document.identity.estate.IExtendStateJudgement;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自定义扩展身份信息的判断
 * 
 */
public class CustomExtendStateJudgement implements IExtendStateJudgement {
	public static final String CUSTOM_EXTENDSTATE_JUDGEMENT = "CustomClassName";
	
	/**
	 * Cache from class name to the loaded judgement; ConcurrentHashMap allows concurrent lookups
	 * and inserts.
	 */
	static Map<String, IExtendStateJudgement> cJudgements;
	
	public CustomExtendStateJudgement() {
		cJudgements = new ConcurrentHashMap<String, IExtendStateJudgement>();
	}

	@Override
	public String getType() {
		return JudgeTypes.Custom.toString();
	}

	@Override
	public boolean isExtendState(DocumentExtendState extState, JsonObject data, User user) {
		// Any failure, including a missing class name that leaves the judgement null, is printed
		// and ends in false, so a custom state that cannot be evaluated never matches.
		try {
			IExtendStateJudgement judgement = this.getJudgement(extState);
			return judgement.isExtendState(extState, data, user);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	private IExtendStateJudgement getJudgement(DocumentExtendState extState) throws Exception {
		if (extState.getF_properties() != null && extState.getF_properties().has(CUSTOM_EXTENDSTATE_JUDGEMENT)) {
			String className = extState.getF_properties().get(CUSTOM_EXTENDSTATE_JUDGEMENT).getAsString();
			if (className == null || "".equals(className)) {
				return null;
			}
			
			if (cJudgements.containsKey(className)) {
				return cJudgements.get(className);
			}
			
			// The named class needs a public no-argument constructor and must implement
			// IExtendStateJudgement; otherwise the error is rethrown with the extend state's id.
			try {
				IExtendStateJudgement builder = (IExtendStateJudgement)Class.forName(className).newInstance();
				
				cJudgements.put(className, builder);
				
				return builder;
			} catch(Exception e) {
				throw new Exception("自定义扩展身份[" + extState.getId() + "]未定义合法构造类");
			}
		} else {
			return null;
		}
	}
}
