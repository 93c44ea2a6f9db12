package se.evnovia.tool.arg.freetextoutput;

import java.io.PrintStream;

import se.evnovia.tool.arg.Argument;
import se.evnovia.tool.arg.Param;

/**
 * <pre>
 * Output of some free text. Use if the exact shape (ASCII, JSON, CSV, whatever)  cannot be defined.
 * </pre>
 *
 *
 */
@Param(description = "Free text output.", //
		exampleValues = "./anOutputFile.txt",//
		token = "-out", //
		injector = FreeTextPrintStreamInjector.class,//
		moreInfo = "If omitted or if ':out:' is passed as value, then std out will be used.")
public interface FreeTextPrintStream extends Argument {

	/**
	 * The stream may be System.out, so closing it closes standard output.
	 */
	void setPrintStream(PrintStream out);
}
