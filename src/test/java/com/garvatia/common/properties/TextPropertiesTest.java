package com.garvatia.common.properties;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

import junit.framework.TestCase;

public class TextPropertiesTest extends TestCase {
	
	/**
	 * Shared across tests; it only supplies random base names for the temporary files.
	 */
	private static Random rnd = new Random();
	protected static final String EXTENSION_PROPERTIES = ".properties";
	/**
	 * Appended to the base name before the extension; deleteTestPropertiesFiles rebuilds the three
	 * names from these same constants, so changing one here changes both places.
	 */
	private static final String INCLUDED_POSTFIX = "-included";
	private static final String INCLUDED_BY_INCLUDED_POSTFIX = "-included2";
	
	private TextProperties textProperties = null;
	
	/**
	 * Puts a one-element Vector straight into the properties map, so substitution can be tested
	 * without writing or parsing any file.
	 */
	private void addProperty(String name, String value) {
		Vector vector = new Vector();
		vector.add(value);
		textProperties.properties.put( name, vector );
	}
	
	public void testParseSubstituiton() {
		textProperties = new TextProperties("");
		
		String toSubstitude;
		// common substitution
		toSubstitude = "${propertyAtBegin}This ${property} and this ${property2} have to be substituted.${propertyAtEnd}";
		String substituted;
		// mock a properties
		addProperty("propertyAtBegin", "Here begins. ");
		addProperty("property", "value");
		addProperty("property2", "value2");
		addProperty("propertyAtEnd", " Here ends.");
		substituted = textProperties.parseSubstitutions(toSubstitude, "");
		assertEquals("Here begins. This value and this value2 have to be substituted. Here ends.", substituted );
		
		// substitution of some missing property
		toSubstitude = "This ${unknownproperty}should remain ${unknownproperty2}the same.";
		substituted = textProperties.parseSubstitutions(toSubstitude, "");
		// A reference to a missing key is expected to vanish completely: "This
		// ${unknownproperty}should" becomes "This should".
		assertEquals("This should remain the same.", substituted );
		
		// wrong syntax in string
		toSubstitude = "This contains a right ${property} and a wrong ${property statement.";
		substituted = textProperties.parseSubstitutions(toSubstitude, "");
		// An opening "${" with no closing brace is expected to give null for the whole string, not
		// a partly substituted one.
		assertNull(substituted );
		
		// exchagned limiters
		toSubstitude = "In this example }property${ the limiters have been replaced.";
		substituted = textProperties.parseSubstitutions(toSubstitude, "");
		// Reversed delimiters are also expected to give null.
		assertNull(substituted);
		
		// Java environment property substitution
		toSubstitude = "${%java.runtime.name%}";
		// The %...% form inside ${} is expected to resolve a Java system property; the assertion
		// only checks that the result is not the empty string.
		substituted = textProperties.parseSubstitutions(toSubstitude, "");
		assertTrue( !"".equals(substituted) );
		
		textProperties = null;
	}
	
	public void testParsing() {
		// The returned base name has no extension, so EXTENSION_PROPERTIES is appended here to
		// reach the top file.
		String fileName = createTestPropertiesFiles();
		
		TextProperties properties = null;
		try {
			File file = new File(fileName + EXTENSION_PROPERTIES);
			properties = new TextProperties("file://" + file.getAbsolutePath() );
		}
		catch (Exception e) {
			e.printStackTrace();
			fail("Exception occured during initialization.");
		}
		
		// root properties
		assertEquals("value1", properties.getString("property1"));
		assertEquals("value2", properties.getString("property2"));
		assertEquals("value3", properties.getString("root.property3"));
		assertEquals("value4", properties.getString("root.property4"));
		
		// list properties
		String[] strings = properties.getStringArray("listproperty");
		// Three "listproperty" lines, the last two with "+=", are expected to give one list in
		// file order.
		assertEquals( 3, strings.length );
		assertEquals( "first_value", strings[0] );
		assertEquals( "second_value", strings[1] );
		assertEquals( "third_value", strings[2] );

		strings = properties.getStringArray("listproperty2");
		assertEquals( 3, strings.length );
		
		strings = properties.getStringArray("listproperty3");
		// "${listproperty}, lastElement" is expected to expand the three-item list and then append
		// one more, giving 3 + 1 = 4.
		assertEquals( 4, strings.length );
		
		// list properties with substitution
		strings = properties.getStringArray("listreferrer");
		// "listreferrer%=listproperty" is expected to copy the whole list, not its first value.
		assertEquals( 3, strings.length );
		assertEquals( "first_value", strings[0] );
		assertEquals( "second_value", strings[1] );
		assertEquals( "third_value", strings[2] );
		
		// single properties with substitution
		assertEquals("value1andvalue2", properties.getString("referrer"));
		
		// included properties
		assertEquals("includedValue1", properties.getString("includedProperty1"));
		assertEquals("includedValue2", properties.getString("includedProperty2"));
		
		// absolute included properties
		assertEquals("includedValue1", properties.getString("level.includedProperty1"));
		// The included-by-included file writes ".rootProperty"; the leading dot is expected to
		// place the key at the root, ignoring the "level." and "sublevel." prefixes it was
		// included under.
		assertEquals("rootPropertyValue", properties.getString("rootProperty"));
		
		// absolute included properties only in sublevel
		assertEquals("includedValue2", properties.getString("level.includedProperty2"));
		
		// included by included
		assertEquals("includedByIncludedValue", properties.getString("sublevel.includedByIncludedProperty"));
		// The prefixes add up: the third file is included under "sublevel." by a file that is
		// itself included at root and under "level.", so each of its keys appears under both
		// paths.
		assertEquals("includedByIncludedValue", properties.getString("level.sublevel.includedByIncludedProperty"));
		assertEquals("includedByIncludedValue2", properties.getString("level.sublevel.level2.includedByIncludedProperty"));
		assertEquals("includedByIncludedValue2", properties.getString("sublevel.level2.includedByIncludedProperty"));
		
		// Reached only when every assertion above passed. After an earlier failure the three
		// files are deleted when the JVM exits.
		deleteTestPropertiesFiles(fileName);
		
		System.out.println("Properties");
		System.out.println(properties);
	}

	/**
	 * Only the top file's name is checked for a clash; the two derived names are assumed free once
	 * it is.
	 */
	protected static String createTestPropertiesFiles() {
		String fileName = null;
		String includedFileName = null;
		String includedByIncludedFileName = null;
		File file = null;
		File includedFile = null;
		File includedByIncludedFile = null;
		try {
			do {
				fileName = "test-" + rnd.nextInt(Integer.MAX_VALUE);
				file = new File(fileName + EXTENSION_PROPERTIES);
			} while (file.exists());
			
			includedFileName = fileName + INCLUDED_POSTFIX;
			includedByIncludedFileName = fileName + INCLUDED_BY_INCLUDED_POSTFIX;
			includedFile = new File(includedFileName + EXTENSION_PROPERTIES);
			file.createNewFile();
			includedFile.createNewFile();
			includedByIncludedFile = new File(includedByIncludedFileName + EXTENSION_PROPERTIES);
			includedByIncludedFile.createNewFile();
			// Left behind by a failed assertion, they go when the test JVM exits.
			file.deleteOnExit();
			includedFile.deleteOnExit();
			includedByIncludedFile.deleteOnExit();
			
			// create test file
			PrintWriter pw = new PrintWriter(new FileWriter(file));
			// Spaces around "=" vary on purpose; the test expects "value1" with no spaces.
			pw.println("property1 = value1");
			pw.println("property2=value2");
			pw.println( "root.property3=value3");
			pw.println( "root.property4 = value4" );
			pw.println("listproperty=first_value");
			pw.println("listproperty+=second_value");
			pw.println("listproperty+=third_value");
			pw.println("listproperty2= firstValue, secondvalue, thirdValue");
			pw.println("listproperty3 =${listproperty}, lastElement");
			pw.println("referrer=${property1}and${property2}");
			pw.println("listreferrer%=listproperty");
			pw.println("include=text:file://" + includedFile.getAbsolutePath() );
			// ${PATH} and ${TIMESTAMP} are parsed but never asserted.
			pw.println("filepath=${PATH}");
			pw.println("level.include=text:file://" + includedFile.getAbsolutePath() );
			
			// create included file
			PrintWriter pwi = new PrintWriter(new FileWriter(includedFile));
			pwi.println( "includedProperty1=includedValue1" );
			pwi.println( "includedProperty2 = includedValue2" );
			pwi.println( "sublevel.include=text:file://" + includedByIncludedFile.getAbsolutePath() );
			pwi.println("filepath=${PATH}");
			pwi.println("timestamp=${TIMESTAMP}");
			
			// create included by included file
			PrintWriter pwibi = new PrintWriter(new FileWriter(includedByIncludedFile));
			pwibi.println( "includedByIncludedProperty=includedByIncludedValue" );
			pwibi.println( ".rootProperty=rootPropertyValue");
			// In the file this line reads something\,strange\\ ; its value is never asserted.
			pwibi.println( "propertyWithSpecialChars=something\\,strange\\\\" );
			pwibi.println( "level2.includedByIncludedProperty=includedByIncludedValue2" );
			
			// Closing flushes each writer, and the files must be complete before TextProperties
			// reads them.
			pwibi.close();
			pwi.close();
			pw.close();
		}
		catch (IOException e) {
			e.printStackTrace();
			fail("Unable to create test files.");
		}
		return fileName;
	}

	/**
	 * Fails on the first file that cannot be deleted; any files not yet deleted are left to
	 * deleteOnExit.
	 */
	protected static void deleteTestPropertiesFiles(String fileName) {
		File file = new File(fileName + EXTENSION_PROPERTIES);
		File includedFile = new File(fileName + INCLUDED_POSTFIX + EXTENSION_PROPERTIES);
		File includedByIncludedFile = new File(fileName + INCLUDED_BY_INCLUDED_POSTFIX + EXTENSION_PROPERTIES);
		if ( !file.delete() ) {
			fail("Unable to delete test file: " + file.getAbsolutePath());
		}
		if ( !includedFile.delete() ) {
			fail("Unable to delete test file: " + includedFile.getAbsolutePath());
		}
		if ( !includedByIncludedFile.delete() ) {
			fail("Unable to delete test file: " + includedByIncludedFile.getAbsolutePath());
		}
	}

	/**
	 * Has no assertions; it only prints the keys of the system properties.
	 */
	public void testSystem() {
		java.util.Properties props = System.getProperties();
		for ( Enumeration e = props.keys(); e.hasMoreElements(); ) {
			String key = (String)e.nextElement();
			System.out.println( key );
		}
	}
	
}
