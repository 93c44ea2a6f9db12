/*
 * Runtime method annotation holding a token, help texts and an Extractor class, the method-level
 * counterpart of Param, which names an Injector instead.
 */
package se.evnovia.tool.arg;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(value = { ElementType.METHOD })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Param2 {
	String token();

	String moreInfo() default "";

	String description();

	String exampleValues();

	Class<? extends Extractor<?>> extractor();
}
