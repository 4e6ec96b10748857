/** Names of the balls that the exotic game offers. */
public final class BallNames
{
	private static final String[] NAMES = {"white", "yellow", "blue", "red", "purple", "orange", "green"};

	/** Returns the name of ball i, 0 to 6. */
	public static String nameOf(int i)
	{
		// An index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
		return NAMES[i];
	}
}
