package se.evnovia.tool.arg;

/**
 * <pre>
 * Represents a parameter in a command line tool.
 * By annotating a subinterface with @Param and providing an Injector for this interface,
 * the "injector" can provide an object the needed data for the argument.
 *
 * </pre>
 *
 */
public interface Argument {
}
