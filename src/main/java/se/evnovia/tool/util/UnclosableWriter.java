package se.evnovia.tool.util;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes through to another writer. Closing it only flushes that writer, so a writer over standard
 * out stays open.
 */
public class UnclosableWriter extends FilterWriter {

	public UnclosableWriter(Writer writer) {
		super(writer);
	}

	@Override
	public void close() throws IOException {
		out.flush();
	}

}
