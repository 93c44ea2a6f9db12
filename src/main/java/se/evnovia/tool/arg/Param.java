/*
 * Marks an Argument subinterface with its command-line token, help texts and the Injector class
 * that fills it; the injectors shown read param.token() from the annotation they are given.
 */
package se.evnovia.tool.arg;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(value = { ElementType.TYPE })
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
	String token();

	String description();

	String exampleValues();

	Class<? extends Injector<? extends Argument>> injector();

	String moreInfo() default "";

}
