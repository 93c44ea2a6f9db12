/*
 * True when ArgumentUtil.indexOfToken finds the token and false when it returns -1; no value after
 * the token is read.
 */
package se.evnovia.tool.arg.common;

import se.evnovia.tool.arg.Extractor;

public class FlagExtractor implements Extractor<Boolean> {

	@Override
	public Boolean doExtract(String token, String[] args) {
		final int indexOfToken = ArgumentUtil.indexOfToken(token, args);
		return indexOfToken != -1;

	}

}
