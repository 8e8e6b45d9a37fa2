/*
 * MIDlet entry point: the constructor builds one MainCanvas, startApp makes it the current screen,
 * and pauseApp forwards the pause to the canvas's hideNotify.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet
{

	private static Display display;
	private MainCanvas canvas;

	public MainMidlet()
	{
		display = Display.getDisplay( this );
		canvas = new MainCanvas( display, this );
	}

	protected void pauseApp() 
	{
		canvas.hideNotify();
	}
	
	protected void startApp() 
	{
		Display.getDisplay( this ).setCurrent( canvas );
	}

	protected void destroyApp( boolean unconditional ) 
	{
		
	}

}
