/*
 * Checks three ways PropertiesManager hands out properties. One is by a name whose locator is set
 * in a system property called properties. plus that name. The others are by an explicit locator,
 * with or without a name, and by a ready map. The text files come from helper methods of
 * TextPropertiesTest, which return a base path.
 */
package com.garvatia.common.properties;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class PropertiesManagerTest
	extends TestCase
{


	public void testGetProperties()
	{
		String testPropPath = TextPropertiesTest.createTestPropertiesFiles();
		File propFile = new File(testPropPath+".properties");

		System.setProperty("properties.sofia1","text:file://"+propFile.getAbsolutePath());
		System.setProperty("properties.sofia2","text:file://"+propFile.getAbsolutePath());
		System.setProperty("properties.sofia3","text:file://"+propFile.getAbsolutePath());

		assertNotNull(PropertiesManager.getProperties("sofia1"));
		assertNotNull(PropertiesManager.getProperties("sofia2"));
		assertNotNull(PropertiesManager.getProperties("sofia3"));
		// A failing assertion ends the method before this line, and then the created files stay in
		// place.
		TextPropertiesTest.deleteTestPropertiesFiles(testPropPath);
	}


	public void testGetPropertiesByLocator()
	{
		String testPropPath = TextPropertiesTest.createTestPropertiesFiles();
		File propFile = new File(testPropPath+".properties");

		// A null name is accepted. The second call registers the name sofia, which getProperties
		// is then expected to find.
		assertNotNull( PropertiesManager.getPropertiesByLocator( null,   "text:file://"+propFile.getAbsolutePath() ) );
		assertNotNull( PropertiesManager.getPropertiesByLocator( "sofia","text:file://"+propFile.getAbsolutePath() ) );

		assertNotNull( PropertiesManager.getProperties("sofia") );
		TextPropertiesTest.deleteTestPropertiesFiles(testPropPath);





		Map testMap = new HashMap();
		testMap.put("property1","value1");
		testMap.put("property2","value2");
		testMap.put("property3","value3");

		Properties properties = PropertiesManager.getPropertiesByMap("dynamic", testMap );

		assertNotNull( PropertiesManager.getProperties("dynamic") );

		// getString is expected to return the map values unchanged.
		assertEquals("value1",properties.getString("property1"));
		assertEquals("value2",properties.getString("property2"));
		assertEquals("value3",properties.getString("property3"));
	}

	public void testGetPropertiesByMap()
	{
		Map propertiesMap = new HashMap();
		propertiesMap.put("connectionPool.name","testpool");
		propertiesMap.put("connectionPool.driver","org.gjt.mm.mysql.Driver");
		propertiesMap.put("connectionPool.url","jdbc:mysql://localhost:3306/test");

		Properties properties = PropertiesManager.getPropertiesByMap("sofia",propertiesMap);
		assertNotNull( properties);

		properties = PropertiesManager.getProperties("sofia");
		assertNotNull( properties);

		assertNotNull(properties.getSubProperties("connectionPool"));
	}

}
