// Stand-in for the workflow engine's process log: one user's task at one node of a flow instance, kept in memory.
package com.sollaza.workflow.core.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProcessLog {

	private static final Map<Long, ProcessLog> LOGS = new ConcurrentHashMap<Long, ProcessLog>();

	private final long id = FlowLog.IDS.incrementAndGet();
	private final long f_flowlog_id;
	private final String f_node_id;
	private final long f_user_id;
	private boolean open = true;

	public ProcessLog(long flowlogId, String nodeId, long userId) {
		this.f_flowlog_id = flowlogId;
		this.f_node_id = nodeId;
		this.f_user_id = userId;
		LOGS.put(id, this);
	}

	public static ProcessLog find(long id) {
		return LOGS.get(id);
	}

	public static List<ProcessLog> list(long flowlogId) {
		List<ProcessLog> logs = new ArrayList<ProcessLog>();
		for (ProcessLog log : LOGS.values()) {
			if (log.f_flowlog_id == flowlogId) {
				logs.add(log);
			}
		}
		logs.sort((a, b) -> Long.compare(a.id, b.id));
		return logs;
	}

	public long getId() {
		return id;
	}

	public long getF_flowlog_id() {
		return f_flowlog_id;
	}

	public String getF_node_id() {
		return f_node_id;
	}

	public long getF_user_id() {
		return f_user_id;
	}

	public boolean isOpen() {
		return open;
	}

	public void close() {
		open = false;
	}
}
