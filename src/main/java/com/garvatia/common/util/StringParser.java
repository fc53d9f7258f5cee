package com.garvatia.common.util;

/**
 * Turns a string into a value of a given type.
 *
 */
public class StringParser {

	/**
	 * A primitive type or its wrapper class gives the wrapper object, e.g. "3" with int.class
	 * gives Integer 3; String gives the value itself. A char takes the first character.
	 */
	public static Object parse(String value, Class type) {
		if (value == null || "".equals(value)) {
			throw new IllegalArgumentException("Parameter 'value' must not be null nor empty.");
		}
		if (type == String.class) {
			return value;
		}
		if (type == Byte.TYPE || type == Byte.class) {
			return Byte.valueOf(value);
		}
		if (type == Short.TYPE || type == Short.class) {
			return Short.valueOf(value);
		}
		if (type == Integer.TYPE || type == Integer.class) {
			return Integer.valueOf(value);
		}
		if (type == Long.TYPE || type == Long.class) {
			return Long.valueOf(value);
		}
		if (type == Character.TYPE || type == Character.class) {
			return new Character(value.charAt(0));
		}
		if (type == Float.TYPE || type == Float.class) {
			return Float.valueOf(value);
		}
		if (type == Double.TYPE || type == Double.class) {
			return Double.valueOf(value);
		}
		if (type == Boolean.TYPE || type == Boolean.class) {
			return Boolean.valueOf(value);
		}
		throw new IllegalArgumentException("Unable to parse a value of type " + type + ".");
	}
}
