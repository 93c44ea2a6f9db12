/*
 * Prints help text for the commands named in the arguments, built from the annotations on each
 * command class. execute looks each name up in the command registry and hands the class to
 * showHelp. showHelp assembles an HTML fragment from the class's CommandDoc and from the Param
 * annotations on the interfaces it implements directly, and htmlToText renders that to plain text
 * at the configured width. The setters must run before execute, because args, printstream and
 * width are read there, and verbose decides whether the longer moreInfo texts are included.
 */
package se.evnovia.tool.commands.impl;

import com.google.common.base.Strings;

import java.io.PrintStream;

import net.htmlparser.jericho.Renderer;
import net.htmlparser.jericho.Source;

import se.evnovia.tool.arg.Param;
import se.evnovia.tool.arg.allParams.AllParams;
import se.evnovia.tool.arg.common.Width;
import se.evnovia.tool.arg.freetextoutput.FreeTextPrintStream;
import se.evnovia.tool.arg.verbose.Verbose;
import se.evnovia.tool.commands.Command;
import se.evnovia.tool.commands.CommandDoc;
import se.evnovia.tool.commands.CommandRegistry;

@CommandDoc(
		name = "help", 
		description = "Displays help on various other commands.", 
		moreInfo = "Parameters that do not match valid commands are ignored", 
		author = "Alex Example, alex@mail.example")
public class Help implements Command, FreeTextPrintStream, AllParams, Verbose, Width {

	private PrintStream printstream;
	private String[] args;
	private boolean verbose;
	private int width;
	
	public void execute(){
		// The first element is never looked up, so with one element or none only the list of
		// registered command names is printed.
		if(args.length <= 1){
			printstream.println("please supply name of command you would like to read about." +
					"\nCommands: " + CommandRegistry.getCommandsByName().keySet());
		}else{
			try{
				for(int i = 1; i < args.length; i++){
					String arg = args[i];
					// An unknown name yields null, which showHelp ignores; an
					// IllegalArgumentException from any name ends the loop, so later names are not
					// shown.
					Class<? extends Command> commandClass = CommandRegistry.getCommandsByName().get(arg);
					showHelp(commandClass);
				}
			}catch(IllegalArgumentException e){	
				//NOOP
			}	
		}
	}

	private void showHelp(Class<? extends Command> commandClass) {
		if(commandClass == null)
			return;
		
		StringBuilder html = new StringBuilder();
		html.append("<html><body><hr>");
		
		CommandDoc commandDoc = commandClass.getAnnotation(CommandDoc.class);
		html.append(String.format("<p>%s - %s</p>", commandDoc.name(), commandDoc.description()));
		html.append("<p>Arguments:</p><ul>");
		// getInterfaces lists only the interfaces declared directly on this class, so interfaces
		// that come in through a superclass are not shown; this one array drives both the argument
		// list and the example line.
		Class<?>[] interfaces = commandClass.getInterfaces();
		
		for(Class<?> anInterface: interfaces){
			if(anInterface.isAnnotationPresent(Param.class)){
				Param param = anInterface.getAnnotation(Param.class);
				String token = param.token();
				// A parameter with an empty flag is listed as "(no flag)" here, but in the example
				// line it contributes an empty token.
				if(Strings.isNullOrEmpty(token))
					token = "(no flag)";
				
				html.append(String.format("<p>%s: %s", token, param.description()));
				if(verbose == true && !Strings.isNullOrEmpty(param.moreInfo()))
					html.append(" ").append(param.moreInfo());
				html.append("</p>");
			}
		}
		html.append("</ul>");
		
		if(verbose == true && !Strings.isNullOrEmpty(commandDoc.moreInfo().trim())){
			html.append("<p>More information:</p>");
			html.append(String.format("<ul><p>%s</p></ul>", commandDoc.moreInfo()));
		}
			
		html.append("<p>Example:</p>");
		html.append(String.format("<ul><p>%s ", commandDoc.name()));
		for(Class<?> anInterface: interfaces){
			if(anInterface.isAnnotationPresent(Param.class)){
				Param param = anInterface.getAnnotation(Param.class);
				// Each parameter adds its token and its example values separated by spaces, so a
				// flag with empty example values leaves a double space.
				html.append(param.token()).append(" ").append(param.exampleValues()).append(" ");
			}
		}
		html.append("</p></ul>");
		
		html.append("<p>Author: ").append(commandDoc.author()).append("</p>");	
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
		// Width sets both the wrap length and the horizontal rule length, and block elements such
		// as ul are indented by three characters.
		renderer.setMaxLineLength(width);
		renderer.setBlockIndentSize(3);
		renderer.setHRLineLength(width);
		renderer.setConvertNonBreakingSpaces(false);
		renderer.setNewLine("\n");
		return renderer.toString();
	}

	public void close() {
		printstream.close();
	}

	public void setPrintStream(PrintStream outputStream) {
		this.printstream = outputStream;
	}

	public void setAllParams(String[] args) {
		this.args = args;
	}

	public void setVerbose(Boolean value) {
		verbose = value == Boolean.TRUE;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
