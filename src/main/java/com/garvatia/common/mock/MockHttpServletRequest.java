/*
 * Answers a servlet request with fixed values: the method is GET, the context, servlet and
 * path-info getters all give "/test", the query string is empty, the remote user is "user", the
 * request URL is an empty buffer and no session is ever returned. Request data outside the HTTP
 * layer comes from the MockServletRequest superclass.
 */
package com.garvatia.common.mock;

import java.security.Principal;
import java.util.Enumeration;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class MockHttpServletRequest extends MockServletRequest implements HttpServletRequest {
    /** {@inheritDoc} */
    public String getAuthType() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public Cookie[] getCookies() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public long getDateHeader(String name) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public String getHeader(String name) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public Enumeration getHeaders(String name) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public Enumeration getHeaderNames() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public int getIntHeader(String name) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public String getMethod() {
        // Always GET, so code that branches on the request method only ever takes its GET path
        // here.
        return "GET";
    }

    /** {@inheritDoc} */
    public String getPathInfo() {
        // Equals the context and servlet paths, so code that joins context path, servlet path and
        // path info gets "/test/test/test".
        return "/test";
    }

    /** {@inheritDoc} */
    public String getPathTranslated() {
        return "/test";
    }

    /** {@inheritDoc} */
    public String getContextPath() {
        return "/test";
    }

    /** {@inheritDoc} */
    public String getQueryString() {
        // An empty string rather than null, so callers that split or parse the query find no
        // parameters and need no null check.
        return "";
    }

    /** {@inheritDoc} */
    public String getRemoteUser() {
        // A fixed name, which lets code that reads the remote user run without an authentication
        // step.
        return "user";
    }

    /** {@inheritDoc} */
    public boolean isUserInRole(String role) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public Principal getUserPrincipal() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public String getRequestedSessionId() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public String getRequestURI() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public StringBuffer getRequestURL() {
        // A new empty buffer on each call, so text a caller appends does not show up in later
        // calls.
        return new StringBuffer();
    }

    /** {@inheritDoc} */
    public String getServletPath() {
        return "/test";
    }

    /** {@inheritDoc} */
    public HttpSession getSession(boolean create) {
        // Null even when create is true, so code under test has to cope with having no session.
        return null;
    }

    /** {@inheritDoc} */
    public HttpSession getSession() {
        return null;
    }

    /** {@inheritDoc} */
    public boolean isRequestedSessionIdValid() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public boolean isRequestedSessionIdFromCookie() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public boolean isRequestedSessionIdFromURL() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public boolean isRequestedSessionIdFromUrl() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

}
