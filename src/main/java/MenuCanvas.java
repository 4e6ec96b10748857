public final class MenuCanvas extends GameCanvas
{
	private SplashScreen splash;
	private OptionList menu;
	private TextPage textPage;
	private SetupMenu setupMenu;
	private AimScreen aimScreen;
	private OptionsScreen optionsScreen;
	private InfoScreen infoScreen;
	private AboutScreen aboutScreen;
	private boolean gameStarted;

	/**
	 * Creates menu canvas.
	 */
	public MenuCanvas()
	{
		menu = null;
		splash = null;
		textPage = null;
		setupMenu = null;
		aimScreen = null;
		optionsScreen = null;
		infoScreen = null;
		aboutScreen = null;
		gameStarted = false;
	}

	public final void init()
	{
		super.game.canvas = this;
		splash = new SplashScreen();
		super.screen = splash;
	}

	public final void quit()
	{
		pressKey(3);
	}

	/**
	 * Shows game screen.
	 * @param screen to show
	 */
	private void showScreen(Screen screen)
	{
		screen.init();
		super.screen = screen;
	}

	/**
	 * Allocates space for the menu.
	 */
	private void resetMenu()
	{
		if(menu == null) menu = new OptionList();
		menu.reset();
		menu.selected = 0;
	}

	/**
	 * Shows game over screen with win or lose message.
	 * @param won true if human player won
	 */
	private void showResult(boolean won)
	{
		// The caller passes the result from the shooter's side, so it is flipped when the computer
		// made the shot; ratings always record the human's outcome.
		if(!super.game.playerTurn) won = !won;
		super.game.ratings.recordResult(won);
		super.game.showMessage(won ? "You win" : "You lose", 2000, 98);
	}

	/**
	 * Judges result of completed 8-ball shot.
	 * Makes penalties if rules was not completed.
	 */
	private void judgeEightBall()
	{
		boolean ballInHand = false;
		boolean foul = false;
		// Ball numbers 1 to 7 count as solid and above 8 as striped; 0 and negative values fall in
		// neither group.
		boolean hitSolid = super.game.firstHit < 8 && super.game.firstHit > 0;
		boolean hitStripe = super.game.firstHit > 8;
		boolean pottedSolid = super.game.firstPotted < 8 && super.game.firstPotted > 0;
		boolean pottedStripe = super.game.firstPotted > 8;
		boolean shooterStriped = super.game.playerIsStriped;
		// Group flags are from the human's side, so they are inverted while the computer shoots,
		// making the checks below apply to the shooter.
		if(!super.game.playerTurn) shooterStriped = !shooterStriped;
		boolean hitOwn = shooterStriped ? hitStripe : hitSolid;
		boolean ownPotted = shooterStriped ? super.game.stripePotted : super.game.solidPotted;
		boolean ownCleared = shooterStriped ? super.game.stripesCleared : super.game.solidsCleared;
		boolean onEight = super.game.groupsAssigned && ownCleared;
		// Potted ball still equal to the cue ball means no ball was potted, which always hands the
		// turn over.
		if(super.game.table.cueBall == super.game.pottedBall)
		{
			ballInHand = true;
			if(super.game.groupsAssigned && !ownCleared && !hitOwn)
			{
				// Foul: the shooter's group was not struck first.
				foul = true;
			}
		}
		else
		{
			if(super.game.groupsAssigned)
			{
				if(ownCleared)
				{
					// With the 8 potted, the game is decided at once: a win if the cue
					// ball stayed on the table, a loss otherwise.
					if(!super.game.table.hasBall(8))
					{
						if(super.game.table.cueBallOnTable())
						{
							showResult(true);
							return;
						}

						showResult(false);
						return;
					}

					if(super.game.firstHit != 8) foul = true;
					ballInHand = true;
				}
				else
				{
					if(!super.game.table.hasBall(8))
					{
						showResult(false);
						return;
					}

					if(!hitOwn)
					{
						// Foul: the shooter's group was not struck first.
						foul = true;
					}

					if(!ownPotted)
					{
						// No ball of the shooter's group was potted: the turn passes.
						ballInHand = true;
					}
				}
			}

			// Only on an open table is the group assigned from what the first potted ball was;
			// a striped ball gives stripes to the current shooter, a solid one gives them the
			// other group.
			if(!super.game.groupsAssigned && !super.game.breakShot)
			{
				if(pottedStripe)
				{
					super.game.groupsAssigned = true;
					super.game.playerIsStriped = super.game.playerTurn;
				}

				if(pottedSolid)
				{
					super.game.groupsAssigned = true;
					super.game.playerIsStriped = !super.game.playerTurn;
				}
			}
		}

		if(!super.game.breakShot)
		{
			// Striking no ball is a foul, except on the break.
			if(super.game.firstHit < 0) foul = true;

			if(super.game.firstHit == 8 && !onEight) foul = true;
		}

		// Losing the cue ball is a penalty in every case, even after the checks above passed.
		if(!super.game.table.cueBallOnTable()) foul = true;

		if(foul)
		{
			// The cue ball is put back before endTurn so that the next shooter starts with it on
			// the table.
			super.game.table.resetCueBall();
			ballInHand = true;
		}

		endTurn(ballInHand, foul);
	}

	/**
	 * Judges result of completed 9-ball shot.
	 * Makes penalties if rules was not completed.
	 */
	private void judgeNineBall()
	{
		boolean isFoul = false;
		boolean switchTurn = false;

		if(super.game.table.cueBall == super.game.pottedBall)
		{
			switchTurn = true;
		}

		if(super.game.firstHit != super.game.targetBall)
		{
			isFoul = true;
		}

		if(!super.game.table.cueBallOnTable())
		{
			isFoul = true;
		}

		// With the 9 potted, a legal shot wins; after a foul the 9 is spotted and play
		// continues.
		if(!super.game.table.hasBall(9))
		{
			if(isFoul)
			{
				super.game.table.spotNine();
			}
			else
			{
				showResult(true);
				return;
			}
		}

		if(isFoul)
		{
			super.game.table.resetCueBall();
			switchTurn = true;
		}

		endTurn(switchTurn, isFoul);
	}

	/**
	 * Judges result of completed shot; counts pocketed balls per player.
	 */
	private void judgeRussian()
	{
		boolean switchTurn = false;
		// Zero means no ball was potted, which passes the turn.
		int ball = super.game.pottedBall - super.game.table.cueBall;
		if(ball == 0) switchTurn = true;

		if(super.game.firstHit < 0)
		{
			switchTurn = true;
			if(ball != 0)
			{
				// On a miss the shooter gives back one pocketed ball, but never drops below zero.
				PocketCount count = super.game.playerTurn ? super.game.player1Pocket : super.game.player2Pocket;
				if(count.count > 0)
				{
					super.game.table.restoreBall();
					count.count--;
				}

				switchTurn = true;
			}
		}

		// More than seven balls for either side ends the game; showResult then flips the result to
		// the shooter's side.
		if(super.game.player1Pocket.count > 7 || super.game.player2Pocket.count > 7)
		{
			showResult(true);
		}
		else
		{
			endTurn(switchTurn, false);
		}
	}

	/**
	 * Judges result of completed shot for exotic game.
	 */
	private void judgeExotic()
	{
		// Losing ball 4 wins for the current side and losing ball 3 loses, checked before any
		// other rule.
		if(!super.game.table.hasBall(4))
		{
			showResult(true);
			return;
		}

		if(!super.game.table.hasBall(3))
		{
			showResult(false);
			return;
		}

		boolean foul = false;
		boolean switchTurn = false;
		if(super.game.table.cueBall == super.game.pottedBall) switchTurn = true;

		if(!super.game.table.cueBallOnTable())
		{
			super.game.table.resetCueBall();
			foul = true;
			switchTurn = true;
		}

		endTurn(switchTurn, foul);
	}

	/**
	 * Ends player turn. Calculates next turn and state to handle shot.
	 * @param pass true to switch turn
	 * @param foul true if penalty
	 */
	private void endTurn(boolean pass, boolean foul)
	{
		// The flag is cleared first so the next shot is judged from a fresh state.
		super.game.breakShot = false;
		if(pass) super.game.playerTurn = !super.game.playerTurn;
		if(super.game.playerTurn)
		{
			super.game.turnState = 0;
			super.game.computerTurn = false;
			if(foul)
			{
				super.game.showMessage("Foul!", 7, 26);
			}
			else
			{
				super.game.showMessage("", 7, 24);
			}
		}
		else
		{
			// State 1 with computerTurn set hands control to the computer; a foul also repositions
			// the cue ball for it.
			super.game.turnState = 1;
			super.game.computerTurn = true;
			if(foul) super.game.table.resetCueBallForComputer();
			super.game.showMessage("Thinking...", 7, 22);
		}
	}

	public final void pressKey(int key)
	{
		switch(key)
		{
		case 1:
			if(splash == null) splash = new SplashScreen();
			showScreen(splash);
			return;
		case 2:
			super.game.startGame();
			gameStarted = true;
			// Starting the game goes straight on to the main menu through the same dispatch.
			pressKey(3);
			return;
		case 0: // exit
			super.game.midlet.notifyDestroyed();
			return;
		case 3: // main menu
			// Before the game has started, the main menu command does nothing.
			if(gameStarted)
			{
				resetMenu();
				menu.add("8-ball game", 16);
				menu.add("9-ball game", 17);
				menu.add("russian game", 18);
				menu.add("exotic game", 25);
				menu.add("help", 14);
				menu.add("rating (" + super.game.ratings.rating() + ")", 98);
				menu.add("about", 96);
				menu.add("exit", 0);
				// The info command opens the system info page from the menu.
				menu.infoCommand = 911;
				showScreen(menu);
				return;
			}

			break;
		case 16: // 8-ball game
			super.game.table.clearTable();
			super.game.gameType = 1;
			super.game.table.rack8Ball();
			if(setupMenu == null) setupMenu = new SetupMenu();
			setupMenu.reset();
			showScreen(setupMenu);
			return;
		case 17: // 9-ball game
			super.game.table.clearTable();
			super.game.gameType = 2;
			super.game.table.rack9Ball();
			if(setupMenu == null) setupMenu = new SetupMenu();
			setupMenu.reset();
			showScreen(setupMenu);
			return;
		case 18: // russian game
			super.game.table.clearTable();
			super.game.gameType = 3;
			super.game.table.rackRussian();
			if(setupMenu == null) setupMenu = new SetupMenu();
			setupMenu.reset();
			showScreen(setupMenu);
			return;
		case 21: // judge the completed shot by game type
			if(super.game.gameType == 1)
			{
				judgeEightBall();
				return;
			}

			if(super.game.gameType == 2)
			{
				judgeNineBall();
				return;
			}

			if(super.game.gameType == 3)
			{
				judgeRussian();
				return;
			}

			judgeExotic();
			return;
		case 20:
			super.game.table.prepareAim();
			super.game.pottedBall = super.game.table.cueBall;
			if(aimScreen == null) aimScreen = new AimScreen();
			showScreen(aimScreen);
			return;
		case 25: // exotic game
			resetMenu();
			for(int i = 0; i < 7; i++)
			{
				menu.add(BallNames.nameOf(i), 50);
			}

			showScreen(menu);
			return;
		case 50:
			super.game.table.clearTable();
			super.game.gameType = 4;
			// The selected row of the list built by command 25 picks the ball, so the menu must
			// not be reset in between.
			super.game.table.selectBall(menu.selected);
			if(setupMenu == null) setupMenu = new SetupMenu();
			setupMenu.reset();
			showScreen(setupMenu);
			return;
		case 22:
			if(optionsScreen == null) optionsScreen = new OptionsScreen();
			showScreen(optionsScreen);
			return;
		case 23:
			super.game.ratings.reset();
			super.game.newGame();
			super.game.runCommand(98);
			return;
		case 19:
			if(infoScreen == null) infoScreen = new InfoScreen();
			showScreen(infoScreen);
			return;
		case 26:
			if(aboutScreen == null) aboutScreen = new AboutScreen();
			showScreen(aboutScreen);
			return;
		case 97:
			return;
		case 98: // rating
			if(textPage == null) textPage = new TextPage();
			textPage.setText(super.game.ratings.ratingText());
			showScreen(textPage);
			return;
		case 12:
			if(setupMenu == null) setupMenu = new SetupMenu();
			showScreen(setupMenu);
			return;
		case 24:
			if(setupMenu == null) setupMenu = new SetupMenu();
			showScreen(setupMenu);
			return;
		case 14: // help
			if(textPage == null) textPage = new TextPage();
			textPage.reset();
			showScreen(textPage);
			return;
		case 911: // system info
			if(textPage == null) textPage = new TextPage();
			textPage.setText(systemInfo());
			showScreen(textPage);
			return;
		case 96: // about
			if(textPage == null) textPage = new TextPage();
			textPage.setText("Aim of the pool game is to pocket balls."+
				"##Use joystick or 2,4,6,8 keys to move cue, joystick button or 5 key to hit,"+
				" right soft button to enter menu."+
				"##Pool#Version 1.0#2009 (c) BYTERUN##");
			showScreen(textPage);
			return;
		}
	}

	/**
	 * Returns string containing system properties.
	 */
	private String systemInfo()
	{
		String str;
		Runtime runtime = Runtime.getRuntime();
		// Collecting garbage first makes the free memory figure reflect live data only.
		runtime.gc();
		// "#" separates lines in text given to the text page.
		str = "MemTotal: " + runtime.totalMemory() + "#";
		str = str + "MemFree: " + runtime.freeMemory() + "#";
		str = str + "Screen: " + width + "x" + height + "#";
		str = str + "Sys.config: " + System.getProperty("microedition.configuration") + "#";
		str = str + "Sys.profiles: " + System.getProperty("microedition.profiles") + "#";
		str = str + "Sys.platform: " + System.getProperty("microedition.platform") + "#";
		str = str + "Sys.locale: " + System.getProperty("microedition.locale") + "#";
		str = str + "Sys.encoding: " + System.getProperty("microedition.encoding") + "#";
		return str;
	}
}
