// Stand-in for the workflow engine's node instance log (only passed to callbacks).
package com.sollaza.workflow.core.dao;

public class NodeLog {
}
