/*
 * Argument that receives the whole args array unchanged; its token is empty because its injector
 * never looks a token up.
 */
package se.evnovia.tool.arg.allParams;

import se.evnovia.tool.arg.Argument;
import se.evnovia.tool.arg.Param;

@Param(//
		description = "All parameters.", //
		exampleValues = "arg1 arg2 arg3", //
		token = "",//
		injector = InjectorImpl.class, //
		moreInfo = "All parameters are passed to the command.")
public interface AllParams extends Argument {

	public void setAllParams(String[] allParams);

}
