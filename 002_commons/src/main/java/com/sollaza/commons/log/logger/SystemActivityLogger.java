/*
 * Builds system activity log entities that carry application, node, resource, action and thread
 * data but no user data, and sends every one to the application log repository writer.
 * buildUserContext is empty, so the request is never read and buildLogEnt needs no prior setup.
 */
package com.sollaza.commons.log.logger;

import com.sollaza.commons.context.ContextVariableTypes;
import com.sollaza.commons.context.ContextVariablesParser;
import com.sollaza.commons.log.ActivityResultTypes;
import com.sollaza.commons.log.ILogWriter;
import com.sollaza.commons.log.LogLevels;
import com.sollaza.commons.log.LogWriterFactory;
import com.sollaza.commons.log.LogWriterTypes;
import com.sollaza.commons.log.entity.LogEntity;
import com.sollaza.commons.log.entity.SystemLog;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

/**
 * 系统行为日志
 * 
 */
public class SystemActivityLogger extends AbstractLogger {
	public SystemActivityLogger(String resourceId, Class<?> clazz) {
		super(resourceId, clazz);
	}

	@Override
	protected ILogWriter getWriter(String actionName, LogLevels level) {
		// The action name and level are ignored, so every entry goes to the same writer whatever
		// its severity.
		return LogWriterFactory.instance().getWriter(
				LogWriterTypes.AppLogRepository);
	}

	@Override
	protected LogEntity buildLogEnt(LogLevels level, String actionName,
			String request, String result, String log,
			ActivityResultTypes successed) {
		SystemLog le = new SystemLog();

		le.setF_application_id(ContextVariablesParser.instance().get(
				ContextVariableTypes.AppId.toString()));
		le.setF_node_id(ContextVariablesParser.instance().get(
				ContextVariableTypes.NodeId.toString()));
		le.setF_create_time(new Date());

		le.setF_log(log);
		le.setF_threadid(Thread.currentThread().getName() + "-" + Thread.currentThread().getId());
		le.setF_level(level.intValue());
		// resourceId is the inherited field, not a value passed in per call, so every entry from
		// this instance carries the same resource.
		le.setF_resource_id(resourceId);

		le.setF_successed(successed.getIntValue());
		le.setF_action_name(actionName);
		le.setF_detail(buildDetailText(actionName, request, result));

		return le;
	}

	/**
	 * Intentionally stores nothing, because system entries record no user fields.
	 */
	@Override
	protected void buildUserContext(HttpServletRequest request) {		
	}
}
