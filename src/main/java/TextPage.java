import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** A page of text that scrolls: help, about, rating and system info. */
public final class TextPage extends Screen
{
	/** The text shown. */
	String text = "";
	/** Lines scrolled off the top. */
	int scroll;
	/** Lines that the text takes. */
	int lines;
	private int page;

	/** Sets the text; '#' breaks a line. */
	public void setText(String text)
	{
		this.text = text;
		scroll = 0;
	}

	/** Sets the help text. */
	public void reset()
	{
		setText("8-BALL: the first ball pocketed after the break gives its shooter that group, solids 1-7 or stripes 9-15;"
			+ " strike your group first, clear it, then pocket the 8. The 8 early or with the cue ball loses."
			+ "#9-BALL: strike the lowest ball first; the 9 pocketed so wins.#RUSSIAN: any ball counts; eight balls win."
			+ "#EXOTIC: pick the ball you strike; the purple pocketed wins, the red loses.#A foul gives ball in hand."
			+ "##KEYS: joystick or 2, 4, 6, 8 (1, 3, 7, 9 diagonally) aim or move the ball in hand, fire or 5 opens the power"
			+ " bar and strikes. Touch: drag to aim, release, tap to strike. Right soft key: menu. The hash key in the menu:"
			+ " system info. 0 on a page like this resets the rating.");
	}

	/** Draws the text, wrapped at the screen width. */
	public void render(Graphics g)
	{
		drawBackground(g, game.background);
		Font font = g.getFont();
		// page and lines are only set by a render. Before the first frame both are 0, so DOWN does
		// nothing.
		page = height / font.getHeight();
		int n = 0;
		g.setColor(0xffffff);
		String line = "";
		String word = "";
		for(int i = 0; i <= text.length(); i++)
		{
			// A '#' is taken past the end so the last line is drawn.
			char c = i < text.length() ? text.charAt(i) : '#';
			if(c != ' ' && c != '#')
			{
				word += c;
				continue;
			}

			// A word wider than the screen on an empty line is still put there, not split.
			if(line.length() > 0 && font.stringWidth(line + " " + word) > width - 4)
			{
				// Lines above the scroll draw at negative y, off the top.
				g.drawString(line, 2, (n++ - scroll) * font.getHeight(), Graphics.LEFT | Graphics.TOP);
				line = word;
			}
			else line = line.length() > 0 ? line + " " + word : word;
			word = "";
			// '#' also ends the line, so "##" leaves an empty line.
			if(c == '#')
			{
				g.drawString(line, 2, (n++ - scroll) * font.getHeight(), Graphics.LEFT | Graphics.TOP);
				line = "";
			}
		}

		// Counts every wrapped line, drawn or not, as the limit for DOWN.
		lines = n;
	}

	/** UP and DOWN scroll, FIRE opens the main menu, '0' resets the ratings. */
	public void pressKey(int key)
	{
		if(key == Canvas.UP && scroll > 0) scroll--;
		// Stops once the last line is on screen.
		if(key == Canvas.DOWN && scroll + page < lines) scroll++;
		if(key == Canvas.FIRE) game.runCommand(3);
		if(key == Canvas.KEY_NUM0) game.runCommand(23);
	}

	/** A tap opens the main menu. */
	public void pointerPressed(int x, int y)
	{
		game.runCommand(3);
	}
}
