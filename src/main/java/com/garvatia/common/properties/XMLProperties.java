package com.garvatia.common.properties;

/**
 * Both overrides throw UnsupportedOperationException whenever they are called.
 */
public class XMLProperties
extends BaseProperties {

	public XMLProperties(String url) {
		super(url);
	}

	protected void parseProperties(String location) {
		throw new UnsupportedOperationException("Not implemented yet.");
	}

	public Properties getSubProperties(String path) {
		throw new UnsupportedOperationException("Not implemented yet.");
	}

}
