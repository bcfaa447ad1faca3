/*
 * Holds a long handle and an ownership flag; getCPtr maps a null wrapper to 0.
 */
package unnamed;

public class AudioSettings {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public AudioSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(AudioSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
