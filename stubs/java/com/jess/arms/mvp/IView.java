// Stand-in for MVPArms (com.jess.arms): written from this app's callers; the view side of MVP. Views
// override what they show; the defaults act on the activity or fragment the view is.
package com.jess.arms.mvp;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void showMessage(@NonNull String message) {
        Context context = this instanceof Fragment ? ((Fragment) this).getContext()
                : this instanceof Context ? (Context) this : null;
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    default void launchActivity(@NonNull Intent intent) {
        if (this instanceof Fragment) {
            ((Fragment) this).startActivity(intent);
        } else if (this instanceof Context) {
            ((Context) this).startActivity(intent);
        }
    }
}
