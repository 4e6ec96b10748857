import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A screen of the game: drawn each frame, it takes the keys and taps. */
public abstract class Screen
{
	/** The game. */
	public Game game = Game.getInstance();
	/** Screen size, set before each frame. */
	public int width, height;
	/** Draw the background image. */
	public boolean hasBackground = true;
	/** Directions held, a bit a Canvas game action. */
	public int held;

	/** Prepares the screen to be shown. */
	public void init()
	{
	}

	/** Draws the screen. */
	public abstract void render(Graphics g);

	/** Advances the screen by a frame. */
	public void update()
	{
	}

	/** Holds a direction until its release. */
	public void pressKey(int key)
	{
		// One bit per code. Java uses only the low 5 bits of a shift count, so codes share 32
		// bits.
		held |= 1 << key;
	}

	/** Lets a direction go. */
	public void releaseKey(int key)
	{
		held &= ~(1 << key);
	}

	/** Returns 1 while more is held, -1 while less is, else 0. */
	public int dir(int less, int more)
	{
		// Holding both cancels to 0. For example, dir(LEFT, RIGHT) with only RIGHT held is 1.
		return (held >> more & 1) - (held >> less & 1);
	}

	/** Handles a tap. */
	public void pointerPressed(int x, int y)
	{
	}

	/** Handles a drag. */
	public void pointerDragged(int x, int y)
	{
	}

	/** Handles a release. */
	public void pointerReleased(int x, int y)
	{
	}

	/** Fills the screen and draws the image centred, if any. */
	public void drawBackground(Graphics g, Image image)
	{
		g.setColor(0x004400);
		g.fillRect(0, 0, width, height);
		// The image is centred over the fill, so a smaller image leaves a green border.
		if(image != null) g.drawImage(image, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
	}
}
