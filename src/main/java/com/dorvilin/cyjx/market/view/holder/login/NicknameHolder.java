/*
 * Second page of the tourist login dialog, where the user sets an avatar and a nickname. Its view
 * is a NicknameLoadingPager, which builds the form from userInfo when it shows content; bindData
 * sets SUCCESS or ERROR from the JSON it receives. Saving logs the user in from userInfo. When the
 * avatar or nickname changed, saving also shows a dialog and runs AvatarUploadTask on a pool
 * thread, after which NicknameUpdateCallback either completes the login or rolls it back.
 */
package com.dorvilin.cyjx.market.view.holder.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.util.AndroidUtil;
import com.dorvilin.cyjx.market.util.ThreadManager.ThreadPoolManager;
import com.dorvilin.cyjx.market.util.ToastUtils;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.view.TouristLoginAlertActivity;
import com.dorvilin.cyjx.market.view.baseloading.LoadState;
import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;
import com.dorvilin.cyjx.market.view.event.LoginEvent;
import com.dorvilin.cyjx.market.view.holder.BaseHolder;
import com.dorvilin.cyjx.market.view.widget.LoadingDialog;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public final class NicknameHolder extends BaseHolder implements View.OnClickListener {

  /**
   * The fields are package-private because NicknameLoadingPager fills the views and the callbacks
   * and tasks in this package read them.
   */
  LoadingPager loadingPager;
  public JSONObject userInfo;
  View rootView;
  View backButton;
  View avatarButton;
  ImageView avatarImage;
  EditText nicknameInput;
  View clearButton;
  View saveButton;
  /**
   * Both values are taken from userInfo when the form is built; nickname is the baseline used on
   * save to detect an edit.
   */
  String avatarUrl;
  String nickname;
  LoadingDialog progressDialog;
  final TouristLoginAlertActivity activity;
  View closeButton;

  public NicknameHolder(TouristLoginAlertActivity activity) {
    this.activity = activity;
  }

  @Override
  protected View createView() {
    loadingPager = new NicknameLoadingPager(this, UIUtils.getContext());
    return loadingPager;
  }

  @Override
  protected void bindData(Object data) {
    userInfo = (JSONObject) data;
    // A null payload puts the pager in its error state, and the pager's onRetry then fetches the
    // user info again.
    if (userInfo == null) {
      if (loadingPager != null) {
        loadingPager.setState(LoadState.ERROR);
      }
    } else {
      if (loadingPager != null) {
        loadingPager.setState(LoadState.SUCCESS);
      }
    }

  }

  @Override
  public void onClick(View v) {
    if (v == backButton) {
      activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
    } else if (v == avatarButton) {
      // Opens the image picker with request code 100, and the activity receives the result.
      activity.startActivityForResult(AndroidUtil.createImagePickIntent(), 100);
    } else if (v == clearButton) {
      nicknameInput.getText().clear();
    } else if (v == saveButton) {
      // A nickname of only spaces counts as empty once it is trimmed.
      if (nicknameInput.getText().toString().trim().length() <= 0) {
        ToastUtils.show(activity, "请输入昵称", true, UIUtils.dpToPx(10));
        return;
      } else {
        UserAccount.getInstance().loginFromJson(userInfo);
        UserAccount.getInstance().platform = "OWEN";
        // Uploads only if the activity's avatarUploaded flag is set or the trimmed text differs
        // from the loaded nickname; for example, a loaded "Tom" and a typed " Tom " count as
        // unchanged.
        if (activity.avatarUploaded || !nickname.equals(nicknameInput.getText().toString().trim())) {
          // The dialog is created on the first upload and reused afterwards, and the success and
          // failure tasks dismiss it.
          if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity, "请稍等...");
          }
          progressDialog.show();
          ThreadPoolManager.getInstance().getThreadPoolProxy()
              .execute(new AvatarUploadTask(this));
        } else {
          UserAccount.getInstance().loginFromJson(userInfo);
          activity.finish();
          EventBus.getDefault().post(new LoginEvent(true));
        }
      }
    } else if (v == closeButton) {
      activity.finish();
    }

  }

}
