package se.evnovia.tool.arg;

/**
 * <pre>
 * Extracts data from an array of commandline arguments.
 *
 * {@code String aStringValue = new StringExtractor().doExtract("-s", args);}
 * </pre>
 *
 */
public interface Extractor<T> {

	/**
	 * Returns the value that belongs to token, read from the whole args array. The implementations
	 * here read it from the element right after the token.
	 */
	T doExtract(String token, String[] args) throws ParamException;

}
