/*
 * Sets the width from the integer after the token, or 72 when IntegerExtractor returns null for an
 * absent token; a missing or non-numeric value throws instead.
 */
package se.evnovia.tool.arg.common;

import se.evnovia.tool.arg.Injector;
import se.evnovia.tool.arg.Param;
import se.evnovia.tool.arg.ParamException;

public class WidthInjector implements Injector<Width> {

	@Override
	public void doInject(Width commandObject, Param param, String[] args) throws ParamException {
		final Integer value = new IntegerExtractor().doExtract(param.token(), args);
		if (value == null) {
			commandObject.setWidth(72);
		} else {
			commandObject.setWidth(value);
		}
	}

}
