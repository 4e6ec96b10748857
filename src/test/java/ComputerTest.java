import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The computer's turn. */
public class ComputerTest extends Phone
{
	/** After the human misses the break, the computer pockets its group, then the 8, and the human loses. */
	@Test
	public void computerPlaysGameToEnd()
	{
		game.ratings.reset();
		pick(0);
		// Leaves only balls 10 and 8 on the table besides the cue ball.
		lay(10, 49, 185, 8, 150, 26);
		shoot(0);
		// Waits for the shot to start, then for its judgement to leave the shot screen.
		until(() -> game.canvas.screen instanceof AimScreen);
		until(() -> !(game.canvas.screen instanceof AimScreen));
		assertTrue(game.firstHit == 10 && !game.table.hasBall(10) && !game.playerTurn);
		until(() -> game.canvas.screen instanceof TextPage);
		assertEquals("You lose", game.message);
		assertEquals(0, game.ratings.rating());
	}

	/** The computer strikes its own group in 8-ball, the lowest ball in 9-ball and ball 4 in the exotic game, not a straighter shot. */
	@Test
	public void computerPicksLegalBall()
	{
		int[][] balls = {{10, 49, 185, 8, 127, 85, 3, 130, 160}, {5, 49, 185, 9, 127, 85, 2, 130, 160}, {3, 49, 185, 4, 130, 160}};
		for(int type = 0; type < 3; type++)
		{
			game.runCommand(3);
			// type * 3 / 2 gives main menu rows 0, 1 and 3.
			pick(type * 3 / 2);
			// The exotic row opens a ball list first; FIRE takes its selected row.
			if(type == 2) action(Canvas.FIRE);
			game.groupsAssigned = true;
			game.playerIsStriped = true;
			game.playerTurn = false;
			lay(balls[type]);
			game.runCommand(22);
			until(() -> game.canvas.screen instanceof AimScreen);
			until(() -> !(game.canvas.screen instanceof AimScreen));
			// The ball expected first is the last one laid in each row: the computer's group, the
			// lowest, or not the 3.
			assertEquals(balls[type][balls[type].length - 3], game.firstHit);
		}
	}
}
