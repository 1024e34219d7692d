// Stand-in for MVPArms (com.jess.arms): written from this app's callers; the Application implements
// this so the base classes can reach the app-wide component.
package com.jess.arms.base;

import android.support.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

public interface App {
    @NonNull
    AppComponent getAppComponent();
}
