package se.evnovia.tool.arg.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

import se.evnovia.tool.arg.Extractor;
import se.evnovia.tool.arg.ParamException;

public class BinaryOutputExtractor implements Extractor<OutputStream> {

	@Override
	public OutputStream doExtract(String token, String[] args) throws ParamException {
		// An index of -1 means the token is absent. That is an error here because there is no
		// default output, and so is a token with no file name after it.
		final int index = ArgumentUtil.indexOfToken(token, args);
		if (index == -1 || index + 1 == args.length) {
			throw new ParamException("Output file has not been given");
		}

		// The file name is the element that follows the token.
		final File file = new File(args[index + 1]);
		try {
			// FileOutputStream creates the file or truncates an existing one.
			return new FileOutputStream(file);
		} catch (final FileNotFoundException e) {
			throw new ParamException("no file named " + args[index + 1]);
		}
	}

}
