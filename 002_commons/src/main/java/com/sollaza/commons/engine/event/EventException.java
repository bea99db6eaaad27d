/*
 * An exception for event script problems that can carry the Event involved, so callers can read
 * its type and name. The static factories build the message from the event's object id and event
 * name. When a script fails, the underlying exception is kept as the cause.
 */
package com.sollaza.commons.engine.event;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.engine.design.entity.event.Event;
import com.sollaza.commons.engine.design.entity.event.EventTypes;
import com.sollaza.commons.exception.AscException;

/**
 * 事件执行异常
 *
 */
public class EventException extends AscException {

	private static final long serialVersionUID = -1807819098344099782L;

	/**
	 * This is null for the message-only constructors, and then both getters return null.
	 */
	private Event event;

	public EventException(String message) {
		super(message);
	}
	
	public EventException(String message,Event e) {
		super(message);
		this.event = e;
	}
	
	public EventTypes getEventType(){
		if(event!=null){
			return event.getEventType();
		}
		return null;
	}
	
	public String getEventName(){
		if(event!=null){
			return event.getF_name();
		}
		return null;
	}

	public EventException(String message, Exception e) {
		super(message, e);
	}
	
	public EventException(String message, Exception originalE , Event e) {
		super(message, originalE);
		this.event = e;
	}
	
	/**
	 * This overload keeps the cause but attaches no event.
	 */
	public static EventException forEventScriptException(String message,Exception e){
		return new EventException(message,e);
	}
	
	public static EventException forEventScriptException(Event event,Exception e){
		
		// The cause's message is embedded in the text, so a null message from the cause shows up
		// as "null".
		String message = "对象[" + event.getF_objid() + "],事件[" + event.getF_name() + "]脚本执行异常[" + e.getMessage() + "]";
		
		return new EventException(message,e,event);
		
	}
	
	public static EventException forNoEventScriptDefine(Event e){
		return new EventException(
				"对象[" + e.getF_objid() + "],事件[" + e.getF_name() + "]未定义脚本",e);
	}
	
	
	public static EventException forIllegalArgumentException(String message){
		return new EventException(message);
	}
	
	/**
	 * No event is attached here, because the object has no event support to name one.
	 */
	public static EventException forObjectNotSupportEvent(DesignObject designObject){
		return new EventException(
				"对象[" + designObject.getId() + "]不支持事件定义");
	}

}
