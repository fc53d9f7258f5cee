package com.garvatia.common.properties;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * Reads the standard Java properties XML format. Each value is kept as a one-item list, as
 * TextProperties keeps a single value.
 */
public class XMLProperties
extends BaseProperties {

	public XMLProperties(String url) {
		super(url);
	}

	private XMLProperties(Map properties) {
		super(properties);
	}

	/**
	 * The location is "file://" followed by a path, or a URL. I/O and URL errors end parsing
	 * silently.
	 */
	protected void parseProperties(String location) {
		try {
			InputStream in;
			if (location.startsWith(TextProperties.LOCATOR_PREFIX_FILE)) {
				in = new FileInputStream(location.substring(TextProperties.LOCATOR_PREFIX_FILE.length()));
			}
			else {
				in = new URL(location).openStream();
			}
			// loadFromXML closes the stream.
			java.util.Properties xmlProperties = new java.util.Properties();
			xmlProperties.loadFromXML(in);
			properties.putAll(oneItemLists(xmlProperties));
		}
		catch (IOException e) { /* TODO log -> ignore */
		}
	}

	public Properties getSubProperties(String path) {
		return new XMLProperties(getSubMap(path));
	}

}
