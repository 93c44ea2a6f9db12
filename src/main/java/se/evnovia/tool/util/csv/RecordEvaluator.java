/*
 * Evaluates a script expression against each CSV record by compiling it once into a JavaScript
 * function f whose parameters are the header names. setHeaders must be called before the first
 * evaluate. The function is then built lazily and cached, and close drops the cached engine and
 * function, so the next evaluate builds them again from the current headers.
 */
package se.evnovia.tool.util.csv;

import java.io.Closeable;
import java.io.StringReader;
import java.util.function.Consumer;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

public class RecordEvaluator implements Closeable {

	private String expression;
	private Invocable invocable;
	private ScriptEngine engine;
	private CsvRecord headers;

	public RecordEvaluator(String expression) {
		this.expression = expression;
	}

	public String evaluate(CsvRecord record) {

		Invocable invocable;

		try {
			invocable = getInvocable();
		}
		catch (ScriptException e) {
			throw new RuntimeException("could not evaluate expression " + expression, e);
		}

		try {
			Object[] parameters = record.toArray();
			// Cells are passed by position, so the nth cell binds to the nth header name.
			Object result = invocable.invokeFunction("f", parameters);

			if (result == null) {
				return "";
			}
			else {
				return result.toString();
			}

		}
		catch (NoSuchMethodException e) {
			throw new RuntimeException("unexpected", e);
		}
		catch (ScriptException e) {
			// A script error for one record gives an empty string rather than failing the whole
			// run.
			return "";
		}
	}

	/**
	 * 
	 * @return an Invocable whose method "f" accepts same number of parameters as there are header fields
	 * @throws ScriptException
	 */
	private Invocable getInvocable() throws ScriptException {
		if (invocable == null) {
			ScriptEngine engine = getEngine();

			for (String name : headers) {
				// Names are checked against Java identifier rules before they are pasted into the
				// script, so a header such as unit price is refused.
				if (!isIdentifier(name)) {
					throw new ScriptException("header is not a valid parameter name: " + name);
				}
			}

			// With headers [price, qty] and the expression price * qty, the script becomes var f =
			// function(price, qty) { return price * qty; };.
			StringBuilder script = new StringBuilder("var f = function(");

			boolean[] isFirst = new boolean[] { true };

			headers.forEach(new Consumer<String>() {
				@Override
				public void accept(String name) {
					if (!isFirst[0]) {
						script.append(", ");
					}
					script.append(name);

					isFirst[0] = false;
				}});

			script.append(") { \n");
			script.append("return ");
			script.append(expression);
			script.append("; \n");
			script.append(" };\n");

			engine.eval(new StringReader(script.toString()));
			invocable = (Invocable) engine;
		}
		return invocable;
	}

	private static boolean isIdentifier(String name) {
		if (name == null || name.isEmpty() || !Character.isJavaIdentifierStart(name.charAt(0))) {
			return false;
		}
		for (int i = 1; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
				return false;
			}
		}
		return true;
	}

	private ScriptEngine getEngine() {
		if (engine == null) {
			ScriptEngineManager scriptEngineManager = new ScriptEngineManager();
			engine = scriptEngineManager.getEngineByName("nashorn");
		}
		return engine;
	}

	public void setHeaders(CsvRecord header) {
		this.headers = header;
	}

	@Override
	public void close() {
		engine = null;
		invocable = null;
	}

}
