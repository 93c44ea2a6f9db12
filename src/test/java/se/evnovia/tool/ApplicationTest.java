/*
 * Runs the Main entry point and two small tool subclasses with different argument arrays,
 * capturing standard out into one buffer around each test. Output is compared after collapsing
 * whitespace, so line wrapping and indentation do not affect the checks. With no arguments, or
 * with an unknown command, the tools print a listing of their commands. "help" prints the command
 * names, or the help for a named command. The -v, -w and -out tokens select verbose sections, wrap
 * width and an output file.
 */
package se.evnovia.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Both command models, run as a tool runs them: through Main, a subclass of Application and a
 * subclass of Application2.
 */
class ApplicationTest {

	/**
	 * The real System.out is kept per test instance so that restoreOut can put it back after each
	 * test.
	 */
	private final PrintStream realOut = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Tool supplies only the name, description and author that Application prints in its listing.
	 * Tool2 does the same for Application2.
	 */
	static class Tool extends Application {
		protected String getAuthor() {
			return "Tool Author";
		}

		protected String getToolDescription() {
			return "a test tool";
		}

		protected String getToolName() {
			return "tool1";
		}
	}

	static class Tool2 extends Application2 {
		protected String getAuthor() {
			return "Tool2 Author";
		}

		protected String getToolDescription() {
			return "a second test tool";
		}

		protected String getToolName() {
			return "tool2";
		}
	}

	@BeforeEach
	void captureOut() {
		// Autoflush is on, so printed text reaches the buffer without an explicit flush. Calling
		// this again wraps the same buffer, so earlier output stays in it.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void restoreOut() {
		System.setOut(realOut);
	}

	private String printed() {
		// Every run of whitespace, line breaks included, becomes one space, so expected phrases
		// match wherever the lines were wrapped.
		return out.toString(StandardCharsets.UTF_8).replaceAll("\\s+", " ");
	}

	@Test
	void mainListsCommandsAndHelpListsNames() {
		Main.main(new String[0]);
		// Each assertion passes printed() as its message, so a failure shows the whole output.
		assertTrue(printed().contains("fwftool - fixed width file tool. Commands: help Displays help on various other commands."), printed());
		captureOut();
		Main.main(new String[] { "help" });
		// "help" with no command name after it prints the available command names in brackets.
		assertTrue(printed().contains("Commands: [help]"), printed());
	}

	@Test
	void mainHelpWritesVerboseHelpWrappedToFile(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("help.txt");
		// After "help", the next "help" names the command to describe. -v asks for the verbose
		// sections, -w 40 sets the wrap width, and -out sends the text to the file instead of
		// standard out.
		Main.main(new String[] { "help", "help", "-v", "-w", "40", "-out", file.toString() });
		String text = Files.readString(file);
		// Every line in the file must fit the width of 40. The flattened text then joins the
		// wrapped lines for the phrase checks.
		for (String line : text.split("\n")) {
			assertTrue(line.length() <= 40, line);
		}
		String flat = text.replaceAll("\\s+", " ");
		assertTrue(flat.contains("help - Displays help on various other commands."), flat);
		assertTrue(flat.contains("-out: Free text output. If omitted or if ':out:' is passed as value, then std out will be used."), flat);
		assertTrue(flat.contains("(no flag): All parameters. All parameters are passed to the command."), flat);
		assertTrue(flat.contains("-v: show verbose output"), flat);
		assertTrue(flat.contains("-w: Width. Defines the width of output. If omitted value will be 72."), flat);
		assertTrue(flat.contains("More information: Parameters that do not match valid commands are ignored"), flat);
		assertTrue(flat.contains("Example: help -out ./anOutputFile.txt arg1 arg2 arg3 -v -w 72"), flat);
		assertTrue(flat.contains("Author: Alex Example, alex@mail.example"), flat);
	}

	@Test
	void unknownCommandShowsHelp() {
		// An unknown command falls back to the command listing, both in Main and in an Application
		// subclass.
		Main.main(new String[] { "nosuch" });
		assertTrue(printed().contains("Commands: help Displays help"), printed());
		captureOut();
		new Tool().execute(new String[] { "nosuch" });
		assertTrue(printed().contains("tool1 - a test tool"), printed());
	}

	@Test
	void applicationListsAndRunsCommandDocCommands() {
		new Tool().execute(new String[0]);
		String text = printed();
		// In the listing, each command name is marked with "*" and its description with "o".
		assertTrue(text.contains("tool1 - a test tool Commands: * help o Displays help on various other commands."), text);
		assertTrue(text.contains("Tool Author") && text.contains("Alex Example, alex@mail.example"), text);
		captureOut();
		// Naming a command after help prints that command's help, which ends with the help
		// command's own author line.
		new Tool().execute(new String[] { "help", "help" });
		assertTrue(printed().contains("Author: Alex Example, alex@mail.example"), printed());
	}

	@Test
	void application2ListsAndRunsCommand2Commands() {
		new Tool2().execute(new String[0]);
		String text = printed();
		assertTrue(text.contains("tool2 - a second test tool Commands: * help o Displays help on various other commands."), text);
		assertTrue(text.contains("Tool2 Author") && text.contains("Alex Sample, alex@sample.example"), text);
		captureOut();
		new Tool2().execute(new String[] { "help", "help", "-v" });
		text = printed();
		assertTrue(text.contains("-w: Width. Defines the width of output."), text);
		assertTrue(text.contains("Example: help") && text.contains("Author: Alex Sample, alex@sample.example"), text);
		// The buffer still holds the listing from the first execute as well. Exactly one "More
		// information:" across both outputs means it appears once in the verbose help and not in
		// the listing.
		assertEquals(1, text.split("More information:").length - 1, text);
	}

}
