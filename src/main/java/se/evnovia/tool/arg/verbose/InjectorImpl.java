/*
 * Sets verbose to true when the token is present and false otherwise; it never passes null and
 * never throws.
 */
package se.evnovia.tool.arg.verbose;

import se.evnovia.tool.arg.Injector;
import se.evnovia.tool.arg.Param;
import se.evnovia.tool.arg.common.FlagExtractor;

public class InjectorImpl implements Injector<Verbose> {

	@Override
	public void doInject(Verbose commandObject, Param param, String[] args) {
		commandObject.setVerbose(new FlagExtractor().doExtract(param.token(), args));
	}

}
