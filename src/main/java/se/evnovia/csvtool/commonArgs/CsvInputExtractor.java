package se.evnovia.csvtool.commonArgs;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

import se.evnovia.tool.arg.Extractor;
import se.evnovia.tool.arg.ParamException;
import se.evnovia.tool.arg.common.ArgumentUtil;
import se.evnovia.tool.util.csv.CsvFactory;
import se.evnovia.tool.util.csv.CsvReader;

/**
 * An extractor that extracts an instance of {@link CsvReader}.
 * The csv reader will get its input from a file or in case the 
 * token is missing it will get input from standard in. 
 *
 */
public class CsvInputExtractor implements Extractor<CsvReader> {

	@Override
	public CsvReader doExtract(String token, String[] args) throws ParamException {
		Reader reader = getReader(token, args);
		char delimeter = getDelimeter(token, args);
		return CsvFactory.newCsvReader(reader, delimeter);
	}

	/**
	 * The delimiter is the first character of the second value after the token. With the token at
	 * 0 in {"-i", "f.csv", ";x"} it is ';'. If the token or that value is absent, a comma is used.
	 */
	private char getDelimeter(String token, String[] args) {
		int indexOfArg = ArgumentUtil.indexOfToken(token, args);
		if (indexOfArg == -1) {
			return ',';
		}
		if (indexOfArg + 2 < args.length) {
			return args[indexOfArg + 2].charAt(0);
		}
		return ',';
	}

	private Reader getReader(String token, String[] args) throws ParamException {
		int indexOfArg = ArgumentUtil.indexOfToken(token, args);
		if (indexOfArg == -1) {
			return new InputStreamReader(System.in); // assume input from std
														// in.
		}
		if (indexOfArg + 1 == args.length) {
			throw new ParamException("No input file given after " + token);
		}
		// Only the exact, case-sensitive value ":in:" reads standard input instead of opening a
		// file with that name.
		if (args[indexOfArg + 1].equals(":in:")) {
			return new InputStreamReader(System.in);
		}
		try {
			return new FileReader(args[indexOfArg + 1]);
		} catch (FileNotFoundException e) {
			throw new ParamException("could not find file " + args[indexOfArg + 1]);
		}
	}

}
