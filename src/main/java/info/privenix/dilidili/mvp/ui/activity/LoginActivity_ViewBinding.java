/*
 * Binds LoginActivity's toolbar, three text inputs with their wrapping layouts, and three
 * clickable text views from a view hierarchy. It wires those three clicks to the activity's
 * switchMode, retrievePassword and login methods. The constructor writes every view into the
 * target's fields, and unbind clears those same fields and detaches the listeners, so unbind works
 * once per binding. The binding keeps its own references to the clickable views so it can remove
 * their listeners without going through the target.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import info.privenix.dilidili.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private LoginActivity target;

    /**
     * Held apart from the target's fields so unbind can still reach these views after it has
     * nulled those fields.
     */
    private View switchView;
    private View hintView;
    private View loginView;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", TextInputEditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", TextInputEditText.class);
        target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", TextInputEditText.class);
        target.tl_nickname = Utils.findRequiredViewAsType(source, R.id.tl_nickname, "field 'tl_nickname'", TextInputLayout.class);
        target.tl_email = Utils.findRequiredViewAsType(source, R.id.tl_email, "field 'tl_email'", TextInputLayout.class);
        target.tl_password = Utils.findRequiredViewAsType(source, R.id.tl_password, "field 'tl_password'", TextInputLayout.class);
        // Looked up as a plain View first so the same object can be both cast into the TextView
        // field and given the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tv_switch' and method 'switchMode'");
        target.tv_switch = Utils.castView(view, R.id.tv_switch, "field 'tv_switch'", TextView.class);
        switchView = view;
        // The debouncing listener ignores further clicks until the main thread posts its
        // re-enable, so a quick double tap calls switchMode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchMode();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hint, "field 'tv_hint' and method 'retrievePassword'");
        target.tv_hint = Utils.castView(view, R.id.tv_hint, "field 'tv_hint'", TextView.class);
        hintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retrievePassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'login'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.login();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // Guards against a second unbind; the target is nulled first so any later call fails here
        // rather than touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolBar = null;
        target.et_nickname = null;
        target.et_password = null;
        target.et_email = null;
        target.tl_nickname = null;
        target.tl_email = null;
        target.tl_password = null;
        target.tv_switch = null;
        target.tv_hint = null;
        target.tv_login = null;
        // Removing listeners drops the anonymous classes' hold on the activity through their
        // captured target.
        switchView.setOnClickListener(null);
        switchView = null;
        hintView.setOnClickListener(null);
        hintView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
