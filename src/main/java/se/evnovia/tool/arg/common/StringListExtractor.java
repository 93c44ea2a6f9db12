/*
 * Splits the argument after the token on commas; an absent token gives an empty array, and a token
 * with nothing after it throws.
 */
package se.evnovia.tool.arg.common;

import se.evnovia.tool.arg.Extractor;
import se.evnovia.tool.arg.ParamException;

public class StringListExtractor implements Extractor<String[]> {

	@Override
	public String[] doExtract(String token, String[] args) throws ParamException {
		final int index = ArgumentUtil.indexOfToken(token, args);
		String[] split = new String[0];
		if (index != -1) {
			if (index + 1 == args.length) {
				throw new ParamException("No values given after " + token);
			}
			// String.split drops trailing empty strings, so "a,b," gives {"a","b"} while ",a"
			// gives {"","a"}.
			split = args[index + 1].split(",");
		}
		return split;
	}

}
