// Stands in for the Audio360 native library: each native object is a field map kept under its handle.
package com.twobigears.audio360;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AudioSettings;
import unnamed.EngineInitSettings;
import unnamed.EventListener;
import unnamed.ExperimentalSettings;
import unnamed.LoudnessStatistics;
import unnamed.MemorySettings;
import unnamed.PlatformSettings;
import unnamed.ThreadSettings;

public class Audio360JNI {
    /** Live native objects; a freed handle is removed. */
    public static final Map<Long, Map<String, Object>> objects = new ConcurrentHashMap<>();
    private static long next;

    private static synchronized long make(Object... kv) {
        Map<String, Object> o = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        objects.put(++next, o);
        return next;
    }

    /**
     * An unknown or already freed handle throws IllegalStateException here, whereas the native
     * library's delete does no such check on a pointer.
     */
    private static synchronized Map<String, Object> free(long p) {
        Map<String, Object> o = objects.remove(p);
        if (o == null) {
            throw new IllegalStateException("free of a handle not allocated: " + p);
        }
        return o;
    }

    /**
     * A freed handle makes get and set throw NullPointerException, where native code has no such
     * check.
     */
    private static synchronized Object get(long p, String k) {
        return objects.get(p).get(k);
    }

    private static synchronized void set(long p, String k, Object v) {
        objects.get(p).put(k, v);
    }

    // A struct field is held inside its owner: set copies the given object's fields into it.
    private static synchronized void copy(long p, String k, long from) {
        objects.get((Long) get(p, k)).putAll(objects.get(from));
    }

    public static long new_EngineInitSettings() {
        return make("platformSettings", make(), "audioSettings", make(), "memorySettings", make(),
                "threads", make(), "experimental", new_Experimental());
    }

    public static void delete_EngineInitSettings(long p) {
        for (Object held : free(p).values()) {
            free((Long) held);
        }
    }

    public static void EngineInitSettings_platformSettings_set(long p, EngineInitSettings self, long v, PlatformSettings vo) {
        copy(p, "platformSettings", v);
    }

    public static long EngineInitSettings_platformSettings_get(long p, EngineInitSettings self) {
        return (Long) get(p, "platformSettings");
    }

    public static void EngineInitSettings_audioSettings_set(long p, EngineInitSettings self, long v, AudioSettings vo) {
        copy(p, "audioSettings", v);
    }

    public static long EngineInitSettings_audioSettings_get(long p, EngineInitSettings self) {
        return (Long) get(p, "audioSettings");
    }

    public static void EngineInitSettings_memorySettings_set(long p, EngineInitSettings self, long v, MemorySettings vo) {
        copy(p, "memorySettings", v);
    }

    public static long EngineInitSettings_memorySettings_get(long p, EngineInitSettings self) {
        return (Long) get(p, "memorySettings");
    }

    public static void EngineInitSettings_threads_set(long p, EngineInitSettings self, long v, ThreadSettings vo) {
        copy(p, "threads", v);
    }

    public static long EngineInitSettings_threads_get(long p, EngineInitSettings self) {
        return (Long) get(p, "threads");
    }

    public static void EngineInitSettings_experimental_set(long p, EngineInitSettings self, long v, ExperimentalSettings vo) {
        copy(p, "experimental", v);
    }

    public static long EngineInitSettings_experimental_get(long p, EngineInitSettings self) {
        return (Long) get(p, "experimental");
    }

    public static long new_EventListener() {
        return make();
    }

    public static void delete_EventListener(long p) {
        free(p);
    }

    /**
     * Only the listener and its owned flag are recorded, and weakGlobal is ignored; a SWIG
     * director keeps its reference to the listener weak or strong according to that flag.
     */
    public static void EventListener_director_connect(EventListener self, long p, boolean memOwn, boolean weakGlobal) {
        set(p, "listener", self);
        set(p, "owned", memOwn);
    }

    public static void EventListener_change_ownership(EventListener self, long p, boolean take) {
        set(p, "owned", take);
    }

    public static long new_Experimental() {
        return make("ambisonicRenderer", 0);
    }

    public static void delete_Experimental(long p) {
        free(p);
    }

    public static void Experimental_ambisonicRenderer_set(long p, ExperimentalSettings self, int v) {
        set(p, "ambisonicRenderer", v);
    }

    public static int Experimental_ambisonicRenderer_get(long p, ExperimentalSettings self) {
        return (Integer) get(p, "ambisonicRenderer");
    }

    public static long new_LoudnessStatistics() {
        return make("truePeak", 0f, "integrated", 0f, "shortTerm", 0f, "momentary", 0f);
    }

    public static void delete_LoudnessStatistics(long p) {
        free(p);
    }

    public static void LoudnessStatistics_truePeak_set(long p, LoudnessStatistics self, float v) {
        set(p, "truePeak", v);
    }

    public static float LoudnessStatistics_truePeak_get(long p, LoudnessStatistics self) {
        return (Float) get(p, "truePeak");
    }

    public static void LoudnessStatistics_integrated_set(long p, LoudnessStatistics self, float v) {
        set(p, "integrated", v);
    }

    public static float LoudnessStatistics_integrated_get(long p, LoudnessStatistics self) {
        return (Float) get(p, "integrated");
    }

    public static void LoudnessStatistics_shortTerm_set(long p, LoudnessStatistics self, float v) {
        set(p, "shortTerm", v);
    }

    public static float LoudnessStatistics_shortTerm_get(long p, LoudnessStatistics self) {
        return (Float) get(p, "shortTerm");
    }

    public static void LoudnessStatistics_momentary_set(long p, LoudnessStatistics self, float v) {
        set(p, "momentary", v);
    }

    public static float LoudnessStatistics_momentary_get(long p, LoudnessStatistics self) {
        return (Float) get(p, "momentary");
    }
}
