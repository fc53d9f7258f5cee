package com.garvatia.common.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * testIt prints each row as its number, column count and the columns joined by '|'. It fails only when
 * reading throws, not on the content; testStream checks the rows.
 */
public class CSVLineParserTest extends TestCase {

	public void testIt() {
		try {
			CSVLineParser parser = new CSVLineParser(new File("testdata/parseme.csv"), "ISO-8859-2");
			// The delimiter has to be set before reading starts; reset then reopens the file.
			parser.setDelimiter('\t');
			parser.reset();
			int counter = 0;
			String[] row;
			while ((row = parser.readLine()) != null) {
				System.out.print(++counter);
				System.out.print(" (" + row.length + ")");
				System.out.print('\t');
				for (int i = 0; i < row.length; i++) {
					String s = row[i];
					System.out.print(s);
					if (i < row.length - 1) {
						System.out.print('|');
					}
				}
				System.out.println();
			}
		} catch (IOException e) {
			e.printStackTrace();
			fail();
		}
	}

	public void testStream() throws IOException {
		String csv = "a,\"b,c\",\"say \"\"hi\"\"\"\r\n1,2,3\r\n";
		CSVLineParser parser = new CSVLineParser(new ByteArrayInputStream(csv.getBytes("UTF-8")), "UTF-8");
		assertEquals(Arrays.asList(new String[] {"a", "b,c", "say \"hi\""}), Arrays.asList(parser.readLine()));
		assertEquals(Arrays.asList(new String[] {"1", "2", "3"}), Arrays.asList(parser.readLine()));
		assertNull(parser.readLine());
		assertEquals(2, parser.getLine());
		try {
			parser.setDelimiter(';');
			fail("It should have thrown an IllegalStateException.");
		} catch (IllegalStateException e) {
			// test success
		}
	}

	public void testLastLineAndReset() throws IOException {
		CSVLineParser parser = new CSVLineParser(new ByteArrayInputStream("a,b\nlast".getBytes("UTF-8")), "UTF-8");
		parser.readLine();
		// A last line of one column without a line end is still a row.
		assertEquals(Arrays.asList(new String[] {"last"}), Arrays.asList(parser.readLine()));
		assertNull(parser.readLine());
		// reset rewinds the stream to the first row and clears the row count.
		parser.reset();
		assertEquals(0, parser.getLine());
		assertEquals(Arrays.asList(new String[] {"a", "b"}), Arrays.asList(parser.readLine()));
	}
}
