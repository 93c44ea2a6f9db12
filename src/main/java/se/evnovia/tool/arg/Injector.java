package se.evnovia.tool.arg;

/**
 * <pre>
 * Injects data into an object that implements {@link Argument}.
 *
 * <code>
 * public class MyInjector implements Injector<Foo> {
 *
 *	void doInject(Foo theFooObject, Param foosFooArgument, String[] args) {
 *		…get the value of the arguement somehow…
 *		…and inject the value…
 *		theFooObject.setYourValue(value);
 * 	}
 * }
 * </code>
 * </pre>
 *
 */
public interface Injector<T extends Argument> {

	/**
	 * The injector gets the Param annotation so it can read param.token() instead of hard-coding
	 * the flag.
	 */
	void doInject(T commandObject, Param param, String[] args) throws ParamException;

}
