// Stand-in for MVPArms (com.jess.arms): written from this app's callers; fragment lifecycle events.
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.FragmentEvent;

public interface FragmentLifecycleable extends Lifecycleable<FragmentEvent> {
}
