/*
 * Argument given a FileOutputStream on the file named after -out; an absent -out is an error, not
 * a default.
 */
package se.evnovia.tool.arg.common;

import java.io.OutputStream;

import se.evnovia.tool.arg.Argument;
import se.evnovia.tool.arg.Param;

@Param(description = "Refers to a binary output file.",//
		exampleValues = "aFile", //
		injector = BinaryOutputInjector.class, //
		token = "-out")
public interface BinaryOutput extends Argument {

	public void setOutputStream(OutputStream outputStream);

}
