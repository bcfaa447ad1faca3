/*
 * Wraps a native engine-initialisation struct through Audio360JNI, keeping its address and whether
 * this wrapper must free it. The no-argument constructor allocates a new native struct and owns
 * it, while the two-argument constructor adopts an existing address with the given ownership. Each
 * setter passes the given wrapper's address to native code, and each getter wraps the returned
 * address in a new wrapper that does not own it. delete frees owned memory once and then zeroes
 * the address, and finalize calls it as a fallback.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;

public class EngineInitSettings {
  /**
   * Native address of the struct, zero once delete has run.
   */
  public transient long swigCPtr;
  /**
   * True only while this wrapper is responsible for freeing the native memory.
   */
  public transient boolean swigCMemOwn;
  
  public EngineInitSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(EngineInitSettings obj) {
    // A null wrapper maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        // Ownership is cleared before the native free, and the address is zeroed afterwards, so a
        // second delete frees nothing.
        swigCMemOwn = false;
        Audio360JNI.delete_EngineInitSettings(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public EngineInitSettings() {
    this(Audio360JNI.new_EngineInitSettings(), true);
  }
  
  public void setPlatformSettings(PlatformSettings platformSettings) {
    Audio360JNI.EngineInitSettings_platformSettings_set(swigCPtr, this, PlatformSettings.getCPtr(platformSettings), platformSettings);
  }
  
  public PlatformSettings getPlatformSettings() {
    long cPtr = Audio360JNI.EngineInitSettings_platformSettings_get(swigCPtr, this);
    // The false flag means delete on the returned wrapper frees nothing; an address of zero gives
    // null instead of a wrapper.
    return (cPtr == 0) ? null : new PlatformSettings(cPtr, false);
  }
  
  public void setAudioSettings(AudioSettings audioSettings) {
    Audio360JNI.EngineInitSettings_audioSettings_set(swigCPtr, this, AudioSettings.getCPtr(audioSettings), audioSettings);
  }
  
  public AudioSettings getAudioSettings() {
    long cPtr = Audio360JNI.EngineInitSettings_audioSettings_get(swigCPtr, this);
    return (cPtr == 0) ? null : new AudioSettings(cPtr, false);
  }
  
  public void setMemorySettings(MemorySettings memorySettings) {
    Audio360JNI.EngineInitSettings_memorySettings_set(swigCPtr, this, MemorySettings.getCPtr(memorySettings), memorySettings);
  }
  
  public MemorySettings getMemorySettings() {
    long cPtr = Audio360JNI.EngineInitSettings_memorySettings_get(swigCPtr, this);
    return (cPtr == 0) ? null : new MemorySettings(cPtr, false);
  }
  
  public void setThreads(ThreadSettings threads) {
    Audio360JNI.EngineInitSettings_threads_set(swigCPtr, this, ThreadSettings.getCPtr(threads), threads);
  }
  
  public ThreadSettings getThreads() {
    long cPtr = Audio360JNI.EngineInitSettings_threads_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ThreadSettings(cPtr, false);
  }
  
  public void setExperimental(ExperimentalSettings experimental) {
    Audio360JNI.EngineInitSettings_experimental_set(swigCPtr, this, ExperimentalSettings.getCPtr(experimental), experimental);
  }
  
  public ExperimentalSettings getExperimental() {
    long cPtr = Audio360JNI.EngineInitSettings_experimental_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ExperimentalSettings(cPtr, false);
  }
  
}
