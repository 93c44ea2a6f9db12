/*
 * Contract for a CSV source that is read record by record through iteration, or all at once into a
 * matrix by readFully.
 */
package se.evnovia.tool.util.csv;

import java.io.Closeable;
import java.io.IOException;

import se.evnovia.tool.util.matrix.HashMatrix;

/**
 * create a CsvReader by using {@link CsvFactory}
 */
public interface CsvReader extends Iterable<CsvRecord>, Closeable {

	char DEFAULT_DELIMETER = ',';

	@Override
	void close() throws IOException;

	HashMatrix<Integer, Integer, String> readFully();

}
