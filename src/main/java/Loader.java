import javax.microedition.lcdui.Image;

/** Makes the table and draws its ball images while the splash shows. */
public final class Loader
{
	private static final int[] COLOURS = {0x000000, 0xffcc00, 0x0033cc, 0xdd0000, 0x660099, 0xff6600, 0x33ff33, 0x880000};
	/** The game. */
	public Game game;

	/** Makes the table once the screen size is known. */
	public void load()
	{
		game.table = new Table();
	}

	/** Returns the number of loading steps: one a ball. */
	public int stepCount()
	{
		return 16;
	}

	/** Draws ball i: the white, a colour, or a colour with a white band from 9 on. */
	public void loadStep(int i)
	{
		int r = game.table.radius;
		int d = 2 * r + 1;
		int[] rgb = new int[d * d];
		for(int p = 0; p < d * d; p++)
		{
			int dx = p % d - r;
			int dy = p / d - r;
			// Pixels outside the circle stay 0, which is transparent with alpha on. From 9 on,
			// rows with |dy| under r/3 are white and the rest take colour i % 8, so 9 shares 1's
			// colour.
			if(dx * dx + dy * dy <= r * r) rgb[p] = i == 0 || i > 8 && 9 * dy * dy < r * r ? 0xffffffff : 0xff000000 | COLOURS[i % 8];
		}
		game.table.images[i] = Image.createRGBImage(rgb, d, d, true);
	}
}
