/*
 * Reads the server-side event scripts of a design object from its "f_events" JSON field and runs
 * them by event name. Subclasses turn each JSON key into an enum constant through getEventName.
 * Both hasEventDefined and fireEvent rebuild the events map before looking anything up, so the
 * current field value is always used. fireEvent then runs the matching script through
 * EventScriptUtil and wraps any failure in EventException.
 */
package com.sollaza.commons.engine.event;

import com.sollaza.commons.design.DesignObject;
import com.sollaza.commons.engine.design.entity.event.Event;
import com.sollaza.commons.engine.design.entity.event.EventTypes;
import com.sollaza.commons.script.util.EventScriptUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mixky.toolkit.ReflectTool;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public abstract class AbstractEventMachine {

	protected DesignObject designObject;

	/**
	 * Keyed first by event type, then by the enum event name. Only the server type is ever filled.
	 */
	protected Map<EventTypes, Map<Enum<?>, Event>> events;

	public AbstractEventMachine(DesignObject designObject) {
		this.designObject = designObject;
	}

	protected void initEvents() throws EventException {

		events = new HashMap<EventTypes, Map<Enum<?>, Event>>();

		// A design object class without an "f_events" field leaves the map empty, so lookups
		// report no event.
		boolean support = ReflectTool.isFieldExist(designObject.getClass(), "f_events");

		if (support) {

			JsonObject serverEvents = (JsonObject) ReflectTool.readFieldValue(designObject, "f_events");

			if (serverEvents != null && serverEvents.has(EventTypes.server.toString())) {

				// A "server" entry that is not a JSON object is treated as having no events.
				JsonObject eventObj = serverEvents.get(EventTypes.server.toString()).isJsonObject()
						? serverEvents.get(EventTypes.server.toString()).getAsJsonObject() : null;

				if (eventObj != null && !eventObj.isJsonNull()) {

					for (Entry<String, JsonElement> e : eventObj.entrySet()) {

						String key = e.getKey();
						JsonElement value = e.getValue();

						// Null or JSON-null entries are skipped, so that event counts as
						// undefined.
						if (value == null || value.isJsonNull()) {
							continue;
						}

						Enum<?> eventName = getEventName(key);
						// Each remaining value is read as the script text.
						String script = value.getAsString();

						Event event = new Event();
						event.setF_objid(designObject.getId());
						event.setF_name(eventName.toString());
						event.setF_script(script);
						event.setF_type(EventTypes.server);

						Map<Enum<?>, Event> es = this.events.get(EventTypes.server);
						if (es == null) {
							es = new HashMap<Enum<?>, Event>();
							this.events.put(EventTypes.server, es);
						}
						// If two keys map to the same enum constant, the one iterated later
						// replaces the earlier one.
						es.put(eventName, event);
					}
				}

			}
		}

	}

	public boolean hasEventDefined(Enum<?> event) {

		try {
			// A failure here is only printed. The map has already been reset to empty at the start
			// of initEvents, so the lookup below still runs.
			initEvents();
		} catch (EventException e) {
			e.printStackTrace();
		}

		Map<Enum<?>, Event> es = this.events.get(EventTypes.server);
		if (es != null) {
			return es.containsKey(event);
		}

		return false;
	}

	protected abstract Enum<?> getEventName(String name);

	public Object fireEvent(Enum<?> eventName, Map<String, Object> context) throws EventException {

		initEvents();

		Map<Enum<?>, Event> es = this.events.get(EventTypes.server);
		if (es != null) {
			Event e = es.get(eventName);
			if (e != null) {
				return fire(e, context);
			}
		}

		// Null means no such event was found. This cannot be told apart from a script that itself
		// returns null.
		return null;
	}

	protected Object fire(Event e, Map<String, Object> context) throws EventException {

		String script = e.getF_script();

		// An event that is present but has a null or empty script is an error, not a silent no-op.
		if (script == null || "".equals(script)) {
			throw EventException.forNoEventScriptDefine(e);
		}

		try {
			return EventScriptUtil.execute(script, context);
		} catch (Exception ex) {
			throw EventException.forEventScriptException(e, ex);
		}
	}

}
