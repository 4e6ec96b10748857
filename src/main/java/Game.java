import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/** The game's state, shared by the canvas and its screens. */
public final class Game
{
	private static Game instance;
	private final Timer timer = new Timer();
	/** The MIDlet and its display. */
	public MIDlet midlet;
	/** The display of the MIDlet. */
	public Display display;
	/** The canvas that runs the commands. */
	public MenuCanvas canvas;
	/** Draws the ball images and makes the table. */
	public Loader loader = new Loader();
	/** Splash and background images, null if missing. */
	public Image logo, background;
	/** Screen size, known from the first frame. */
	public int screenWidth, screenHeight;
	/** The table and its balls. */
	public Table table;
	/** The human's results. */
	public Ratings ratings = new Ratings();
	/** Balls pocketed in the russian game by the human and by the computer. */
	public PocketCount player1Pocket = new PocketCount(), player2Pocket = new PocketCount();
	/** 1 8-ball, 2 9-ball, 3 russian, 4 exotic. */
	public int gameType;
	/** 0 while the human plays, 1 while the computer does. */
	public int turnState;
	/** First ball the cue ball struck this shot, first ball pocketed this shot, -1 if none. */
	public int firstHit, firstPotted;
	/** A ball pocketed this shot; the cue ball if none. */
	public int pottedBall;
	/** Lowest ball on the table when the shot started. */
	public int targetBall;
	/** True while the human shoots; true while the computer does. */
	public boolean playerTurn, computerTurn;
	/** A striped, a solid ball was pocketed this shot. */
	public boolean stripePotted, solidPotted;
	/** All stripes, all solids were off the table when the shot started. */
	public boolean stripesCleared, solidsCleared;
	/** The groups are assigned. */
	public boolean groupsAssigned;
	/** The human has the stripes. */
	public boolean playerIsStriped;
	/** The next shot is the break. */
	public boolean breakShot;
	/** The status line of the table screens. */
	public String message = "";

	/** Returns the one game. */
	public static synchronized Game getInstance()
	{
		// Synchronized, so two first callers cannot make two games.
		if(instance == null) instance = new Game();
		return instance;
	}

	/** Runs a command of the menu canvas. */
	public void runCommand(int command)
	{
		// Commands reach the canvas as key presses, so canvas must be set before the first
		// command.
		canvas.pressKey(command);
	}

	/** Shows text in the status line and runs the command after time milliseconds. */
	public void showMessage(String text, int time, final int command)
	{
		message = text;
		// The task runs on the Timer's own thread after the delay. Each call schedules a separate
		// task, and earlier ones are not cancelled.
		timer.schedule(new TimerTask()
		{
			/** Runs the command. */
			public void run()
			{
				runCommand(command);
			}
		}, time);
	}

	/** Starts the game once loading ends. */
	public void startGame()
	{
		newGame();
	}

	/** Starts a new game: the human breaks on an open table. */
	public void newGame()
	{
		// Resets only the turn, the groups, the counts and the message. The balls, the shot facts
		// and gameType keep their values.
		playerTurn = true;
		computerTurn = false;
		turnState = 0;
		groupsAssigned = false;
		breakShot = true;
		player1Pocket.count = 0;
		player2Pocket.count = 0;
		message = "";
	}
}
