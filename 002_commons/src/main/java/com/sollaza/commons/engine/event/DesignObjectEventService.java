/*
 * Splits a design object's event JSON into its client part and its server part, through a lazily
 * created shared instance. Client events are read from a single "client" key. Server events are
 * gathered from the top-level entries whose "type" is "server", leaving out "extJs".
 */
package com.sollaza.commons.engine.event;

import com.sollaza.commons.engine.design.entity.event.EventTypes;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 设计对象的事件服务
 * 将扩展js对象、客户端事件、服务端事件进行分离
 */
public class DesignObjectEventService {

	private static DesignObjectEventService singleton;

	public static DesignObjectEventService instance() {
		if (singleton == null) {
			singleton = new DesignObjectEventService();
		}
		return singleton;
	}

	/**
	 * 获取特定设计对象的客户端事件
	 * 
	 * @param events 设计对象的事件集合
	 * @return 对象的客户端事件
	 */
	public JsonObject getClientEvents(JsonObject events) {

		if (events == null || events.isJsonNull()) {
			return null;
		}

		if (events.has(EventTypes.client.toString())) {
			return events.get(EventTypes.client.toString()).getAsJsonObject();
		} else {
			// A null input returns null, but a missing client key returns an empty object.
			return new JsonObject();
		}

	}

	public JsonObject getServerEvents(JsonObject events) {

		if (events == null || events.isJsonNull()) {
			return null;
		}

		JsonObject serverEvents = new JsonObject();

		Iterator<Entry<String, JsonElement>> it = events.entrySet().iterator();
		while (it.hasNext()) {
			String key = it.next().getKey();

			if ("extJs".equals(key)) {
				continue;
			}

			// Entries that are not JSON objects are skipped.
			JsonObject event = events.get(key).isJsonObject() ? events.get(key).getAsJsonObject() : null;

			if (event == null || event.isJsonNull()) {
				continue;
			}

			// Only entries whose "type" is "server" are copied, and each keeps its original key.
			// For example, {"save":{"type":"server"}} gives {"save":{...}}.
			if (event.has("type") && "server".equals(event.get("type").getAsString())) {
				serverEvents.add(key, event);
			}

		}

		return serverEvents;
	}

}
