package se.evnovia.tool.arg.common;

import java.util.Arrays;

public class ArgumentUtil {

	/**
	 * Returns the index of the element equal to token, or -1 when there is none. Callers read the
	 * token's value at the index that follows.
	 */
	public static int indexOfToken(String token, String[] args) {
		return Arrays.asList(args).indexOf(token);
	}

}
