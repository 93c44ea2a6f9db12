package se.evnovia.tool.util.csv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cells of one CSV record, in order.
 */
public class CsvRecord implements Iterable<String> {

	/**
	 * Returned by a reader's iterator when next is called past the end.
	 */
	public static final CsvRecord END_RECORD = new CsvRecord();

	private final List<String> cells;

	public CsvRecord() {
		this(new ArrayList<>());
	}

	public CsvRecord(List<String> cells) {
		this.cells = cells;
	}

	public void add(String cell) {
		cells.add(cell);
	}

	public String get(int index) {
		return cells.get(index);
	}

	public List<String> asList() {
		return cells;
	}

	public Object[] toArray() {
		return cells.toArray();
	}

	/**
	 * Pairs this record, as the header, with record.
	 */
	public RecordWithMap makeRecordWithMap(CsvRecord record) {
		return new RecordWithMap(this, record);
	}

	@Override
	public Iterator<String> iterator() {
		return cells.iterator();
	}

	@Override
	public String toString() {
		return cells.toString();
	}

}
