package com.garvatia.common.mock;

import java.io.BufferedReader;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletRequest;

/**
 * Request with fixed values: a plain request over HTTP from and to localhost, with no body and no
 * parameters. Attributes and the character encoding are kept. Methods throwing
 * UnsupportedOperationException fail any code under test that calls them.
 */
public class MockServletRequest implements ServletRequest {
    /** The request attributes by name. */
    protected Map attributes = new HashMap();

    /** Null until set. */
    protected String characterEncoding = null;

    /** {@inheritDoc} */
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    /** {@inheritDoc} */
    public Enumeration getAttributeNames() {
        return Collections.enumeration(attributes.keySet());
    }

    /** {@inheritDoc} */
    public String getCharacterEncoding() {
        return characterEncoding;
    }

    /** {@inheritDoc} */
    public void setCharacterEncoding(String env) {
        characterEncoding = env;
    }

    /** {@inheritDoc} */
    public int getContentLength() {
        // No body.
        return -1;
    }

    /** {@inheritDoc} */
    public String getContentType() {
        return null;
    }

    /** {@inheritDoc} */
    public ServletInputStream getInputStream() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public String getParameter(String name) {
        return null;
    }

    /** {@inheritDoc} */
    public Enumeration getParameterNames() {
        return Collections.enumeration(Collections.EMPTY_LIST);
    }

    /** {@inheritDoc} */
    public String[] getParameterValues(String name) {
        return null;
    }

    /** {@inheritDoc} */
    public Map getParameterMap() {
        return Collections.EMPTY_MAP;
    }

    /** {@inheritDoc} */
    public String getProtocol() {
        return "HTTP/1.1";
    }

    /** {@inheritDoc} */
    public String getScheme() {
        return "http";
    }

    /** {@inheritDoc} */
    public String getServerName() {
        return "localhost";
    }

    /** {@inheritDoc} */
    public int getServerPort() {
        return 80;
    }

    /** {@inheritDoc} */
    public BufferedReader getReader() {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public String getRemoteAddr() {
        return "127.0.0.1";
    }

    /** {@inheritDoc} */
    public String getRemoteHost() {
        return "localhost";
    }

    /** {@inheritDoc} */
    public void setAttribute(String name, Object o) {
        attributes.put(name, o);
    }

    /** {@inheritDoc} */
    public void removeAttribute(String name) {
        attributes.remove(name);
    }

    /** {@inheritDoc} */
    public Locale getLocale() {
        return Locale.getDefault();
    }

    /** {@inheritDoc} */
    public Enumeration getLocales() {
        return Collections.enumeration(Collections.singletonList(getLocale()));
    }

    /** {@inheritDoc} */
    public boolean isSecure() {
        return false;
    }

    /** {@inheritDoc} */
    public RequestDispatcher getRequestDispatcher(String path) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public String getRealPath(String path) {
        throw new UnsupportedOperationException("Not implemented yet.");
    }

    /** {@inheritDoc} */
    public int getRemotePort() {
        return 1024;
    }

    /** {@inheritDoc} */
    public String getLocalName() {
        return "localhost";
    }

    /** {@inheritDoc} */
    public String getLocalAddr() {
        return "127.0.0.1";
    }

    /** {@inheritDoc} */
    public int getLocalPort() {
        return 80;
    }

}
