import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/** The human aims: held directions, a press or a drag move the aim point. */
public final class SetupMenu extends Screen
{
	/** Starts a new game, aiming at the foot spot. */
	public void reset()
	{
		// newGame moves no balls, so the aim point is set after it and each game starts aimed at
		// the foot spot.
		game.newGame();
		game.table.aimX = game.table.centerX;
		game.table.aimY = game.table.footY;
	}

	/** Puts the cue ball back if it is off. */
	public void init()
	{
		if(!game.table.cueBallOnTable()) game.table.resetCueBall();
	}

	/** Draws the table and the aim line. */
	public void render(Graphics g)
	{
		game.table.draw(g, true);
	}

	/** Moves the aim point while a direction is held. */
	public void update()
	{
		// Unlike the ball in hand, the aim point has no bounds and may leave the table.
		game.table.aimX += 2 * dir(Canvas.LEFT, Canvas.RIGHT);
		game.table.aimY += 2 * dir(Canvas.UP, Canvas.DOWN);
	}

	/** A direction moves the aim point at once; FIRE opens the power bar. */
	public void pressKey(int key)
	{
		super.pressKey(key);
		// Applies the press at once, so a short tap still moves the aim by 2.
		update();
		if(key == Canvas.FIRE) game.runCommand(19);
	}

	/** Sets the aim point. */
	public void pointerPressed(int x, int y)
	{
		game.table.aimX = x;
		game.table.aimY = y;
	}

	/** Sets the aim point. */
	public void pointerDragged(int x, int y)
	{
		pointerPressed(x, y);
	}

	/** Opens the power bar. */
	public void pointerReleased(int x, int y)
	{
		game.runCommand(19);
	}
}
