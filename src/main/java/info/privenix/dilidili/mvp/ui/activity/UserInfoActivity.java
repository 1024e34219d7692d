/*
 * Shows the signed-in user's profile and lets the user change the avatar, nickname and signature,
 * or log out. initData loads the cached user on an io thread and fills the views on the main thread. The
 * loaded userInfo is then shared by every edit path: each one sends the change to UserService,
 * writes the changed object back through UserCache and posts it on EventBus under
 * "USERINFO_UPDATE". Changing the avatar passes through onActivityResult twice, once for the
 * picked image and once for the square crop, and then uploads the result. Dialogs are built on
 * first use, reused afterwards and dismissed in onDestroy.
 */
package info.privenix.dilidili.mvp.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.RxLifecycleUtils;
import com.yalantis.ucrop.UCrop;

import info.privenix.dilidili.R;
import info.privenix.dilidili.app.BaseObserve;
import info.privenix.dilidili.mvp.model.api.service.UserService;
import info.privenix.dilidili.mvp.model.entity.BaseResp;
import info.privenix.dilidili.mvp.model.entity.UploadImageResp;
import info.privenix.dilidili.mvp.model.entity.UserInfo;
import info.privenix.dilidili.mvp.ui.view.LoadingDialog;
import info.privenix.dilidili.util.DialogUtil;
import info.privenix.dilidili.util.GlideImageConfig;
import info.privenix.dilidili.util.SnackbarUtils;
import info.privenix.dilidili.util.UploadImageUtil;
import info.privenix.dilidili.util.Utils;
import info.privenix.dilidili.util.cache.UserCache;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import retrofit2.Response;

import timber.log.Timber;

public class UserInfoActivity extends BaseActivity {

  @BindView(R.id.tv_email) TextView tv_email;
  @BindView(R.id.tv_name) TextView tv_name;
  @BindView(R.id.iv_avatar) ImageView iv_avatar;
  @BindView(R.id.tv_uid) TextView tv_uid;
  @BindView(R.id.tv_sign) TextView tv_sign;
  @BindView(R.id.ll_member) LinearLayout ll_member;
  @BindView(R.id.tv_member) TextView tv_member;
  @BindView(R.id.toolbar) Toolbar mToolBar;

  /**
   * These stay null until the matching row is first tapped in onClick; after that the same
   * instance is shown again.
   */
  MaterialDialog logoutDialog;
  MaterialDialog signDialog;
  MaterialDialog nicknameDialog;
  /**
   * Set in fetchUser's onNext. The edit handlers change this same object in place before saving
   * and posting it, so every listener receives the current instance.
   */
  UserInfo userInfo;
  /**
   * Created on the first crop result and reused by later uploads. Both onNext and onError of the
   * upload dismiss it.
   */
  LoadingDialog loadingDialog;


  /**
   * Empty body: nothing from appComponent is used by this activity.
   */
  @Override public void setupActivityComponent(@NonNull AppComponent appComponent) {

  }

  @Override public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_userinfo;
  }

  /**
   * Makes the toolbar the action bar with an up arrow, and its navigation tap finishes the
   * activity.
   */
  @Override public void initData(@Nullable Bundle savedInstanceState) {

    setSupportActionBar(mToolBar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mToolBar.setNavigationOnClickListener(view -> finish());
    // Reads the cached user on an io thread and applies it on the main thread, since views can
    // only be touched there.
    UserCache.fetchUser()
        .subscribeOn(Schedulers.io())
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserve<UserInfo>() {
          @Override public void onNext(UserInfo userInfo) {
            UserInfoActivity.this.userInfo = userInfo;
            Utils.getImageLoader()
                .loadImage(UserInfoActivity.this, GlideImageConfig
                    .builder()
                    .imageView(iv_avatar)
                    .url(UserInfoActivity.this.userInfo.getAvatar())
                    .isCircle(true)
                    .build());
            tv_name.setText(UserInfoActivity.this.userInfo.getNickname());
            // The member label depends only on getVip; onVipActivated can replace it later while
            // the screen is open.
            tv_member.setText(UserInfoActivity.this.userInfo.getVip() ? "会员功能已永久激活 ~" : "未激活");
            tv_sign.setText(UserInfoActivity.this.userInfo.getSign());
            tv_email.setText(UserInfoActivity.this.userInfo.getEmail());
            tv_uid.setText("UID: " + UserInfoActivity.this.userInfo.getUid());
          }
        });

  }

  @OnClick({R.id.fl_avatar, R.id.ll_name, R.id.ll_member, R.id.tv_logout, R.id.ll_sign, R.id.ll_email})
  void onClick(View view) {

    // Dispatches by view id. fl_avatar opens the image picker, whose result comes back to
    // onActivityResult with request code UploadImageUtil.REQUEST_PICK_IMAGE.
    switch (view.getId()) {
      case R.id.fl_avatar:
        UploadImageUtil.pickImage(this);
        break;
      case R.id.ll_member:
        startActivity(new Intent(UserInfoActivity.this,DonateActivity.class));
        break;
      case R.id.ll_name:
        // The dialog is built once, and its input is prefilled with the nickname as it was at that
        // moment.
        if (nicknameDialog == null) {
          nicknameDialog = new MaterialDialog.Builder(this).title("修改昵称")
              .input("最多20字符", userInfo.getNickname(), true, (dialog, input) -> {
              }).inputRange(0, 20).positiveText("确认修改").onPositive((dialog, which) -> {
                dialog.cancel();
                // A request is sent only when the text differs from the current nickname, so
                // confirming unchanged text just closes the dialog.
                if (!dialog.getInputEditText().getText().toString().equals(userInfo.getNickname())) {
                  Utils.getRepositoryManager().obtainRetrofitService(UserService.class)
                      .updateNickname(userInfo.getUid(), dialog.getInputEditText().getText().toString())
                      .doOnNext(resp -> {
                        userInfo.setNickname(dialog.getInputEditText().getText().toString());
                        UserCache.saveUser(userInfo);
                      })
                      .subscribeOn(Schedulers.io())
                      .compose(RxLifecycleUtils.bindToLifecycle(this))
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new BaseObserve<BaseResp>() {
                        @Override public void onNext(BaseResp baseResp) {
                          EventBus.getDefault().post(userInfo, "USERINFO_UPDATE");
                          SnackbarUtils.getInstance().setMessage("修改成功").showSuccess();
                          tv_name.setText(userInfo.getNickname());
                        }

                        @Override public void onFailure(Throwable t, int errorCode) {
                          super.onFailure(t, errorCode);
                          // Only errorCode 0 adds the retry message; other codes get only what the
                          // base observer's onFailure does.
                          if (errorCode == BaseObserve.CODE_FAILURE) {
                            SnackbarUtils.getInstance().setMessage("操作失败，请稍后重试!").showError();
                          }
                        }
                      });
                }
              })
              .build();
        }
        nicknameDialog.show();
        break;
      case R.id.ll_sign:
        if (signDialog == null) {
          signDialog = new MaterialDialog.Builder(this).title("修改个签")
              .input("最多20字符", userInfo.getSign(), true, (dialog, input) -> {
              }).inputRange(0, 20).positiveText("确认修改").onPositive((dialog, which) -> {
                dialog.cancel();
                // Same rule as the nickname: unchanged text sends nothing.
                if (!dialog.getInputEditText().getText().toString().equals(userInfo.getSign())) {
                  Utils.getRepositoryManager().obtainRetrofitService(UserService.class)
                      .updateSign(userInfo.getUid(), dialog.getInputEditText().getText().toString())
                      .doOnNext(response -> {
                        // Only HTTP 200 counts as success, and onNext checks it too, so any other
                        // code leaves userInfo, the cache and tv_sign unchanged and shows no
                        // message.
                        if (response.code() == 200) {
                          userInfo.setSign(dialog.getInputEditText().getText().toString());
                          UserCache.saveUser(userInfo);
                        }
                      })
                      .subscribeOn(Schedulers.io())
                      .compose(RxLifecycleUtils.bindToLifecycle(this))
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new BaseObserve<Response<Void>>() {
                        @Override public void onNext(Response<Void> response) {
                          if (response.code() == 200) {
                            EventBus.getDefault().post(userInfo, "USERINFO_UPDATE");
                            SnackbarUtils.getInstance().setMessage("修改成功").showSuccess();
                            tv_sign.setText(userInfo.getSign());
                          }
                        }

                        // A transport error shows the generic failure message after the base
                        // observer's own handling.
                        @Override public void onError(Throwable t) {
                          super.onError(t);
                          SnackbarUtils.getInstance().setMessage("操作失败").showError();
                        }
                      });
                }
              })
              .build();
        }
        signDialog.show();
        break;
      case R.id.tv_logout:
        if (logoutDialog == null) {
          logoutDialog = new MaterialDialog.Builder(this).title("提醒")
              .content("退出登录后您将无法享受到同步及会员功能, 确定退出吗?")
              .positiveText("继续退出")
              .negativeText("取消")
              .onPositive((dialog, which) -> {
                // Once the cached user is cleared, this posts "LOGOUT" with an empty payload and
                // shows the success message. It returns a 500 ms timer whose single emission
                // triggers finish in onNext, so the activity closes only after that delay.
                UserCache.clearUser().flatMap(s -> {
                  EventBus.getDefault().post("", "LOGOUT");
                  SnackbarUtils.getInstance().setMessage("退出成功!").showSuccess();
                  return Observable.timer(500L, TimeUnit.MILLISECONDS);
                }).subscribeOn(Schedulers.io())
                    .compose(RxLifecycleUtils.bindToLifecycle(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserve<Long>() {
                      @Override public void onNext(Long aLong) {
                        UserInfoActivity.this.finish();
                      }
                    });
              })
              .onNegative((dialog, which) -> dialog.cancel())
              .build();
        }
        logoutDialog.show();
        break;
    }
  }

  /**
   * Receives "ACTIVATED" events on the main thread; the payload is ignored and only the member
   * label changes.
   */
  @Subscriber(mode = ThreadMode.MAIN, tag = "ACTIVATED")
  public void onVipActivated(String activated) {

    tv_member.setText("恭喜您,已激活会员功能");

  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 1001: result of the image picker opened by UploadImageUtil.pickImage
    if (resultCode == RESULT_OK && requestCode == UploadImageUtil.REQUEST_PICK_IMAGE) {
      // If the picker returns no Uri, nothing else happens.
      Uri originUri = data.getData();
      if (originUri != null) {
        // Crops into the file avatar.png at a 1:1 ratio, capped at 200×200 pixels; the result
        // comes back with UCrop.REQUEST_CROP.
        UCrop.of(originUri, UploadImageUtil.getFileUri(this, "avatar.png"))
            .withAspectRatio(1.0F, 1.0F)
            .withMaxResultSize(200, 200)
            .start(this);
      }
    } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
      Uri finalUri = UCrop.getOutput(data);
      if (null != finalUri) {
        if (loadingDialog == null) {
          loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        UploadImageUtil.upload(this, finalUri)
            .doOnNext(resp -> {
              // Only a "success" code triggers the server update, the local change, the cache
              // write and the event, and all of these happen before onNext runs.
              if ("success".equals(resp.getCode())) {
                updateAvatar(resp.getData().getUrl());
                userInfo.setAvatar(resp.getData().getUrl());
                UserCache.saveUser(userInfo);
                EventBus.getDefault().post(userInfo, "USERINFO_UPDATE");
              }

            })
            .subscribeOn(Schedulers.io())
            .compose(RxLifecycleUtils.bindToLifecycle(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserve<UploadImageResp>() {
              @Override public void onNext(UploadImageResp uploadImageResp) {
                loadingDialog.dismiss();
                // Because doOnNext has already stored the new url, userInfo.getAvatar() here
                // returns the uploaded image. Any other code shows the server's msg instead.
                if ("success".equals(uploadImageResp.getCode())) {
                  Timber.d(uploadImageResp.getData().getUrl());
                  SnackbarUtils.getInstance().setMessage("上传成功").showSuccess();
                  Utils.getImageLoader()
                      .loadImage(UserInfoActivity.this,
                          GlideImageConfig
                              .builder()
                              .imageView(iv_avatar)
                              .url(userInfo.getAvatar())
                              .isCircle(true)
                              .build());
                } else {
                  SnackbarUtils.getInstance().setMessage(uploadImageResp.getMsg()).showError();
                }
              }

              @Override public void onError(Throwable t) {
                super.onError(t);
                loadingDialog.dismiss();
                SnackbarUtils.getInstance().setMessage("操作失败").showError();
              }
            });
      }
    } else if (resultCode == UCrop.RESULT_ERROR) {
      Throwable cropError = UCrop.getError(data);
      cropError.printStackTrace();
      Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
    }

  }

  /**
   * Tells the server the new avatar url. Success is ignored; a failure replaces the upload's
   * message with an error, while the caller's cache write and event stand.
   */
  private void updateAvatar(String url) {
    Utils.getRepositoryManager().obtainRetrofitService(UserService.class).updateAvatar(userInfo.getUid(), url)
        .subscribeOn(Schedulers.io())
        .compose(RxLifecycleUtils.bindToLifecycle(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserve<BaseResp>() {
          @Override public void onNext(BaseResp resp) {
            //ignore
          }

          @Override public void onFailure(Throwable t, int errorCode) {
            // A rejected or failed update is shown, as the nickname change shows it.
            super.onFailure(t, errorCode);
            if (errorCode == BaseObserve.CODE_FAILURE) {
              SnackbarUtils.getInstance().setMessage("操作失败，请稍后重试!").showError();
            }
          }
        });
  }

  @Override protected void onDestroy() {
    // Dismisses all four dialogs before the activity is destroyed. Any that were never opened are
    // still null here.
    DialogUtil.dismissAll(loadingDialog, logoutDialog, nicknameDialog, signDialog);
    super.onDestroy();
  }
}
