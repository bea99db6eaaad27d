/*
 * Records login success, login failure and logout events as CasLog entities. Each public method
 * first captures the caller's request into userContext. buildLogEnt then fills in the application,
 * node, time, thread and user fields from it, and the method overwrites the fields specific to
 * that event. The entry is written through getWriter and, when console output is always on, to the
 * console writer as well. The order matters: buildLogEnt reads userContext, so buildUserContext
 * must run before it.
 */
package com.sollaza.commons.log.logger;

import com.sollaza.commons.context.ContextVariableTypes;
import com.sollaza.commons.context.ContextVariablesParser;
import com.sollaza.commons.log.ActivityResultTypes;
import com.sollaza.commons.log.ILogWriter;
import com.sollaza.commons.log.LogFactory;
import com.sollaza.commons.log.LogLevels;
import com.sollaza.commons.log.LogWriterFactory;
import com.sollaza.commons.log.LogWriterTypes;
import com.sollaza.commons.log.UserActivityContext;
import com.sollaza.commons.log.entity.CasLog;
import com.sollaza.commons.log.entity.LogEntity;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class CasLogger extends AbstractLogger {

	public CasLogger(String resourceId, Class<?> clazz) {
		super(resourceId, clazz);
	}

	/**
	 * Per-instance snapshot of the current request's user data. It is set by buildUserContext,
	 * read by buildLogEnt, and null until buildUserContext has been called.
	 */
	private UserActivityContext userContext;

	@Override
	protected ILogWriter getWriter(String actionName, LogLevels level) {
		ILogWriter writer = super.getWriter(actionName, level);

		// When the superclass supplies no writer for this action and level, fall back to the
		// factory's platform log repository writer rather than returning null.
		if (writer == null) {
			writer = LogWriterFactory.instance().getWriter(
					LogWriterTypes.PlatformLogRepository);
		}

		return writer;
	}

	/**
	 * 记录登录成功事件
	 * 
	 * @param loginName
	 * @param requestUrl
	 * @param ticketId
	 * @param terminalType
	 * @param request
	 */
	public void loginSuccessed(String loginName, String requestUrl,
			String ticketId, String terminalType, HttpServletRequest request) {
		buildUserContext(request);
		
		// Only the level and result type matter here: this class's buildLogEnt ignores the action,
		// request and result arguments, and the null log is replaced below.
		CasLog le = (CasLog) buildLogEnt(LogLevels.Info, ticketId, loginName,
				null, null, ActivityResultTypes.Successed);
		// These replace the referer-based request URL and the context user caption that
		// buildLogEnt set with the values passed in.
		le.setF_request_url(requestUrl);
		le.setF_terminal_type(terminalType);
		le.setF_user_name(loginName);
		le.setF_ticket_id(ticketId);
		le.setF_action_name("登录");
		le.setF_log("用户[" + loginName + "]登录成功");

		this.getWriter("login", LogLevels.Info).write(logClazz, le,
				LogLevels.Info);

		// When console output is forced on, the same entity is written a second time, to the
		// console writer, in addition to the repository writer.
		if (LogFactory.instance().isConsoleAlways()) {
			LogWriterFactory.instance().getConsoleWriter()
					.write(logClazz, le, LogLevels.Info);
		}
	}

	/**
	 * 记录登录失败事件
	 * 
	 * @param loginName
	 * @param terminalType
	 * @param request
	 */
	public void loginFailed(String loginName, String terminalType, HttpServletRequest request) {
		buildUserContext(request);
		
		// The terminal type and login name go into the action and request parameters, which
		// buildLogEnt does not read; the fields that count are set on the next lines.
		CasLog le = (CasLog) buildLogEnt(LogLevels.Info, terminalType,
				loginName, null, null, ActivityResultTypes.Failed);
		le.setF_user_name(loginName);
		le.setF_terminal_type(terminalType);
		le.setF_action_name("登录");
		le.setF_log("用户[" + loginName + "]登录失败");

		this.getWriter("login", LogLevels.Info).write(logClazz, le,
				LogLevels.Info);

		if (LogFactory.instance().isConsoleAlways()) {
			LogWriterFactory.instance().getConsoleWriter()
					.write(logClazz, le, LogLevels.Info);
		}
	}

	/**
	 * 记录注销登录
	 * 
	 * @param ticketId
	 * @param terminalType
	 * @param request
	 */
	public void logout(String ticketId, String terminalType, HttpServletRequest request) {
		buildUserContext(request);
		
		CasLog le = (CasLog) buildLogEnt(LogLevels.Info, terminalType,
				ticketId, null, null, ActivityResultTypes.Unknown);
		le.setF_ticket_id(ticketId);
		le.setF_terminal_type(terminalType);
		le.setF_action_name("logout");
		// The user name here is the caption taken from the request's user context in buildLogEnt,
		// because logout receives only a ticket id.
		le.setF_log("用户" + le.getF_user_name() + "注销");

		this.getWriter("logout", LogLevels.Info).write(logClazz, le,
				LogLevels.Info);

		if (LogFactory.instance().isConsoleAlways()) {
			LogWriterFactory.instance().getConsoleWriter()
					.write(logClazz, le, LogLevels.Info);
		}
	}

	@Override
	protected LogEntity buildLogEnt(LogLevels level, String actionName,
			String request, String result, String log,
			ActivityResultTypes successed) {
		CasLog le = new CasLog();

		le.setF_application_id(ContextVariablesParser.instance().get(
				ContextVariableTypes.AppId.toString()));
		le.setF_node_id(ContextVariablesParser.instance().get(
				ContextVariableTypes.NodeId.toString()));
		le.setF_create_time(new Date());

		le.setF_log(log);
		// The thread tag is the thread name plus its id; for example, a thread named main with id
		// 1 gives main-1.
		le.setF_threadid(Thread.currentThread().getName() + "-" + Thread.currentThread().getId());
		le.setF_level(level.intValue());
		le.setF_user_id(userContext.getUserId());
		le.setF_user_name(userContext.getUserCaption());
		le.setF_user_host(userContext.getUserHostIp());
		le.setF_user_agent(userContext.getUserAgent());
		// The request URL defaults to the referer; loginSuccessed replaces it with its own
		// argument.
		le.setF_request_url(userContext.getReferer());

		le.setF_successed(successed.getIntValue());

		return le;
	}

	@Override
	protected void buildUserContext(HttpServletRequest request) {
		userContext = UserActivityContext.build(request);		
	}

}
