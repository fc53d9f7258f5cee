package com.garvatia.common.persistency;

import junit.framework.TestCase;

public class PersistentTest extends TestCase {
	public void testIt() {
		TestPersistent tp = new TestPersistent(1, "test name", "test description");
		tp.save();
	}
	
	public void testFieldNameFromMethodName() {
		TestPersistent tp = new TestPersistent(1, "test name", "test description");
		
		assertEquals("name", tp.fieldNameFromMethodName("getName"));
		// Setter names work the same way because both prefixes are three characters long.
		assertEquals("description", tp.fieldNameFromMethodName("setDescription"));
		assertEquals("nameWithMoreWords", tp.fieldNameFromMethodName("getNameWithMoreWords"));
	}
}
