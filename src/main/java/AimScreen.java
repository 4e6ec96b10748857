import javax.microedition.lcdui.Graphics;

/** The shot runs; once all balls rest it is judged, once. */
public final class AimScreen extends Screen
{
	private boolean judged;

	/** Readies the screen for a new shot. */
	public void init()
	{
		judged = false;
	}

	/** Draws the table. */
	public void render(Graphics g)
	{
		game.table.draw(g, false);
	}

	/** Moves the balls; once they rest, judges the shot. */
	public void update()
	{
		// step() is false once every ball rests; the flag stops later frames from judging the same
		// shot again.
		if(game.table.step() || judged) return;
		judged = true;
		game.runCommand(21);
	}
}
