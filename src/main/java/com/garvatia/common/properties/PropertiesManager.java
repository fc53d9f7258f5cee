package com.garvatia.common.properties;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of properties by name. A locator is a type prefix followed by a location, as in
 * text:file:///etc/app/main.properties or xml:file:///etc/app/main.xml.
 */
public class PropertiesManager
{

	/** getProperties(id) loads the locator held in the system property properties.id. */
	protected static final String SYSTEM_PROPERTY_PREFIX = "properties.";
	protected static final String LOCATOR_PREFIX_TEXT = "text:";
	protected static final String LOCATOR_PREFIX_XML = "xml:";

	private static Map registry = new HashMap();

	/**
	 * Returns null when nothing is registered under id and no locator is set for it.
	 */
	public static synchronized Properties getProperties(String id)
	{
		Properties properties = (Properties) registry.get(id);
		if (properties == null)
		{
			String locator = System.getProperty(SYSTEM_PROPERTY_PREFIX + id);
			if (locator != null)
			{
				properties = getPropertiesByLocator(id, locator);
			}
		}
		return properties;
	}

	/**
	 * Returns null for a locator of an unknown type. A null name registers nothing.
	 */
	public static synchronized Properties getPropertiesByLocator(String name, String locator)
	{
		Properties properties = null;
		if (locator.startsWith(LOCATOR_PREFIX_TEXT))
		{
			properties = new TextProperties(locator.substring(LOCATOR_PREFIX_TEXT.length()));
		}
		else if (locator.startsWith(LOCATOR_PREFIX_XML))
		{
			properties = new XMLProperties(locator.substring(LOCATOR_PREFIX_XML.length()));
		}
		register(name, properties);
		return properties;
	}

	/**
	 * Each value of the map is taken as one string, not split into a list.
	 */
	public static synchronized Properties getPropertiesByMap(String name, Map map)
	{
		Properties properties = new TextProperties(BaseProperties.oneItemLists(map));
		register(name, properties);
		return properties;
	}

	private static void register(String name, Properties properties)
	{
		if (name != null && properties != null)
		{
			registry.put(name, properties);
		}
	}

}
