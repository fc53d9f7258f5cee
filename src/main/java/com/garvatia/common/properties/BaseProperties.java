package com.garvatia.common.properties;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * Keeps each value as a Vector of list items keyed by full dotted name. The escapes \, and \\ stay
 * in the stored items and are undone only when a value is read.
 */
public abstract class BaseProperties
	implements Properties
{

	protected static final char ESCAPE = '\\';

	protected Map properties;

	public BaseProperties(String url)
	{
		properties = new HashMap();
		parseProperties(url);
	}

	protected BaseProperties(Map properties)
	{
		this.properties = properties;
	}

	protected abstract void parseProperties(String location);

	/**
	 * The entries under path, with the path and its dot dropped from their names.
	 */
	protected Map getSubMap(String path)
	{
		Map result = new HashMap();
		String prefix = path + ".";
		for (Iterator it = properties.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			String name = (String) entry.getKey();
			if (name.startsWith(prefix))
			{
				result.put(name.substring(prefix.length()), entry.getValue());
			}
		}
		return result;
	}

	public String getString(String name)
	{
		Vector values = (Vector) properties.get(name);
		if (values == null)
		{
			return null;
		}

		StringBuffer result = new StringBuffer();
		for (Iterator it = values.iterator(); it.hasNext();)
		{
			result.append(unescape((String) it.next()));
			if (it.hasNext())
			{
				result.append(", ");
			}
		}
		return result.toString();
	}

	public String[] getStringArray(String name)
	{
		Vector values = (Vector) properties.get(name);
		if (values == null)
		{
			return new String[0];
		}

		String[] result = new String[values.size()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = unescape((String) values.get(i));
		}
		return result;
	}

	public int getInt(String name)
	{
		String value = getString(name);
		return value == null ? 0 : Integer.parseInt(value);
	}

	public boolean getBoolean(String name)
	{
		return Boolean.valueOf(getString(name)).booleanValue();
	}

	/**
	 * Each value of the map becomes a one-item list under the same name.
	 */
	static Map oneItemLists(Map values)
	{
		Map result = new HashMap();
		for (Iterator it = values.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry entry = (Map.Entry) it.next();
			Vector vector = new Vector();
			vector.add(entry.getValue());
			result.put(entry.getKey(), vector);
		}
		return result;
	}

	/**
	 * \, gives a comma and \\ one backslash; any other backslash stays.
	 */
	private String unescape(String item)
	{
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < item.length(); i++)
		{
			char c = item.charAt(i);
			if (c == ESCAPE && i + 1 < item.length()
				&& (item.charAt(i + 1) == ',' || item.charAt(i + 1) == ESCAPE))
			{
				c = item.charAt(++i);
			}
			result.append(c);
		}
		return result.toString();
	}

}
