import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The table: its balls, their motion, and the facts of each shot that the judges read. */
public final class Table
{
	private final Game game = Game.getInstance();
	private final Random random = new Random();
	/** The ball that the shooter strikes. */
	public int cueBall;
	/** Aim point of the next shot. */
	public double aimX, aimY;
	/** Power of the next shot, 0 to 100. */
	public int power;
	/** Ball radius. */
	public int radius;
	/** Cloth edges, its middle and the spots. */
	public int left, top, right, bottom, centerX, headY, footY;
	/** Pockets: where a ball's centre drops. */
	public int[] pocketX = new int[6], pocketY = new int[6];
	/** Ball positions and speeds in pixels, by ball number. */
	public double[] x = new double[16], y = new double[16], vx = new double[16], vy = new double[16];
	/** Which balls are on the table. */
	public boolean[] on = new boolean[16];
	/** Ball images, drawn by the loader. */
	public Image[] images = new Image[16];

	/** Fits the table to the screen, portrait. */
	public Table()
	{
		// At least 3 pixels; a 176-wide screen gives 176 / 40 = 4.
		radius = Math.max(3, game.screenWidth / 40);
		// The cushion strip is a diameter plus 2 pixels: 10 for radius 4.
		left = 2 * radius + 2;
		top = left;
		right = game.screenWidth - left;
		bottom = game.screenHeight - top;
		centerX = game.screenWidth / 2;
		// y grows downward. On a 220-high screen with radius 4, the head spot is at 160 and the
		// foot spot at 60.
		headY = top + (bottom - top) * 3 / 4;
		footY = top + (bottom - top) / 4;
		for(int p = 0; p < 6; p++)
		{
			// Even pockets are on the left and odd ones on the right. p / 2 picks the row, which
			// for 220 high gives y 14, 110 and 206.
			pocketX[p] = p % 2 == 0 ? left + radius : right - radius;
			pocketY[p] = top + radius + (bottom - top - 2 * radius) * (p / 2) / 2;
		}
	}

	/** Takes every ball off; the white is the cue ball. */
	public void clearTable()
	{
		for(int i = 0; i < 16; i++) on[i] = false;
		cueBall = 0;
	}

	/** Racks 1 to 15 in a triangle on the foot spot, the 8 in its middle. */
	public void rack8Ball()
	{
		rack(new int[] {1, 2, 3, 4, 5}, new int[] {1, 2, 3, 4, 8, 5, 6, 7, 9, 10, 11, 12, 13, 14, 15});
	}

	/** Racks 1 to 9 in a diamond, the 1 at its apex, the 9 in its middle. */
	public void rack9Ball()
	{
		rack(new int[] {1, 2, 3, 2, 1}, new int[] {1, 2, 3, 4, 9, 5, 6, 7, 8});
	}

	/** Racks 1 to 15 in a triangle. */
	public void rackRussian()
	{
		rack(new int[] {1, 2, 3, 4, 5}, new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15});
	}

	/** Racks the balls in rows from the foot spot up, and the cue ball on the head spot. */
	private void rack(int[] rows, int[] balls)
	{
		int b = 0;
		int d = 2 * radius + 1;
		for(int k = 0; k < rows.length; k++)
		{
			// Each row is centred on centerX with d between centres. Rows are 7/8 d apart and
			// stack upward from the foot spot.
			for(int j = 0; j < rows[k]; j++) place(balls[b++], centerX + d * (2 * j + 1 - rows[k]) / 2, footY - k * d * 7 / 8);
		}

		// The cue ball is placed last, so it avoids the racked balls.
		resetCueBall();
	}

	/** The 8-ball rack, then ball n and the white change places and n is the cue ball. */
	public void selectBall(int n)
	{
		rack8Ball();
		// Only positions swap. The white stays on at n's rack spot, and both balls keep their on
		// flags and images.
		double t = x[n];
		x[n] = x[0];
		x[0] = t;
		t = y[n];
		y[n] = y[0];
		y[0] = t;
		cueBall = n;
	}

	/** Puts ball i back at the free place nearest to (px, py). */
	private void place(int i, int px, int py)
	{
		// Scans every whole pixel of the cloth. moveBall leaves the ball at the last spot it
		// accepted, which is the nearest free one. If none is free, the ball keeps its old place
		// but is still put on.
		int best = Integer.MAX_VALUE;
		for(int cx = left; cx < right; cx++)
		{
			for(int cy = top; cy < bottom; cy++)
			{
				int d = (cx - px) * (cx - px) + (cy - py) * (cy - py);
				if(d < best && moveBall(i, cx, cy)) best = d;
			}
		}

		vx[i] = 0;
		vy[i] = 0;
		on[i] = true;
	}

	/** Moves ball i to (px, py) if it lies there on the cloth clear of the other balls. */
	public boolean moveBall(int i, double px, double py)
	{
		// The centre must stay one radius inside the cloth. Other balls may touch but not overlap,
		// since exactly 2r apart passes.
		if(px < left + radius || px > right - radius || py < top + radius || py > bottom - radius) return false;
		for(int j = 0; j < 16; j++)
		{
			if(j != i && on[j] && (x[j] - px) * (x[j] - px) + (y[j] - py) * (y[j] - py) < 4 * radius * radius) return false;
		}

		x[i] = px;
		y[i] = py;
		return true;
	}

	/** Starts the shot: clears its facts and sends the cue ball towards the aim point. */
	public void prepareAim()
	{
		game.firstHit = -1;
		game.firstPotted = -1;
		game.stripePotted = false;
		game.solidPotted = false;
		// Both start true and are cleared by any ball of that group still on.
		game.solidsCleared = true;
		game.stripesCleared = true;
		// Counting down leaves targetBall at the lowest ball on. With no ball on, it keeps its old
		// value.
		for(int i = 15; i > 0; i--)
		{
			if(!on[i]) continue;
			game.targetBall = i;
			if(i < 8) game.solidsCleared = false;
			if(i > 8) game.stripesCleared = false;
		}

		double dx = aimX - x[cueBall];
		double dy = aimY - y[cueBall];
		// The speed is power * 3r / 100 a frame, whatever the distance to the aim: 12 at power 100
		// with radius 4. The max avoids dividing by zero when aiming at the ball itself.
		double v = power * radius * 3 / 100.0 / Math.max(1, Math.sqrt(dx * dx + dy * dy));
		vx[cueBall] = dx * v;
		vy[cueBall] = dy * v;
	}

	/** Moves the balls by a frame: collisions, cushions, pockets, friction; false once all rest. */
	public boolean step()
	{
		// Eight substeps of an eighth of the speed each, so at 12 a frame a ball moves 1.5 pixels
		// between checks.
		for(int s = 0; s < 8; s++)
		{
			for(int i = 0; i < 16; i++)
			{
				if(!on[i]) continue;
				x[i] += vx[i] / 8;
				y[i] += vy[i] / 8;
				for(int p = 0; p < 6; p++)
				{
					double dx = x[i] - pocketX[p];
					double dy = y[i] - pocketY[p];
					// Capture radius is 1.5 radii. on[i] is rechecked so a ball is pocketed only
					// once.
					if(on[i] && dx * dx + dy * dy < 9 * radius * radius / 4) pocket(i);
				}

				// Flips only while moving outward, so a ball past the edge is not flipped back and
				// forth.
				if(x[i] < left + radius && vx[i] < 0 || x[i] > right - radius && vx[i] > 0) vx[i] = -vx[i];
				if(y[i] < top + radius && vy[i] < 0 || y[i] > bottom - radius && vy[i] > 0) vy[i] = -vy[i];
				// Each pair is tested once per substep, with i < j.
				for(int j = i + 1; j < 16; j++) collide(i, j);
			}
		}

		boolean moving = false;
		for(int i = 0; i < 16; i++)
		{
			double v = Math.sqrt(vx[i] * vx[i] + vy[i] * vy[i]);
			// Friction takes r/40 off the speed each frame, 0.1 for radius 4. A ball slower than
			// that stops dead.
			double f = v > radius / 40.0 ? 1 - radius / 40.0 / v : 0;
			vx[i] *= f;
			vy[i] *= f;
			// Balls that are off have zero speed, so they never count as moving.
			moving |= f > 0;
		}

		return moving;
	}

	/** Bounces two touching balls apart; records the first ball that the cue ball strikes. */
	private void collide(int i, int j)
	{
		double dx = x[j] - x[i];
		double dy = y[j] - y[i];
		double d = Math.sqrt(dx * dx + dy * dy);
		// Coincident centres have no contact normal, so they are skipped.
		if(!on[i] || !on[j] || d >= 2 * radius || d == 0) return;
		dx /= d;
		dy /= d;
		double p = (vx[i] - vx[j]) * dx + (vy[i] - vy[j]) * dy;
		// Only balls closing along the normal exchange speed, so overlapping balls that are
		// already separating are left alone.
		if(p <= 0) return;
		// Equal masses: the normal components swap and the tangential ones stay.
		vx[i] -= p * dx;
		vy[i] -= p * dy;
		vx[j] += p * dx;
		vy[j] += p * dy;
		// i + j - cueBall is the other ball of the pair.
		if(game.firstHit < 0 && (i == cueBall || j == cueBall)) game.firstHit = i + j - cueBall;
	}

	/** Takes a ball off into a pocket and records it. */
	private void pocket(int i)
	{
		on[i] = false;
		vx[i] = 0;
		vy[i] = 0;
		// A pocketed cue ball sets no shot facts.
		if(i == cueBall) return;
		if(game.firstPotted < 0) game.firstPotted = i;
		game.pottedBall = i;
		if(i > 8) game.stripePotted = true;
		if(i > 0 && i < 8) game.solidPotted = true;
		// In the russian game, playerTurn picks whose count rises.
		if(game.gameType == 3) (game.playerTurn ? game.player1Pocket : game.player2Pocket).count++;
	}

	/** Returns true if ball n is on the table. */
	public boolean hasBall(int n)
	{
		return on[n];
	}

	/** Returns true if the cue ball is on the table. */
	public boolean cueBallOnTable()
	{
		return on[cueBall];
	}

	/** Puts the 9 back on the foot spot. */
	public void spotNine()
	{
		place(9, centerX, footY);
	}

	/** Puts one pocketed object ball back on the foot spot. */
	public void restoreBall()
	{
		// Restores the lowest-numbered ball that is off; with none off, nothing changes.
		for(int i = 1; i < 16; i++)
		{
			if(!on[i])
			{
				place(i, centerX, footY);
				return;
			}
		}
	}

	/** Puts the cue ball on the head spot. */
	public void resetCueBall()
	{
		place(cueBall, centerX, headY);
	}

	/** Puts the cue ball on a random free spot behind the head string. */
	public void resetCueBallForComputer()
	{
		// Aims at a random spot from the head spot down to the bottom cushion. place() then takes
		// the nearest free one on the cloth.
		place(cueBall, left + random.nextInt(right - left), headY + random.nextInt(bottom - headY));
	}

	/** Draws the table, its pockets and balls, the aim line if asked, and the status line. */
	public void draw(Graphics g, boolean aim)
	{
		g.setColor(0x663300);
		g.fillRect(0, 0, game.screenWidth, game.screenHeight);
		g.setColor(0x007700);
		g.fillRect(left, top, right - left, bottom - top);
		g.setColor(0);
		int r = 2 * radius;
		// Pockets are drawn with twice the ball radius, wider than the capture circle.
		for(int p = 0; p < 6; p++) g.fillArc(pocketX[p] - r, pocketY[p] - r, 2 * r, 2 * r, 0, 360);
		for(int i = 0; i < 16; i++)
		{
			if(on[i]) g.drawImage(images[i], (int) x[i], (int) y[i], Graphics.HCENTER | Graphics.VCENTER);
		}

		g.setColor(0xffffff);
		if(aim) g.drawLine((int) x[cueBall], (int) y[cueBall], (int) aimX, (int) aimY);
		g.drawString(game.message, centerX, 0, Graphics.HCENTER | Graphics.TOP);
	}
}
