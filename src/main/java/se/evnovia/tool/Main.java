/*
 * Standalone entry point that runs the same flow as Application. It creates the command named by
 * the first argument, injects parameters through its @Param interfaces, then executes and closes
 * it. Its help text is fixed and printed line by line rather than rendered from HTML.
 */
package se.evnovia.tool;

import com.google.common.base.Strings;

import java.io.IOException;
import java.util.Set;

import se.evnovia.tool.arg.Argument;
import se.evnovia.tool.arg.Injector;
import se.evnovia.tool.arg.Param;
import se.evnovia.tool.arg.ParamException;
import se.evnovia.tool.commands.Command;
import se.evnovia.tool.commands.CommandDoc;
import se.evnovia.tool.commands.CommandRegistry;
import se.evnovia.tool.commands.NoSuchCommandException;

public class Main {

	/**
	 * ParamException messages go to standard output and stop the command before execute. A close
	 * failure is reported on standard error only.
	 */
	public static void main(String[] args) {
		try {
			Command command = createCommandObject(args);
			setAll(command, args);
			command.execute();
			try {
				command.close();
			} catch (IOException e) {
				System.err.println("could not close all resources");
			}
		} catch (NoSuchCommandException e) {
			showHelp();
		} catch (InstantiationException e) {
			throw new RuntimeException("unexpected", e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("unexpected", e);
		} catch (ParamException e) {
			System.out.println(e.getMessage());
		}
	}

	private static void setAll(Command command, String[] args) throws InstantiationException, IllegalAccessException,
			ParamException {

		// inject argument values for each interface annotated with @Param
		Class<?>[] allInterfaces = command.getClass().getInterfaces();
		for (Class<?> anInterface : allInterfaces) {
			if (anInterface.isAnnotationPresent(Param.class)) {
				Param param = anInterface.getAnnotation(Param.class);
				// The injector class named by @Param is instantiated once for each annotated
				// interface. Passing the command as Argument requires it to implement that
				// interface.
				Injector<Argument> injector = (Injector<Argument>) param.injector().newInstance();
				injector.doInject((Argument) command, param, args);
			}
		}
	}

	private static Command createCommandObject(String[] args) throws NoSuchCommandException {
		try {
			// With no arguments, args[0] throws IndexOutOfBoundsException, which becomes the
			// "supply command name" message instead of a crash. An unknown name gives a null class,
			// whose NullPointerException becomes "No command named".
			Class<? extends Command> commandClass = CommandRegistry.findCommandClass(args[0]);
			return commandClass.newInstance();
		} catch (InstantiationException | IllegalAccessException | IndexOutOfBoundsException | NullPointerException e) {
			// Without this check, building the message would read args[0] again and fail on an
			// empty array.
			if (args.length >= 1) {
				throw new NoSuchCommandException("No command named " + args[0], e);
			} else {
				throw new NoSuchCommandException("Please supply command name", e);
			}
		}
	}

	private static void showHelp() {
		System.out.println("fwftool - fixed width file tool.");
		System.out.println("");
		System.out.println("Commands:");
		// The names are printed in the map's own key order, which is not sorted here.
		Set<String> allCommandNames = CommandRegistry.getCommandsByName().keySet();
		for (String commandName : allCommandNames) {
			Class<? extends Command> commandClass = CommandRegistry.getCommandsByName().get(commandName);
			CommandDoc commandDoc = commandClass.getAnnotation(CommandDoc.class);
			// padEnd fills the name to 20 characters, so descriptions line up in one column.
			// "split" becomes "split" plus 15 spaces, after a 3-space indent and one separating
			// space. A longer name is not cut and pushes its description to the right.
			System.out.println(String.format("   %s %s", Strings.padEnd(commandName, 20, ' '), commandDoc.description()));
		}
		System.out.println("");
		System.out.println("author: Alex Example");
	}

}
