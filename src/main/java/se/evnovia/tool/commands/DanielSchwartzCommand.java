/*
 * Abstract Command2 base that supplies one fixed author string through both constructors, so
 * subclasses pass only a token and descriptions.
 */
package se.evnovia.tool.commands;

public abstract class DanielSchwartzCommand extends Command2 {
	private static final String AUTHOR = "Alex Sample, alex@sample.example";

	public DanielSchwartzCommand(String token, String description, String moreDescription) {
		super(token, description, moreDescription, AUTHOR);
	}

	public DanielSchwartzCommand(String token, String description) {
		super(token, description, AUTHOR);
	}


}
