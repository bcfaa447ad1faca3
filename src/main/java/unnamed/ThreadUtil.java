package unnamed;

public class ThreadUtil
{
	public static void sleep(long millis){
		// Swallows interruption, so the thread's interrupt status is lost.
		try { Thread.currentThread().sleep(millis); } catch (Throwable e) {}
	}
}
