package se.evnovia.tool.util.csv;

import com.google.common.base.Strings;
import com.google.common.collect.Ordering;

import java.io.Closeable;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.Set;

import se.evnovia.tool.util.matrix.HashMatrix;
import se.evnovia.tool.util.matrix.Row;

public class CsvWriter implements Closeable {

	private Writer writer;
	private char delimeter;
	private boolean isFirstRecord = true;

	public CsvWriter(Writer writer) {
		this(writer, ',');
	}

	public CsvWriter(Writer writer, char delimeter) {
		this.writer = writer;
		this.delimeter = delimeter;
	}

	public void write(CsvRecord record) {
		try {
			doWrite(record);
		}
		catch (IOException e) {
			throw new RuntimeException("could not write csv record", e);
		}
	}

	private void doWrite(CsvRecord record) throws IOException {
		// The newline goes before every record but the first, so output never ends with a newline.
		if (!isFirstRecord) {
			writer.write("\n");
		}
		isFirstRecord = false;

		boolean[] isFirst = new boolean[] { true };

		for(String cell : record) {
			String value = cell;

			// Quotes are doubled first, then the cell is wrapped if it holds a quote, the delimiter
			// or a line break: a"b becomes "a""b".
			if (cell.contains("\"")) {
				value = value.replaceAll("\"", "\"\"");
			}

			if (value.contains("\"") || value.contains(Character.toString(delimeter)) || value.contains("\n") || value.contains("\r")) {
				value = "\"" + value + "\"";
			}

			if (!isFirst[0]) {
				writer.write(delimeter);
			}

			writer.write(value);

			isFirst[0] = false;
		}
	}

	@Override
	public void close() throws IOException {
		writer.close();
	}

	public void writeFully(HashMatrix<Integer, Integer, String> data) {
		// Rows are taken in natural order. The first becomes the header, and its column set fixes
		// the columns written for every later row, and a cell missing there is written empty. An
		// empty matrix throws.
		Iterator<Row<Integer, Integer, String>> rows = Ordering.natural().sortedCopy(data.getRows()).iterator();

		if (!rows.hasNext()) {
			throw new RuntimeException("empty input");
		}

		CsvRecord header = new CsvRecord();

		Row<Integer, Integer, String> firstRow = rows.next();
		Set<Integer> colSet = firstRow.colSet();
		Ordering.natural().sortedCopy(colSet).forEach(col -> header.add(firstRow.getValue(col)));

		write(header); //write header

		rows.forEachRemaining(row -> {
			CsvRecord record = new CsvRecord();
			Ordering.natural().sortedCopy(colSet).forEach(col -> record.add(Strings.nullToEmpty(row.getValue(col))));
			write(record);
		});
	}

}
