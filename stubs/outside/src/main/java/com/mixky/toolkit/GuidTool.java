// Stand-in for the Mixky toolkit's GuidTool (outside code no registry serves): unique ids.
package com.mixky.toolkit;

import java.util.UUID;

public class GuidTool {

	public static String createFormatGuid() {
		return UUID.randomUUID().toString();
	}
}
