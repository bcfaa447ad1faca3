/*
 * Holds a long handle and an ownership flag; getCPtr maps a null wrapper to 0.
 */
package unnamed;

public class MemorySettings {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public MemorySettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(MemorySettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
