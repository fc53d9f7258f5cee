package com.garvatia.common.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * CSVLineParser is designed to parse CSV files in a streaming
 * way row-by-row, without loading the entire file in
 * memory first.
 *
 */
public class CSVLineParser {

	/**
	 * Reads one row per readLine call while the reader is consumed, so the whole file is never
	 * held in memory.
	 */
	public static final int INPUT_READER_BUFFER_SIZE = 4096;
	public static final char DEFAULT_LINE_DELIMITER = '\n';
	public static final char DEFAULT_DELIMITER = ',';
	public static final char DEFAULT_TEXT_DELIMITER = '"';

	private char lineDelimiter = DEFAULT_LINE_DELIMITER;
	private char delimiter = DEFAULT_DELIMITER;
	private char textDelimiter = DEFAULT_TEXT_DELIMITER;

	/**
	 * Once true, the delimiter setters throw until reset clears it.
	 */
	private boolean started = false;
	private boolean endOfStream = false;
	/**
	 * Counts returned rows, not physical lines, because a quoted field may span several lines.
	 */
	private long line = 0;

	private Reader in = null;
	private InputStream stream = null;
	private File file = null;
	private String charsetName = null;

	/**
	 * The caller keeps the stream; only readers opened from a file are closed by the parser.
	 */
	public CSVLineParser(InputStream in, String charsetName) throws IOException, UnsupportedEncodingException {
		this.in = new InputStreamReader(in, charsetName);
		this.stream = in;
		this.charsetName = charsetName;
	}

	public CSVLineParser(File file, String charsetName) throws IOException, UnsupportedEncodingException {
		this.file = file;
		this.charsetName = charsetName;
		this.in = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName), INPUT_READER_BUFFER_SIZE);
	}

	/**
	 * A blank line comes back as one empty column. A line delimiter inside a quoted field stays
	 * part of the value.
	 */
	public String[] readLine() throws IOException {
		started = true;
		if (endOfStream) {
			return null;
		}
		List rowdata = _parseNextLine();
		// No columns with the end reached means the input ended right after a line delimiter or
		// was empty, so null is returned and no row is counted.
		if (rowdata.size() == 0 && endOfStream) {
			return null;
		}
		line++;
		String[] row = new String[rowdata.size()];
		return (String[]) rowdata.toArray(row);
	}

	/**
	 * For a file the reader is reopened, so parsing restarts at the first row. A stream is reset
	 * to its mark, and throws if it supports none. The counters and the started flag are cleared
	 * either way.
	 */
	public void reset() throws IOException {
		if (file == null) { // InputStream
			stream.reset();
			in = new InputStreamReader(stream, charsetName);
		} else { // File
			// A failure to close the old reader is ignored so the reopen still happens.
			try {
				in.close();
			} catch (Exception e) {
			}
			in = new BufferedReader(new InputStreamReader(new FileInputStream(file), charsetName), INPUT_READER_BUFFER_SIZE);
		}
		endOfStream = false;
		started = false;
		line = 0;
	}

	/**
	 * Collects columns until one ends with the line delimiter. At end of input it sets
	 * endOfStream, so the next readLine returns null, and closes a reader opened from a file.
	 */
	private List _parseNextLine() throws IOException {
		char c;
		StringBuffer sb = new StringBuffer();
		List row = new ArrayList();
		int lastChar;
		while ((lastChar = parseNextColumn(sb)) != -1) {
			row.add(sb.toString());
			sb.setLength(0);
			c = (char) lastChar;
			if (c == lineDelimiter) {
				return row;
			}
		}
		if (row.size() > 0 || sb.length() > 0) {
			row.add(sb.toString());
		}
		endOfStream = true;
		if (file != null) {
			in.close();
		}
		return row;
	}

	/**
	 * Reads one column into sb and returns the character that ended it (delimiter or line
	 * delimiter), or -1 at end of input.
	 */
	private int parseNextColumn(StringBuffer sb) throws IOException {
		int currentChar = in.read();
		if (currentChar != -1) {
			char c = (char) currentChar;
			if (c == textDelimiter) {
				while ((currentChar = in.read()) != -1) {
					c = (char) currentChar;
					if (c == delimiter || c == lineDelimiter) {
						if (c == lineDelimiter) {
							// Dropping a trailing '\r' lets CRLF input parse like LF input.
							if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\r') {
								sb.setLength(sb.length() - 1);
							}
						}
						if (sb.length() == 0) {
							// There is no real content => add the
							// delimiter and continue reading
							sb.append(c);
							continue;
						} else if (sb.length() >= 4) {
							// content that itself starts with a quote and ends with one escaped quote plus the closing one
							if ((sb.charAt(0) == '"') && (sb.charAt(sb.length() - 4) != '"') && (sb.charAt(sb.length() - 3) == '"') && (sb.charAt(sb.length() - 2) == '"') && (sb.charAt(sb.length() - 1) == '"')) {
								sb.setLength(sb.length() - 1);
								replaceDoubleQuotes(sb);
								return currentChar;
							}
						}
						// An odd run of trailing text delimiters means the last one closes the
						// field. An even run is escaped quotes, so the delimiter belongs to the
						// value. At the comma in "a""",x the buffer is a""" (three), so the field
						// ends as a". In "a"",b" the buffer is a"" (two), so the comma is kept.
						int idx = sb.length() - 1;
						int textDelimiterCount = 0;
						while ((idx > -1) && sb.charAt(idx) == textDelimiter) {
							idx--;
							textDelimiterCount++;
						}
						if ((textDelimiterCount % 2) == 0) {
							// we're in a middle of a valid text (stuff before has to be escaped
							sb.append(c);
						} else {
							// line or column end
							sb.setLength(sb.length() - 1);
							replaceDoubleQuotes(sb);
							return currentChar;
						}
					} else {
						sb.append(c);
					}
				}
				// Input ended inside a quoted field: a final text delimiter, if any, is removed and
				// the escaped ones are collapsed.
				if ((sb.length() > 0) && (sb.charAt(sb.length() - 1) == textDelimiter)) {
					sb.setLength(sb.length() - 1);
				}
				replaceDoubleQuotes(sb);
			} else {
				if (c == delimiter || c == lineDelimiter) {
					return currentChar;
				} else {
					sb.append(c);
					while ((currentChar = in.read()) != -1) {
						c = (char) currentChar;
						if (c == delimiter || c == lineDelimiter) {
							// Same '\r' removal as for quoted fields.
							if (c == lineDelimiter) {
								if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\r') {
									sb.setLength(sb.length() - 1);
								}
							}
							return currentChar;
						} else {
							sb.append(c);
						}
					}
				}
			}
		}
		return currentChar;
	}

	/**
	 * Collapses each pair of text delimiters into one. After a deletion the loop steps past the
	 * kept character, so """" becomes "".
	 */
	protected void replaceDoubleQuotes(StringBuffer sb) {
		for (int i = 0; i < sb.length() - 1; i++) {
			if ((sb.charAt(i) == textDelimiter) && (sb.charAt(i + 1) == textDelimiter)) {
				sb.deleteCharAt(i);
			}
		}
	}

	private List parseNextLine() throws IOException {
		int currentChar = 0;
		char c = 0;
		boolean inQuotes = false;
		boolean wasQuote = false;
		StringBuffer buf = new StringBuffer();
		List currentRow = new ArrayList();

		while ((currentChar = in.read()) != -1) {
			c = (char) currentChar;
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
				if (c == lineDelimiter && !inQuotes) {
					store(buf.toString(), currentRow);
					buf.setLength(0);
					break;
				} else if (c == delimiter && !inQuotes) {
					store(buf.toString(), currentRow);
					buf.setLength(0);
				} else {
					buf.append(c);
				}
			}
		}
		if (currentChar == -1) {
			// there is something in buf
			if (buf.length() > 0) {
				store(buf.toString(), currentRow);
				buf.setLength(0);
			}
			endOfStream = true;
		}
		return currentRow;
	}

	private void store(String column, List row) {
		column = column.trim();
		if ((column.length() > 0 && column.charAt(0) == textDelimiter && column.charAt(column.length() - 1) == textDelimiter)) {
			if (column.length() == 1) {
				column = "";
			} else {
				column = column.substring(1, column.length() - 1);
			}
		}
		row.add(column);
	}

	public boolean isStarted() {
		return started;
	}

	public char getLineDelimiter() {
		return lineDelimiter;
	}

	/**
	 * Must be called before the first readLine or after reset.
	 */
	public void setLineDelimiter(char lineDelimiter) {
		if (started) {
			throw new IllegalStateException("The line delimiter can not be changed after parsing is started.");
		}
		this.lineDelimiter = lineDelimiter;
	}

	public char getDelimiter() {
		return delimiter;
	}

	public void setDelimiter(char delimiter) {
		if (started) {
			throw new IllegalStateException("The delimiter can not be changed after parsing is started.");
		}
		this.delimiter = delimiter;
	}

	public char getTextDelimiter() {
		return textDelimiter;
	}

	public void setTextDelimiter(char textDelimiter) {
		if (started) {
			throw new IllegalStateException("The text delimiter can not be changed after parsing is started.");
		}
		this.textDelimiter = textDelimiter;
	}

	/**
	 * Only a reader opened from a file is closed here; a caller's stream is left open.
	 */
	protected void finalize() throws Throwable {
		if (file != null) {
			in.close();
		}
		super.finalize();
	}

	public long getLine() {
		return line;
	}

}
