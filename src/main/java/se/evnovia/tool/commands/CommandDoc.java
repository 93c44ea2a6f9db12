/*
 * Runtime type annotation naming a command and its help texts; CommandRegistry keys Command
 * classes by name(), and through @Inherited a subclass without its own annotation returns its
 * superclass's annotation from getAnnotation.
 */
package se.evnovia.tool.commands;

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
public @interface CommandDoc {

	String description();

	String moreInfo() default "";

	String name();

	String author();

}
