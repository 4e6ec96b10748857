import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the real MIDlet in MicroEmulator's headless mode and works its canvas as a user would. */
public abstract class Phone
{
	/**
	 * Static and shared by every test; the MIDlet keeps running from one test to the next.
	 */
	static Game game = Game.getInstance();

	/** Starts the MIDlet if it is not running, and waits for the main menu. */
	@Before
	public void start()
	{
		// Starts the emulator only if no GameMIDlet runs, so later tests reuse it.
		if(!(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet)) Headless.main(new String[] {"--usesystemclassloader", "GameMIDlet"});
		until(() -> game.canvas != null && game.canvas.screen != null && !(game.canvas.screen instanceof SplashScreen));
		// Every test begins from the screen that command 3 opens.
		game.runCommand(3);
	}

	/** Waits until the condition holds, 20 seconds at most. */
	static void until(BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 20000;
		while(!condition.getAsBoolean())
		{
			// Busy-waits with yield and fails the test after 20 seconds.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.yield();
		}
	}

	/** Presses and releases a key. */
	static void key(int code)
	{
		game.canvas.keyPressed(code);
		game.canvas.keyReleased(code);
	}

	/** Presses and releases the key of a game action. */
	static void action(int action)
	{
		// Uses the canvas's key code for the action, as a key press would arrive.
		key(game.canvas.getKeyCode(action));
	}

	/** Picks a main menu row, as the user does, and returns the screen that it opens. */
	static Screen pick(int row)
	{
		for(int i = 0; i < row; i++) action(Canvas.DOWN);
		action(Canvas.FIRE);
		return game.canvas.screen;
	}

	/** Takes the object balls off but these, each laid as ball, x, y. */
	static void lay(int... balls)
	{
		// &= keeps only the cue ball's flag and clears every other one.
		for(int i = 0; i < 16; i++) game.table.on[i] &= i == game.table.cueBall;
		for(int i = 0; i < balls.length; i += 3)
		{
			game.table.on[balls[i]] = true;
			// Fails if a spot is off the cloth or overlaps a ball already on, the cue ball
			// included.
			assertTrue(game.table.moveBall(balls[i], balls[i + 1], balls[i + 2]));
		}
	}

	/** Lays ball b off the top left pocket, the cue ball behind it, and strikes it in. */
	static void pot(int b)
	{
		game.table.on[b] = true;
		// With radius 4 the top left pocket is at (14, 14), so both balls lie on its diagonal.
		assertTrue(game.table.moveBall(b, 22, 22) && game.table.moveBall(game.table.cueBall, 38, 38));
		game.table.aimX = 22;
		game.table.aimY = 22;
		shoot(40);
	}

	/** Runs a shot at the aim point with this power and waits until it is judged. */
	static void shoot(int power)
	{
		game.table.power = power;
		game.runCommand(20);
		until(() -> !(game.canvas.screen instanceof AimScreen));
	}
}
