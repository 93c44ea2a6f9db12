/*
 * Prints help text for registered commands, taking the metadata from command instances rather than
 * from class annotations. execute looks each name up in the registry's instance map and passes the
 * instance to showHelp. showHelp reads the token, the descriptions and the author through the
 * command's getters and gets the parameter list from methods that carry Param2, then renders the
 * HTML it builds to text at the configured width. Help2 declares its own parameters the same way,
 * with each setter annotated with its token, example value and an extractor class, so help on this
 * command lists them.
 */
package se.evnovia.tool.commands.impl;

import com.google.common.base.Strings;

import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Collection;

import net.htmlparser.jericho.Renderer;
import net.htmlparser.jericho.Source;

import se.evnovia.tool.Application2;
import se.evnovia.tool.arg.Param2;
import se.evnovia.tool.arg.allParams.AllParamsExtractor;
import se.evnovia.tool.arg.common.FlagExtractor;
import se.evnovia.tool.arg.common.IntegerExtractor;
import se.evnovia.tool.arg.freetextoutput.FreeTextPrintStreamExtractor;
import se.evnovia.tool.commands.Command2;
import se.evnovia.tool.commands.CommandRegistry;
import se.evnovia.tool.commands.DanielSchwartzCommand;

public class Help2 extends DanielSchwartzCommand {

	public Help2(){
		super("help", 
			  "Displays help on various other commands.",
			  "Parameters that do not match valid commands are ignored");
	}
	
	private PrintStream printstream;
	private String[] args;
	private boolean verbose;
	private int width;
	
	public void execute(){
		// With one argument or none, only the registered command names are listed; otherwise every
		// element after the first is looked up.
		if(args.length <= 1){
			printstream.println("please supply name of command you would like to read about." +
					"\nCommands: " + CommandRegistry.getCommands2ByName().keySet());
		}else{
			try{
				for(int i = 1; i < args.length; i++){
					String arg = args[i];
					// Unknown names give null and showHelp skips them; an IllegalArgumentException
					// ends the loop, and the remaining names produce no output.
					Command2 command = CommandRegistry.getCommands2ByName().get(arg);
					showHelp(command);
				}
			}catch(IllegalArgumentException e){	
				//NOOP
			}	
		}
	}

	private void showHelp(Command2 command) {
		if(command == null)
			return;
		
		StringBuilder html = new StringBuilder();
		html.append("<html><body><hr>");
		
		html.append(String.format("<p>%s - %s</p>", command.getToken(), command.getDescription()));
		html.append("<p>Arguments:</p><ul>");

		// The collection is walked twice, once for the argument list and again for the example
		// line.
		Collection<Method> annotatedMethods = Application2.getAnnotatedMethods(command);
		annotatedMethods.forEach(method -> {

			Param2 param = Application2.getAnnotation(method);
			String token = param.token();

			// An empty token, as on setAllParams, is shown as "(no flag)" in the argument list but
			// stays empty in the example line.
			if(Strings.isNullOrEmpty(token))
				token = "(no flag)";
				
			html.append(String.format("<p>%s: %s", token, param.description()));
			if(verbose == true && !Strings.isNullOrEmpty(param.moreInfo()))
				html.append(" ").append(param.moreInfo());

			html.append("</p>");
		});

		html.append("</ul>");
		
		// The longer description is trimmed only for the emptiness check, so whitespace-only text
		// adds no section.
		if(verbose == true && !Strings.isNullOrEmpty(command.getMoreDescription().trim())){
			html.append("<p>More information:</p>");
			html.append(String.format("<ul><p>%s</p></ul>", command.getMoreDescription()));
		}
			
		html.append("<p>Example:</p>");
		html.append(String.format("<ul><p>%s ", command.getToken()));
		
		annotatedMethods.forEach(method -> {
			Param2 param = Application2.getAnnotation(method);
			html.append(param.token()).append(" ").append(param.exampleValues()).append(" ");
		});
				
		html.append("</p></ul>");
		
		html.append("<p>Author: ").append(command.getAuthor()).append("</p>");	
		html.append("<hr>");
		
		html.append("</body></html>");
		
		printstream.println(htmlToText(html.toString()));
	}

	private String htmlToText(String string) {
		Source source=new Source(string);
		Renderer renderer = source.getRenderer();
		renderer.setIncludeHyperlinkURLs(false);
		renderer.setIncludeAlternateText(false);
		renderer.setDecorateFontStyles(false);
		renderer.setMaxLineLength(width);
		renderer.setBlockIndentSize(3);
		renderer.setHRLineLength(width);
		renderer.setConvertNonBreakingSpaces(false);
		renderer.setNewLine("\n");
		return renderer.toString();
	}

	public void close() throws IOException {
		printstream.close();
	}
	
	@Param2(
			description = "Free text output.", 
			exampleValues = "./anOutputFile.txt",
			token = "-out",
			extractor = FreeTextPrintStreamExtractor.class,
			moreInfo = "If omitted or if ':out:' is passed as value, then std out will be used.")
	public void setPrintStream(PrintStream outputStream) {
		this.printstream = outputStream;
	}
	
	@Param2(
			description = "All parameters.", 
			exampleValues = "arg1 arg2 arg3",
			token = "",
			extractor = AllParamsExtractor.class,
			moreInfo = "All parameters are passed to the command.")
	public void setAllParams(String[] args) {
		this.args = args;
	}

	@Param2(
			token = "-v",
			description = "Show verbose output.", 
			exampleValues = "",
			extractor = FlagExtractor.class)
	public void setVerbose(Boolean value) {
		// A null value leaves verbose off.
		verbose = value == Boolean.TRUE;
	}
	
	@Param2(
			token = "-w",
			description = "Width.", 
			exampleValues = "72",
			extractor = IntegerExtractor.class,
			moreInfo = "Defines the width of output. If omitted value will be 72.")
	public void setWidth(Integer width) {
		// An omitted width arrives as null and falls back to 72, matching the moreInfo text; the
		// renderer uses this value for both wrapping and rules.
		if(width == null) {
			this.width = 72;
		}
		else
			this.width = width;
	}
}
