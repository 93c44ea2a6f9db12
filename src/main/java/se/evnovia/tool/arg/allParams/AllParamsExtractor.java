/*
 * Ignores the token and returns the very array it was given, not a copy.
 */
package se.evnovia.tool.arg.allParams;

import se.evnovia.tool.arg.Extractor;
import se.evnovia.tool.arg.ParamException;

public class AllParamsExtractor implements Extractor<String[]> {

	@Override
	public String[] doExtract(String token, String[] args) throws ParamException {
		return args;
	}

}
