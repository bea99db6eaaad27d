// Stand-in for the workflow engine's flow instance log; the stand-in keeps its instances in memory.
package com.sollaza.workflow.core.dao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class FlowLog {

	static final AtomicLong IDS = new AtomicLong();
	private static final Map<Long, FlowLog> LOGS = new ConcurrentHashMap<Long, FlowLog>();

	private final long id = IDS.incrementAndGet();
	private final String flowId;
	private final long creatorId;
	private boolean finished;

	public FlowLog(String flowId, long creatorId) {
		this.flowId = flowId;
		this.creatorId = creatorId;
		LOGS.put(id, this);
	}

	public static FlowLog find(long id) {
		return LOGS.get(id);
	}

	public long getId() {
		return id;
	}

	public String getFlowId() {
		return flowId;
	}

	public long getCreatorId() {
		return creatorId;
	}

	public boolean isFinished() {
		return finished;
	}

	public void finish() {
		finished = true;
	}
}
