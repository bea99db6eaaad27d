// Stand-in for the workflow engine's route offered as an action button.
package com.sollaza.workflow.action;

public class FlowAction {

	private final String routeId;
	private final String caption;

	public FlowAction(String routeId, String caption) {
		this.routeId = routeId;
		this.caption = caption;
	}

	public String getRouteId() {
		return routeId;
	}

	public String getCaption() {
		return caption;
	}
}
