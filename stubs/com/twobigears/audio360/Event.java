// Stands in for the Audio360 native library's Event type.
package com.twobigears.audio360;

public class Event {
}
