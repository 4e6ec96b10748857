import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The power bar: it rises and falls until the shot is struck. */
public final class InfoScreen extends Screen
{
	private int power;
	private int step;

	/** Starts the bar from empty. */
	public void init()
	{
		power = 0;
		step = 4;
	}

	/** Draws the table and the bar. */
	public void render(Graphics g)
	{
		game.table.draw(g, true);
		g.setColor(0xffffff);
		g.fillRect(2, height - 8, width - 4, 6);
		g.setColor(0xdd0000);
		// The fill scales with power: at 50 on a 176-wide screen it is 172 * 50 / 100 = 86 pixels.
		g.fillRect(2, height - 8, (width - 4) * power / 100, 6);
	}

	/** Moves the bar. */
	public void update()
	{
		power += step;
		// Bounces at the ends: from 0 with step 4 the bar runs 4, 8 ... 100, then back down to 0.
		if(power <= 0 || power >= 100) step = -step;
	}

	/** FIRE strikes with the bar's power; any other key goes back to aiming. */
	public void pressKey(int key)
	{
		if(key != Canvas.FIRE)
		{
			game.runCommand(12);
			return;
		}

		game.table.power = power;
		game.runCommand(20);
	}

	/** A tap strikes. */
	public void pointerPressed(int x, int y)
	{
		pressKey(Canvas.FIRE);
	}
}
