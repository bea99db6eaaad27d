/*
 * Builds management-activity log entities stamped with the current user's data from the request.
 * buildUserContext must run before buildLogEnt, which reads the userContext field it sets. Writer
 * selection is left to the superclass, since getWriter is not overridden here.
 */
package com.sollaza.commons.log.logger;

import com.sollaza.commons.context.ContextVariableTypes;
import com.sollaza.commons.context.ContextVariablesParser;
import com.sollaza.commons.log.ActivityResultTypes;
import com.sollaza.commons.log.LogLevels;
import com.sollaza.commons.log.UserActivityContext;
import com.sollaza.commons.log.entity.LogEntity;
import com.sollaza.commons.log.entity.MgrActivityLog;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class MgrActivityLogger extends AbstractLogger {

	public MgrActivityLogger(String sourceKey, Class<?> clazz) {
		super(sourceKey, clazz);
	}

	@Override
	protected LogEntity buildLogEnt(LogLevels level, String actionName,
			String request, String result, String log,
			ActivityResultTypes successed) {
		MgrActivityLog le = new MgrActivityLog();

		le.setF_application_id(ContextVariablesParser.instance().get(
				ContextVariableTypes.AppId.toString()));
		le.setF_node_id(ContextVariablesParser.instance().get(
				ContextVariableTypes.NodeId.toString()));
		le.setF_create_time(new Date());

		le.setF_log(log);
		le.setF_threadid(Thread.currentThread().getName() + "-" + Thread.currentThread().getId());
		le.setF_level(level.intValue());
		// This fails with a NullPointerException if buildUserContext has not yet been called on
		// this instance.
		le.setF_user_id(userContext.getUserId());
		le.setF_user_name(userContext.getUserCaption());
		le.setF_user_host(userContext.getUserHostIp());
		le.setF_user_agent(userContext.getUserAgent());

		le.setF_successed(successed.getIntValue());
		// Action name, request and result are kept only inside the detail text built by the
		// superclass, not as separate fields.
		le.setF_detail(buildDetailText(actionName, request, result));

		return le;
	}

	private UserActivityContext userContext;

	@Override
	protected void buildUserContext(HttpServletRequest request) {
		userContext = UserActivityContext.build(request);
	}
}
