/*
 * Base for a native event listener linked through SWIG directors: the no-argument constructor
 * allocates the native object and connects it so native code can call back into onNewEvent.
 * Ownership can move between Java and native code, and delete frees the object only while this
 * wrapper owns it.
 */
package unnamed;

import com.twobigears.audio360.Audio360JNI;
import com.twobigears.audio360.Event;

public abstract class EventListener {

	public EventListener(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(EventListener obj) {
		return obj == null ? 0 : obj.swigCPtr;
	}

	public void releaseAndDelete() {
		// Clearing ownership first makes delete only drop the address, leaving the native object
		// alive.
		swigCMemOwn = false;
		delete();
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				Audio360JNI.delete_EventListener(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	public void finalize() {
		delete();
	}

	public void swigReleaseOwnership() {
		swigCMemOwn = false;
		Audio360JNI.EventListener_change_ownership(this, swigCPtr, false);
	}

	public void swigTakeOwnership() {
		swigCMemOwn = true;
		Audio360JNI.EventListener_change_ownership(this, swigCPtr, true);
	}

	public EventListener() {
		this(Audio360JNI.new_EventListener(), true);
		Audio360JNI.EventListener_director_connect(this, swigCPtr, swigCMemOwn, true);
	}

	public abstract void onNewEvent(Event event);

	public transient long swigCPtr;
	public transient boolean swigCMemOwn;

}
