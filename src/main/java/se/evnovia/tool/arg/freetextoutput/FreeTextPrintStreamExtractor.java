/*
 * Resolves the output PrintStream for a token: System.out when the token is absent or the value
 * after it trims to :out:, otherwise a new PrintStream writing to the named file.
 */
package se.evnovia.tool.arg.freetextoutput;

import java.io.FileNotFoundException;
import java.io.PrintStream;

import se.evnovia.tool.arg.Extractor;
import se.evnovia.tool.arg.ParamException;
import se.evnovia.tool.arg.common.ArgumentUtil;

public class FreeTextPrintStreamExtractor implements Extractor<PrintStream> {

	@Override
	public PrintStream doExtract(String token, String[] args) throws ParamException {
		final int indexOfToken = ArgumentUtil.indexOfToken(token, args);
		if (indexOfToken == -1) {
			return System.out;
		}
		// A token that is the last argument throws a ParamException rather than falling back to
		// System.out.
		if (indexOfToken + 1 == args.length) {
			throw new ParamException("No output file given after " + token);
		}

		if (args[indexOfToken + 1].trim().equals(":out:")) {
			return System.out;
		}

		try {
			return new PrintStream(args[indexOfToken + 1]);
		} catch (final FileNotFoundException e) {
			// File errors become an unchecked RuntimeException with the cause attached, not a
			// ParamException.
			throw new RuntimeException(String.format(
					"could not write to output file because %s says %s",
					e.getClass().getSimpleName(),
					e.getMessage()), e);
		}
	}

}
