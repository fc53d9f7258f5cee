/*
 * Checks that StringParser.parse turns a String into a value of the requested type and rejects bad
 * arguments with IllegalArgumentException.
 */
package com.garvatia.common.util;

import junit.framework.TestCase;

public class StringParserTest extends TestCase {

	public void testParse() {
		// check for error
		try {
			// Null text with a null target class must raise IllegalArgumentException; any other
			// exception fails the test.
			StringParser.parse(null, null);
			fail("It should have thrown an IllegalArgumentException.");
		} catch (IllegalArgumentException e) {
			// test success
		} catch (Exception e) {
			e.printStackTrace();
			fail("Exception occured.");
		}
		// check for error
		try {
			// An empty String targeted at this test class is expected to be rejected as well.
			StringParser.parse("", getClass());
			fail("It should have thrown an IllegalArgumentException.");
		} catch (IllegalArgumentException e) {
			// test success
		} catch (Exception e) {
			e.printStackTrace();
			fail("Exception occured.");
		}
		// check success
		try {
			// Primitive class tokens are expected to yield the matching wrapper objects, e.g. "3"
			// with int.class gives Integer 3.
			assertEquals(new Byte((byte) 1), StringParser.parse("1", byte.class));
			assertEquals(new Short((short) 2), StringParser.parse("2", short.class));
			assertEquals(new Integer(3), StringParser.parse("3", int.class));
			assertEquals(new Long(4), StringParser.parse("4", long.class));
			assertEquals(new Character('e'), StringParser.parse("e", char.class));
			assertEquals(new Float(6f), StringParser.parse("6.0", float.class));
			assertEquals(new Double(7d), StringParser.parse("7.0", double.class));
			assertEquals(new Boolean(true), StringParser.parse("true", boolean.class));
		} catch (Exception e) {
			e.printStackTrace();
			fail("Exception occured.");
		}
	}

}
