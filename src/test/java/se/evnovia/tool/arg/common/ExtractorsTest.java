/*
 * Checks the common extractors and injectors against one fixed argument array, where each value
 * comes right after its token. An extractor returns the value for a token. An injector passes a
 * parsed value to a callback typed by a functional interface, along with the Param annotation read
 * from that interface.
 */
package se.evnovia.tool.arg.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.evnovia.tool.arg.Param;
import se.evnovia.tool.arg.ParamException;
import se.evnovia.tool.arg.freetextinput.FreeTextReader;
import se.evnovia.tool.arg.freetextinput.InjectorImpl;
import se.evnovia.tool.arg.freetextoutput.FreeTextPrintStreamExtractor;

class ExtractorsTest {

	/**
	 * "-l" holds a comma list with one empty entry, and "-f" is a flag at the end with no value
	 * after it.
	 */
	private static final String[] ARGS = { "cmd", "-s", "text", "-l", "a,b,,c", "-n", "40", "-f" };

	@Test
	void valueFollowsToken() throws ParamException {
		assertEquals("text", new StringExtractor().doExtract("-s", ARGS));
		assertNull(new StringExtractor().doExtract("-x", ARGS));
		// Splitting "a,b,,c" keeps the empty entry. A missing token gives an empty array for a
		// list and null for a string or an integer, while a flag depends only on whether its token
		// is present.
		assertArrayEquals(new String[] { "a", "b", "", "c" }, new StringListExtractor().doExtract("-l", ARGS));
		assertEquals(0, new StringListExtractor().doExtract("-x", ARGS).length);
		assertEquals(40, new IntegerExtractor().doExtract("-n", ARGS));
		assertNull(new IntegerExtractor().doExtract("-x", ARGS));
		assertTrue(new FlagExtractor().doExtract("-f", ARGS));
		assertFalse(new FlagExtractor().doExtract("-x", ARGS));
	}

	@Test
	void outputsDefaultOrFail() throws ParamException {
		// The binary output extractor has no default, so a missing token throws. The free text one
		// maps ":out:" to System.out even with spaces around it.
		ParamException e = assertThrows(ParamException.class, () -> new BinaryOutputExtractor().doExtract("-out", ARGS));
		assertEquals("Output file has not been given", e.getMessage());
		assertSame(System.out, new FreeTextPrintStreamExtractor().doExtract("-out", new String[] { "-out", " :out: " }));
	}

	@Test
	void injectorsReadFileAndDefaultWidth(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("in.txt");
		Files.writeString(file, "from file");
		Reader[] reader = new Reader[1];
		FreeTextReader command = inReader -> reader[0] = inReader;
		// The lambda stands in for a command. doInject opens the file named after -in and hands
		// the command a reader over it.
		new InjectorImpl().doInject(command, FreeTextReader.class.getAnnotation(Param.class), new String[] { "-in", file.toString() });
		assertEquals("from file", new BufferedReader(reader[0]).readLine());

		int[] width = new int[1];
		// ARGS has no width token, so the injector passes the default of 72.
		new WidthInjector().doInject(value -> width[0] = value, Width.class.getAnnotation(Param.class), ARGS);
		assertEquals(72, width[0]);
	}

}
