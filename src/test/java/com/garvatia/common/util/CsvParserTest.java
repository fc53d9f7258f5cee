/*
 * Parses a small CSV text, writes it back and compares it with the input, then saves it to a
 * temporary file and parses that again; a parser given neither text nor file must refuse to parse.
 */
package com.garvatia.common.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import junit.framework.TestCase;

public class CsvParserTest extends TestCase {

	/**
	 * Two rows: the second field holds a quoted comma, and the third holds doubled quotes that
	 * must come back as one quote each.
	 */
	private static final String CSV = "a,\"b,c\",\"say \"\"hi\"\"\"\n1,2,3\n";

	public void testParseGenerateAndSave() throws Exception {
		CsvParser parser = new CsvParser();
		parser.setCsv(CSV);
		parser.parse();
		ArrayList rows = parser.getData();
		assertEquals(2, rows.size());
		assertEquals(Arrays.asList(new String[] {"a", "b,c", "say \"hi\""}), rows.get(0));
		assertEquals(Arrays.asList(new String[] {"1", "2", "3"}), rows.get(1));

		parser.generateCsv();
		assertEquals(CSV, parser.getCsv());

		File file = File.createTempFile("csvparser", ".csv");
		try {
			parser.saveCsv(file);
			CsvParser reader = new CsvParser();
			reader.setFile(file);
			reader.parse();
			assertEquals(rows, reader.getData());
		} finally {
			file.delete();
		}
	}

	public void testParseWithoutData() throws Exception {
		try {
			new CsvParser().parse();
			fail("It should have thrown an IllegalArgumentException.");
		} catch (IllegalArgumentException e) {
			// test success
		}
	}
}
