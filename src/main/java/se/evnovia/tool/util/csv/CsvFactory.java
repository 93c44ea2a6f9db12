/*
 * Static factory for CsvReader, so callers never name the package-private implementation; the
 * one-argument Reader overload uses the comma delimiter.
 */
package se.evnovia.tool.util.csv;

import java.io.Reader;
import java.io.StringReader;

public class CsvFactory {

	public static CsvReader newCsvReader(Reader reader, char delimeter) {
		return new CsvReaderImpl(reader, delimeter);
	}

	public static CsvReader newCsvReader(Reader reader) {
		return new CsvReaderImpl(reader);
	}

	public static CsvReader newCsvReader(String csv, char delimeter) {
		return new CsvReaderImpl(new StringReader(csv), delimeter);
	}

}
