/*
 * Pairs a header record with a data record and answers lookups by column name through a map built
 * lazily from the two. The map keeps only cells whose value is not blank, and header names past
 * the end of the record get no entry. getValue, makeRecord, equals and hashCode all read this map,
 * and add clears it so that it is rebuilt.
 */
package se.evnovia.tool.util.csv;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecordWithMap {

	private CsvRecord record;
	private CsvRecord header;
	private Map<String, String> map;

	public RecordWithMap(CsvRecord header, CsvRecord record) {
		this.header = header;
		this.record = record;
	}

	/**
	 * Builds the record in header order from the map, using an empty string for any name the map
	 * lacks.
	 */
	public RecordWithMap(CsvRecord header, Map<String, String> map) {
		this.header = header;
		this.record = new CsvRecord();

		List<String> headerList = header.asList();

		for (String h : headerList) {
			String v = "";

			if (map.containsKey(h)) {
				v = map.get(h);
			}

			this.record.add(v);
		}
	}

	public CsvRecord getRecord() {
		return record;
	}

	public CsvRecord getHeader() {
		return header;
	}

	public String getValue(String header) {
		if (getMap().containsKey(header)) {
			return getMap().get(header);
		}
		else {
			return "";
		}
	}

	public Map<String, String> getMap() {
		if (map == null) {
			map = new HashMap<>();

			List<String> headerList = header.asList();
			List<String> recordList = record.asList();

			for (int i = 0; i < headerList.size(); i++) {
				String h = headerList.get(i);
				String v = "";

				if (i < recordList.size()) {
					v = recordList.get(i);
				}

				// Blank values are left out, so two records that differ only in blank cells or in
				// column order compare equal.
				if (!v.trim().equals("")) {
					map.put(h, v);
				}
			}
		}

		return map;
	}

	public CsvRecord makeRecord(CsvRecord targetHeader) {
		CsvRecord result = new CsvRecord();

		List<String> headerAsList = targetHeader.asList();

		// Projects onto another header; with header [a, b, c] and record [1, " ", 3], makeRecord
		// of [c, b, x] gives [3, "", ""].
		for (int i = 0; i < headerAsList.size(); i++) {
			String h = targetHeader.get(i);

			String v = "";

			if (getMap().containsKey(h)) {
				v = getMap().get(h);
			}

			result.add(v);
		}

		return result;
	}

	public void add(String h, String v) {
		map = null;
		header.add(h);
		record.add(v);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getMap() == null) ? 0 : getMap().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		RecordWithMap other = (RecordWithMap) obj;

		Map<String, String> thisMap = getMap();
		Map<String, String> otherMap = other.getMap();

		return thisMap.equals(otherMap);
	}

	@Override
	public String toString() {
		return "RecordWithMap [record=" + record + ", header=" + header + ", map=" + getMap() + "]";
	}

}
