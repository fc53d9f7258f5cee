/*
 * Reads a line-based properties text from a file path or URL into the inherited properties map,
 * where each name maps to a Vector of string items. parseProperties reads the source line by line,
 * skips comment lines and picks the operator for each line. It expands ${...} through
 * parseSubstitutions, splits values with buildVector and stores the result. Include lines recurse
 * into parseProperties with a name prefix, and findLocationFullPath resolves the included locator.
 * Lines are applied in order to one shared map, so a substitution or reference sees only names
 * stored by earlier lines or by files already included.
 */
package com.garvatia.common.properties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class TextProperties
	extends BaseProperties
{

	protected static final String LOCATOR_PREFIX_FILE = "file://";
	protected static final String LOCATOR_PREFIX_HTTP = "http://";
	protected static final String LOCATOR_PREFIX_FTP = "ftp://";
	/**
	 * A name that ends in this token after prefixing turns an assignment line into an include of
	 * another properties source.
	 */
	protected static final String INCLUDE_TOKEN = "include";

	protected static final String FILE_SYSTEM_PATH_SEPARATOR = "/";
	/**
	 * Cuts an include name back to its path, dot kept: package.include gives the prefix package.
	 */
	protected static final char PATH_SEPARATOR = '.';
	protected static final String LIST_SEPARATOR = ",";

	protected static final String BEGIN_OF_SUBSTITUTION = "${";
	protected static final String END_OF_SUBSTITUTION = "}";

	/**
	 * A line is a comment only when its very first character is one of these; a line indented
	 * before # is parsed as a normal line.
	 */
	protected static final String[] COMMENT_CHARACTERS = new String[]
	{"#","-"};

	/**
	 * Both += and %= end with =, so parseProperties must test for them before the plain
	 * assignment.
	 */
	protected static final String OPERATOR_ASSIGNMENT = "=";
	protected static final String OPERATOR_REFERENCE = "%=";
	protected static final String OPERATOR_ADDITION = "+=";

	/**
	 * Special names inside ${...}: PATH gives the directory of the file being parsed, TIMESTAMP
	 * gives the current time, and a name wrapped in % on both sides reads a Java system property.
	 */
	protected static final String CURRENT_FILE_PATH = "PATH";
	protected static final String TIMESTAMP = "TIMESTAMP";
	protected static final String SYSTEM_VARIABLE_SIGN = "%";



	public TextProperties(String url)
	{
		super(url);
	}

	/**
	 * Used by getSubProperties to build an instance from an already-parsed map instead of a
	 * locator.
	 */
	TextProperties(Map properties)
	{
		super(properties);
	}


	protected void parseProperties(String location)
	{
		parseProperties(location, "");
	}

	/**
	 * Reads the whole source as UTF-8, and nested include calls reuse the same map with a longer
	 * prefix. A MalformedURLException or IOException, including one for a file that does not
	 * exist, ends parsing without a report and keeps whatever was stored before it.
	 */
	protected void parseProperties(String location, String prefix)
	{
		BufferedReader br = null;
		try
		{
			String currentFilePath;
			if (location.startsWith(LOCATOR_PREFIX_FILE))
			{
				currentFilePath = location.substring(LOCATOR_PREFIX_FILE.length());
				br =
					new BufferedReader(
						new InputStreamReader(new FileInputStream(currentFilePath), "UTF-8"));
			}
			else
			{
				URL url = new URL(location);
				currentFilePath = url.getPath();
				br =
					new BufferedReader(
						new InputStreamReader(url.openConnection().getInputStream(), "UTF-8"));
			}

			String line = br.readLine();

			while (line != null)
			{
				if (!isCommentLine(line))
				{
					// indexOf searches the whole line, so a line that holds += anywhere is an
					// addition line even when a plain = comes earlier; a=b+=c appends c under the
					// name a=b.
					int indexOfAddition = line.indexOf(OPERATOR_ADDITION);
					int indexOfReference = line.indexOf(OPERATOR_REFERENCE);
					int indexOfAssignment = line.indexOf(OPERATOR_ASSIGNMENT);

					if (indexOfAddition != -1) // if it is an adding line
					{
						// A leading dot stores the name at the root; inside an include with prefix
						// package., .rootProperty becomes rootProperty, while x becomes package.x.
						String propertyFullName = line.substring(0, indexOfAddition).trim();
						if (propertyFullName.startsWith(".")) // if the "." tells us to not use full prefix
						{
							propertyFullName = propertyFullName.substring(".".length());
						}
						else
						{
							propertyFullName = prefix + propertyFullName; // get the prefixed property name
						}

						String propertyValue = line.substring(indexOfAddition + OPERATOR_ADDITION.length()).trim();

						propertyFullName = parseSubstitutions(propertyFullName, currentFilePath);
						propertyValue = parseSubstitutions(propertyValue, currentFilePath);

						if (propertyFullName != null && propertyValue != null) // null means there is a not finished substitution
						{
							// The stored list is extended in place, so any other name that shares
							// this Vector through a %= reference sees the new items too.
							Vector vector = (Vector) properties.get(propertyFullName); // TODO some check?

							if (vector == null)
							{
								vector = new Vector();
								properties.put(propertyFullName, vector);
							}

							vector.addAll(buildVector(propertyValue));
						}
					}
					else if (indexOfReference != -1) // if it is a referring line						
					{
						String propertyFullName = line.substring(0, indexOfReference).trim();
						if (propertyFullName.startsWith(".")) // if the "." tells us to not use full prefix
						{
							propertyFullName = propertyFullName.substring(".".length());
						}
						else
						{
							propertyFullName = prefix + propertyFullName; // get the prefixed property name
						}

						// The referenced name gets no prefix: it is looked up as written, minus
						// one leading dot, so a reference inside an include must give the full
						// name.
						String propertyValue = line.substring(indexOfReference + OPERATOR_REFERENCE.length()).trim();

						propertyFullName = parseSubstitutions(propertyFullName, currentFilePath);
						propertyValue = parseSubstitutions(propertyValue, currentFilePath);

						if (propertyFullName != null && propertyValue != null) // null means there is a not finished substitution
						{
							if (propertyValue.startsWith(".")) // if the "." tells us to not use full prefix
							{
								propertyValue = propertyValue.substring(".".length());
							}

							// A missing target stores nothing. An existing target is stored under
							// the new name as the same Vector object, so a later += on either name
							// changes both.
							Vector vector = (Vector) properties.get(propertyValue);
							if (vector != null)
							{
								properties.put(propertyFullName, vector);
							}
						}
					}

					else if (indexOfAssignment != -1) // if it is an assignment line
					{
						String propertyFullName = line.substring(0, indexOfAssignment).trim();
						if (propertyFullName.startsWith(".")) // if the "." tells us to not use full prefix
						{
							propertyFullName = propertyFullName.substring(".".length());
						}
						else
						{
							propertyFullName = prefix + propertyFullName; // get the prefixed property name
						}

						String propertyValue = line.substring(indexOfAssignment + OPERATOR_ASSIGNMENT.length()).trim();

						propertyFullName = parseSubstitutions(propertyFullName, currentFilePath);
						propertyValue = parseSubstitutions(propertyValue, currentFilePath);

						if (propertyFullName != null && propertyValue != null) // null means there is a not finished substitution
						{
							if (propertyFullName.endsWith(INCLUDE_TOKEN))
							{
								// The prefix is everything up to and including the last dot of the
								// prefixed name, or empty when there is no dot; package.include
								// gives package., and a line x=1 in the included file becomes
								// package.x.
								String propertyPath =
									propertyFullName.substring(
										0,
										propertyFullName.lastIndexOf(PATH_SEPARATOR) + 1);

								String includedLocation =
									findLocationFullPath(location, propertyValue);

								// The recursive call shares the map, so the included lines see
								// everything defined so far and the lines after the include see
								// what it added.
								parseProperties(includedLocation, propertyPath);
							}
							else
							{
								// A plain assignment replaces any earlier list stored under the
								// name.
								Vector vector = buildVector(propertyValue);

								properties.put(propertyFullName, vector);
							}
						}
					}
				}

				line = br.readLine();
			} // end while(line != null)
		}
		catch (MalformedURLException e)
		{ /* TODO log -> ignore */
		}
		catch (IOException e)
		{ /* TODO log -> ignore */
		}
		finally
		{
			try
			{
				br.close();
			}
			catch (Exception e)
			{ /* not opened, or closed already */
			}
		}
	}

	private boolean isCommentLine(String line)
	{
		boolean result = false;
		for (int i = 0; i < COMMENT_CHARACTERS.length; i++)
		{
			if (line.startsWith(COMMENT_CHARACTERS[i]))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	private String findLocationFullPath(String currentLocation, String includedLocation)
	{
		String fullPath = includedLocation;

		// check whether it is a text property
		if (fullPath.startsWith(PropertiesManager.LOCATOR_PREFIX_TEXT))
		{
			fullPath = fullPath.substring(PropertiesManager.LOCATOR_PREFIX_TEXT.length());

			String filePath = fullPath;
			if (filePath.startsWith(LOCATOR_PREFIX_FILE))
			{
				filePath = filePath.substring(LOCATOR_PREFIX_FILE.length());

				try
				{
					// The stream is opened only to test whether the path can be found, and it is
					// closed at once.
					FileInputStream tempFIS = new FileInputStream(filePath);
					tempFIS.close();
				}
				catch (FileNotFoundException fnfe)
				{
					int indexOfSeparator = currentLocation.lastIndexOf(FILE_SYSTEM_PATH_SEPARATOR);
					fullPath =
						currentLocation.substring(0, indexOfSeparator + 1) + filePath;
				}
				catch (IOException ioe)
				{
				}
			}
		}

		return fullPath;
	}

	/**
	 * Splits a value on commas into a Vector of strings. A comma directly after one backslash does
	 * not split and the backslash stays in the item, while a comma after two backslashes does
	 * split. For a\,b,c the first comma is skipped and the second gives a\,b, then the tail c
	 * follows. The remainder is trimmed after each split, and a,,c gives a, an empty item and c.
	 */
	private Vector buildVector(String propertyValue)
	{
		Vector result = new Vector();

		int beginIndex = propertyValue.indexOf(LIST_SEPARATOR);
		while (beginIndex != -1)
		{
			String currentValue = propertyValue.substring(0, beginIndex);

			// check escaped list separator
			if (!(currentValue.endsWith("\\")) || (currentValue.endsWith("\\\\")))
			{
				result.add(currentValue);
				propertyValue = propertyValue.substring(beginIndex + 1).trim();
				// Resetting to -1 makes the next search start at index 0 of the shortened
				// remainder.
				beginIndex = -1;
			}

			// When no split happened, the search continues just past the escaped comma in the same
			// string.
			beginIndex = propertyValue.indexOf(LIST_SEPARATOR, beginIndex + 1);
		}

		// The text after the last split comma, or the whole value when there is none, is always
		// the final item, so an empty value gives one empty item.
		result.add(propertyValue);

		return result;
	}

	/**
	 * Repeatedly replaces the first ${name} and then searches again from the start of the
	 * rewritten text, so an inserted value that itself contains ${ is expanded in turn. Returns
	 * null when a ${ has no closing brace after it.
	 */
	protected String parseSubstitutions(String propertyValue, String currentFilePath)
	{
		String parsedValue = propertyValue;

		int beginIndex = parsedValue.indexOf(BEGIN_OF_SUBSTITUTION); 
		while (beginIndex != -1)
		{
			int endIndex = parsedValue.indexOf(END_OF_SUBSTITUTION, beginIndex + 1);
			if (endIndex == -1)
			{
				return null; // akkor valami nem ok, mivel nincs hatul lezarva ${
			}

			String referredProperty = parsedValue.substring(beginIndex + BEGIN_OF_SUBSTITUTION.length(), endIndex);
			String value = "";

			// PATH gives the directory of the current file's absolute path with backslashes turned
			// into forward slashes, so /opt/app/conf/main.properties gives /opt/app/conf.
			if (CURRENT_FILE_PATH.equals(referredProperty))
			{
				File file = new File(currentFilePath);
				String pathname = file.getAbsolutePath();

				value = pathname.substring(0, pathname.lastIndexOf(File.separatorChar));

				// TODO windows specifikusnak kell dizajnalni masik main file layoutot
				value = value.replace('\\', '/');
			}
			else if(referredProperty.startsWith(SYSTEM_VARIABLE_SIGN)&&referredProperty.endsWith(SYSTEM_VARIABLE_SIGN))
			{
				// %java.home% reads the system property java.home, and an unset property becomes
				// empty text. A lone % both starts and ends with the sign, so substring(1, 0)
				// throws and the caught exception leaves the value empty.
				try
				{
					String systemVariableName = referredProperty.substring(1,referredProperty.length()-1);
					
					value =  System.getProperty(systemVariableName);
					value = value!=null?value:"";
				}
				catch(IndexOutOfBoundsException ie)
				{
					
				}
								
			}
			else if (TIMESTAMP.equals(referredProperty))
			{
				// The current local time is formatted as year/month/day hours:minutes:seconds, and
				// the same text is also printed to standard output.
				Date now = new Date();
			    SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				value = df.format(now);

				System.out.println("NOW: " + df.format(now));
			}
			else
			{
				// Any other name is looked up as written, without the include prefix. A list is
				// joined with comma and space, so items a, b and c give a, b, c, and an unknown
				// name gives empty text.
				Vector values = (Vector) properties.get(referredProperty);
				if (values == null)
				{
					value = "";
				}
				else
				{
					for (Iterator it = values.iterator(); it.hasNext();)
					{
						value += it.next();
						if (it.hasNext())
						{
							value += ", ";
						}
					}

					if (value == null)
					{
						value = "";
					}
				}
			}

			// The whole ${...} span, both delimiters included, is replaced by the value.
			parsedValue =
				(beginIndex == 0 ? "" : parsedValue.substring(0, beginIndex))
					+ value
					+ parsedValue.substring(endIndex + 1);

			beginIndex = parsedValue.indexOf(BEGIN_OF_SUBSTITUTION);
		}

		return parsedValue;
	}

	/* (non-Javadoc)
	 * @see com.garvatia.common.properties.Properties#getSubProperties(java.lang.String)
	 */
	public Properties getSubProperties(String path)
	{
		// Wraps the map that getSubMap returns for the path in a new instance through the map
		// constructor, so no source is read again.
		return new TextProperties(getSubMap(path));
	}

}
