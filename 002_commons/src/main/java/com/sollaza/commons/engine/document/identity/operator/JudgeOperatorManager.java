/*
 * Decides which user identities defined on a document apply to the given user and data. A registry
 * maps operator type strings to IJudgeOperator. The constructor fills it with ten operator
 * instances, and callers can add or remove entries later. getDocumentIdentities walks the
 * document's identities in order. For each one, hasIdentity looks up its judge operator and
 * delegates to that operator's judge method, and the keys of the identities that pass are
 * collected.
 */
package com.sollaza.commons.engine.document.identity.operator;

import com.sollaza.commons.engine.design.entity.module.Document;
import com.sollaza.commons.engine.design.entity.module.DocumentUserIdentity;
import com.sollaza.commons.engine.document.identity.operator.imp.CustomJudgeOperator;
import com.sollaza.commons.engine.document.identity.operator.imp.DirectLeaderOfJudgeOperator;
import com.sollaza.commons.engine.document.identity.operator.imp.DirectUnderlingOfJudgeOperator;
import com.sollaza.commons.engine.document.identity.operator.imp.EqualsJudgeOperator;
import com.sollaza.commons.engine.document.identity.operator.imp.IncludeMemberJudgeOperator;
import com.sollaza.commons.engine.document.identity.operator.imp.LeaderOfJudgeOperator;
import com.sollaza.commons.engine.document.identity.operator.imp.MemberOfJudgeOperator;
import com.sollaza.commons.engine.document.identity.operator.imp.SameCompanyOfJudgeOperator;
import com.sollaza.commons.engine.document.identity.operator.imp.SameDepartmentOfJudgeOperator;
import com.sollaza.commons.engine.document.identity.operator.imp.UnderlingOfJudgeOperator;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据身份类型，调用不同的判断类处理进行身份的判断
 * 
 */
public class JudgeOperatorManager {
	/**
	 * Created lazily on the first instance() call; the constructor stays public, so other
	 * registries can exist alongside it.
	 */
	private static JudgeOperatorManager singleton;
	private Map<String, IJudgeOperator> builders = new HashMap<String, IJudgeOperator>();
	
	public static JudgeOperatorManager instance() {
		if (singleton == null) {
			singleton = new JudgeOperatorManager();
		}
		
		return singleton;
	}
	
	public JudgeOperatorManager() {
		this.addBuilder(new CustomJudgeOperator());
		this.addBuilder(new DirectLeaderOfJudgeOperator());
		this.addBuilder(new DirectUnderlingOfJudgeOperator());
		this.addBuilder(new EqualsJudgeOperator());
		this.addBuilder(new IncludeMemberJudgeOperator());
		this.addBuilder(new LeaderOfJudgeOperator());
		this.addBuilder(new MemberOfJudgeOperator());
		this.addBuilder(new SameCompanyOfJudgeOperator());
		this.addBuilder(new SameDepartmentOfJudgeOperator());
		this.addBuilder(new UnderlingOfJudgeOperator());
	}
	
	/**
	 * Registered under the operator's getType(); a later builder with the same type replaces an
	 * earlier one.
	 */
	public void addBuilder(IJudgeOperator builder) {
		this.builders.put(builder.getType(), builder);
	}
	
	public void removeBuilder(String type) {
		this.builders.remove(type);
	}
	
	public boolean hasBuilder(String type) {
		return this.builders.containsKey(type);
	}
	
	public IJudgeOperator getBuilder(String type) {
		return this.builders.get(type);
	}
	
	/**
	 * A blank operator just means the identity does not apply. A non-blank operator with no
	 * registered builder throws, and so does any exception from the operator's judge.
	 */
	private boolean hasIdentity(DocumentUserIdentity identity, JsonObject data, User user) throws Exception {
		if (identity.getF_judge_operator() == null || "".equals(identity.getF_judge_operator()))
			return false;
		
		IJudgeOperator builder = this.getBuilder(identity.getF_judge_operator());
		if (builder == null)
			throw new Exception("身份解析器不存在：" + identity.getF_judge_operator());
		
		return builder.judge(identity, data, user);
	}
	
	/**
	 * 得到所有当前符合的身份
	 * @param document
	 * @return
	 */
	public List<String> getDocumentIdentities(Document document, JsonObject data, User user) {
		List<String> identities = new ArrayList<String>();
		// Each identity is judged on its own. One that throws, such as one with an unknown
		// operator, is left out and the loop goes on, so callers see no error, only a shorter list
		// in the document's order.
		for(int i = 0; i < document.getF_identities().size(); i++) {
			DocumentUserIdentity identity = document.getF_identities().get(i);
			try {
				if (this.hasIdentity(identity, data, user)) {
					identities.add(identity.getF_key());
				}
			} catch(Exception e) {
				continue;
			}
		}
		
		return identities;
	}
}
