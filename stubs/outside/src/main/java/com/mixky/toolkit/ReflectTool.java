// Stand-in for the Mixky toolkit's ReflectTool (outside code no registry serves): field and method reflection
// over a class and its superclasses; lookups that fail are ignored.
package com.mixky.toolkit;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ReflectTool {

	private static Field findField(Class<?> clazz, String fieldName) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(fieldName);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// 继续查找父类
			}
		}
		return null;
	}

	public static Object getFieldValue(Object obj, String fieldName) {
		Field f = obj == null ? null : findField(obj.getClass(), fieldName);
		try {
			return f == null ? null : f.get(obj);
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	public static Object readFieldValue(Object obj, String fieldName) {
		return getFieldValue(obj, fieldName);
	}

	public static void setFieldValue(Object obj, String fieldName, Object value) {
		Field f = obj == null ? null : findField(obj.getClass(), fieldName);
		if (f == null) {
			return;
		}
		try {
			f.set(obj, value);
		} catch (IllegalAccessException | IllegalArgumentException e) {
			// 类型不匹配时忽略
		}
	}

	private static String capitalize(String fieldName) {
		return Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
	}

	public static String getFieldGetter(String fieldName) {
		return "get" + capitalize(fieldName);
	}

	public static String getFieldSetter(String fieldName) {
		return "set" + capitalize(fieldName);
	}

	public static boolean isFieldExist(Class<?> clazz, String fieldName) {
		return findField(clazz, fieldName) != null;
	}

	public static String getFieldStringValue(Object obj, String fieldName) {
		Object value = getFieldValue(obj, fieldName);
		return value == null ? null : value.toString();
	}

	public static String[] getDataFields(Object obj, String prefix) throws IntrospectionException {
		BeanInfo info = Introspector.getBeanInfo(obj.getClass());
		List<String> names = new ArrayList<String>();
		for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
			if (pd.getName().startsWith(prefix) && pd.getReadMethod() != null) {
				names.add(pd.getName());
			}
		}
		return names.toArray(new String[names.size()]);
	}

	public static Class<?> getFieldType(Class<?> clazz, String fieldName) {
		Field f = findField(clazz, fieldName);
		return f == null ? null : f.getType();
	}

	public static Object invokeIt(Object target, String methodName, Class<?> paramType, Object[] args) {
		try {
			for (Method m : target.getClass().getMethods()) {
				if (m.getName().equals(methodName) && m.getParameterCount() == 1
						&& (paramType == null || m.getParameterTypes()[0].isAssignableFrom(paramType))) {
					return m.invoke(target, args);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
