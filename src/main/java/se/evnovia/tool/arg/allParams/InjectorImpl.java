/*
 * Passes the args array unchanged to setAllParams; the Param annotation is not used and nothing
 * here can fail.
 */
package se.evnovia.tool.arg.allParams;

import se.evnovia.tool.arg.Injector;
import se.evnovia.tool.arg.Param;

public class InjectorImpl implements Injector<AllParams> {

	@Override
	public void doInject(AllParams commandObject, Param param, String[] args) {
		commandObject.setAllParams(args);
	}

}
