// Stand-in for the Mixky toolkit's JsonObjectTool (outside code no registry serves): JSON helpers.
package com.mixky.toolkit;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonObjectTool {

	public static JsonObject applyJson(JsonObject target, JsonObject source) {
		if (source != null) {
			for (Map.Entry<String, JsonElement> e : source.entrySet()) {
				target.add(e.getKey(), e.getValue());
			}
		}
		return target;
	}

	public static JsonObject applyIfJson(JsonObject target, JsonObject source) {
		if (source != null) {
			for (Map.Entry<String, JsonElement> e : source.entrySet()) {
				if (!target.has(e.getKey())) {
					target.add(e.getKey(), e.getValue());
				}
			}
		}
		return target;
	}

	public static JsonObject string2JsonObject(String json) {
		return JsonParser.parseString(json).getAsJsonObject();
	}

	public static <T> JsonArray objectList2JsonArray(List<T> list) {
		JsonArray result = new JsonArray();
		if (list == null) {
			return result;
		}
		for (T item : list) {
			JsonObject json = new JsonObject();
			for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (Modifier.isStatic(f.getModifiers()) || json.has(f.getName())) {
						continue;
					}
					f.setAccessible(true);
					Object value;
					try {
						value = f.get(item);
					} catch (IllegalAccessException e) {
						continue;
					}
					if (value instanceof Date) {
						json.addProperty(f.getName(), DateTool.formatDate((Date) value, DateTool.FORMAT_DATETIME));
					} else if (value instanceof Number) {
						json.addProperty(f.getName(), (Number) value);
					} else if (value instanceof Boolean) {
						json.addProperty(f.getName(), (Boolean) value);
					} else if (value instanceof JsonElement) {
						json.add(f.getName(), (JsonElement) value);
					} else if (value instanceof String || value instanceof Character || value instanceof Enum) {
						json.addProperty(f.getName(), value.toString());
					}
				}
			}
			result.add(json);
		}
		return result;
	}
}
