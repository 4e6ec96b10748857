/*
 * Drives the game as a full-screen canvas. start links the shared Game singleton to the midlet and
 * its display, calls the init hook, then starts a thread that asks for a repaint about every 30 ms
 * and never stops. Each paint draws the current screen into an off-screen image, copies it to the
 * display, then calls the screen's update, so drawing and per-frame logic advance together. Key
 * and pointer events become game commands for the current screen, and all of them do nothing while
 * screen is null.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable
{
	public int width;
	public int height;
	public Screen screen;
	public Game game;
	private Image buffer;

	/**
	 * Creates game canvas.
	 */
	public GameCanvas()
	{
		screen = null;
		game = Game.getInstance();
		// Full-screen mode is set before the first paint, so the size read there covers the whole
		// canvas.
		super.setFullScreenMode(true);
	}

	/**
	 * Starts game.
	 * @param midlet owning midlet
	 */
	public final void start(MIDlet midlet)
	{
		game.midlet = midlet;
		game.display = Display.getDisplay(game.midlet);
		// The loader gets its back-reference before init runs and before the paint thread starts.
		game.loader.game = game;
		init();
		Thread thread = new Thread(this);
		thread.start();
	}

	/**
	 * Initializes game.
	 */
	public void init()
	{
	}

	/**
	 * Quits game.
	 */
	public void quit()
	{
		game.midlet.notifyDestroyed();
	}

	public final void run()
	{
		do
		{
			repaint();
			try
			{
				// The 30 ms sleep caps the loop at roughly 33 repaint requests a second. An
				// interrupt is ignored and the loop continues.
				Thread.sleep(30L);
			}
			catch(InterruptedException e)
			{
			}
		} while(true);
	}

	/**
	 * Repaints canvas on graphics object.
	 * @param g graphics to paint on
	 */
	public final void paint(Graphics g)
	{
		// The size is read and the buffer created only on the first paint. Later paints reuse the
		// same width, height and image.
		if(buffer == null)
		{
			width = this.getWidth();
			height = this.getHeight();
			game.screenWidth = width;
			game.screenHeight = height;
			buffer = Image.createImage(width, height);
		}

		Graphics graphics = g;
		if(buffer != null) graphics = buffer.getGraphics();
		if(screen != null)
		{
			screen.width = width;
			screen.height = height;
			screen.render(graphics);
		}

		if(buffer != null) g.drawImage(buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
		// update runs after the frame is shown, so each drawn frame reflects the state left by the
		// previous update.
		if(screen != null) screen.update();
	}

	/**
	 * Pressing key handler.
	 * @param command game command to perform
	 */
	private void pressKey(int command)
	{
		if(screen != null) screen.pressKey(command);
	}

	/**
	 * Releasing key handler.
	 * @param command game command to release
	 */
	private void releaseKey(int command)
	{
		if(screen != null) screen.releaseKey(command);
	}

	public final void keyPressed(int key)
	{
		// Key -6 is swallowed and key -7 calls quit, which subclasses override. Neither key
		// reaches the screen.
		if(key == -6 || key == -7)
		{
			if(key == -6) return;
			this.quit();
			return;
		}

		// Keys that the device maps to a game action are handled here and never reach the numeric
		// switch below.
		int action = this.getGameAction(key);
		switch(action)
		{
		case Canvas.UP:
			pressKey(Canvas.UP);
			return;
		case Canvas.FIRE:
			pressKey(Canvas.FIRE);
			return;
		case Canvas.DOWN:
			pressKey(Canvas.DOWN);
			return;
		case Canvas.LEFT:
			pressKey(Canvas.LEFT);
			return;
		case Canvas.RIGHT:
			pressKey(Canvas.RIGHT);
			return;
		}
		// The corner digits send two directions, so '1' gives UP then LEFT. '#', '*' and '0' are
		// forwarded as their raw key codes 35, 42 and 48.
		switch(key)
		{
		case 49: // '1'
			pressKey(Canvas.UP);
			pressKey(Canvas.LEFT);
			return;
		case 55: // '7'
			pressKey(Canvas.DOWN);
			pressKey(Canvas.LEFT);
			return;
		case 51: // '3'
			pressKey(Canvas.UP);
			pressKey(Canvas.RIGHT);
			return;
		case 57: // '9'
			pressKey(Canvas.DOWN);
			pressKey(Canvas.RIGHT);
			return;
		case 50: // '2'
			pressKey(Canvas.UP);
			return;
		case 53: // '5'
			pressKey(Canvas.FIRE);
			return;
		case 56: // '8'
			pressKey(Canvas.DOWN);
			return;
		case 52: // '4'
			pressKey(Canvas.LEFT);
			return;
		case 54: // '6'
			pressKey(Canvas.RIGHT);
			return;
		case 35: // '#'
			pressKey(35);
			return;
		case 42: // '*'
			pressKey(42);
			return;
		case 48: // '0'
			pressKey(48);
			return;
		}
	}

	public final void keyReleased(int key)
	{
		int action = this.getGameAction(key);
		switch(action)
		{
		case Canvas.UP:
			releaseKey(Canvas.UP);
			return;
		case Canvas.FIRE:
			releaseKey(Canvas.FIRE);
			return;
		case Canvas.DOWN:
			releaseKey(Canvas.DOWN);
			return;
		case Canvas.LEFT:
			releaseKey(Canvas.LEFT);
			return;
		case Canvas.RIGHT:
			releaseKey(Canvas.RIGHT);
			return;
		}
		// Releases mirror the press mapping, so a corner key releases both directions it pressed.
		switch(key)
		{
		case 49: // '1'
			releaseKey(Canvas.UP);
			releaseKey(Canvas.LEFT);
			return;
		case 55: // '7'
			releaseKey(Canvas.DOWN);
			releaseKey(Canvas.LEFT);
			return;
		case 51: // '3'
			releaseKey(Canvas.UP);
			releaseKey(Canvas.RIGHT);
			return;
		case 57: // '9'
			releaseKey(Canvas.DOWN);
			releaseKey(Canvas.RIGHT);
			return;
		case 50: // '2'
			releaseKey(Canvas.UP);
			return;
		case 53: // '5'
			releaseKey(Canvas.FIRE);
			return;
		case 56: // '8'
			releaseKey(Canvas.DOWN);
			return;
		case 52: // '4'
			releaseKey(Canvas.LEFT);
			return;
		case 54: // '6'
			releaseKey(Canvas.RIGHT);
			return;
		case 42: // '*'
			releaseKey(42);
			return;
		}
	}

	/**
	 * Pointer press events handler.
	 * @param x coordinate of press
	 * @param y coordinate of press
	 */
	public final void pointerPressed(int x, int y)
	{
		if(screen != null)
		{
			screen.pointerPressed(x, y);
			// The tap is passed to the screen first. A tap within 40 pixels of the bottom-right
			// corner also runs command 3; on a 240x320 canvas that means x > 200 and y > 280.
			if(x > width - 40 && y > height - 40) game.runCommand(3);
		}
	}

	/**
	 * Pointer drag events handler.
	 * @param x coordinate of drag
	 * @param y coordinate of drag
	 */
	public final void pointerDragged(int x, int y)
	{
		if(screen != null) screen.pointerDragged(x, y);
	}

	/**
	 * Pointer release event handler.
	 * @param x coordinate of release
	 * @param y coordinate of release
	 */
	public final void pointerReleased(int x, int y)
	{
		if(screen != null) screen.pointerReleased(x, y);
	}
}
