// Stand-in for MVPArms (com.jess.arms): written from this app's callers; a screen that reports its
// lifecycle events to RxLifecycle.
package com.jess.arms.integration.lifecycle;

import android.support.annotation.NonNull;

import io.reactivex.subjects.Subject;

public interface Lifecycleable<E> {
    @NonNull
    Subject<E> provideLifecycleSubject();
}
