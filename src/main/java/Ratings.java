/** The human's games won and lost, kept in memory. */
public final class Ratings
{
	private int wins;
	private int losses;

	/** Records a game's result. */
	public void recordResult(boolean won)
	{
		if(won) wins++;
		else losses++;
	}

	/** Returns the per cent of games won, 0 before any. */
	public int rating()
	{
		// Integer division rounds down: 2 wins of 3 give 66.
		return wins + losses == 0 ? 0 : 100 * wins / (wins + losses);
	}

	/** Returns the text of the rating page. */
	public String ratingText()
	{
		// '#' breaks a line on the text page.
		return "Games: " + (wins + losses) + "#Wins: " + wins + "#Losses: " + losses + "#Rating: " + rating() + "%##0 - reset";
	}

	/** Sets all back to 0. */
	public void reset()
	{
		wins = 0;
		losses = 0;
	}
}
