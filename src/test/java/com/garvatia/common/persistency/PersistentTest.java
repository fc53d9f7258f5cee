/*
 * Checks TestPersistent built with id 1, a name and a description: saving it, turning accessor
 * names into field names, and mapping its class to a table name and its three values to fields.
 */
package com.garvatia.common.persistency;

import java.util.Map;

import junit.framework.TestCase;

public class PersistentTest extends TestCase {
	public void testIt() {
		TestPersistent tp = new TestPersistent(1, "test name", "test description");
		// Nothing is asserted, so this passes as long as save throws no exception.
		tp.save();
	}
	
	public void testFieldNameFromMethodName() {
		TestPersistent tp = new TestPersistent(1, "test name", "test description");
		
		assertEquals("name", tp.fieldNameFromMethodName("getName"));
		// Setter names work the same way because both prefixes are three characters long.
		assertEquals("description", tp.fieldNameFromMethodName("setDescription"));
		// Only the first letter after the prefix is lowered; the later capitals stay in place.
		assertEquals("nameWithMoreWords", tp.fieldNameFromMethodName("getNameWithMoreWords"));
	}

	public void testTableNameAndFields() {
		TestPersistent tp = new TestPersistent(1, "test name", "test description");

		// The table name is the fully qualified class name with each dot replaced by an
		// underscore.
		assertEquals("com_garvatia_common_persistency_TestPersistent", tp.tableName());
		Map fields = tp.fieldsAndValues();
		assertEquals(3, fields.size());
		// The id comes back as a boxed Integer, so the expected value must be boxed too for equals
		// to match.
		assertEquals(new Integer(1), fields.get("id"));
		assertEquals("test name", fields.get("name"));
		assertEquals("test description", fields.get("description"));
	}
}
