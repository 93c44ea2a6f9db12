/*
 * Abstract command that also carries its lookup token, help texts and author, fixed at
 * construction. CommandRegistry creates subclasses through a no-arg constructor and keys each
 * instance by getToken, so a concrete subclass needs such a constructor that passes a token up.
 */
package se.evnovia.tool.commands;

import java.io.IOException;

public abstract class Command2 implements Command {

	private final String token;
	private final String description;
	private final String moreDescription;
	private final String author;

	public Command2(final String token, final String description, final String moreDescription, final String author) {
		this.token = token;
		this.description = description;
		this.moreDescription = moreDescription;
		this.author = author;
	}

	public Command2(final String token, final String description,  final String author) {
		this.token = token;
		this.description = description;
		this.author = author;
		// The three-argument form stores an empty string, so getMoreDescription gives "" rather
		// than null here.
		this.moreDescription = "";
	}

	@Override
	public abstract void execute();

	@Override
	public abstract void close() throws IOException;


	public String getToken() {
		return token;
	}

	public String getDescription() {
		return description;
	}

	public String getMoreDescription() {
		return moreDescription;
	}

	public String getAuthor() {
		return author;
	}

}
