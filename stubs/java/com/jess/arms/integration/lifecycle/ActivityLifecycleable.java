// Stand-in for MVPArms (com.jess.arms): written from this app's callers; activity lifecycle events.
package com.jess.arms.integration.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ActivityLifecycleable extends Lifecycleable<ActivityEvent> {
}
