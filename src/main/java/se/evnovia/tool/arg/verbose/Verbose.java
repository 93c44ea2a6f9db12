/*
 * Flag argument under -v; exampleValues is empty because the flag takes no value.
 */
package se.evnovia.tool.arg.verbose;

import se.evnovia.tool.arg.Argument;
import se.evnovia.tool.arg.Param;

@Param(token = "-v", description = "show verbose output", exampleValues = "", injector = InjectorImpl.class)
public interface Verbose extends Argument {

	void setVerbose(Boolean verbose);

}
