/*
 * Checked exception with a message and an optional cause exception.
 */
package se.evnovia.tool.commands;

public class NoSuchCommandException extends Exception {

	public NoSuchCommandException(String message) {
		super(message);
	}

	public NoSuchCommandException(String message, Exception e) {
		super(message, e);
	}

}
