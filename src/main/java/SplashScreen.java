/*
 * Shows loading progress. The constructor tries to load the logo and background into the shared
 * game and leaves them unset if a load fails. Each update runs one loader step and, after the last
 * step, runs command 2.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Screen
{
	private int ticks;
	private int progress;

	/**
	 * Creates splash screen.
	 */
	public SplashScreen()
	{
		ticks = 0;
		progress = 0;
		try
		{
			super.game.logo = Image.createImage("/logo.png");
		}
		catch(IOException ex) { }

		try
		{
			super.game.background = Image.createImage("/bg.png");
		}
		catch(IOException ex) { }
	}

	/**
	 * Renders splash screen.
	 */
	public final void render(Graphics g)
	{
		if(ticks == 0)
		{
			// paint calls render before update, so load runs once, before loadStep(0).
			super.game.loader.load();
		}

		if(hasBackground)
		{
			drawBackground(g, super.game.background);
			drawLogo(g);
		}

		drawProgress(g);
	}

	private void drawLogo(Graphics g)
	{
		if(super.game.logo != null)
		{
			int x = (width - super.game.logo.getWidth()) / 2;
			int y = (height - super.game.logo.getHeight()) / 2;
			g.drawImage(super.game.logo, x, y, Graphics.LEFT | Graphics.TOP);
		}
	}

	private void drawProgress(Graphics g)
	{
		int x = 5;
		int w = width - 5 * 2;
		int y = height - 5 - 4;
		g.setColor(0x993300);
		g.fillRect(x, y, w, 4);
		// The fill is scaled to the bar's inner width. For example, with width 240, w is 230, and
		// progress 50 fills 114 pixels.
		int p = (w - 2) * progress / 100;
		g.setColor(0xffffff);
		g.fillRect(x + 1, y + 1, p, 4 - 2);
	}

	/**
	 * Performs ticks
	 */
	public final void update()
	{
		int steps = super.game.loader.stepCount();
		super.game.loader.loadStep(ticks);
		++ticks;
		// ticks is incremented first, so progress reaches 100 on the same update that runs command
		// 2.
		if(ticks == steps) super.game.runCommand(2);
		progress = 100 * ticks / steps;
	}
}
