/*
 * Parses the argument after the token as an int, returning null when the token is absent so that
 * callers can pick a default.
 */
package se.evnovia.tool.arg.common;

import se.evnovia.tool.arg.Extractor;
import se.evnovia.tool.arg.ParamException;

public class IntegerExtractor implements Extractor<Integer> {

	@Override
	public Integer doExtract(String token, String[] args) throws ParamException {
		final int indexOfToken = ArgumentUtil.indexOfToken(token, args);
		if (indexOfToken == -1) {
			return null;
		}

		// A missing or non-numeric value is a ParamException.
		try {
			// For args {"-w","80"} this gives 80, while {"-w"} or {"-w","x"} throw a
			// ParamException.
			return Integer.parseInt(args[indexOfToken + 1]);
		} catch (final NumberFormatException | ArrayIndexOutOfBoundsException e) {
			throw new ParamException("No whole number given after " + token);
		}
	}

}
