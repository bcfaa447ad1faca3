/*
 * Wraps a native struct of four float loudness readings: true peak, integrated, short-term and
 * momentary. Each accessor reads or writes native memory through JNI on every call, with no copy
 * kept in Java. The no-argument constructor allocates and owns a new struct, while the
 * two-argument one adopts an existing address with the given ownership. delete frees owned memory
 * once and zeroes the address, after which the accessors pass address zero to native code.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;

public class LoudnessStatistics {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public LoudnessStatistics(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(LoudnessStatistics obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_LoudnessStatistics(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public LoudnessStatistics() {
    // Chaining with true makes this wrapper the owner, so delete or finalize will free the new
    // struct.
    this(Audio360JNI.new_LoudnessStatistics(), true);
  }
  
  public void setTruePeak(float truePeak) {
    Audio360JNI.LoudnessStatistics_truePeak_set(swigCPtr, this, truePeak);
  }
  
  public float getTruePeak() {
    return Audio360JNI.LoudnessStatistics_truePeak_get(swigCPtr, this);
  }
  
  public void setIntegrated(float integrated) {
    Audio360JNI.LoudnessStatistics_integrated_set(swigCPtr, this, integrated);
  }
  
  public float getIntegrated() {
    return Audio360JNI.LoudnessStatistics_integrated_get(swigCPtr, this);
  }
  
  public void setShortTerm(float shortTerm) {
    Audio360JNI.LoudnessStatistics_shortTerm_set(swigCPtr, this, shortTerm);
  }
  
  public float getShortTerm() {
    return Audio360JNI.LoudnessStatistics_shortTerm_get(swigCPtr, this);
  }
  
  public void setMomentary(float momentary) {
    Audio360JNI.LoudnessStatistics_momentary_set(swigCPtr, this, momentary);
  }
  
  public float getMomentary() {
    return Audio360JNI.LoudnessStatistics_momentary_get(swigCPtr, this);
  }
  
}
