/*
 * Checks that ThreadUtil.sleep, entered with the interrupt flag set, leaves that flag set for the
 * caller.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreadUtilTest {
    @Test
    public void sleepKeepsTheInterruptForTheCaller() {
        Thread.currentThread().interrupt();
        ThreadUtil.sleep(1000);
        assertTrue(Thread.interrupted());
    }
}
