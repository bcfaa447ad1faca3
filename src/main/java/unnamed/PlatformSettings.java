/*
 * Holds a long handle and an ownership flag; the static getCPtr maps a null wrapper to 0.
 */
package unnamed;

public class PlatformSettings {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public PlatformSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PlatformSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
