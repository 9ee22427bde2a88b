package com.dalroro.android.common.utils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;

/**
 * <p>
 * Simple stateless helper class used for determining basic type of given
 * Class.
 * <p>
 */
public class TypeChecks {

	/**
	 * 测试类型是否是short类型或者是Short类型的子类.
	 * 
	 * @param t
	 *            Class to check
	 * @return True if the type is {@code short} or {@link Short};
	 *         false otherwise
	 */
	public static boolean isShort(Class<?> t) {
		// A null class gives false rather than throwing, as in every check in this class.
		if (t == null) {
			return false;
		} else if (short.class.isAssignableFrom(t)) {
			// 这里注意这个方法的使用.
			return true;
		} else if (Short.class.isAssignableFrom(t)) {
			// Short.class.isAssignableFrom is true only for Short itself, because Short is final;
			// short.class above matches only the primitive.
			return true;
		}
		return false;
	}

	/**
	 * 测试类型是否是整数类型.
	 * 
	 * @param t
	 *            Class to check
	 * @return True if the type is {@code int} or {@link Integer};
	 *         false otherwise
	 */
	public static boolean isInt(Class<?> t) {
		if (t == null) {
			return false;
		} else if (int.class.isAssignableFrom(t)) {
			return true;
		} else if (Integer.class.isAssignableFrom(t)) {
			return true;
		}
		return false;
	}

	/**
	 * 测试类型是否是long类型.
	 * 
	 * @param t
	 *            Class to check
	 * @return True if the type is {@code long} or {@link Long};
	 *         false otherwise
	 */
	public static boolean isLong(Class<?> t) {
		// A primitive class is assignable only from itself, so both long.class and Long.class must
		// be tested.
		if (t == null) {
			return false;
		}
		if (long.class.isAssignableFrom(t)) {
			return true;
		}
		if (Long.class.isAssignableFrom(t)) {
			return true;
		}
		return false;
	}

	/**
	 * 测试类型是否是float类型.
	 * 
	 * @param t
	 *            Class to check
	 * @return True if the type is {@code float} or {@link Float};
	 *         false otherwise
	 */
	public static boolean isFloat(Class<?> t) {
		if (t == null) {
			return false;
		} else if (float.class.isAssignableFrom(t)) {
			return true;
		} else if (Float.class.isAssignableFrom(t)) {
			return true;
		}
		return false;
	}

	/**
	 * 测试类型是否是double类型.
	 * 
	 * @param t
	 *            Class to check
	 * @return True if the type is {@code double} or {@link Double};
	 *         false otherwise
	 */
	public static boolean isDouble(Class<?> t) {
		if (t == null) {
			return false;
		} else if (double.class.isAssignableFrom(t)) {
			return true;
		} else if (Double.class.isAssignableFrom(t)) {
			return true;
		}
		return false;
	}

	/**
	 * isByteArray:(测试类型是否是byte类型的数组). <br/>
	 *
	 * @param t
	 * @return
	 *         true if the type is {@code byte[]}, false otherwise
	 */
	public static boolean isByteArray(Class<?> t) {
		// This returns true if and only if Class represents an array class and
		// it has a component type of byte.
		return (t != null && t.isArray() && byte.class
				.isAssignableFrom(t.getComponentType()));
	}

	/**
	 * 测试是否是一个数字
	 * 
	 * @param t
	 *            Class to check
	 * @return True if the type is {@code short}, {@code Short},
	 *         {@link Integer}, {@code int}, {@link Long}, {@code long},
	 *         {@link Float}, {@code float}, {@link Double},
	 *         {@code double}, or other subclasses of {@link Number};
	 *         false otherwise
	 */
	public static boolean isNumeric(Class<?> t) {
		// Primitive classes are not subclasses of Number, so they are listed one by one. byte and
		// char are not listed, so isNumeric(byte.class) is false while isNumeric(Byte.class) is
		// true.
		return t != null &&
				(short.class.isAssignableFrom(t)
						|| int.class.isAssignableFrom(t)
				|| long.class.isAssignableFrom(t)
				|| float.class.isAssignableFrom(t)
				|| double.class.isAssignableFrom(t)
				||
				Number.class.isAssignableFrom(t));
	}

	/**
	 * 测试类型是否为字符串.
	 * 
	 * @param t
	 *            Class to check
	 * @return True if the type is {@link String}, {@code char} or
	 *         {@link Character};
	 *         false otherwise
	 */
	public static boolean isTextual(Class<?> t) {
		// Single characters count as text, so isTextual(char.class) and isTextual(Character.class)
		// are both true.
		return t != null && (String.class.isAssignableFrom(t)
				|| char.class.isAssignableFrom(t)
		|| Character.class.isAssignableFrom(t));

	}

	/**
	 * 测试类型是否为布尔值.
	 * 
	 * @param t
	 *            Class to check
	 * @return True if the type is {@code boolean} or {@link Boolean};
	 *         false otherwise
	 */
	public static boolean isBoolean(Class<?> t) {
		return t != null && (boolean.class.isAssignableFrom(t) || Boolean.class.isAssignableFrom(t));
	}

	/**
	 * 测试类型是否为列表,是数组,list,或者是JSONArray;
	 * 
	 * @param t
	 *            Class to check
	 * @return True if the type is {@code [] array}, {@link Collection} or {@link JSONArray};
	 *         false otherwise
	 */
	public static boolean isListLike(Class<?> t) {
		// Any array counts, including byte[], so a type that passes isByteArray also passes here.
		return t != null && (t.isArray() || Collection.class.isAssignableFrom(t) || JSONArray.class
				.isAssignableFrom(t));
	}

	/**
	 * 测试类型是否为json的链表.
	 * 
	 * @param t
	 *            Class to check
	 * @return True if the type is {@link JSONArray};
	 *         false otherwise
	 */
	public static boolean isJsonArray(Class<?> t) {
		return t != null && JSONArray.class
				.isAssignableFrom(t);
	}

	/**
	 * 测试类型是否作为一个字典,是通过数组或者map来实现.
	 * 
	 * @param t
	 *            Class to check
	 * @return True if the type is {@code [] array}, or {@link java.util.Map};
	 *         false otherwise
	 */
	public static boolean isArrayOrMap(Class<?> t) {
		// Arrays pass here as well as in isListLike, so a caller testing both decides by the order
		// of its checks.
		return t != null && (t.isArray() || Map.class.isAssignableFrom(t));
	}

}
