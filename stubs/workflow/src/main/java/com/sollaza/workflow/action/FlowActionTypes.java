// Stand-in for the workflow engine's flow actions.
package com.sollaza.workflow.action;

public enum FlowActionTypes {
	Submit
}
