/*
 * Contract for a runnable command: execute does the work, and close releases resources and may
 * throw IOException.
 */
package se.evnovia.tool.commands;

import java.io.IOException;

public interface Command {

	void execute();

	void close() throws IOException;

}
