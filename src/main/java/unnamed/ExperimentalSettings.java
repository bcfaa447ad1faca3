/*
 * Wraps a native experimental-settings struct that exposes only the ambisonic renderer. The
 * renderer crosses JNI as the enum's integer value and is turned back into an enum with
 * swigToEnum. delete frees owned memory once, then zeroes the address.
 */
package unnamed;

import com.twobigears.audio360.AmbisonicRenderer;
import com.twobigears.audio360.Audio360JNI;

public class ExperimentalSettings {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public ExperimentalSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ExperimentalSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if(swigCPtr != 0) {
      if(swigCMemOwn) {
        swigCMemOwn = false;
        Audio360JNI.delete_Experimental(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public ExperimentalSettings() {
    this(Audio360JNI.new_Experimental(), true);
  }
  
  public void setAmbisonicRenderer(AmbisonicRenderer renderer) {
    // A null renderer throws NullPointerException here, before any native call is made.
    Audio360JNI.Experimental_ambisonicRenderer_set(swigCPtr, this, renderer.swigValue());
  }
  
  public AmbisonicRenderer getAmbisonicRenderer() {
    return AmbisonicRenderer.swigToEnum(Audio360JNI.Experimental_ambisonicRenderer_get(swigCPtr, this));
  }
  
}
