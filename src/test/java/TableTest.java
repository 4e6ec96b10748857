import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** The human's shots in the four games, and the judges' facts. */
public class TableTest extends Phone
{
	/** Each rack: a held key moves the aim point until its release, fire twice strikes, and the shot is judged. */
	@Test
	public void racksAimStrikeAndJudge() throws Exception
	{
		// Ball i is on the rack only when i is at most this bound: balls 0 to 15, then 0 to 9,
		// then 0 to 15 again.
		int[] last = {15, 9, 15};
		for(int row = 0; row < 3; row++)
		{
			game.runCommand(3);
			assertTrue(pick(row) instanceof SetupMenu);
			for(int i = 0; i < 16; i++) assertEquals(i <= last[row], game.table.hasBall(i));
			double x = game.table.aimX;
			game.canvas.keyPressed(game.canvas.getKeyCode(Canvas.RIGHT));
			until(() -> game.table.aimX > x + 10);
			game.canvas.keyReleased(game.canvas.getKeyCode(Canvas.RIGHT));
			double held = game.table.aimX;
			Thread.sleep(200);
			// With the key released, the aim must stay exactly where it stopped, with no drift
			// over 200 ms.
			assertEquals(held, game.table.aimX, 0);
			action(Canvas.FIRE);
			// The first fire opens the power bar, and the second one strikes.
			assertTrue(game.canvas.screen instanceof InfoScreen);
			action(Canvas.FIRE);
			until(() -> game.canvas.screen instanceof OptionsScreen);
		}
	}

	/** The exotic game strikes the picked ball; ball 4 pocketed wins for the shooter, ball 3 loses. */
	@Test
	public void exoticStrikesPickedBall()
	{
		game.ratings.reset();
		pick(3);
		action(Canvas.DOWN);
		action(Canvas.DOWN);
		action(Canvas.FIRE);
		assertTrue(game.table.cueBall == 2 && game.table.hasBall(0));
		pot(4);
		result("You win");
		game.runCommand(3);
		pick(3);
		action(Canvas.FIRE);
		pot(3);
		result("You lose");
		game.runCommand(3);
		pick(3);
		action(Canvas.FIRE);
		// Ball 3 pocketed on the computer's turn counts as a win for the human.
		game.playerTurn = false;
		pot(3);
		result("You win");
		assertEquals(66, game.ratings.rating());
	}

	/** After the computer's foul the human moves the cue ball by keys and drag, and fire confirms. */
	@Test
	public void ballInHandMovesCueBall()
	{
		pick(0);
		game.playerTurn = false;
		game.breakShot = false;
		shoot(0);
		until(() -> game.canvas.screen instanceof AboutScreen);
		double x = game.table.x[0];
		action(Canvas.RIGHT);
		assertTrue(game.table.x[0] > x);
		game.canvas.pointerDragged(50, 180);
		assertEquals(50, game.table.x[0], 0);
		action(Canvas.FIRE);
		assertTrue(game.canvas.screen instanceof SetupMenu);
	}

	/** A press and a drag aim, the release opens the power bar, a tap strikes. */
	@Test
	public void touchAimsAndStrikes()
	{
		pick(0);
		game.canvas.pointerPressed(30, 40);
		game.canvas.pointerDragged(50, 60);
		assertTrue(game.table.aimX == 50 && game.table.aimY == 60);
		game.canvas.pointerReleased(50, 60);
		assertTrue(game.canvas.screen instanceof InfoScreen);
		game.canvas.pointerPressed(50, 60);
		assertTrue(game.canvas.screen instanceof AimScreen);
		until(() -> !(game.canvas.screen instanceof AimScreen));
	}

	/** The 8 early or with a scratch loses, after the group wins; a legal 9 and eight russian balls win. */
	@Test
	public void resultsAreRecorded()
	{
		// The counts start from zero so that the page at the end reads exactly five games and
		// three wins.
		game.ratings.reset();
		for(int scratch = 0; scratch < 3; scratch++)
		{
			game.runCommand(3);
			pick(0);
			game.breakShot = false;
			game.groupsAssigned = true;
			game.playerIsStriped = false;
			if(scratch == 0)
			{
				pot(8);
				result("You lose");
				continue;
			}

			// Ball 8 is alone at 19,28, so its pot is legal. In the scratch run, the cue ball
			// follows it at full power.
			lay(8, 19, 28);
			if(scratch == 1) pot(8);
			else
			{
				game.table.moveBall(0, 15, 70);
				game.table.aimX = 19;
				game.table.aimY = 28;
				shoot(100);
			}

			result(scratch == 1 ? "You win" : "You lose");
		}

		game.runCommand(3);
		pick(1);
		lay(9, 100, 100);
		pot(9);
		result("You win");
		game.runCommand(3);
		pick(2);
		// Seven balls already counted, so one more pocketed ball makes eight and wins.
		game.player1Pocket.count = 7;
		pot(1);
		result("You win");
		assertTrue(((TextPage) game.canvas.screen).text.startsWith("Games: 5#Wins: 3"));
	}

	/** First ball struck and pocketed, groups, fouls, the cue ball and the 9 put back, a russian ball given back. */
	@Test
	public void judgesReadTheShot()
	{
		pick(0);
		game.breakShot = false;
		lay(3, 30, 30, 4, 22, 22, 8, 100, 100);
		game.table.moveBall(0, 42, 42);
		game.table.aimX = 30;
		game.table.aimY = 30;
		shoot(40);
		assertTrue(game.firstHit == 3 && game.firstPotted == 4 && game.groupsAssigned && !game.playerIsStriped);
		until(() -> game.canvas.screen instanceof SetupMenu);
		// The aim runs from 150,26 toward 166,10, so the cue ball goes down and must come back.
		game.table.moveBall(0, 150, 26);
		game.table.aimX = 166;
		game.table.aimY = 10;
		shoot(40);
		until(() -> game.canvas.screen instanceof OptionsScreen);
		assertTrue(game.table.cueBallOnTable() && game.message.equals("Thinking..."));
		game.runCommand(3);
		pick(1);
		pot(9);
		assertTrue(game.targetBall == 1 && game.table.hasBall(9) && !game.playerTurn);
		game.runCommand(3);
		pick(2);
		game.player1Pocket.count = 1;
		game.table.moveBall(5, 22, 22);
		// Ball 5 is already moving when the shot starts, so its pocketing is given back and the
		// count stays at 1.
		game.table.vx[5] = -3;
		game.table.vy[5] = -3;
		shoot(0);
		assertTrue(game.player1Pocket.count == 1 && game.table.hasBall(5) && !game.playerTurn);
	}

	/** Waits for the rating page after a result, with its message. */
	private static void result(String message)
	{
		until(() -> game.canvas.screen instanceof TextPage);
		assertEquals(message, game.message);
	}
}
