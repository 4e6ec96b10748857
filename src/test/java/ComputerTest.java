import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		lay(10, 49, 185, 8, 150, 26);
		shoot(0);
		until(() -> game.canvas.screen instanceof AimScreen);
		until(() -> !(game.canvas.screen instanceof AimScreen));
		assertTrue(game.lastPocketed == 10 && !game.table.hasBall(10) && !game.playerTurn);
		until(() -> game.canvas.screen instanceof TextPage);
		assertEquals("You lose", game.message);
		assertEquals(0, game.ratings.rating());
	}

	/** The computer strikes its own group in 8-ball and the lowest ball in 9-ball, not a straighter shot. */
	@Test
	public void computerPicksLegalBall()
	{
		for(int type = 0; type < 2; type++)
		{
			game.runCommand(3);
			pick(type);
			game.pottedThisTurn = true;
			game.playerIsStriped = true;
			game.playerTurn = false;
			lay(type == 0 ? 10 : 5, 49, 185, type == 0 ? 8 : 9, 127, 85, type == 0 ? 3 : 2, 130, 160);
			game.runCommand(22);
			until(() -> game.canvas.screen instanceof AimScreen);
			until(() -> !(game.canvas.screen instanceof AimScreen));
			assertEquals(type == 0 ? 3 : 2, game.lastPocketed);
		}
	}
}
