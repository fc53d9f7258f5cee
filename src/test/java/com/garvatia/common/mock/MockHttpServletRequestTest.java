/*
 * Checks the fixed answers of MockHttpServletRequest: a GET with no parameters, attributes and an
 * encoding that are stored and read back, and a reader call that throws
 * UnsupportedOperationException.
 */
package com.garvatia.common.mock;

import java.util.Collections;

import junit.framework.TestCase;

public class MockHttpServletRequestTest extends TestCase {

	public void testRequest() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		assertEquals("GET", request.getMethod());
		assertNull(request.getParameter("name"));

		request.setAttribute("name", "value");
		request.setCharacterEncoding("UTF-8");
		assertEquals("value", request.getAttribute("name"));
		// With one attribute set, the name enumeration holds exactly that one name.
		assertEquals(Collections.singletonList("name"), Collections.list(request.getAttributeNames()));
		assertEquals("UTF-8", request.getCharacterEncoding());
		request.removeAttribute("name");
		assertNull(request.getAttribute("name"));

		try {
			request.getReader();
			fail("It should have thrown an UnsupportedOperationException.");
		} catch (UnsupportedOperationException e) {
			// test success
		}
	}
}
