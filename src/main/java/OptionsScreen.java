import java.util.Random;

import javax.microedition.lcdui.Graphics;

/** The computer's turn: the table shows for a second, then the computer aims and strikes. */
public final class OptionsScreen extends Screen
{
	private final Random random = new Random();
	private int ticks;

	/** Puts the cue ball back if it is off. */
	public void init()
	{
		ticks = 0;
		if(!game.table.cueBallOnTable()) game.table.resetCueBall();
	}

	/** Draws the table. */
	public void render(Graphics g)
	{
		game.table.draw(g, false);
	}

	/** After about a second, shoots. */
	public void update()
	{
		// Equality shoots once; ticks keeps climbing afterwards without shooting again.
		if(++ticks == 33) shoot();
	}

	/** Returns true if the computer may aim at ball i, given the lowest ball and whether its group is on the table. */
	private boolean legal(int i, int lowest, boolean groupLeft)
	{
		Table t = game.table;
		if(i == t.cueBall || !t.hasBall(i)) return false;
		if(game.gameType == 2) return i == lowest;
		if(game.gameType == 4) return i != 3;
		if(game.gameType == 3) return true;
		if(!game.groupsAssigned) return i != 8;
		// Once groups are set, the computer plays its own group while any of it is left, and only
		// the 8 after that.
		return groupLeft ? i != 8 && i > 8 != game.playerIsStriped : i == 8;
	}

	/** Aims at the ghost ball of the straightest cut of a legal ball into a pocket, and strikes. */
	private void shoot()
	{
		Table t = game.table;
		int lowest = 1;
		while(lowest < 15 && !t.hasBall(lowest)) lowest++;
		boolean groupLeft = false;
		// The computer's group is the opposite of the human's: the solids when playerIsStriped is
		// true.
		for(int j = 1; j < 16; j++) groupLeft |= t.hasBall(j) && j != 8 && j > 8 != game.playerIsStriped;
		double best = -2;
		for(int i = 0; i < 16; i++)
		{
			if(!legal(i, lowest, groupLeft)) continue;
			for(int p = 0; p < 6; p++)
			{
				double px = t.pocketX[p] - t.x[i];
				double py = t.pocketY[p] - t.y[i];
				double pd = Math.sqrt(px * px + py * py);
				// Ghost ball: two radii behind ball i on the line from the pocket. It is where the
				// cue ball's centre must be at contact.
				double gx = t.x[i] - px * 2 * t.radius / pd;
				double gy = t.y[i] - py * 2 * t.radius / pd;
				double ax = gx - t.x[t.cueBall];
				double ay = gy - t.y[t.cueBall];
				double ad = Math.sqrt(ax * ax + ay * ay);
				// Cosine between cue-to-ghost and ball-to-pocket, where 1 is a straight shot. best
				// starts at -2, so any shot beats it.
				double cut = (ax * px + ay * py) / ad / pd;
				if(cut <= best || ad < 2 * t.radius) continue;
				best = cut;
				// Jitters the aim by -1/4, 0 or +1/4 pixel on each axis.
				t.aimX = gx + (random.nextInt(3) - 1) / 4.0;
				t.aimY = gy + (random.nextInt(3) - 1) / 4.0;
				// A longer total path gives more power: 30 at zero length, capped at 100.
				t.power = (int) Math.min(100, 30 + 70 * (ad + pd) / (t.bottom - t.top));
			}
		}

		// If no ball is legal, the strike uses the aim and power left from before.
		game.runCommand(20);
	}
}
