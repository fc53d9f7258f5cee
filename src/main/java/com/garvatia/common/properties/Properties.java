package com.garvatia.common.properties;

/**
 * Named configuration values, each a list of strings, read by full dotted name.
 */
public interface Properties
{

	/**
	 * Returns null when the name is not set. A list is joined with ", ".
	 */
	public String getString(String name);

	/**
	 * Returns an empty array when the name is not set.
	 */
	public String[] getStringArray(String name);

	/**
	 * Returns 0 when the name is not set.
	 */
	public int getInt(String name);

	/**
	 * Returns false when the name is not set.
	 */
	public boolean getBoolean(String name);

	/**
	 * Returns the values under path, named without the path and its dot.
	 */
	public Properties getSubProperties(String path);

}
