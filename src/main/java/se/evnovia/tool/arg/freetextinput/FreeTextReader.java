/*
 * Argument given a Reader: standard input when -in is absent or followed by :in:, otherwise a
 * FileReader on the named file.
 */
package se.evnovia.tool.arg.freetextinput;

import java.io.Reader;

import se.evnovia.tool.arg.Argument;
import se.evnovia.tool.arg.Param;

@Param(token = "-in", //
		description = "free text input.", //
		exampleValues = "./anInputFile.txt",//
		injector = InjectorImpl.class,//
		moreInfo = "If omitted or if value is ':in:', then std in is used.")
public interface FreeTextReader extends Argument {

	void setInReader(Reader inReader);

}
