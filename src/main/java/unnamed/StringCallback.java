package unnamed;

/**
 * A simple callback for a string source.
 */
public interface StringCallback{
	/**
	 * Called with the value; this interface does not rule out null.
	 */
	public void onValue(String value);
}
