/*
 * Invite screen that shows a QR code for a confirmation link and offers two actions: share a link
 * and cover image through RalrolixUtil, or save a snapshot of the screen to the photo album. The
 * three URLs come from Intent extras read in initView, and initData then draws the QR code from
 * the jump URL. Saving hides both action buttons, draws the layout into a bitmap and stores it as
 * PNG, then shows the buttons again. It runs right away when PermissionUtils reports the storage
 * permissions as granted, and again from onActivityResult for request code 1.
 */
package com.ralrolix.plus.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.util.PermissionUtils;
import com.ralrolix.plus.util.RalrolixUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 邀请看房
 */
public class InviteZPActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Encoded into the QR code. The share URL and cover image below are used only by the WeChat
     * share.
     */
    private String lookConfirmJumpUrl;

    private String lookConfirmShareUrl;

    private String surfacePlotUrl;

    ImageView iv_back;
    TextView wx;
    TextView pic;
    ImageView img;
    ConstraintLayout layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_zp);
        initView();
        initData();
    }

    private void initView() {
        TextView tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        wx = findViewById(R.id.wx);
        pic = findViewById(R.id.pic);
        img = findViewById(R.id.img);
        layout = findViewById(R.id.layout);
        tv_title.setText("邀请客户确认看房");
        iv_back.setOnClickListener(this);
        wx.setOnClickListener(this);
        pic.setOnClickListener(this);

        lookConfirmJumpUrl = getIntent().getStringExtra("lookConfirmJumpUrl");
        lookConfirmShareUrl = getIntent().getStringExtra("lookConfirmShareUrl");
        surfacePlotUrl = getIntent().getStringExtra("surfacePlotUrl");
    }

    private void initData() {
        // Encodes the jump URL as a 200×200 QR bitmap with no logo, which Glide then loads into
        // img.
        Glide.with(this).load(CodeUtils.createImage(lookConfirmJumpUrl, 200, 200, null)).into(img);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx:
                RalrolixUtil.shareWeChatXCX(lookConfirmShareUrl,surfacePlotUrl);
                break;
            case R.id.pic:
                if (PermissionUtils.checkPermissionSecond(this,
                        1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                ) {
                    // The buttons are hidden before the snapshot so they don't appear in the saved
                    // image, and are shown again whatever the result.
                    wx.setVisibility(View.INVISIBLE);
                    pic.setVisibility(View.INVISIBLE);
                    // A null result from save2Album counts as failure and shows the failure toast.
                    if (ImageUtils.save2Album(getViewGroupBitmapNoBg(layout), Bitmap.CompressFormat.PNG) != null) {
                        ToastUtils.showShort("已保存到相册");
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                    wx.setVisibility(View.VISIBLE);
                    pic.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Draws the group at its current measured size into a new ARGB_8888 bitmap. The view must
     * already be laid out, because Bitmap.createBitmap rejects a zero width or height.
     */
    public static Bitmap getViewGroupBitmapNoBg(ViewGroup viewGroup) {
        Bitmap bitmap = Bitmap.createBitmap(viewGroup.getWidth(), viewGroup.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        viewGroup.draw(canvas);
        return bitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 matches the code passed to PermissionUtils in onClick. The save steps
            // here repeat the ones in onClick.
            case 1:
                wx.setVisibility(View.INVISIBLE);
                pic.setVisibility(View.INVISIBLE);
                if (ImageUtils.save2Album(getViewGroupBitmapNoBg(layout), Bitmap.CompressFormat.PNG) != null) {
                    ToastUtils.showShort("已保存到相册");
                } else {
                    ToastUtils.showShort("保存失败");
                }
                wx.setVisibility(View.VISIBLE);
                pic.setVisibility(View.VISIBLE);
                break;
        }
    }
}
