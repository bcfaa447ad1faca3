// Stands in for the Audio360 native library's ambisonic renderer enum.
package com.twobigears.audio360;

public enum AmbisonicRenderer {
    DEFAULT, ALTERNATE;

    public int swigValue() {
        return ordinal();
    }

    public static AmbisonicRenderer swigToEnum(int swigValue) {
        return values()[swigValue];
    }
}
