/*
 * Base class for a command-line tool whose registry holds ready-made Command2 instances, looked up
 * by the exact first argument. Each public method of the command that is annotated with @Param2 is
 * called with the value its extractor pulls from the whole argument array. The command is then
 * executed and closed. A missing or unknown command name prints the reason to standard error,
 * followed by a help page built from each command's own description and author.
 */
package se.evnovia.tool;

import com.google.common.collect.Collections2;
import com.google.common.collect.Ordering;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.htmlparser.jericho.Renderer;
import net.htmlparser.jericho.Source;

import se.evnovia.tool.arg.Extractor;
import se.evnovia.tool.arg.Param2;
import se.evnovia.tool.arg.ParamException;
import se.evnovia.tool.commands.Command2;
import se.evnovia.tool.commands.CommandRegistry;
import se.evnovia.tool.commands.NoSuchCommandException;

public abstract class Application2 {

	public void execute(String[] args) {
		try {
			Map<String, ? extends Command2> commands2ByName = CommandRegistry.getCommands2ByName();
			// Checked explicitly so that an empty array gives a clear message rather than an index
			// error.
			if (args.length == 0) {
				throw new NoSuchCommandException("Please provide a command name.");
			}
			String commandName = args[0];
			if (!commands2ByName.containsKey(commandName)) {
				throw new NoSuchCommandException("There is no command named " + commandName);
			}
			Command2 command = commands2ByName.get(commandName);
			// Any extraction or invocation failure leaves setParameters as an unchecked
			// RuntimeException. It is not caught here, so the command neither runs nor closes.
			setParameters(command, args);
			command.execute();
			try {
				command.close();
			} catch (IOException e) {
				System.err.println("could not close all resources");
			}
		} catch (NoSuchCommandException e) {
			System.err.println(e.getMessage());
			showHelp();
		}
	}

	private void showHelp() {
		StringBuilder html = new StringBuilder();
		html.append("<html><body><hr>");
		html.append("<p><b>").append(getToolName()).append("</b> - ");
		html.append("<i>").append(getToolDescription()).append("</i></p>");
		html.append("<p>Commands:</p>");
		html.append("<ul>");
		List<String> allCommandNames = Ordering.natural().sortedCopy(CommandRegistry.getCommands2ByName().keySet());
		Set<String> authors = new HashSet<>();
		authors.add(getAuthor());
		for (String commandName : allCommandNames) {
			Command2 command = CommandRegistry.getCommands2ByName().get(commandName);
			html.append("<li>").append(commandName).append("</li>");
			html.append("<ul><li>").append(command.getDescription()).append("</li></ul>");
			authors.add(command.getAuthor());
		}
		html.append("</ul>");
		html.append("<p>Authors:</p>");
		html.append("<ul>");
		// Author order follows the HashSet and is not fixed; the set removes duplicate names.
		authors.forEach(t -> html.append("<li>").append(t).append("</li>"));
		html.append("</ul>");
		html.append("<hr></body></html>");
		System.out.println(htmlToText(html.toString()));
	}

	protected abstract String getAuthor();

	protected abstract String getToolDescription();

	protected abstract String getToolName();

	/**
	 * The order in which the setters run follows Class.getMethods, which Java does not fix, so no
	 * setter may depend on another having run first.
	 */
	private void setParameters(Command2 command, String[] args) {
		Collection<Method> annotatedMethods = getAnnotatedMethods(command);
		annotatedMethods.forEach(new Consumer<Method>() {

			@Override
			public void accept(Method method) {
				Param2 annotation = getAnnotation(method);
				try {
					@SuppressWarnings("unchecked")
					Extractor<?> extractor = annotation.extractor().newInstance();
					// The extractor receives the full argument array, including the command name
					// at index 0, and finds its own token within it.
					Object object = extractor.doExtract(annotation.token(), args);
					// The method must take exactly one parameter that accepts the extracted value;
					// otherwise invoke throws IllegalArgumentException, which is caught below.
					method.invoke(command, object);
				} catch (InstantiationException e) {
					// Every failure is wrapped with the same message naming the command and the
					// token, and the original exception is kept as the cause.
					throw new RuntimeException("could not run command " + command.getToken() + " because "
							+ annotation.token() + " failed to extract value.", e);
				} catch (IllegalAccessException e) {
					throw new RuntimeException("could not run command " + command.getToken() + " because "
							+ annotation.token() + " failed to extract value.", e);
				} catch (ParamException e) {
					throw new RuntimeException("could not run command " + command.getToken() + " because "
							+ annotation.token() + " failed to extract value.", e);
				} catch (IllegalArgumentException e) {
					throw new RuntimeException("could not run command " + command.getToken() + " because "
							+ annotation.token() + " failed to extract value.", e);
				} catch (InvocationTargetException e) {
					throw new RuntimeException("could not run command " + command.getToken() + " because "
							+ annotation.token() + " failed to extract value.", e);
				}
			}
		});

	}

	/**
	 * Converts HTML to plain text. Best suitable when rendering the HTML to
	 * be read by humans.
	 * 
	 * @param stringifyedHtml
	 *            the HTML markup
	 * @return the plain text
	 */
	public static String htmlToText(String stringifyedHtml) {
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

	public static Collection<Method> getAnnotatedMethods(Command2 command) {
		// getMethods includes inherited public methods, so a @Param2 setter declared in a
		// superclass is found as well.
		List<Method> allMethods = Arrays.asList(command.getClass().getMethods());
		// Collections2.filter returns a live filtered view over the list, and the predicate runs
		// again on each iteration.
		return Collections2.filter(allMethods, method -> method.getAnnotation(Param2.class) != null);
	}

	public static Param2 getAnnotation(Method method) {
		return method.getAnnotation(Param2.class);
	}

}
