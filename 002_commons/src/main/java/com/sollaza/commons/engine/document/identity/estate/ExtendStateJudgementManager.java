/*
 * Collects the keys of the extend states that a user currently meets on a document, choosing a
 * judgement for each state by its operator. One registry maps an operator type string to an
 * IExtendStateJudgement. The constructor fills it with the comparison judgements plus the custom
 * one, and callers may add or remove entries later. getDocumentExtendStates takes the candidate
 * states from DesignObjectAuthorityService and asks the registered judgement about each one.
 */
package com.sollaza.commons.engine.document.identity.estate;

import com.sollaza.commons.engine.authority.DesignObjectAuthorityService;
import com.sollaza.commons.engine.design.entity.module.Document;
import com.sollaza.commons.engine.design.entity.module.DocumentExtendState;
import com.sollaza.commons.engine.design.entity.module.DocumentExtendState.JudgeTypes;
import com.sollaza.commons.engine.document.identity.estate.imp.CustomExtendStateJudgement;
import com.sollaza.commons.engine.document.identity.estate.imp.DefaultExtendStateJudgement;
import com.sollaza.commons.organization.entity.User;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据扩展身份类型，调用不同的判断类处理进行扩展身份的判断
 * 
 */
public class ExtendStateJudgementManager {
	/**
	 * Created lazily on the first instance() call; the constructor is public, so separate
	 * registries can also exist.
	 */
	private static ExtendStateJudgementManager singleton;
	private Map<String, IExtendStateJudgement> builders = new HashMap<String, IExtendStateJudgement>();

	public static ExtendStateJudgementManager instance() {
		if (singleton == null) {
			singleton = new ExtendStateJudgementManager();
		}

		return singleton;
	}

	public ExtendStateJudgementManager() {
		this.addBuilder(new DefaultExtendStateJudgement(JudgeTypes.Equal
				.toString()));
		this.addBuilder(new DefaultExtendStateJudgement(JudgeTypes.More
				.toString()));
		this.addBuilder(new DefaultExtendStateJudgement(JudgeTypes.Less
				.toString()));
		this.addBuilder(new DefaultExtendStateJudgement(JudgeTypes.MoreOrEqual
				.toString()));
		this.addBuilder(new DefaultExtendStateJudgement(JudgeTypes.LesOrEqual
				.toString()));
		this.addBuilder(new DefaultExtendStateJudgement(JudgeTypes.Include
				.toString()));
		this.addBuilder(new DefaultExtendStateJudgement(JudgeTypes.Custom
				.toString()));
		// CustomExtendStateJudgement also reports the Custom type, so this put replaces the
		// DefaultExtendStateJudgement registered for Custom just above.
		this.addBuilder(new CustomExtendStateJudgement());
	}

	/**
	 * Keyed by getType(), so a later builder with the same type replaces the earlier one.
	 */
	public void addBuilder(IExtendStateJudgement builder) {
		this.builders.put(builder.getType(), builder);
	}

	public void removeBuilder(String type) {
		this.builders.remove(type);
	}

	public boolean hasBuilder(String type) {
		return this.builders.containsKey(type);
	}

	/**
	 * Returns null for an unregistered type, which getDocumentExtendStates treats as no match.
	 */
	public IExtendStateJudgement getBuilder(String type) {
		return this.builders.get(type);
	}

	/**
	 * 得到所有当前符合的扩展身份
	 * 
	 * @param document
	 * @return
	 */
	public List<String> getDocumentExtendStates(Document document,
			JsonObject data, User user) {
		List<String> results = new ArrayList<String>();

		// Candidates come from the authority service for this user, the document's parent id and
		// its configured extend states; a null or empty answer yields an empty list.
		List<DocumentExtendState> extstates = DesignObjectAuthorityService
				.instance().getUserDesignObject(user,
						document.getF_i_parent().getId(),
						document.getF_extendstates(), null);

		if (extstates != null && extstates.size() > 0) {
			for (int i = 0; i < extstates.size(); i++) {
				DocumentExtendState extState = extstates.get(i);
				String type = extState.getF_operator();
				// A state with a blank operator, or with no registered judgement, is skipped
				// instead of failing; keys are added in the order the states came back.
				if (type != null && !"".equals(type)) {
					IExtendStateJudgement judgement = this.getBuilder(type);
					if (judgement != null
							&& judgement.isExtendState(extState, data, user)) {
						results.add(extState.getF_key());
					}
				}
			}

		}
		return results;
	}
}
