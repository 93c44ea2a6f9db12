/*
 * Parses CSV text from a Reader with a per-character state machine that handles quoted values,
 * doubled quotes inside them and a configurable delimiter. iterator hands out a single
 * CsvRecordIterator, which keeps one character of lookahead so hasNext can tell whether input
 * remains. Each call to next runs parseNext until a line break or the end of input completes one
 * record. The instance readFully collects records into an index-keyed matrix, and the static one
 * keys cells by header name. Because readFully also calls iterator, which works only once, a
 * reader can be iterated or read fully, but not both.
 */
package se.evnovia.tool.util.csv;

import com.google.common.io.Closer;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

import se.evnovia.tool.util.matrix.HashMatrix;

class CsvReaderImpl implements CsvReader {

	private final Reader reader;
	private final char delimeter;
	private Iterator<CsvRecord> iterator = null;

	public CsvReaderImpl(Reader reader) {
		this(reader, DEFAULT_DELIMETER);
	}

	public CsvReaderImpl(Reader reader, char delimeter) {
		this.reader = reader;
		this.delimeter = delimeter;
	}

	@Override
	public void close() throws IOException {
		reader.close();
	}

	@Override
	public Iterator<CsvRecord> iterator() {
		// A second call throws because every iterator would read from the same Reader.
		if (iterator != null) {
			throw new RuntimeException("se.evnovia.fwftool.util.CsvReader.iterator() can only be called once.");
		}

		try {
			iterator = new CsvRecordIterator();
		}
		catch (IOException e) {
			throw new RuntimeException("could not read input", e);
		}

		return iterator;
	}

	private class CsvRecordIterator implements Iterator<CsvRecord> {

		private int nextCharInt;

		public CsvRecordIterator() throws IOException {
			// Reads one character ahead; -1 here means the input is empty, so hasNext is false
			// from the start.
			nextCharInt = reader.read();
		}

		@Override
		public boolean hasNext() {
			return nextCharInt != -1;
		}

		@Override
		public CsvRecord next() {
			try {
				return parseNext();
			}
			catch (IOException e) {
				throw new RuntimeException(String.format("could not read csv becuase %s says %s", e.getClass().getSimpleName(), e.getMessage()), e);
			}
		}

		private CsvRecord parseNext() throws IOException {
			if (nextCharInt == -1) {
				return CsvRecord.END_RECORD;
			}

			State state = State.START;
			ArrayList<String> values = new ArrayList<>();
			StringBuilder currentValue = new StringBuilder();
			CsvRecord result = null;

			while (state != State.END) {

				char currentChar = (char) nextCharInt;

				// Carriage returns are dropped wherever they appear, including inside quotes, so
				// CRLF lines parse like LF lines.
				while (currentChar == '\r') {
					nextCharInt = reader.read();
					currentChar = (char) nextCharInt;
				}

				State nextState = null;

				if (state == State.START) {
					if (currentChar == '"') {
						nextState = State.QUOTE_VALUE;
					}
					else if (currentChar == '\n') {
						values.add(currentValue.toString());
						currentValue = new StringBuilder();
						result = new CsvRecord(values);
						nextState = State.END;
					}
					else if (currentChar == delimeter) {
						values.add("");
						currentValue = new StringBuilder();
						nextState = State.DELIMETER;
					}
					else {
						currentValue.append(currentChar);
						nextState = State.VALUE;
					}
				}
				else if (state == State.VALUE) {
					if (currentChar == delimeter) {
						values.add(currentValue.toString());
						currentValue = new StringBuilder();
						nextState = State.DELIMETER;
					}
					else if (currentChar == '\n') {
						values.add(currentValue.toString());
						currentValue = new StringBuilder();
						result = new CsvRecord(values);
						nextState = State.END;
					}
					else {
						currentValue.append(currentChar);
						nextState = State.VALUE;
					}
				}
				else if (state == State.DELIMETER) {
					// Consecutive delimiters give empty values, so a,,b reads as [a, "", b], and a
					// delimiter right before a line break adds a final empty value.
					if (currentChar == delimeter) {
						values.add("");
						nextState = State.DELIMETER;
					}
					else if (currentChar == '\n') {
						values.add("");
						result = new CsvRecord(values);
						nextState = State.END;
					}
					else if (currentChar == '"') {
						nextState = State.QUOTE_VALUE;
					}
					else {
						currentValue.append(currentChar);
						nextState = State.VALUE;
					}
				}
				else if (state == State.QUOTE_VALUE) {
					// Inside quotes, delimiters and line breaks are plain text, and a quote moves
					// to QOUTE_END, where a second quote means an escaped quote. Tracing a,"b""c"
					// and a line break: a is stored at the comma, the quoted part yields b"c, and
					// the line break closes the record [a, b"c].
					if (currentChar == '"') {
						nextState = State.QOUTE_END;
					}
					else {
						currentValue.append(currentChar);
						nextState = State.QUOTE_VALUE;
					}
				}
				else if (state == State.QOUTE_END) {
					if (currentChar == '"') {
						currentValue.append("\"");
						nextState = State.QUOTE_VALUE;
					}
					else if (currentChar == '\n') {
						values.add(currentValue.toString());
						currentValue = new StringBuilder();
						result = new CsvRecord(values);
						nextState = State.END;
					}
					else if (currentChar == delimeter) {
						values.add(currentValue.toString());
						currentValue = new StringBuilder();
						nextState = State.DELIMETER;
					}
					else {
						// Text after the closing quote is kept: "a" b reads as a b.
						currentValue.append(currentChar);
						nextState = State.VALUE;
					}
				}

				// This read runs even after the record has ended, which leaves the first character
				// of the next line as lookahead for hasNext and for the next parseNext call.
				nextCharInt = reader.read();

				// End of input finishes the record in any state, so an unclosed quote keeps the
				// text read so far; if the final character was a line break, the record was
				// already complete and nothing more is added.
				if (nextCharInt == -1) {
					nextState = State.END;
					// the last line may lack a line terminator
					if (currentChar != '\n') {
						values.add(currentValue.toString());
					}
					currentValue = new StringBuilder();
					result = new CsvRecord(values);
				}

				state = nextState;
			}

			return result;
		}

	}

	private enum State {
		START, VALUE, QUOTE_VALUE, QOUTE_END, DELIMETER, END;
	}

	@Override
	public HashMatrix<Integer, Integer, String> readFully() {
		/*
		 * Keys are column and row index, both starting at 0.
		 * String value in HashMatrix<,,> is a cell's value.
		 */

		HashMatrix<Integer, Integer, String> result = new HashMatrix<>();

		Iterator<CsvRecord> iterator = iterator();

		int col = 0;
		int row = 1;
		// col and row are fixed indices into counters, a mutable pair that the lambdas can update;
		// the column resets for each record, and the row counts records from 0.
		int[] counters = new int[] { 0, 0 };

		iterator.forEachRemaining(csvRecord -> {
			counters[col] = 0;

			csvRecord.forEach(cell -> {
				result.put(counters[col], counters[row], cell);
				counters[col]++;
			});
			counters[row]++;
		});

		return result;
	}

	/**
	 * 
	 * @param charReader Must be on HEADER!!!
	 * @return the content keyed by header name and line number
	 */
	public static HashMatrix<String, Integer, String> readFully(Reader charReader) {

		/*
		 * Keys are the header name and the line number starting at 0.
		 * String value in HashMatrix<,,> is a cell's value.
		 */

		Closer closer = Closer.create();

		try {
			@SuppressWarnings("resource")
			CsvReaderImpl reader = closer.register(new CsvReaderImpl(charReader));
			HashMatrix<String, Integer, String> result = new HashMatrix<>();

			Iterator<CsvRecord> iterator = reader.iterator();

			// Empty input gives an empty matrix rather than failing on a missing header.
			if (!iterator.hasNext()) {
				return result;
			}

			CsvRecord headerRecord = iterator.next();
			int[] lineNumber = new int[] { 0 };

			while (iterator.hasNext()) {

				CsvRecord csvRecord = iterator.next();

				// Each value is looked up by header name, and getValue gives an empty string for a
				// name that is missing from the record's map.
				RecordWithMap mappedRecord = headerRecord.makeRecordWithMap(csvRecord);

				headerRecord.forEach(new Consumer<String>() {
					@Override
					public void accept(String key) {
						String value = mappedRecord.getValue(key);
						result.put(key, lineNumber[0], value);
					}
				});
				lineNumber[0] = lineNumber[0] + 1;

			}

			return result;
		}
		finally {
			try {
				closer.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
