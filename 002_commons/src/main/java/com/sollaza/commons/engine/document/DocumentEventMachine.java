/*
 * Connects the generic event machine to a document, turning event names into DocumentEventTypes
 * constants.
 */
package com.sollaza.commons.engine.document;

import com.sollaza.commons.engine.design.entity.event.DocumentEventTypes;
import com.sollaza.commons.engine.design.entity.module.Document;
import com.sollaza.commons.engine.event.AbstractEventMachine;

public class DocumentEventMachine extends AbstractEventMachine {
	public DocumentEventMachine(Document document) {
		super(document);
	}


	@Override
	protected Enum<?> getEventName(String eventName) {
		// valueOf is case-sensitive and throws IllegalArgumentException for any unknown name.
		return DocumentEventTypes.valueOf(eventName);
	}

}
