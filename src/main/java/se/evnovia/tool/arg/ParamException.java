/*
 * Checked exception for a missing or malformed command-line value, carrying only a message.
 */
package se.evnovia.tool.arg;

public class ParamException extends Exception {

	public ParamException(String message) {
		super(message);
	}

}
