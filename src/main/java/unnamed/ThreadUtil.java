package unnamed;

public class ThreadUtil
{
	public static void sleep(long millis){
		// Restores the interrupt status, so the caller still sees the interruption.
		try { Thread.sleep(millis); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
	}
}
