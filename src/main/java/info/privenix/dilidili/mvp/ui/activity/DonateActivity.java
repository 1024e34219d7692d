/*
 * Shows the membership donation screen and turns a completed payment into a VIP activation. On
 * each resume it rebuilds a reminder text in which the user's id, or a login prompt, is a tappable
 * span, and it shows the first pay row only when PayConfigCache allows paying. initData connects a
 * BillingClient that reports back to this activity, sets up the toolbar and prepares a reusable
 * pay config builder. A click on the first row opens a three-item pay method dialog handed to
 * MiniPayUtils; the other row, after a login check, launches an in-app billing flow. A successful
 * purchase calls activateVip, which updates the cached user and posts an ACTIVATED event, and then
 * consumes each purchase.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.model.api.service.UserService;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.util.DialogUtil;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.PayConfigCache;
import info.privenix.dilidili.util.cache.UserCache;
import info.privenix.dilidili.util.minipay.Config;
import info.privenix.dilidili.util.minipay.MiniPayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.simple.eventbus.EventBus;

public class DonateActivity extends BaseActivity implements PurchasesUpdatedListener {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_remind)
    QMUISpanTouchFixTextView tv_remind;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.ll_wx)
    LinearLayout ll_wx;

    /**
     * Created in initData and used by onClick and onPurchasesUpdated; onDestroy ends its
     * connection and sets it to null.
     */
    private BillingClient billingClient;
    /**
     * Built once in initData and reused: each pick in the pay dialog sets its pay type and then
     * builds a fresh Config from it.
     */
    Config.Builder payConfigBuilder = null;

    /**
     * Read once when the activity object is constructed, so a price change in PayConfigCache shows
     * only in a new instance of this screen.
     */
    private String vipPrice = PayConfigCache.getVipPrice();


    MaterialDialog activeDialog = null;
    /**
     * Created on the first click of the first pay row and reused after that; onDestroy dismisses
     * it.
     */
    MaterialDialog payMethodDialog = null;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_donate;
    }


    /**
     * Both fields are refreshed on every onResume; a null userInfo means no logged-in user, and
     * the span click and the billing row both branch on that.
     */
    String userId;
    UserInfo userInfo;

    @Override
    protected void onResume() {
        // Done in onResume rather than initData so that returning from LoginActivity refreshes the
        // id shown in the reminder.
        super.onResume();
        try {
            userInfo = UserCache.getUser();
            if (userInfo != null) {
                userId = "" + userInfo.getUid();
            } else {
                // With no user, the login prompt string fills the id slot, so the same span logic
                // makes that text open LoginActivity.
                userId = getString(R.string.click_login);
            }
            // member_remind takes two format arguments: the id text first, then the price.
            String srcString = String.format(getString(R.string.member_remind), userId, vipPrice);
            SpannableString spanText = new SpannableString(srcString);

            // Only the first occurrence of the id is found; for a formatted text "ID 123, price 5"
            // and id "123", start is 3 and end is 6. If the id is not found, start is -1, setSpan
            // throws, and the catch below shows the text without a span.
            int startIndex = srcString.indexOf(userId);
            int endIndex = startIndex + userId.length();


            spanText.setSpan(new QMUITouchableSpan(
                    ResUtil.getColor(R.color.colorToolbar),
                    ResUtil.getColor(R.color.app_color_description),
                    ResUtil.getColor(R.color.white),
                    ResUtil.getColor(R.color.white)
            ) {
                @Override
                public void onSpanClick(View widget) {
                    // userInfo is read when the span is tapped, not when it is built, so the
                    // branch follows the latest onResume.
                    if (userInfo == null) {
                        startActivity(new Intent(DonateActivity.this, LoginActivity.class));
                    } else {
                        UIHelper.copyToClipboard(userId);
                        SnackbarUtils.getInstance()
                                .setMessage(getString(R.string.id_copy_success))
                                .show();
                    }
                }
            }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            tv_remind.setText(spanText);

        } catch (Exception e) {
            String srcString = String.format(getString(R.string.member_remind), "获取失败？", vipPrice);
            tv_remind.setText(srcString);
        }

        // Checked on every resume so that the row follows the current pay config.
        boolean isCanPay = PayConfigCache.isCanPay();
        ll_wx.setVisibility(isCanPay ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Passing this as the listener routes every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .build();

        // Both callbacks are empty, so nothing records whether setup succeeded before the billing
        // row launches a flow.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@BillingClient.BillingResponse int billingResponse) {

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener((View view) -> finish());
        // The span only receives taps because of this movement method on tv_remind.
        tv_remind.setMovementMethod(LinkMovementMethod.getInstance());
        tv_description.setText(String.format(getString(R.string.member_description), vipPrice));


        // Takes a code string and three icon resources; the pay type is left for the dialog to set
        // per choice.
        payConfigBuilder = new Config.Builder(
                "YOUR_ALIPAY_CODE",
                R.drawable.pay_ali,
                R.drawable.pay_wx,
                R.drawable.pay_qq);
    }

    @OnClick({R.id.ll_wx, R.id.ll_google})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wx:
                // The pay config is checked again on click, because it may have changed since the
                // row's visibility was last set in onResume.
                if (!PayConfigCache.isCanPay()) {
                    SnackbarUtils.getInstance()
                            .setMessage(getString(R.string.service_warn))
                            .showWarning();
                    return;
                }
                if (payMethodDialog != null) {
                    payMethodDialog.show();
                    return;
                }
                // With autoDismiss(false) the dialog stays open after a pick; the item index 0, 1
                // or 2 becomes the pay type.
                payMethodDialog = new MaterialDialog.Builder(this)
                        .title(R.string.pay_mathod)
                        .items(new CharSequence[]{"微信", "支付宝", "QQ"})
                        .itemsCallback((dialog, itemView, which, text) -> {
                            payConfigBuilder.setPayType(which);
                            Config payConfig = payConfigBuilder.build();
                            MiniPayUtils.pay(this, payConfig);

                        }).autoDismiss(false).build();
                payMethodDialog.show();
                break;
            case R.id.ll_google:
                // A logged-in user is required here because activateVip later writes to userInfo.
                if (userInfo == null) {
                    Toast.makeText(this, R.string.plase_login, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Requests the one-time in-app product "dvip"; the result arrives asynchronously
                // in onPurchasesUpdated.
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSku("dvip")
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                billingClient.launchBillingFlow(this, flowParams);
                break;
            default:
                break;
        }
    }

    /**
     * Calls the member activation endpoint on the io scheduler; tied to the activity lifecycle,
     * with results delivered on the main thread.
     */
    private void activateVip() {
        Utils.getRetrofit()
                .create(UserService.class)
                .activateMember()
                .doOnNext(baseResp -> {
                    // Runs in doOnNext before observeOn, so the cached user is marked VIP on the
                    // io thread before the success message appears.
                    userInfo.setVip(true);
                    UserCache.saveUser(userInfo);
                })
                .subscribeOn(Schedulers.io())
                .compose(RxLifecycleUtils.bindToLifecycle(DonateActivity.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserve<BaseResp>() {
                    @Override
                    public void onNext(BaseResp resp) {
                        onSuccess(resp);
                    }

                    public void onSuccess(BaseResp baseResp) {
                        SnackbarUtils.getInstance()
                                .setMessage(getString(R.string.activie_success))
                                .show();
                        // Posts an empty payload tagged ACTIVATED so that EventBus subscribers
                        // elsewhere can react to the new VIP state.
                        EventBus.getDefault().post("", "ACTIVATED");
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode) {
                        super.onFailure(e, errorCode);
                        // The base handler runs first; this screen adds an error message only for
                        // CODE_FAILURE.
                        if (errorCode == BaseObserve.CODE_FAILURE) {
                            SnackbarUtils.getInstance()
                                    .setMessage(getString(R.string.active_error))
                                    .showError();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before super.onDestroy so that they do not outlive the window.
        DialogUtil.dismissAll(activeDialog, payMethodDialog);
        super.onDestroy();
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    @Override
    public void onPurchasesUpdated(@BillingClient.BillingResponse int responseCode, @Nullable List<Purchase> purchases) {
        // 处理购买结果
        if (responseCode == BillingClient.BillingResponse.OK
                && purchases != null) {
            // activateVip runs once per callback, however many purchases the list holds, and
            // before any of them is consumed.
            activateVip();
            for (Purchase purchase : purchases) {
                // Each purchase token is consumed so that the "dvip" in-app product can be bought
                // again; the consume result is ignored.
                ConsumeResponseListener listener = (consumeResponseCode, purchaseToken) -> {
                };
                billingClient.consumeAsync(purchase.getPurchaseToken(), listener);
            }
        }
    }
}
