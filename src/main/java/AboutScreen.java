import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** Ball in hand: the human moves the cue ball, on the cloth and clear of the others, and confirms. */
public final class AboutScreen extends Screen
{
	/** Draws the table. */
	public void render(Graphics g)
	{
		game.table.draw(g, false);
	}

	/** Moves the cue ball while a direction is held. */
	public void update()
	{
		Table t = game.table;
		// Steps 2 pixels a frame on each held axis. moveBall refuses a spot off the cloth or
		// touching another ball, and the ball then stays where it was.
		t.moveBall(t.cueBall, t.x[t.cueBall] + 2 * dir(Canvas.LEFT, Canvas.RIGHT), t.y[t.cueBall] + 2 * dir(Canvas.UP, Canvas.DOWN));
	}

	/** A direction moves the ball at once; FIRE confirms. */
	public void pressKey(int key)
	{
		super.pressKey(key);
		// Moves once at the press itself, so a short tap still moves the ball.
		update();
		if(key == Canvas.FIRE) game.runCommand(24);
	}

	/** Moves the ball to the drag. */
	public void pointerDragged(int x, int y)
	{
		game.table.moveBall(game.table.cueBall, x, y);
	}

	/** Confirms. */
	public void pointerReleased(int x, int y)
	{
		game.runCommand(24);
	}
}
