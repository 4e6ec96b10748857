import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** The start, the main menu and its pages. */
public class MenuTest extends Phone
{
	/** The splash shows while the ball images are drawn, then the main menu. */
	@Test
	public void startShowsSplashThenMenu()
	{
		// Ends the running MIDlet so the start is seen from the splash.
		game.midlet.notifyDestroyed();
		Headless.main(new String[] {"--usesystemclassloader", "GameMIDlet"});
		assertTrue(game.canvas.screen instanceof SplashScreen);
		until(() -> game.canvas.screen instanceof OptionList);
		// One image per ball, matching the loader's 16 steps.
		for(int i = 0; i < 16; i++) assertNotNull(game.table.images[i]);
		assertEquals(8, ((OptionList) game.canvas.screen).texts.size());
	}

	/** Keys move round the menu and open an item; the soft key and the corner bring the menu back. */
	@Test
	public void menuOpensItemsAndComesBack()
	{
		OptionList menu = (OptionList) game.canvas.screen;
		action(Canvas.UP);
		// UP from the first row wraps to the last of 8.
		assertEquals(7, menu.selected);
		action(Canvas.DOWN);
		assertEquals(0, menu.selected);
		assertTrue(pick(4) instanceof TextPage);
		key(-7);
		assertSame(menu, game.canvas.screen);
		assertTrue(pick(0) instanceof SetupMenu);
		// A tap in the bottom right corner returns to the menu.
		game.canvas.pointerPressed(game.canvas.width - 1, game.canvas.height - 1);
		assertSame(menu, game.canvas.screen);
	}

	/** Help scrolls, about shows, '#' in the menu shows system info; FIRE leaves a page. */
	@Test
	public void pagesShowHelpAboutAndSystemInfo()
	{
		TextPage page = (TextPage) pick(4);
		// Waits for a render to wrap the help text, because the DOWN limit comes from it.
		until(() -> page.lines > 17);
		action(Canvas.DOWN);
		assertEquals(1, page.scroll);
		action(Canvas.FIRE);
		assertTrue(pick(6) == page && page.text.indexOf("Version 1.0") > 0);
		action(Canvas.FIRE);
		// 35 is Canvas.KEY_POUND.
		key(35);
		assertTrue(game.canvas.screen == page && page.text.indexOf("Screen: 176x220") > 0);
	}

	/** The rating shows in the menu and on its page; '0' resets it. */
	@Test
	public void ratingRecordsAndResets()
	{
		game.ratings.reset();
		game.ratings.recordResult(true);
		game.ratings.recordResult(false);
		game.ratings.recordResult(true);
		game.runCommand(3);
		// 2 wins of 3 show as 66, rounded down.
		assertEquals("rating (66)", ((OptionList) game.canvas.screen).texts.elementAt(5));
		TextPage page = (TextPage) pick(5);
		assertTrue(page.text.startsWith("Games: 3#Wins: 2#Losses: 1#Rating: 66%"));
		// 48 is Canvas.KEY_NUM0.
		key(48);
		assertTrue(page.text.startsWith("Games: 0#Wins: 0#Losses: 0#Rating: 0%"));
		assertSame(page, game.canvas.screen);
	}

	/** The exit item ends the MIDlet. */
	@Test
	public void exitEndsMidlet()
	{
		pick(7);
		// Waits rather than asserting at once, because the MIDlet's end is observed by polling.
		until(() -> !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet));
	}

	/** '#' in the exotic list does nothing. */
	@Test
	public void exoticListIgnoresHash()
	{
		OptionList list = (OptionList) pick(3);
		assertEquals("purple", list.texts.elementAt(4));
		key(35);
		// After reset() the '#' command changes no screen.
		assertSame(list, game.canvas.screen);
	}
}
