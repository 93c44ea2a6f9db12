/*
 * Chooses the command's input Reader from the argument after the token: standard input when the
 * token is absent or the value trims to :in:, otherwise a FileReader on that path. It does its own
 * token lookup rather than using an extractor.
 */
package se.evnovia.tool.arg.freetextinput;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStreamReader;

import se.evnovia.tool.arg.Injector;
import se.evnovia.tool.arg.Param;
import se.evnovia.tool.arg.ParamException;
import se.evnovia.tool.arg.common.ArgumentUtil;

public class InjectorImpl implements Injector<FreeTextReader> {

	@Override
	public void doInject(FreeTextReader command, Param param, String[] args) throws ParamException {
		final int indexOfToken = ArgumentUtil.indexOfToken(param.token(), args);
		if (indexOfToken == -1) {
			command.setInReader(new InputStreamReader(System.in));
		} else if (indexOfToken + 1 == args.length) {
			throw new ParamException("No input file given after " + param.token());
		} else {
			// Trimming makes a value such as " :in: " select standard input as well.
			if (args[indexOfToken + 1].trim().equals(":in:")) {
				command.setInReader(new InputStreamReader(System.in));
			} else {
				try {
					command.setInReader(new FileReader(args[indexOfToken + 1]));
				} catch (final FileNotFoundException e) {
					// An unopenable file becomes an unchecked RuntimeException wrapping the cause,
					// so callers catching only ParamException do not catch it.
					throw new RuntimeException(String.format("could not open file becuase %s says %s", e.getClass()
							.getSimpleName(), e.getMessage()), e);
				}
			}
		}
	}

}
