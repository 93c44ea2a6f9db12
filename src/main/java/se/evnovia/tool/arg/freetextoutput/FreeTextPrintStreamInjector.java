/*
 * Gives the command the PrintStream chosen by FreeTextPrintStreamExtractor for the annotation's
 * token, so an absent token or :out: gives System.out and any other value opens that file.
 */
package se.evnovia.tool.arg.freetextoutput;

import se.evnovia.tool.arg.Injector;
import se.evnovia.tool.arg.Param;
import se.evnovia.tool.arg.ParamException;

public class FreeTextPrintStreamInjector implements Injector<FreeTextPrintStream> {

	@Override
	public void doInject(FreeTextPrintStream commandObject, Param param, String[] args)
			throws ParamException {
		commandObject.setPrintStream(new FreeTextPrintStreamExtractor().doExtract(param.token(), args));

	}

}
