/*
 * Base class for a command-line tool that subclasses name and describe. It takes the command name
 * from the first argument, looks up its class in CommandRegistry and creates an instance. It fills
 * the command's fields through the injectors named by @Param on its interfaces, then runs the
 * command and closes it. When no usable command is found, it builds an HTML help page from each
 * command's @CommandDoc and prints it as wrapped plain text.
 */
package se.evnovia.tool;

import com.google.common.collect.Ordering;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.htmlparser.jericho.Renderer;
import net.htmlparser.jericho.Source;

import se.evnovia.tool.arg.Argument;
import se.evnovia.tool.arg.Injector;
import se.evnovia.tool.arg.Param;
import se.evnovia.tool.arg.ParamException;
import se.evnovia.tool.commands.Command;
import se.evnovia.tool.commands.CommandDoc;
import se.evnovia.tool.commands.CommandRegistry;
import se.evnovia.tool.commands.NoSuchCommandException;

public abstract class Application {

	/**
	 * Order matters: injection must finish before execute, and close runs only after execute
	 * returns normally. A ParamException stops the command before it runs and prints its message
	 * to standard output. A close failure is reported on standard error and is not rethrown.
	 */
	public void execute(String[] args) {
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
			// These come only from setAll, when an injector class cannot be instantiated. The same
			// exceptions raised while creating the command are already turned into
			// NoSuchCommandException.
			throw new RuntimeException("unexpected", e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("unexpected", e);
		} catch (ParamException e) {
			System.out.println(e.getMessage());
		}
	}

	private void showHelp() {
		StringBuilder html = new StringBuilder();
		html.append("<html><body><hr>");
		html.append("<p><b>").append(getToolName()).append("</b> - ");
		html.append("<i>").append(getToolDescription()).append("</i></p>");
		html.append("<p>Commands:</p>");
		html.append("<ul>");
		// The registry's key order is not relied on; sorting a copy lists the commands
		// alphabetically.
		List<String> allCommandNames = Ordering.natural().sortedCopy(CommandRegistry.getCommandsByName().keySet());
		// The set keeps an author who wrote several commands from being listed twice, but a
		// HashSet gives no fixed order, so the author lines can appear in any order.
		Set<String> authors = new HashSet<>();
		authors.add(getAuthor());
		for (String commandName : allCommandNames) {
			Class<? extends Command> commandClass = CommandRegistry.getCommandsByName().get(commandName);
			// Every registered command class must carry @CommandDoc; without it the annotation is
			// null and reading its description fails.
			CommandDoc commandDoc = commandClass.getAnnotation(CommandDoc.class);
			html.append("<li>").append(commandName).append("</li>");
			html.append("<ul><li>").append(commandDoc.description()).append("</li></ul>");
			authors.add(commandDoc.author());
		}
		html.append("</ul>");
		html.append("<p>Authors:</p>");
		html.append("<ul>");
		authors.forEach(new Consumer<String>() {
			
			@Override
			public void accept(String t) {
				html.append("<li>").append(t).append("</li>");
			}
		});
		html.append("</ul>");
		html.append("<hr></body></html>");
		System.out.println(htmlToText(html.toString()));
	}

	/**
	 * Converts HTML to plain text.
	 * Best suitable when rendering the HTML
	 * to be read by humans.
	 * 
	 * @param stringifyedHtml
	 *            the HTML markup
	 * @return the plain text
	 */
	public static String htmlToText(String stringifyedHtml) {
		// The renderer wraps text and draws horizontal rules at 72 columns, indents nested lists
		// by 3 spaces and uses "\n" line breaks whatever the platform.
		Source source = new Source(stringifyedHtml);
		Renderer renderer = source.getRenderer();
		renderer.setIncludeHyperlinkURLs(false);
		renderer.setIncludeAlternateText(false);
		renderer.setDecorateFontStyles(false);
		renderer.setMaxLineLength(72);
		renderer.setBlockIndentSize(3);
		renderer.setHRLineLength(72);
		renderer.setConvertNonBreakingSpaces(false);
		renderer.setNewLine("\n");
		return renderer.toString();
	}

	protected abstract String getAuthor();

	protected abstract String getToolDescription();

	protected abstract String getToolName();

	private Command createCommandObject(String[] args) throws NoSuchCommandException {
		try {
			// With no arguments, args[0] throws IndexOutOfBoundsException, which becomes the
			// "supply command name" message. An unknown name, whose null class throws
			// NullPointerException, and a class that cannot be instantiated are reported as an
			// unknown command.
			Class<? extends Command> commandClass = CommandRegistry.findCommandClass(args[0]);
			return commandClass.newInstance();
		} catch (InstantiationException | IllegalAccessException | IndexOutOfBoundsException | NullPointerException e) {
			// Reached with an empty argument array only through the IndexOutOfBoundsException
			// case, so args[0] is read only when it exists.
			if (args.length >= 1) {
				throw new NoSuchCommandException("No command named " + args[0], e);
			} else {
				throw new NoSuchCommandException("Please supply command name", e);
			}
		}
	}

	private void setAll(Command command, String[] args) throws InstantiationException, IllegalAccessException,
			ParamException {

		// inject argument values for each interface annotated with @Param
		Class<?>[] allInterfaces = command.getClass().getInterfaces();
		for (Class<?> anInterface : allInterfaces) {
			if (anInterface.isAnnotationPresent(Param.class)) {
				Param param = anInterface.getAnnotation(Param.class);
				// Each @Param names an injector class, which needs a public no-argument
				// constructor; a fresh one is made for each annotated interface. The cast to
				// Argument requires every command with a @Param interface to implement Argument.
				Injector<Argument> injector = (Injector<Argument>) param.injector().newInstance();
				injector.doInject((Argument) command, param, args);
			}
		}
	}

}
