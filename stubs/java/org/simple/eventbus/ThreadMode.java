// Stand-in for AndroidEventBus (org.simple.eventbus): written from this app's callers; where a
// subscriber method runs.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main thread: at once when posted from it, otherwise queued to the main Looper. */
    MAIN
}
