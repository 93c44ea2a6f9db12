/*
 * Checks CSV reading, writing and the record helpers. CsvFactory builds a reader over a Reader or
 * a string with a delimiter. The reader gives records one at a time through an iterator, or all at
 * once as a HashMatrix keyed by column and row index, and CsvWriter writes records or a matrix
 * back. RecordEvaluator evaluates an expression with each header name bound to the record's cell,
 * and RecordWithMap pairs a header record with a value record.
 */
package se.evnovia.tool.util.csv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import se.evnovia.tool.util.matrix.HashMatrix;

class CsvTest {

	/**
	 * Three records separated by CRLF: a quoted cell holding the delimiter, a quoted cell whose
	 * doubled quotes read back as single quotes, and a quoted cell containing a bare newline,
	 * which stays inside the cell.
	 */
	private static final String INPUT = "name;note\r\n\"a;b\";\"say \"\"hi\"\"\"\r\nc;\"line1\nline2\"";

	private static CsvRecord record(String... cells) {
		return new CsvRecord(new ArrayList<>(Arrays.asList(cells)));
	}

	@Test
	void readsRecordByRecord() {
		CsvReader reader = CsvFactory.newCsvReader(new StringReader(INPUT), ';');
		Iterator<CsvRecord> records = reader.iterator();
		assertEquals(List.of("name", "note"), records.next().asList());
		assertEquals(List.of("a;b", "say \"hi\""), records.next().asList());
		assertEquals(List.of("c", "line1\nline2"), records.next().asList());
		// Past the last record, next returns the shared END_RECORD instead of throwing. A reader
		// allows only one iterator, so asking for another throws.
		assertSame(CsvRecord.END_RECORD, records.next());
		assertThrows(RuntimeException.class, reader::iterator);
	}

	@Test
	void readsEmptyCellsAndLineEnds() {
		// Leading and trailing delimiters give empty cells, and an empty line gives one empty
		// cell. The final newline does not start another record.
		Iterator<CsvRecord> records = CsvFactory.newCsvReader(",a,,\n\nb,\n", ',').iterator();
		assertEquals(List.of("", "a", "", ""), records.next().asList());
		assertEquals(List.of(""), records.next().asList());
		assertEquals(List.of("b", ""), records.next().asList());
		assertFalse(records.hasNext());
	}

	@Test
	void keepsTextAfterClosingQuote() {
		// Text after a closing quote is appended to the cell, so "a" b reads as a b.
		Iterator<CsvRecord> records = CsvFactory.newCsvReader("\"a\" b,c\nd", ',').iterator();
		assertEquals(List.of("a b", "c"), records.next().asList());
		assertEquals(List.of("d"), records.next().asList());
	}

	@Test
	void readsFullyAndWritesBack() {
		HashMatrix<Integer, Integer, String> matrix = CsvFactory.newCsvReader(INPUT, ';').readFully();
		assertEquals("name", matrix.get(0, 0));
		assertEquals("say \"hi\"", matrix.get(1, 1));
		// get(0, 2) is column 0 of the third record, so x is the column and y the row.
		assertEquals("c", matrix.get(0, 2));

		StringWriter out = new StringWriter();
		new CsvWriter(out, ';').writeFully(matrix);
		// Records are written with \n only, not the input's CRLF. Cells holding the delimiter, a
		// quote or a newline are quoted again.
		assertEquals("name;note\n\"a;b\";\"say \"\"hi\"\"\"\nc;\"line1\nline2\"", out.toString());

		StringWriter ragged = new StringWriter();
		new CsvWriter(ragged).writeFully(CsvFactory.newCsvReader("x,y\n1", ',').readFully());
		// The second row is shorter, so its missing cell is written as empty, giving "1,". An
		// empty matrix throws instead of writing nothing.
		assertEquals("x,y\n1,", ragged.toString());
		assertThrows(RuntimeException.class, () -> new CsvWriter(out).writeFully(new HashMatrix<>()));
	}

	@Test
	void writeQuotesDelimiterAndQuote() {
		StringWriter out = new StringWriter();
		CsvWriter writer = new CsvWriter(out, ';');
		writer.write(record("a;b", "say \"hi\"", "a,b"));
		writer.write(record("x"));
		// Only the delimiter in use forces quotes, so "a,b" stays bare with ';'. No newline
		// follows the last record.
		assertEquals("\"a;b\";\"say \"\"hi\"\"\";a,b\nx", out.toString());
	}

	@Test
	void evaluatesExpressionPerRecord() {
		RecordEvaluator evaluator = new RecordEvaluator("first + '-' + last");
		evaluator.setHeaders(record("first", "last"));
		// One evaluator is reused: setHeaders sets the names once, and each evaluate uses the
		// cells of the record it is given.
		assertEquals("Ada-Lovelace", evaluator.evaluate(record("Ada", "Lovelace")));
		assertEquals("Alan-Turing", evaluator.evaluate(record("Alan", "Turing")));

		RecordEvaluator empty = new RecordEvaluator("first.length > 3 ? null : undefinedName");
		empty.setHeaders(record("first"));
		// A null result and a reference to an undefined name both come out as an empty string.
		assertEquals("", empty.evaluate(record("Alan")));
		assertEquals("", empty.evaluate(record("Ada")));

		RecordEvaluator invalid = new RecordEvaluator("1");
		invalid.setHeaders(record("ok", "not ok"));
		// A header that is not a valid identifier fails only at evaluation, and the cause names
		// that header.
		RuntimeException e = assertThrows(RuntimeException.class, () -> invalid.evaluate(record("1", "2")));
		assertEquals("header is not a valid parameter name: not ok", e.getCause().getMessage());
	}

	@Test
	void recordWithMapKeysCellsByHeader() {
		RecordWithMap mapped = record("id", "name", "note").makeRecordWithMap(record("7", "Ada", " "));
		assertEquals("Ada", mapped.getValue("name"));
		// A blank cell and an unknown header both read as "".
		assertEquals("", mapped.getValue("note"));
		assertEquals("", mapped.getValue("missing"));
		// makeRecord orders the values by the given header record and fills unknown names with "".
		assertEquals(List.of("Ada", "", "7"), mapped.makeRecord(record("name", "other", "id")).asList());
		mapped.add("age", "36");
		assertEquals("36", mapped.getValue("age"));
		// Equality does not depend on column order: the same header-to-value pairs in another
		// order compare equal.
		assertEquals(mapped, record("name", "age", "id").makeRecordWithMap(record("Ada", "36", "7")));
	}

	@Test
	void readsFullyByHeaderName() {
		// This readFully uses the first line as column keys, splits on commas, and numbers data
		// rows from 0. A short row gets "" for its missing cell, and a row past the data gives
		// null.
		HashMatrix<String, Integer, String> matrix = CsvReaderImpl.readFully(new StringReader("id,name\n1,Ada\n2\n"));
		assertEquals("1", matrix.get("id", 0));
		assertEquals("Ada", matrix.get("name", 0));
		assertEquals("", matrix.get("name", 1));
		assertNull(matrix.get("id", 2));
	}

}
