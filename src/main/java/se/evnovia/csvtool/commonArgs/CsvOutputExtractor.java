/*
 * Builds a CsvWriter from the values that follow a token on the command line, or writes to
 * standard output with a comma delimiter when the token is absent. A failure to open the output
 * becomes a ParamException, so the caller can report it as an argument error.
 */
package se.evnovia.csvtool.commonArgs;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;

import se.evnovia.tool.arg.Extractor;
import se.evnovia.tool.arg.ParamException;
import se.evnovia.tool.arg.common.ArgumentUtil;
import se.evnovia.tool.util.UnclosableWriter;
import se.evnovia.tool.util.csv.CsvWriter;

/**
 * An extractor that extracts an instance of {@link CsvWriter}.
 * The csv writer will write the output to a file or in case the 
 * token is missing it will write input to standard out. 
 *
 */
public class CsvOutputExtractor implements Extractor<CsvWriter> {

	@Override
	public CsvWriter doExtract(String token, String[] args) throws ParamException {
		Writer writer;
		char delimeter;
		int index = ArgumentUtil.indexOfToken(token, args);
		if (index == -1) {
			writer = getDefaultWriter(); 
			delimeter = getDefaultDelimeter();
		} else if (index + 3 >= args.length) {
			throw new ParamException("A file name, delimiter and encoding must follow " + token);
		} else {
			writer = getWriter(args[index + 1], args[index + 3]);
			delimeter = getDelimeter(args[index + 2]);
		}
		return new CsvWriter(writer, delimeter);
	}

	/**
	 * Only the first character counts, so "tab" gives 't'; an empty argument makes charAt throw
	 * StringIndexOutOfBoundsException.
	 */
	private char getDelimeter(String string) {
		return string.charAt(0);
	}

	private Writer getWriter(String fileName, String encoding) throws ParamException {
		// ":out:", in any letter case, sends output to standard output like the default, and the
		// encoding argument is then ignored.
		if (fileName.equalsIgnoreCase(":out:")) {
			return new UnclosableWriter(new PrintWriter(System.out));
		}
		try {
			// An unknown encoding name raises UnsupportedEncodingException, which is an
			// IOException, so it is reported as "Could not open file" in the same way as a missing
			// directory.
			return new OutputStreamWriter(new FileOutputStream(fileName), encoding);
		} catch (IOException e) {
			throw new ParamException("Could not open file " + fileName);
		}
	}

	private char getDefaultDelimeter() {
		return ',';
	}

	private Writer getDefaultWriter() {
		return new UnclosableWriter(new PrintWriter(System.out));
	}
}
