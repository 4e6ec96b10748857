import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet that the phone starts: it shows the menu canvas and starts the game. */
public final class GameMIDlet extends MIDlet
{
	private MenuCanvas canvas;

	/** Shows the canvas and starts it, once; a resume after a pause does nothing. */
	protected void startApp()
	{
		// startApp runs again on each resume; only the first call makes and starts a canvas.
		if(canvas != null) return;
		canvas = new MenuCanvas();
		Display.getDisplay(this).setCurrent(canvas);
		canvas.start(this);
	}

	/** Does nothing. */
	protected void pauseApp()
	{
	}

	/** Does nothing. */
	protected void destroyApp(boolean unconditional)
	{
	}
}
