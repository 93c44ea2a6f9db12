/*
 * Argument for output width under -w, filled by WidthInjector, which sets 72 when the token is
 * absent.
 */
package se.evnovia.tool.arg.common;

import se.evnovia.tool.arg.Argument;
import se.evnovia.tool.arg.Param;

@Param(token = "-w", //
		description = "Width.", //
		exampleValues = "72",//
		injector = WidthInjector.class,//
		moreInfo = "Defines the width of output. If omitted value will be 72.")
public interface Width extends Argument {

	void setWidth(int width);

}
