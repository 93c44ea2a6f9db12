package se.evnovia.csvtool.commonArgs;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;

import se.evnovia.tool.arg.Extractor;
import se.evnovia.tool.arg.ParamException;
import se.evnovia.tool.arg.common.ArgumentUtil;

/**
 * A Extractor that extracts either a {@link StringReader} or 
 * a {@link InputStreamReader} when the string :in: is supplied. 
 * If the supplied token is missing the reader will be null.
 *
 */
public class ReaderExtractor implements Extractor<Reader> {

	@Override
	public Reader doExtract(String token, String[] args) throws ParamException {
		int indexOfToken = ArgumentUtil.indexOfToken(token, args);
		Reader reader = null;
		if (indexOfToken == -1) {
			reader = null;
		} else if (indexOfToken + 1 == args.length) {
			throw new ParamException("No text given after " + token);
		} else {
			// The value is trimmed only for the ":in:" check. Any other value is read as literal
			// text rather than as a file name, and keeps its whitespace. A missing token gives
			// null.
			if (args[indexOfToken + 1].trim().equals(":in:")) {
				reader = new InputStreamReader(System.in);
			} else {
				reader = new StringReader(args[indexOfToken + 1]);
			}
		}
		return reader;
	}
}
