/*
 * Exercises the settings and listener wrappers against the Audio360 JNI stub, whose objects map
 * holds each live native handle's fields, so each test can check handles directly.
 */
package unnamed;

import static com.twobigears.audio360.Audio360JNI.objects;
import static org.junit.Assert.*;

import com.twobigears.audio360.AmbisonicRenderer;
import com.twobigears.audio360.Event;
import org.junit.Test;

public class Audio360Test {

    @Test
    public void settingsStoreFieldsAndSubSettingsNatively() {
        LoudnessStatistics ls = new LoudnessStatistics();
        ls.setTruePeak(1f);
        ls.setIntegrated(2f);
        ls.setShortTerm(3f);
        ls.setMomentary(4f);
        assertArrayEquals(new float[] {1f, 2f, 3f, 4f}, new float[] {ls.getTruePeak(),
                ls.getIntegrated(), ls.getShortTerm(), ls.getMomentary()}, 0);
        EngineInitSettings e = new EngineInitSettings();
        ExperimentalSettings x = new ExperimentalSettings();
        // The stub creates it with value 0, which is DEFAULT's ordinal.
        assertEquals(AmbisonicRenderer.DEFAULT, x.getAmbisonicRenderer());
        x.setAmbisonicRenderer(AmbisonicRenderer.ALTERNATE);
        e.setExperimental(x);
        // Setting copies x's fields into the object e already holds, so deleting x still leaves
        // ALTERNATE readable below.
        x.delete();
        ExperimentalSettings held = e.getExperimental();
        assertEquals(AmbisonicRenderer.ALTERNATE, held.getAmbisonicRenderer());
        assertEquals(held.swigCPtr, e.getExperimental().swigCPtr);
        // The five held handles, kept so the loop below can check that each is freed with its
        // owner.
        long[] subs = {held.swigCPtr, e.getPlatformSettings().swigCPtr, e.getAudioSettings().swigCPtr,
                e.getMemorySettings().swigCPtr, e.getThreads().swigCPtr};
        // This copies into the held object, so the threads handle stays subs[4].
        e.setThreads(new EngineInitSettings().getThreads());
        assertEquals(subs[4], e.getThreads().swigCPtr);
        e.delete();
        for (long p : subs) {
            assertFalse(objects.containsKey(p));
        }
    }

    @Test
    public void deleteFreesOwnedOnceNeverBorrowed() {
        EngineInitSettings e = new EngineInitSettings();
        long p = e.swigCPtr;
        // A view onto a handle that e holds; deleting it must leave that handle live.
        ExperimentalSettings borrowed = e.getExperimental();
        long bp = borrowed.swigCPtr;
        borrowed.delete();
        assertTrue(objects.containsKey(bp));
        e.delete();
        // The second delete must do nothing, since the stub throws on freeing a handle twice.
        e.delete();
        assertFalse(objects.containsKey(p));
        assertEquals(0, e.swigCPtr);
        EventListener l = listener();
        p = l.swigCPtr;
        // Ownership is given up first, so the handle must outlive the delete.
        l.releaseAndDelete();
        assertTrue(objects.containsKey(p));
    }

    @Test
    public void eventListenerConnectsAndMovesOwnership() {
        EventListener l = listener();
        long p = l.swigCPtr;
        // Construction connects the director, which records the listener and an owned flag under
        // its handle.
        assertSame(l, objects.get(p).get("listener"));
        assertEquals(true, objects.get(p).get("owned"));
        l.swigReleaseOwnership();
        assertEquals(false, objects.get(p).get("owned"));
        l.swigTakeOwnership();
        assertEquals(true, objects.get(p).get("owned"));
        l.delete();
        assertFalse(objects.containsKey(p));
    }

    /**
     * Its onNewEvent does nothing, since the tests look only at its handle and ownership.
     */
    private static EventListener listener() {
        return new EventListener() {
            @Override
            public void onNewEvent(Event event) {
            }
        };
    }
}
