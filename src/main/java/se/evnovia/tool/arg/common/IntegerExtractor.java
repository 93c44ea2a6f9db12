package se.evnovia.tool.arg.common;

import se.evnovia.tool.arg.Extractor;

public class IntegerExtractor implements Extractor<Integer> {

	@Override
	public Integer doExtract(String token, String[] args) {
		final int indexOfToken = ArgumentUtil.indexOfToken(token, args);
		if (indexOfToken == -1) {
			return null;
		}

		// A non-numeric value makes parseInt throw NumberFormatException, not ParamException.
		return Integer.parseInt(args[indexOfToken + 1]);
	}

}
