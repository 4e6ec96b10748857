import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** A menu: rows of text, each running a command. */
public final class OptionList extends Screen
{
	private final Vector commands = new Vector();
	private int top;
	/**
	 * Starts at 1 so a tap before the first render does not divide by zero.
	 */
	private int rowHeight = 1;
	/** The rows' texts. */
	public final Vector texts = new Vector();
	/** The selected row. */
	public int selected;
	/** The command that '#' runs. */
	public int infoCommand;

	/** Empties the list; '#' does nothing. */
	public void reset()
	{
		texts.removeAllElements();
		commands.removeAllElements();
		infoCommand = 97;
	}

	/** Adds a row. */
	public void add(String text, int command)
	{
		texts.addElement(text);
		commands.addElement(new Integer(command));
	}

	/** Draws the rows, the selected one marked. */
	public void render(Graphics g)
	{
		drawBackground(g, game.background);
		rowHeight = g.getFont().getHeight() + 2;
		// Rows are centred vertically. top and rowHeight are kept for taps, so taps follow the
		// last drawn layout.
		top = (height - texts.size() * rowHeight) / 2;
		for(int i = 0; i < texts.size(); i++)
		{
			g.setColor(0xffcc00);
			if(i == selected) g.fillRect(0, top + i * rowHeight, width, rowHeight);
			g.setColor(i == selected ? 0 : 0xffffff);
			g.drawString((String) texts.elementAt(i), width / 2, top + i * rowHeight + 1, Graphics.HCENTER | Graphics.TOP);
		}
	}

	/** UP and DOWN move round the list, FIRE runs the selected row, '#' the info command. */
	public void pressKey(int key)
	{
		// Adding size first keeps the index non-negative: UP on row 0 of 8 gives row 7. The list
		// must not be empty when a key arrives.
		if(key == Canvas.UP) selected = (selected + texts.size() - 1) % texts.size();
		if(key == Canvas.DOWN) selected = (selected + 1) % texts.size();
		if(key == Canvas.FIRE) game.runCommand(((Integer) commands.elementAt(selected)).intValue());
		if(key == Canvas.KEY_POUND) game.runCommand(infoCommand);
	}

	/** Runs the tapped row. */
	public void pointerPressed(int x, int y)
	{
		// A tap above or below the rows does nothing.
		if(y < top || y >= top + texts.size() * rowHeight) return;
		selected = (y - top) / rowHeight;
		pressKey(Canvas.FIRE);
	}
}
