/*
 * Tests for the donation screen: the member text and its uid span, the Google Play purchase path,
 * and the ZhiActivity donation screens. Activities are opened with SettingsSupport.start, taps go
 * through tap() and pick(), and the user comes from login() with uid 7 and no VIP. Tests that
 * check activation register this object on the default EventBus, so onActivated records an
 * ACTIVATED post in `activated`. The base class unregisters it after each test.
 */
package info.privenix.dilidili.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.span.QMUITouchableSpan;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.ui.activity.DonateActivity;
import info.privenix.dilidili.mvp.ui.activity.LoginActivity;
import info.privenix.dilidili.util.cache.PayConfigCache;
import info.privenix.dilidili.util.cache.UserCache;
import info.privenix.dilidili.util.minipay.Config;
import info.privenix.dilidili.util.minipay.ZhiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** The donation screen, its Google Play purchase through the billing stand-in and the ZhiActivity donation. */
public class DonateTest extends SettingsSupport {
    /**
     * Only onActivated sets this field, and JUnit uses a new instance for each test, so it starts
     * false every time.
     */
    private boolean activated;

    @Subscriber(tag = "ACTIVATED")
    private void onActivated(String ignored) {
        activated = true;
    }

    private static void tapUid(DonateActivity activity) {
        TextView remind = activity.findViewById(R.id.tv_remind);
        Spanned text = (Spanned) remind.getText();
        // This calls the first touchable span's onClick directly, as a tap on that part of the
        // text would.
        text.getSpans(0, text.length(), QMUITouchableSpan.class)[0].onClick(remind);
    }

    @Test
    public void memberTextCopiesUidAndDonationRowFollowsConfig() {
        login();
        DonateActivity activity = start(DonateActivity.class);
        String remind = ((TextView) activity.findViewById(R.id.tv_remind)).getText().toString();
        // The text must contain the uid 7 set by login() and the figure 16.
        assertTrue(remind.contains("7") && remind.contains("16"));
        tapUid(activity);
        assertEquals("7", clipboard());
        // Pay config defaults to not payable, so the donation row stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_wx).getVisibility());

        PayConfigCache.setCanPay(true);
        // Visibility is decided when the activity is created, so the activity is started again
        // after setCanPay(true) to see the row appear.
        assertEquals(View.VISIBLE, start(DonateActivity.class).findViewById(R.id.ll_wx).getVisibility());
    }

    @Test
    public void withoutUserUidAndPurchaseAskForLogin() {
        // No login() call happens here, so there is no stored user.
        DonateActivity activity = start(DonateActivity.class);
        tapUid(activity);
        assertEquals(LoginActivity.class.getName(), startedClass(activity));
        tap(activity, R.id.ll_google);
        assertEquals(LoginActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void googlePurchaseEndsUnpaid() {
        login();
        EventBus.getDefault().register(this);
        DonateActivity activity = start(DonateActivity.class);
        tap(activity, R.id.ll_google);
        // An immediately true wait gives the purchase flow its turn before the checks. The billing
        // here never answers paid.
        waitFor(() -> true);
        // Neither the cache's VIP flag nor the stored user's VIP field may change, and no
        // ACTIVATED post may arrive.
        assertFalse(UserCache.isVip());
        assertFalse(UserCache.getUser().getVip());
        assertFalse(activated);
    }

    @Test
    public void paidAnswerActivatesVip() throws Exception {
        // The test registers before the purchase so the ACTIVATED post made during activation is
        // received.
        EventBus.getDefault().register(this);
        becomeVipByPaidPurchase();
        waitFor(() -> activated);
        assertTrue(UserCache.getUser().getVip());
    }

    @Test
    public void donationMethodOpensZhiScreenForIt() {
        PayConfigCache.setCanPay(true);
        DonateActivity activity = start(DonateActivity.class);
        tap(activity, R.id.ll_wx);
        pick(dialog(), 1);
        Intent zhi = started(activity);
        assertEquals(ZhiActivity.class.getName(), zhi.getComponent().getClassName());
        // The picked dialog row, here 1, becomes the payType of the Config sent to ZhiActivity.
        assertEquals(1, ((Config) zhi.getSerializableExtra("pay_config")).getPayType());
    }

    @Test
    public void zhiButtonsCopyAccountAndOpenTheApp() {
        Config.Builder builder = new Config.Builder("CODE", R.drawable.pay_ali, R.drawable.pay_wx, R.drawable.pay_qq);
        // With payType 1, the add button copies R.string.ali_number and the main button starts an
        // intent whose URI scheme is alipayqr.
        builder.setPayType(1);
        ZhiActivity ali = start(ZhiActivity.class, new Intent().putExtra("pay_config", builder.build()));
        tap(ali, R.id.zhi_add_btn);
        assertEquals(ali.getString(R.string.ali_number), clipboard());
        tap(ali, R.id.zhi_btn);
        assertEquals("alipayqr", started(ali).getScheme());

        // With payType 0, the add button copies R.string.wx_number. The main button then shows a
        // toast because the target app is not installed, and leaves one file in the pay_img
        // folder.
        builder.setPayType(0);
        ZhiActivity wx = start(ZhiActivity.class, new Intent().putExtra("pay_config", builder.build()));
        tap(wx, R.id.zhi_add_btn);
        assertEquals(wx.getString(R.string.wx_number), clipboard());
        tap(wx, R.id.zhi_btn);
        waitFor(() -> "未安装微信～".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, wx.getExternalFilesDir("pay_img").listFiles().length);
    }
}
