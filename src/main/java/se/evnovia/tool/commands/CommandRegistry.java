package se.evnovia.tool.commands;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.reflections.Reflections;

/**
 * Finds commands by scanning the classpath under se.evnovia with the Reflections library, for two
 * models: Command classes annotated with CommandDoc, mapped by the annotation's name to the class,
 * and Command2 subclasses, instantiated and mapped by their token to the instance. Each map is
 * built on its first request and cached in a static field, so later calls return the same map and
 * the same Command2 instances.
 */
public class CommandRegistry {

	// Commands are looked for in the project's own package, where both models live.
	private static final String PACKAGE = "se.evnovia";

	private static Map<String, Class<? extends Command>> commandsByName;

	private static Map<String, Command2> commands2ByName;

	public static Class<? extends Command> findCommandClass(final String commandName) {
		// Returns null for a name that no annotated class declares.
		return getCommandsByName().get(commandName);
	}

	public static Map<String, Class<? extends Command>> getCommandsByName() {
		if (commandsByName == null) {
			final Reflections reflections = new Reflections(PACKAGE);
			final Set<Class<?>> annotatedClasses = reflections.getTypesAnnotatedWith(CommandDoc.class);
			// Only annotated types that implement Command are kept, which makes the unchecked cast
			// below valid; both views are lazy and are read once in the loop below.
			final Collection<Class<? extends Command>> commandClassesWithAnnotation = Collections2.transform(
					Sets.filter(annotatedClasses,
							new Predicate<Class<?>>() {

								@Override
								public boolean apply(Class<?> input) {
									return Command.class.isAssignableFrom(input);
								}
							}),
					new Function<Class<?>, Class<? extends Command>>() {

						@SuppressWarnings("unchecked")
						@Override
						public Class<? extends Command> apply(Class<?> input) {
							return (Class<? extends Command>) input;
						}
					});

			commandsByName = new HashMap<>();
			commandClassesWithAnnotation.forEach(new Consumer<Class<? extends Command>>() {

				@Override
				public void accept(Class<? extends Command> t) {
					final CommandDoc commandDoc = t.getAnnotation(CommandDoc.class);
					// Two classes with the same name collide, and whichever comes later in the
					// set's iteration order replaces the other.
					commandsByName.put(commandDoc.name(), t);
				}
			});

		}
		return commandsByName;
	}

	public static Map<String, ? extends Command2> getCommands2ByName() {
		if (commands2ByName == null) {
			final Reflections reflections = new Reflections(PACKAGE);
			final Set<Class<? extends Command2>> commandClasses = reflections.getSubTypesOf(Command2.class);
			commands2ByName = new HashMap<>();
			commandClasses.forEach(new Consumer<Class<? extends Command2>>() {

				@Override
				public void accept(Class<? extends Command2> t) {
					try {
						// Abstract subclasses and those without an accessible no-arg constructor
						// throw here and are left out of the map without notice.
						final Command2 instance = t.newInstance();
						// Equal tokens overwrite one another, keeping the instance put last.
						commands2ByName.put(instance.getToken(), instance);
					} catch (InstantiationException e) {
					} catch (IllegalAccessException e) {
					}
				}
			});

		}

		return commands2ByName;
	}

}
