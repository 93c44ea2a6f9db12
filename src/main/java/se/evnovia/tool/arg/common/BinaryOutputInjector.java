/*
 * Opens the output file through BinaryOutputExtractor using the annotation's token; a missing
 * token, missing file name or unopenable file surfaces as ParamException.
 */
package se.evnovia.tool.arg.common;

import se.evnovia.tool.arg.Injector;
import se.evnovia.tool.arg.Param;
import se.evnovia.tool.arg.ParamException;

public class BinaryOutputInjector implements Injector<BinaryOutput> {

	@Override
	public void doInject(BinaryOutput commandObject, Param param, String[] args) throws ParamException {
		commandObject.setOutputStream(new BinaryOutputExtractor().doExtract(param.token(), args));
	}

}
