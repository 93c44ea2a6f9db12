/*
 * Returns the argument after the token, or null if the token is absent, and throws if the token is
 * the last argument.
 */
package se.evnovia.tool.arg.common;

import se.evnovia.tool.arg.Extractor;
import se.evnovia.tool.arg.ParamException;

public class StringExtractor implements Extractor<String> {

	@Override
	public String doExtract(String token, String[] args) throws ParamException {
		final int indexOfArg = ArgumentUtil.indexOfToken(token, args);
		if (indexOfArg == -1) {
			return null;
		}
		if (indexOfArg + 1 == args.length) {
			throw new ParamException("No value given after " + token);
		}

		// For args {"-s","a"} this gives "a".
		return args[indexOfArg + 1];
	}

}
