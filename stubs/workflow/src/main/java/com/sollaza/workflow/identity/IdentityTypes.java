// Stand-in for the workflow engine's user identities in a flow.
package com.sollaza.workflow.identity;

public enum IdentityTypes {
	CandidateProcessor, CurrentProcessor, HistoryProcessor, PreviousNodeProcessor, InstanceCreator, CurrentReader
}
