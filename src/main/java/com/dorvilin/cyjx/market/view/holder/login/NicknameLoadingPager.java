/*
 * Loading page for NicknameHolder. When it builds its content, it inflates the avatar-and-nickname
 * form into the holder's fields, registers the holder as click listener for each button, and fills
 * the avatar and nickname from the holder's userInfo, which must be non-null by then. onRetry
 * registers the device again, and UserInfoCallback stores the fresh userInfo and sets the state.
 */
package com.dorvilin.cyjx.market.view.holder.login;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.dorvilin.cyjx.market.R;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.util.UIUtils;
import com.dorvilin.cyjx.market.util.imageloader.UMImageLoader;
import com.dorvilin.cyjx.market.view.baseloading.LoadingPager;

final class NicknameLoadingPager extends LoadingPager {
  final NicknameHolder owner;

  NicknameLoadingPager(NicknameHolder owner, Context ctx) {
    super(ctx);
    this.owner = owner;
  }

  @Override
  public View createContentView() {
    owner.rootView =
        View.inflate(UIUtils.getContext(), R.layout.dialog_margin_expand_set_avatar_nick, null);
    owner.backButton = owner.rootView.findViewById(R.id.tv_back);
    owner.avatarButton = owner.rootView.findViewById(R.id.tv_set_avatar);
    owner.avatarImage = (ImageView) owner.rootView.findViewById(R.id.iv_avatar);
    owner.nicknameInput = (EditText) owner.rootView.findViewById(R.id.et_nickname);
    owner.clearButton = owner.rootView.findViewById(R.id.tv_clear);
    owner.saveButton = owner.rootView.findViewById(R.id.tv_save);
    owner.closeButton = owner.rootView.findViewById(R.id.tv_nick_close);
    owner.backButton.setOnClickListener(owner);
    owner.avatarButton.setOnClickListener(owner);
    owner.clearButton.setOnClickListener(owner);
    owner.saveButton.setOnClickListener(owner);
    owner.closeButton.setOnClickListener(owner);
    // optString returns "" for a missing key, so both fields are non-null; an empty avatar value
    // takes the local-file branch below.
    owner.avatarUrl = owner.userInfo.optString("avatar");
    owner.nickname = owner.userInfo.optString("nickname");
    //网络头像
    if (owner.avatarUrl.startsWith("http")) {
      UMImageLoader.getInstance().displayImage(owner.avatarUrl, owner.avatarImage,
          UMImageLoader.getAvatarOptions());
    }
    //本地头像文件
    else {
      // A local path is wrapped in the file scheme and skips both caches, so a file replaced at
      // the same path is read again; RoundedBitmapDisplayer(360) rounds the corners with a radius
      // of 360 pixels.
      UMImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(owner.avatarUrl),
          owner.avatarImage,
          new DisplayImageOptions.Builder()
              .cacheInMemory(false)
              .cacheOnDisk(false)
              .showImageOnLoading(R.drawable.default_head_icon)
              .showImageForEmptyUri(R.drawable.default_head_icon)
              .showImageOnFail(R.drawable.default_head_icon)
              .displayer(new RoundedBitmapDisplayer(360))
              .build());
    }
    owner.nicknameInput.setText(owner.nickname);
    return owner.rootView;
  }

  @Override
  public void onRetry() {
    // The registration reply carries the user info, and UserInfoCallback writes it to the holder
    // and updates this pager's state.
    UserApi userApi = new UserApi();
    userApi.registerDevice(new UserInfoCallback(this));
  }
}
