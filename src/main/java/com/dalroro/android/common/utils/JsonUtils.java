/*
 * Reads and writes org.json values without throwing, and maps JSON onto plain Java objects by
 * reflection. Parsing and getters return null, 0 or false on bad input, and put only logs a
 * JSONException. toBean creates the instance through newInstance, walks the class and its
 * superclasses, and hands each matching value to convert. convert calls toBean again for nested
 * objects and toList for typed lists, so the mapping recurses through the whole JSON tree.
 * UtilException is thrown only from newInstance.
 */
package com.dalroro.android.common.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具. 取值方法都容忍 null: 对象为 null, 键不存在或 JSON 格式错误时返回 null / 0 / false.
 * toBean / toList 按 "JSON 键 = 字段名" 把 JSON 映射成 bean (任何可见性的字段).
 */
public class JsonUtils {

	private static final String TAG = "JsonUtils";

	/*------------------------------ 解析 ------------------------------*/

	/** 解析 JSON 对象, 格式错误返回 null */
	public static JSONObject parse(String json) {
		// Blank input counts as missing data and returns null before the parser runs; trimming
		// keeps surrounding whitespace from breaking the parse.
		if (json == null || json.trim().length() == 0)
			return null;
		try {
			return new JSONObject(json.trim());
		} catch (JSONException e) {
			LogUtil.w(TAG, "parse error: " + json);
			return null;
		}
	}

	public static JSONObject parseObject(String json) {
		return parse(json);
	}

	public static JSONObject toJSONObject(String json) {
		return parse(json);
	}

	/** 解析 JSON 数组, 格式错误返回 null */
	public static JSONArray parseArray(String json) {
		if (json == null || json.trim().length() == 0)
			return null;
		try {
			return new JSONArray(json.trim());
		} catch (JSONException e) {
			LogUtil.w(TAG, "parseArray error: " + json);
			return null;
		}
	}

	/*------------------------------ 取值 ------------------------------*/

	public static JSONObject getObject(JSONObject jo, String key) {
		if (jo == null || key == null)
			return null;
		return jo.optJSONObject(key);
	}

	public static JSONObject getJSONObject(JSONObject jo, String key) {
		return getObject(jo, key);
	}

	/** 数组中第 index 个对象 */
	public static JSONObject getObjectAt(JSONArray ary, int index) {
		if (ary == null)
			return null;
		return ary.optJSONObject(index);
	}

	public static JSONObject getObject(JSONArray ary, int index) {
		return getObjectAt(ary, index);
	}

	public static JSONArray getArray(JSONObject jo, String key) {
		if (jo == null || key == null)
			return null;
		return jo.optJSONArray(key);
	}

	public static JSONArray getJSONArray(JSONObject jo, String key) {
		return getArray(jo, key);
	}

	/** 键不存在或值为 null 时返回 null */
	public static String getString(JSONObject jo, String key) {
		// The isNull check makes an explicit JSON null return null instead of whatever text
		// optString would build from JSONObject.NULL.
		if (jo == null || key == null || jo.isNull(key))
			return null;
		return jo.optString(key, null);
	}

	public static int getInt(JSONObject jo, String key) {
		if (jo == null || key == null)
			return 0;
		// optInt also coerces numeric strings, so {"n":"42"} gives 42; a missing key or
		// non-numeric text gives 0.
		return jo.optInt(key, 0);
	}

	public static long getLong(JSONObject jo, String key) {
		if (jo == null || key == null)
			return 0L;
		return jo.optLong(key, 0L);
	}

	public static boolean getBoolean(JSONObject jo, String key) {
		if (jo == null || key == null)
			return false;
		// optBoolean accepts a boolean or the text "true"/"false" in any case; anything else gives
		// false.
		return jo.optBoolean(key, false);
	}

	/*------------------------------ 写入 ------------------------------*/

	public static void put(JSONObject jo, String key, Object value) {
		if (jo == null || key == null)
			return;
		try {
			// org.json rejects NaN and infinite numbers with JSONException, which is only logged
			// here; a null value removes the key.
			jo.put(key, value);
		} catch (JSONException e) {
			LogUtil.w(TAG, "put error: " + key);
		}
	}

	public static void add(JSONArray ary, JSONObject jo) {
		if (ary != null)
			ary.put(jo);
	}

	/*------------------------------ bean 映射 ------------------------------*/

	/**
	 * 把 JSON 对象映射为 clazz 的实例: 每个与字段同名的键赋给该字段. jo 为 null 时返回 null.
	 * 
	 * @throws UtilException 无法创建实例时
	 */
	public static <T> T toBean(JSONObject jo, Class<T> clazz) throws UtilException {
		if (jo == null || clazz == null)
			return null;
		// The instance is created before any key is read, so a class without a usable no-argument
		// constructor fails even for an empty JSON object.
		T bean = newInstance(clazz);
		// Stops before Object so inherited fields are filled too; a subclass field is visited
		// before a superclass field of the same name, and both are set from the same key.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				// Static and final fields are never written; synthetic fields, such as an inner
				// class's reference to its outer instance, are skipped as well.
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic())
					continue;
				String name = field.getName();
				// Absent keys and JSON nulls leave the field at the value the constructor gave it.
				if (!jo.has(name) || jo.isNull(name))
					continue;
				try {
					Object value = convert(jo.opt(name), field.getType(), field.getGenericType());
					// A null from convert means the value couldn't be converted, so the field
					// keeps its default.
					if (value == null)
						continue;
					// setAccessible lets private and protected fields be written.
					field.setAccessible(true);
					field.set(bean, value);
				} catch (Exception e) {
					// 单个字段无法映射时跳过, 其余字段照常赋值
					LogUtil.w(TAG, "toBean " + clazz.getSimpleName() + "." + name + ": " + e);
				}
			}
		}
		return bean;
	}

	public static <T> T parseBean(JSONObject jo, Class<T> clazz) throws UtilException {
		return toBean(jo, clazz);
	}

	/**
	 * 把 JSON 数组映射为 clazz 的列表. ary 为 null 时返回 null.
	 * 
	 * @throws UtilException 无法创建实例时
	 */
	public static <T> List<T> toList(JSONArray ary, Class<T> clazz) throws UtilException {
		if (ary == null || clazz == null)
			return null;
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < ary.length(); i++) {
			// JSON nulls are dropped, so the list can be shorter than the array: [{"a":1}, null]
			// gives one element.
			Object item = ary.opt(i);
			if (item == null || item == JSONObject.NULL)
				continue;
			@SuppressWarnings("unchecked")
			T value = (T) convert(item, clazz, clazz);
			if (value != null)
				list.add(value);
		}
		return list;
	}

	private static <T> T newInstance(Class<T> clazz) throws UtilException {
		try {
			// Only a no-argument constructor is used, and setAccessible allows it to be private;
			// non-static inner classes have none and fail here.
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			LogUtil.e(TAG, "newInstance " + clazz.getName(), e);
			throw new UtilException("cannot create " + clazz.getName() + ": " + e);
		}
	}

	/** 把 JSON 值转成 type 类型; 无法转换时返回 null (字段保持原值) */
	private static Object convert(Object value, Class<?> type, Type genericType) throws UtilException {
		// Absent values and JSON nulls both return null, which callers treat as "leave unchanged".
		if (value == null || value == JSONObject.NULL)
			return null;
		try {
			if (type == String.class) {
				return value.toString();
			} else if (type == int.class || type == Integer.class) {
				// Text goes through double and is truncated toward zero, so "12.7" gives 12; text
				// that isn't a number throws NumberFormatException, caught at the end.
				return value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(value.toString().trim());
			} else if (type == long.class || type == Long.class) {
				// toLong tries an exact long parse first, so "9007199254740993" keeps every digit;
				// only text such as "1.5e3" falls back to double, giving 1500.
				return value instanceof Number ? ((Number) value).longValue() : toLong(value.toString().trim());
			} else if (type == double.class || type == Double.class) {
				return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
			} else if (type == float.class || type == Float.class) {
				return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString().trim());
			} else if (type == short.class || type == Short.class) {
				// Numbers are narrowed, so 300 as a byte becomes 44, while text must be a plain
				// integer: "3.5" fails and the field stays unset.
				return value instanceof Number ? ((Number) value).shortValue() : Short.parseShort(value.toString().trim());
			} else if (type == byte.class || type == Byte.class) {
				return value instanceof Number ? ((Number) value).byteValue() : Byte.parseByte(value.toString().trim());
			} else if (type == boolean.class || type == Boolean.class) {
				if (value instanceof Boolean)
					return value;
				// A number is true when its int value isn't zero, so 0.5 gives false; text is true
				// only for "true" in any case or "1".
				if (value instanceof Number)
					return ((Number) value).intValue() != 0;
				String s = value.toString().trim();
				return "true".equalsIgnoreCase(s) || "1".equals(s);
			} else if (type == char.class || type == Character.class) {
				String s = value.toString();
				// An empty string gives null so the field is left alone; otherwise only the first
				// character is kept.
				return s.length() > 0 ? s.charAt(0) : null;
			} else if (type == JSONObject.class) {
				return value instanceof JSONObject ? value : null;
			} else if (type == JSONArray.class) {
				return value instanceof JSONArray ? value : null;
			} else if (type == Date.class) {
				if (value instanceof Number)
					return new Date(((Number) value).longValue());
				// Numbers are read as epoch milliseconds; anything else is parsed by DateUtil with
				// its default pattern.
				return DateUtil.parse(value.toString(), DateUtil.DEFAULT_PATTERN);
			} else if (List.class.isAssignableFrom(type)) {
				// Only list types that an ArrayList can be assigned to, such as List or ArrayList,
				// are filled; a LinkedList field is left unset.
				if (!(value instanceof JSONArray) || !type.isAssignableFrom(ArrayList.class))
					return null;
				Class<?> itemType = Object.class;
				// The element type comes from the field's generic declaration: List<Foo> gives
				// Foo, List<List<X>> gives the raw List, and a raw List gives Object.
				if (genericType instanceof ParameterizedType) {
					Type arg = ((ParameterizedType) genericType).getActualTypeArguments()[0];
					if (arg instanceof Class)
						itemType = (Class<?>) arg;
					else if (arg instanceof ParameterizedType)
						itemType = (Class<?>) ((ParameterizedType) arg).getRawType();
				}
				// Untyped lists get the raw JSON values (JSONObject, String, Number and
				// JSONObject.NULL) copied without conversion.
				if (itemType == Object.class || itemType == java.io.Serializable.class) {
					ArrayList<Object> list = new ArrayList<Object>();
					JSONArray ary = (JSONArray) value;
					for (int i = 0; i < ary.length(); i++)
						list.add(ary.opt(i));
					return list;
				}
				// Typed lists recurse through toList, which drops null and unconvertible elements.
				return new ArrayList<Object>(toList((JSONArray) value, itemType));
			} else if (type.isInstance(value)) {
				return value;
			} else if (value instanceof JSONObject && !type.isPrimitive() && !type.isInterface()
					&& !Modifier.isAbstract(type.getModifiers())) {
				// 嵌套的 bean
				return toBean((JSONObject) value, type);
			}
		} catch (NumberFormatException e) {
			// Only number format errors are caught; the value is logged and null is returned so
			// the field or element is skipped.
			LogUtil.w(TAG, "convert " + value + " to " + type.getSimpleName() + ": " + e.getMessage());
		}
		return null;
	}

	private static long toLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) Double.parseDouble(s);
		}
	}
}
