/*
 * Shows a bottom-sheet screen for sharing one house listing, filled from the intent extras "name",
 * "unitPrice", "totalPrice", "area", "imgUrl" and "id", plus the phone, name and avatar stored for
 * the user. initView builds a share URL from the account id and house id and renders it as a QR
 * code with the app logo. At first the share buttons send or save a PNG snapshot of house_card;
 * tapping share_img3 switches isShareUrl so the same buttons share the URL as a web page or copy
 * it. ShareSDK results come back as messages through UIHandler, and handleMessage maps arg1 to a
 * result text.
 */
package com.ralrolix.plus.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.mob.tools.utils.UIHandler;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.util.PermissionUtils;
import com.ralrolix.plus.util.ToastTool;
import com.ralrolix.plus.util.VerificationUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.HashMap;

public class ActivityHouseShare extends AppCompatActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    /**
     * Built once in initView and used for the QR code, for web-page sharing and for copying to the
     * clipboard.
     */
    private String shareUrl;
    /**
     * The view rendered to a bitmap for image sharing and album saving; it is hidden once URL mode
     * is chosen.
     */
    ConstraintLayout house_card;
    /**
     * False means image mode. It is set to true only in the share_img3 listener and never set
     * back, so the switch is one-way for the life of the activity.
     */
    private Boolean isShareUrl=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_share);
        initView();
    }

    private void initView() {
        // Full-size window, bottom gravity and the sheet animation style make the activity appear
        // as a bottom sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BaseSheetDialog);
        Button cancel = findViewById(R.id.cancel);
        ImageView image_house_share_user_header = findViewById(R.id.image_house_share_user_header);
        ImageView img_share_house = findViewById(R.id.img_house_share);
        ImageView share_img0 = findViewById(R.id.share_img0);
        ImageView share_img2 = findViewById(R.id.share_img2);
        ImageView share_img1 = findViewById(R.id.share_img1);
        ImageView share_img3 = findViewById(R.id.share_img3);
        ImageView share_image = findViewById(R.id.share_image);
        TextView tv_house_share_user_name = findViewById(R.id.tv_house_share_user_name);
        TextView tv_house_share_user_phone = findViewById(R.id.tv_house_share_user_phone);
        TextView tv_share_house_unit = findViewById(R.id.tv_share_house_unit);
        TextView tv_share_house_total = findViewById(R.id.tv_share_house_total);
        TextView tv_share_house_area = findViewById(R.id.tv_share_house_area);
        TextView tv_share_house_name = findViewById(R.id.tv_share_house_name);
        TextView share_tv2 =     findViewById(R.id.share_tv2);
        TextView share_tv3 =     findViewById(R.id.share_tv3);
        house_card = findViewById(R.id.house_card);
        // The card must be on screen for view2Bitmap to capture it in image mode.
        house_card.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(this);
        share_img0.setOnClickListener(this);
        share_img1.setOnClickListener(this);
        share_img2.setOnClickListener(this);
        share_img3.setOnClickListener(this);
        // Phone, name and avatar are read from the preferences held by the MyApplication
        // singleton.
        tv_house_share_user_phone.setText(MyApplication.getInstance().getSpUtil().getPhone());
        tv_house_share_user_name.setText(MyApplication.getInstance().getSpUtil().getName());
        tv_share_house_name.setText(getIntent().getStringExtra("name"));
        tv_share_house_unit.setText(getIntent().getStringExtra("unitPrice"));
        tv_share_house_total.setText(getIntent().getStringExtra("totalPrice"));
        tv_share_house_area.setText(getIntent().getStringExtra("area"));
        //设置房源主图
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into(img_share_house);
        //设置用户头像
        Glide.with(this).load(MyApplication.getInstance().getSpUtil().getToupic()).into(image_house_share_user_header);
        // Example: accId 7 and id 42 give NewsharePath + "/#/shtStore?accId=7&houseId=42"; a
        // missing "id" extra becomes the text "null" through string concatenation.
        shareUrl = Api.NewsharePath + "/#/shtStore?accId=" + MyApplication.getInstance().getSpUtil().getAccId() + "&houseId=" + getIntent().getStringExtra("id");
        // createImage draws a 600 by 600 QR bitmap of shareUrl with the logo decoded from
        // resources, and Glide shows that bitmap in share_image.
        Glide.with(this).load(CodeUtils.createImage(shareUrl, 600, 600, BitmapFactory.decodeResource(getResources(), R.drawable.logo))).into(share_image);
        // This replaces the activity-wide listener set on share_img3 above, so its clicks never
        // reach onClick.
        share_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering URL mode relabels share_img2 as the copy action and hides the third
                // button, its label and the card.
                isShareUrl=true;//复制链接
                share_img2.setImageResource(R.drawable.copy2);
                share_tv2.setText(("复制链接"));
                share_img3.setVisibility(View.GONE);
                share_tv3.setVisibility(View.GONE);
                house_card.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // share_img3 has no case here because its own listener handles it.
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.share_img0://分享好友
                if (isShareUrl) {
                    shareUrl(Wechat.NAME);
                } else {
                    shareImg(Wechat.NAME);
                }
                break;
            case R.id.share_img1://分享朋友圈
                if (isShareUrl) {
                    shareUrl(WechatMoments.NAME);
                } else {
                    shareImg(WechatMoments.NAME);
                }
                break;
            case R.id.share_img2://保存相册
                if (isShareUrl) {
                    share_copy(shareUrl);
                } else {
                    // Saving happens only when checkPermissionSecond returns true for both storage
                    // permissions with request code 1; otherwise this click does nothing more
                    // here.
                    if (PermissionUtils.checkPermissionSecond(ActivityHouseShare.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                        Bitmap bitmap = ImageUtils.view2Bitmap(house_card);
                        File file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG);
                        // Success is reported only when both the snapshot and the saved file
                        // exist.
                        if (bitmap != null && file != null && file.exists()) {
                            ToastUtils.showShort("已保存至相册");
                        }else {
                            ToastUtils.showShort("保存失败");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Puts the plain URL on the system clipboard and confirms with a toast.
     */
    private void share_copy(String s) {
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(s);
        ToastTool.showToast("复制成功");
    }

    /**
     * Shares a snapshot of the card as an image to the named platform, reporting the result
     * through this activity's PlatformActionListener callbacks.
     */
    private void shareImg(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // The card is written to the album first so that a file path can be passed to
        // setImagePath; a null file ends the share with a failure toast.
        File file = ImageUtils.save2Album(ImageUtils.view2Bitmap(house_card), Bitmap.CompressFormat.PNG);
        if (file == null) {
            ToastUtils.showShort("保存失败");
            return;
        }
        shareParams.setImagePath(file.getPath());
        shareParams.setText(getIntent().getStringExtra("name"));
        shareParams.setTitle(getIntent().getStringExtra("name"));
        shareParams.setShareType(Platform.SHARE_IMAGE);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * Shares shareUrl as a link, using the listing's remote image and name as the preview.
     */
    private void shareUrl(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("热卖商铺");
        shareParams.setTitleUrl(shareUrl);
        shareParams.setComment("好居网");
        shareParams.setSite("好居网");
        shareParams.setSiteUrl(shareUrl);
        shareParams.setText(getIntent().getStringExtra("name"));
        shareParams.setUrl(shareUrl);
        shareParams.setImageUrl(getIntent().getStringExtra("imgUrl"));
        // This class only passes the Wechat and WechatMoments names, so the type is always set to
        // web page here.
        if (Wechat.NAME.equals(name) || WechatMoments.NAME.equals(name)) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        }
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * arg1 1 marks success, arg2 carries the action code and obj the platform.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        // The stored authorization cookies and platform account are cleared after each successful
        // share, before the result is posted.
        ShareSDK.removeCookieOnAuthorize(true);
        platform.removeAccount(true);
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        // arg1 3 marks a cancelled share.
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        // arg1 2 marks failure; obj stays unset, which handleMessage does not need.
        msg.arg1 = 2;
        msg.arg2 = i;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        String res = "";

        // An arg1 other than 1, 2 or 3 leaves res empty.
        switch (msg.arg1) {
            case 1:
                res = "分享成功";
                break;
            case 2:
                res = "分享失败";
                break;
            case 3:
                res = "分享已取消";
                break;
        }

        // The text goes to VerificationUtil.verificationIsEmptyStr and that call's return value is
        // not used.
        VerificationUtil.verificationIsEmptyStr(res);

        return false;
    }


}
