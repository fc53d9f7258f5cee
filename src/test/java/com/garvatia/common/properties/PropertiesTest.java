/*
 * Exercises the properties API end to end: a text file that covers the line syntax TextProperties
 * parses, a map-backed set, an XML file, typed getters and missing names. The file locators are
 * relative paths, so FileInputStream resolves them against the working directory. The tests find
 * their data only when run from the directory that holds properties/testdata. Two tests register
 * different data under the same name, testProperties, and each checks the object it just received.
 */
package com.garvatia.common.properties;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class PropertiesTest
	extends TestCase
{

	public void testIt()
	{
		Properties properties = PropertiesManager.getPropertiesByLocator(
			"testProperties",
			"text:file://properties/testdata/main.properties");

		System.out.println(properties);

		assertNotNull(properties);
		// A text: locator is expected to yield a TextProperties; the cast below reaches its
		// package-visible map directly.
		assertTrue(properties instanceof TextProperties);

		TextProperties textProperties = (TextProperties) properties;

		// property
		assertEquals("value", properties.getString("property"));
		assertEquals("value2", properties.getString("property2"));
		assertEquals("value3", properties.getString("property3"));
		assertEquals("value4", properties.getString("property4"));

		// subpackage
		Properties subProperties = properties.getSubProperties("package");
		assertEquals("value", subProperties.getString("property"));
		// A sub-set drops only the given path, so deeper names keep the rest of it, e.g.
		// subpackage.property.
		assertEquals("value", subProperties.getString("subpackage.property"));

		Properties subSubProperties = subProperties.getSubProperties("subpackage");
		assertEquals("value", subSubProperties.getString("property"));

		// list property
		String[] listProperty = properties.getStringArray("listProperty");
		assertEquals(3, listProperty.length);
		assertEquals("firstItem", listProperty[0]);
		assertEquals("secondItem", listProperty[1]);
		assertEquals("thirdItem", listProperty[2]);

		// another list property
		String[] anotherList = properties.getStringArray("anotherList");
		assertEquals("firstElement", anotherList[0]);
		// A comma is expected inside the second item, so the escaped comma in the file must not
		// split the list.
		assertEquals("secondElem,ent\\", anotherList[1]);
		assertEquals("thirdElement", anotherList[2]);

		// root property
		assertEquals("value", properties.getString("rootProperty"));

		// boolean property
		assertTrue(properties.getBoolean("booleanProperty"));

		// property with special chars
		assertEquals("value+=%.,\\", properties.getString("propertyWithSpecialChars"));

		// referrer
		assertEquals(properties.getString("property"), properties.getString("referrer"));

		// referrer list
		assertEquals(properties.getString("listProperty"), properties.getString("referrerList"));

		// substitution
		assertEquals(
			"prefix" + properties.getString("package.property") + "postfix",
			properties.getString("otherProperty"));
		// substitution in substitution :)
		assertEquals("something", properties.getString("otherProperty" + properties.getString("property")));

		// other list 1
		String[] extendedList = properties.getStringArray("extendedList");
		// The arrays read earlier are reused for comparison, and an addition line appends its
		// items after those already stored under the name.
		assertEquals(listProperty.length + 1, extendedList.length);
		assertEquals(listProperty[0], extendedList[0]);
		assertEquals(listProperty[1], extendedList[1]);
		assertEquals(listProperty[2], extendedList[2]);
		assertEquals("lastItem", extendedList[3]);

		// other list 2
		String[] extendedList2 = properties.getStringArray("extendedList2");
		assertEquals(anotherList.length + 1, extendedList2.length);
		assertEquals(anotherList[0], extendedList2[0]);
		assertEquals(anotherList[1], extendedList2[1]);
		assertEquals(anotherList[2], extendedList2[2]);
		assertEquals("lastElement", extendedList2[3]);

		// included properties
		assertEquals("value", properties.getString("includedProperty"));
		// Included files store their names with the prefix taken from the path of the include
		// line, so the same key is expected at the root and under package.
		assertEquals("value", properties.getString("package.includedProperty"));

		Properties packageProperties = properties.getSubProperties("package");
		assertNotNull(packageProperties);
		assertEquals("value1", packageProperties.getString("prop1"));
		assertEquals("value2", packageProperties.getString("prop2"));
		Properties subpackageProperties = properties.getSubProperties("subpackage");
		assertEquals("value", subpackageProperties.getString("secondIncludedProperty"));
		assertEquals("value", properties.getString("subpackage.secondIncludedProperty"));

		assertEquals("value", properties.getString("rootProperty2"));
		// A leading dot on a name is removed and the include prefix is skipped, so the map holds
		// rootProperty2 and not the dotted key.
		assertFalse(textProperties.properties.containsKey(".rootProperty2"));
		assertTrue(textProperties.properties.containsKey("rootProperty2"));

		Properties relativeProperties = properties.getSubProperties("subpackage.relative");
		assertEquals("value", relativeProperties.getString("secondIncludedProperty"));

		// TODO whitespace-kezeles

		String[] list2 = properties.getStringArray("list2");
		assertEquals(3, list2.length);
		assertEquals("firstItem", list2[0]);
		assertEquals("secondItem", list2[1]);
		assertEquals("thirdItem", list2[2]);

		String[] extendedByIncludedList = properties.getStringArray("extendedByIncludedList");
		// Lines in an included file write into the same map, so an addition can extend a list
		// defined in another file; four items are expected.
		assertEquals(4, extendedByIncludedList.length);

		// An empty item between two commas is kept.
		String[] emptyItemList = properties.getStringArray("emptyItemList");
		// buildVector stores the empty text between the two commas as its own item.
		assertEquals(3, emptyItemList.length);
		assertEquals("", emptyItemList[1]);
		assertEquals("thirdItem", emptyItemList[2]);
	}

	public void testMap()
	{
		Map map = new HashMap();
		map.put("property", "value");
		map.put("package.prop1", "value1");
		map.put("package.prop2", "value2");

		// Map values are given as plain strings and read back unchanged, both by full name and
		// through a sub-set.
		Properties properties = PropertiesManager.getPropertiesByMap("testProperties", map);
		assertNotNull(properties);

		assertEquals("value", properties.getString("property"));
		assertEquals("value1", properties.getString("package.prop1"));
		assertEquals("value2", properties.getString("package.prop2"));

		Properties packageProperties = properties.getSubProperties("package");
		assertEquals("value1", packageProperties.getString("prop1"));
		assertEquals("value2", packageProperties.getString("prop2"));

	}

	public void testXML()
	{
		Properties properties = PropertiesManager.getPropertiesByLocator(
			"xmlProperties",
			"xml:file://properties/testdata/xmlTest.xml");

		assertEquals("value", properties.getString("property"));
		assertEquals("packageValue", properties.getSubProperties("package").getString("property"));
		// A missing name in XML properties is expected to read as null.
		assertNull(properties.getString("missingProperty"));
	}

	public void testMissingAndTypedValues()
	{
		Map map = new HashMap();
		map.put("connectionPool.maxConnections", "20");
		map.put("connectionPool.enabled", "true");
		Properties properties = PropertiesManager.getPropertiesByMap("typedProperties", map);

		// getInt and getBoolean are expected to parse the string values taken from the map.
		assertEquals(20, properties.getInt("connectionPool.maxConnections"));
		assertTrue(properties.getBoolean("connectionPool.enabled"));
		// A missing name reads as unset.
		assertNull(properties.getString("missing"));
		// Each typed getter is expected to return its empty default rather than throw.
		assertEquals(0, properties.getStringArray("missing").length);
		assertEquals(0, properties.getInt("missing"));
		assertFalse(properties.getBoolean("missing"));
		// Looking up a name that was never registered is expected to return null.
		assertNull(PropertiesManager.getProperties("notRegisteredProperties"));
	}

	public void testItWithSofiaProperties()
	{
		Properties properties = PropertiesManager.getPropertiesByLocator(
			"testProperties",
			"text:file://properties/testdata/sofiaTest.properties");

		// base oms locales
		String[] locales = properties.getStringArray("baseOMS.locales");
		assertEquals(2, locales.length);
		// Only commas split lists, so the semicolon stays inside the first item.
		assertEquals("hu;default", locales[0]);
		assertEquals("en", locales[1]);

		String navigationDelete = properties.getString("defaultAMS.transactions.NavigationDelete");
		assertEquals("com.p92.sofia.nmx.actions.navigation.DeleteNavigation", navigationDelete);

		// A two-level path also works for sub-sets: NavigationDelete read from the transactions
		// sub-set matches the full name read above.
		Properties transactions = properties.getSubProperties("defaultAMS.transactions");
		navigationDelete = transactions.getString("NavigationDelete");
		assertEquals("com.p92.sofia.nmx.actions.navigation.DeleteNavigation", navigationDelete);
	}
}
