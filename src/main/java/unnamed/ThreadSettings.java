/*
 * Holds a long handle and an ownership flag; getCPtr maps a null wrapper to 0.
 */
package unnamed;

public class ThreadSettings {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public ThreadSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ThreadSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
