package info.privenix.dilidili.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import info.privenix.dilidili.AppTestBase;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.activity.DonateActivity;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.UserCache;

import java.util.Collections;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

/** Shared steps of the settings and donate tests; activities started through start() are destroyed after each test. */
abstract class SettingsSupport extends AppTestBase {
    private final java.util.List<ActivityController<?>> controllers = new java.util.ArrayList<>();

    @After
    public void destroyActivities() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** A user logged in on this device (not VIP). */
    static void login() {
        UserCache.saveUser(Utils.getGson().fromJson("{\"uid\":7,\"nickname\":\"tester\"}", UserInfo.class));
    }

    /** The only way to VIP: the billing answers paid (here by the test itself), then the app activates. */
    void becomeVipByPaidPurchase() throws Exception {
        login();
        DonateActivity donate = start(DonateActivity.class);
        donate.onPurchasesUpdated(BillingClient.BillingResponse.OK,
                Collections.singletonList(new Purchase("{\"purchaseToken\":\"token-1\"}", "sig")));
        waitFor(UserCache::isVip);
    }

    /** Taps the view and runs the looper (the bound rows ignore a second tap until it ran). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog in front, after the looper ran. */
    static MaterialDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a row of the dialog's list. */
    static void pick(MaterialDialog dialog, int position) {
        waitFor(() -> dialog.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        dialog.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
