/** Balls pocketed by one player in the russian game. */
public final class PocketCount
{
	/** Number of balls. */
	public int count;
}
