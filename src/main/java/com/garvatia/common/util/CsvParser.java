/*
 * Parses a whole CSV text, from a file or a String, into a list of rows, each a list of column
 * Strings held in data, and writes data back out as CSV text. parse reads one character at a time,
 * tracks whether it is inside quotes and hands each finished column to store, which trims it and
 * appends it to the row at the current row index. generateCsv goes the other way, escaping and
 * quoting each column into csv, and saveCsv writes that String, so generateCsv or setCsv must run
 * before saveCsv.
 */
package com.garvatia.common.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * CSV Parser
 *
 */
public class CsvParser {

	/**
	 * Rows in order, each an ArrayList of column Strings; parse appends to it without clearing it
	 * first.
	 */
	private ArrayList data = new ArrayList();
	private String csv = null;
	private File file = null;

	public static final char DEFAULT_DELIMITER = ',';
	public static final char DEFAULT_TEXT_DELIMITER = '"';
	public static final char DEFAULT_LINE_END = '\n';

	private char delimiter = DEFAULT_DELIMITER;
	private char textDelimiter = DEFAULT_TEXT_DELIMITER;
	private char lineEnd = DEFAULT_LINE_END;

	public void parse() throws Exception {
		int currentChar = 0;
		int currentRow = 0;
		boolean inQuotes = false;
		boolean wasQuote = false;
		StringBuffer buf = new StringBuffer();
		Reader in = null;

		// The file takes precedence over csv; when neither is set, parse throws
		// IllegalArgumentException.
		if (file != null) {
			// load csv from file, falling back to the String if it can not be opened
			try {
				in = new FileReader(file);
			} catch (FileNotFoundException e) {
			}
		}
		if (in == null) {
			// load csv from a String
			if (csv == null) {
				throw new IllegalArgumentException("The CSV data was not specified.");
			}
			in = new StringReader(csv);
		}
		// do the "big" parsing (read row by row)
		try {
			while ((currentChar = in.read()) != -1) {
				char c = (char) currentChar;
				// A single text delimiter is never added to buf; two in a row add one. Example:
				// "say ""hi""" flips inQuotes six times, ends with inQuotes false and leaves say
				// "hi" in buf.
				if (c == textDelimiter) {
					inQuotes = !inQuotes;
					if (wasQuote) {
						buf.append(textDelimiter);
						wasQuote = false;
					} else {
						wasQuote = true;
					}
				} else {
					wasQuote = false;
					// A line end inside quotes stays in the column; with \r\n input the \r stays
					// here and is removed by the trim in store.
					if (c == lineEnd && !inQuotes) {
						store(buf.toString(), currentRow);
						buf.setLength(0);
						currentRow++;
					} else if (c == delimiter && !inQuotes) {
						store(buf.toString(), currentRow);
						buf.setLength(0);
					} else {
						buf.append(c);
					}
				}
			}
		} finally {
			in.close();
		}
		// last column when the data does not end with a line end
		if (buf.length() > 0) {
			store(buf.toString(), currentRow);
			buf.setLength(0);
		}
	}

	private void store(String column, int row) {
		// Trimming drops surrounding whitespace and control characters such as \r, then one outer
		// pair of text delimiters is removed; a column that is a lone text delimiter becomes
		// empty.
		column = column.trim();
		if ((column.length() > 0 && column.charAt(0) == textDelimiter && column.charAt(column.length() - 1) == textDelimiter)) {
			if (column.length() == 1) {
				column = "";
			} else {
				column = column.substring(1, column.length() - 1);
			}
		}
		ArrayList datarow = null;
		// Row indexes only grow by one from 0, so a missing index is filled by appending one new
		// row list.
		if (data.size() <= row) {
			// row not yet started
			datarow = new ArrayList();
			data.add(datarow);
		} else {
			datarow = (ArrayList) data.get(row);
		}
		datarow.add(column);
	}

	public void generateCsv() {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < data.size(); i++) {
			// row
			ArrayList row = (ArrayList) data.get(i);
			for (int j = 0; j < row.size(); j++) {
				// column
				String col = (String) row.get(j);
				// process
				boolean needsQuote = false;
				StringBuffer colBuf = new StringBuffer();
				for (int k = 0; k < col.length(); k++) {
					char c = col.charAt(k);
					// Each text delimiter is doubled and forces quoting, e.g. a"b becomes "a""b"
					// with the defaults.
					if (c == textDelimiter) {
						needsQuote = true;
						colBuf.append(textDelimiter);
						colBuf.append(textDelimiter);
					} else {
						colBuf.append(c);
					}
				}
				col = colBuf.toString();
				// A column holding the line end or the delimiter is also wrapped, e.g. x,y becomes
				// "x,y"; other characters such as \r or spaces do not trigger quoting.
				if (col.indexOf(lineEnd) != -1) {
					needsQuote = true;
				}
				if (col.indexOf(delimiter) != -1) {
					needsQuote = true;
				}
				if (needsQuote) {
					col = textDelimiter + col + textDelimiter;
				}
				buf.append(col);
				if (j < row.size() - 1) {
					buf.append(delimiter);
				}
			}
			// Every row, the last included, ends with lineEnd; empty data yields an empty String.
			buf.append(lineEnd);
		}
		csv = buf.toString();
	}

	public void saveCsv(File file) throws IOException {
		// Uses the ISO-8859-2 charset; the two-argument form given a null encoding uses the
		// platform default.
		saveCsv(file, "ISO-8859-2");
	}

	public void saveCsv(File file, String encoding) throws IOException, UnsupportedEncodingException {
		FileOutputStream fos = new FileOutputStream(file);
		OutputStreamWriter osw = null;
		try {
			if (encoding == null) {
				osw = new OutputStreamWriter(fos);
			} else {
				osw = new OutputStreamWriter(fos, encoding);
			}
			osw.write(csv);
			osw.flush();
			// Closing osw also closes fos, and the finally block closes fos even when writing
			// throws.
			osw.close();
		} finally {
			fos.close();
		}
	}

	public String getCsv() {
		return csv;
	}

	public void setCsv(String csv) {
		this.csv = csv;
	}

	public ArrayList getData() {
		return data;
	}

	public void setData(ArrayList data) {
		this.data = data;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public char getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(char delimiter) {
		this.delimiter = delimiter;
	}

	public char getTextDelimiter() {
		return textDelimiter;
	}

	public void setTextDelimiter(char textDelimiter) {
		this.textDelimiter = textDelimiter;
	}

	public char getLineEnd() {
		return lineEnd;
	}

	public void setLineEnd(char lineEnd) {
		this.lineEnd = lineEnd;
	}

}
