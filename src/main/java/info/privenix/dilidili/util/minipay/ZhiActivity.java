/*
 * Tipping screen that shows one of three QR codes: wx, ali or qq. onCreate finds the views, then
 * bindConfig reads the Config passed as "pay_config", validates it and styles the title, summary,
 * image and button for the chosen pay type. The add button copies the matching account id to the
 * clipboard and opens that app. onClick turns the QR area into an image to share, or hands the pay
 * code to AliZhi. payType, set once in bindConfig, drives every branch.
 */
package info.privenix.dilidili.util.minipay;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.util.UIHelper;
import info.privenix.dilidili.util.cache.UserCache;

/**
 * 投币页面
 */
public class ZhiActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView summaryView;
    private TextView idView;
    private ViewGroup qaLayout;
    private ViewGroup bgLayout;
    private ImageView qaImageView;
    private Button addButton;
    private String wxTip;
    private String aliTip;
    private String qqTip;
    @DrawableRes
    private int wxIconRes;
    @DrawableRes
    private int aliIconRes;
    @DrawableRes
    private int qqIconRes;
    private String payCode;
    /**
     * 0 means wx, 1 means ali and any other value means qq, matching the branches below.
     */
    private int payType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhi_activity);
        initViews();
        // This must run after initViews because it writes into the views found there. The button
        // lambda reads payType only when clicked, so it sees the value set here.
        bindConfig();
    }

    /*
     * 初始化基本布局变量
     */
    private void initViews() {
        titleView = findViewById(R.id.zhi_title);
        summaryView = findViewById(R.id.zhi_summery);
        qaLayout = findViewById(R.id.qa_layout);
        bgLayout = findViewById(R.id.zhi_bg);
        qaImageView = findViewById(R.id.qa_image_view);
        addButton = findViewById(R.id.zhi_add_btn);
        idView = findViewById(R.id.zhi_id);
        bgLayout.setOnClickListener(this);
        addButton.setOnClickListener(view -> {
            // Each branch copies the account id from a string resource before launching the app,
            // so the id is already on the clipboard when the app opens.
            if (payType == 0) {
                UIHelper.copyToClipboard(getString(R.string.wx_number));
                WeZhi.openWeChat(ZhiActivity.this);
                Toast.makeText(ZhiActivity.this, "微信号已复制", Toast.LENGTH_LONG).show();
            } else if (payType == 1) {
                UIHelper.copyToClipboard(getString(R.string.ali_number));
                AliZhi.launchAlipay(ZhiActivity.this);
                Toast.makeText(ZhiActivity.this, "支付宝号已复制", Toast.LENGTH_LONG).show();
            } else {
                UIHelper.copyToClipboard(getString(R.string.qq_number));
                QqZhi.openQqChat(ZhiActivity.this);
                Toast.makeText(ZhiActivity.this, "QQ号已复制", Toast.LENGTH_LONG).show();
            }
        });
    }

    /*
     * 初始化基本属性，（title，summary）绑定到布局视图上
     */
    private void bindConfig() {
        // The ID row is shown only when a cached user exists, and otherwise takes up no space.
        UserInfo userInfo = UserCache.getUser();
        if (userInfo != null) {
            idView.setVisibility(View.VISIBLE);
            idView.setText("身份ID：" + userInfo.getUid());
        } else {
            idView.setVisibility(View.GONE);
        }
        // The launching intent must carry a Config under this key, because without it config is
        // null and the getters below throw.
        Config config = (Config) getIntent().getSerializableExtra("pay_config");
        wxIconRes = config.getWxIconRes();
        aliIconRes = config.getAliIconRes();
        wxTip = config.getWxTip();
        aliTip = config.getAliTip();
        payCode = config.getPayCode();
        payType = config.getPayType();
        qqIconRes = config.getQqIconRes();
        // An invalid config ends onCreate with an exception instead of showing a half-filled
        // screen.
        if (!isConfigValid()) {
            throw new IllegalStateException("MiniPay AppConfig illegal!!!");
        }
        if (TextUtils.isEmpty(wxTip)) wxTip = getString(R.string.wei_zhi_tip);
        if (TextUtils.isEmpty(aliTip)) aliTip = getString(R.string.ali_zhi_tip);
        // Config carries no qq tip, so qqTip is always filled from the resource string.
        if (TextUtils.isEmpty(qqTip)) qqTip = getString(R.string.qq_zhi_tip);
        if (payType == 0) {
            bgLayout.setBackgroundResource(R.drawable.common_bg);
            titleView.setText(R.string.wei_zhi_title);
            summaryView.setText(wxTip);
            qaImageView.setImageResource(wxIconRes);
            addButton.setText("添加好友 微信号:" + getString(R.string.wx_number));
        } else if (payType == 1) {
            bgLayout.setBackgroundResource(R.color.common_blue);
            titleView.setText(R.string.ali_zhi_title);
            summaryView.setText(aliTip);
            qaImageView.setImageResource(aliIconRes);
            addButton.setText("添加我的支付宝好友");
        } else {
            bgLayout.setBackgroundResource(R.color.common_qq);
            titleView.setText(R.string.qq_zhi_title);
            summaryView.setText(qqTip);
            qaImageView.setImageResource(qqIconRes);
            addButton.setText("添加好友 QQ号:" + getString(R.string.qq_number));
        }
    }

    private boolean isConfigValid() {
        // Requires non-zero wx and ali icons and a non-empty pay code. A config with a zero qq
        // icon still passes.
        return wxIconRes != 0 && aliIconRes != 0 && !TextUtils.isEmpty(payCode);
    }

    @Override
    public void onClick(View v) {
        // For zhi_btn, the wx and qq types render qaLayout to an image and the ali type opens
        // payCode in the app.
        if (v.getId() == R.id.zhi_btn) {
            if (payType == 0) {
                WeZhi.shareQrImage(this, qaLayout);
            } else if (payType == 1) {
                AliZhi.openQrCode(this, payCode);
            } else {
                QqZhi.shareQrImage(this, qaLayout);
            }
        } else if (v == bgLayout) {
        }
    }

}
