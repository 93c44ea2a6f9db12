/*
 * Checks the extractors that turn command-line tokens into a CSV reader, a CSV writer or a plain
 * reader. Each one is driven through doExtract with its token and an argument array, using files
 * in a temporary directory and a buffer swapped in for standard out.
 */
package se.evnovia.csvtool.commonArgs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.evnovia.tool.arg.ParamException;
import se.evnovia.tool.util.csv.CsvReader;
import se.evnovia.tool.util.csv.CsvRecord;
import se.evnovia.tool.util.csv.CsvWriter;

class CsvArgumentsTest {

	@Test
	void csvInputFromFileWithDelimiter(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("in.csv");
		Files.writeString(file, "a;b\n1;2");
		// The file path follows the token and the delimiter follows the path. readFully gives a
		// matrix indexed by column and then row, so get(1, 1) is the second cell of the second
		// line, "2".
		try (CsvReader reader = new CsvInputExtractor().doExtract("-i", new String[] { "-i", file.toString(), ";" })) {
			assertEquals("2", reader.readFully().get(1, 1));
		}
		// A path that does not exist makes doExtract throw a ParamException with the file name in
		// its message, instead of returning a reader.
		ParamException e = assertThrows(ParamException.class, () -> new CsvInputExtractor().doExtract("-i", new String[] { "-i", "no.csv" }));
		assertEquals("could not find file no.csv", e.getMessage());
	}

	@Test
	void csvOutputToFileOrStandardOut(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("out.csv");
		// After the path come the delimiter and a charset name, so the file is read back as UTF-16
		// to check that the non-ASCII cell was encoded with it.
		try (CsvWriter writer = new CsvOutputExtractor().doExtract("-o", new String[] { "-o", file.toString(), ";", "UTF-16" })) {
			writer.write(new CsvRecord(new ArrayList<>(List.of("\u00e5", "b"))));
		}
		assertEquals("\u00e5;b", Files.readString(file, StandardCharsets.UTF_16));

		// With no token in the arguments the writer goes to standard out. Standard out is swapped
		// for a buffer and is put back in finally, even when an assertion fails.
		PrintStream realOut = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			CsvWriter writer = new CsvOutputExtractor().doExtract("-o", new String[0]);
			writer.write(new CsvRecord(new ArrayList<>(List.of("x", "y"))));
			// Closing this writer must leave standard out usable. The "!" printed after close
			// still reaches the buffer and checkError stays false, giving "x,y!" with the comma
			// used when no delimiter is given.
			writer.close();
			System.out.print("!");
			assertFalse(System.out.checkError());
		} finally {
			System.setOut(realOut);
		}
		assertEquals("x,y!", out.toString());
	}

	@Test
	void readerFromLiteralText() throws Exception {
		// The text right after -t becomes the reader's content, leading space included. With no -t
		// token the extractor returns null.
		assertEquals(" some text", new BufferedReader(new ReaderExtractor().doExtract("-t", new String[] { "-t", " some text" })).readLine());
		assertNull(new ReaderExtractor().doExtract("-t", new String[0]));
	}

}
