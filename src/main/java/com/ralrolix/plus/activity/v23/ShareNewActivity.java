/*
 * Displays an invite card with the name, group text and invite code passed in the intent, plus a
 * QR code for the code that is built once the avatar loads. Tapping the code copies it.
 * Long-pressing the QR code snapshots the card container, saves that image to the album at once,
 * and opens a transparent dialog that animates and then offers share and save buttons. Share sends
 * the saved file through the system chooser, save only reports whether the earlier save succeeded,
 * and returning to the activity dismisses the dialog.
 */
package com.ralrolix.plus.activity.v23;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.VibrateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrolix.plus.R;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;

public class ShareNewActivity extends BaseActivity {

    private ImageView imgShareHeader;
    private TextView tvShareName;
    private TextView tvShareGroup;
    private TextView tvShareCode;
    /**
     * Read in onCreate from the intent extras name, inc, headerImgUrl and code; each is null when
     * its extra is missing.
     */
    String name, group, headerImageUrl, code;
    private ConstraintLayout snapContainer;
    private ImageView imgScanCode;
    private ConstraintLayout rlContentCode;
    private ImageButton btnShareBack;
    private TextView tvTitleName;
    /**
     * Share dialog from the last long press, kept so onResume can close it.
     */
    Dialog dialog;
    /**
     * Default avatar resource chosen from the stored sex: "0" selects one image and any other
     * value selects the other. It is evaluated when the activity is constructed, before onCreate.
     */
    int resId = MyApplication.getInstance().getSpUtil().getSex().equals("0") ? R.mipmap.nan : R.mipmap.nv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new);
        name = getIntent().getStringExtra("name");
        group = getIntent().getStringExtra("inc");
        headerImageUrl = getIntent().getStringExtra("headerImgUrl");
        code = getIntent().getStringExtra("code");
        initView();

    }

    private void initView() {
        imgShareHeader = findViewById(R.id.img_share_header);
        tvShareName = findViewById(R.id.tv_share_name);
        tvShareGroup = findViewById(R.id.tv_share_group);
        tvShareCode = findViewById(R.id.tv_share_code);
        snapContainer = findViewById(R.id.snap_container);
        imgScanCode = findViewById(R.id.img_scan_code);
        rlContentCode = findViewById(R.id.rl_content_code);
        btnShareBack = findViewById(R.id.btn_share_back);
        tvTitleName = findViewById(R.id.tv_title_name);

        btnShareBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitleName.setText("我的邀请码");
        tvShareName.setText(name);
        tvShareCode.setText(code);
        tvShareGroup.setText(group);
        rlContentCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(code);
                ToastUtils.showShort("已复制到剪贴板");
            }
        });

        // With no avatar URL, the default resource is decoded and loaded as the model; otherwise
        // the URL is loaded, with the default as the error image. The listener builds a 600 by 600
        // QR bitmap of the code, passing the loaded avatar as its image argument, or the decoded
        // default when loading fails. It returns false so Glide still places the result or the
        // error image into the header view.
        Glide.with(this).asBitmap().load(TextUtils.isEmpty(headerImageUrl) ? BitmapFactory.decodeResource(getResources(), resId) : headerImageUrl).error(resId).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                Glide.with(ShareNewActivity.this).load(CodeUtils.createImage(code, 600, 600, BitmapFactory.decodeResource(getResources(), resId))).into(imgScanCode);
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (resource != null) {
                    Glide.with(ShareNewActivity.this).load(CodeUtils.createImage(code, 600, 600, resource)).into(imgScanCode);
                    // Only this path makes the QR view visible; the failure path loads the QR
                    // image without changing its visibility.
                    imgScanCode.setVisibility(View.VISIBLE);
                }
                return false;
            }
        }).into(imgShareHeader);
        // An empty code ends setup before the long-press listener is attached, so no share card
        // can be opened.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("邀请码传入为空");
            return;
        }
        imgScanCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                VibrateUtils.vibrate(200);
                scaleImage2Dialog();
                return false;
            }
        });
    }

    /**
     * The snapshot is saved as PNG before the dialog appears, so both buttons act on that single
     * file, and a null file means the save failed. The dialog window takes the container's
     * measured size and cannot be cancelled by the back key or outside taps, so only the buttons
     * or onResume close it.
     */
    private void scaleImage2Dialog() {
        Bitmap viewGroupBitmapNoBg = getViewGroupBitmapNoBg(snapContainer);
        File save2Album = ImageUtils.save2Album(viewGroupBitmapNoBg, Bitmap.CompressFormat.PNG);
        dialog = new Dialog(this, R.style.myDialogStyle_transparent);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.layout_share_new, null);
        ImageView imageShare = view.findViewById(R.id.image_share);
        Button btnShare = view.findViewById(R.id.btn_share);
        Button btnSave = view.findViewById(R.id.btn_save);
        LinearLayout shareChoose = view.findViewById(R.id.share_choose);
        LinearLayout shareContainer = view.findViewById(R.id.share_container);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLocationShare(save2Album);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (save2Album != null) {
                    ToastUtils.showShort("已保存到相册");
                } else {
                    ToastUtils.showShort("保存失败");
                }

                dialog.dismiss();
            }
        });
        Glide.with(this).asBitmap().load(viewGroupBitmapNoBg).into(imageShare);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = snapContainer.getMeasuredWidth();
        layoutParams.height = snapContainer.getMeasuredHeight();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        // After 200 ms the card flashes from full opacity to 0.2 and back over 100 ms. The dialog
        // content then shrinks to 80 percent over 300 ms, and only when that ends do the share
        // choices and their background appear.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(snapContainer, "alpha", 1.0f, 0.2f, 1f);
                alphaAnim.setDuration(100);
                alphaAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f);
                        ObjectAnimator obj = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY).setDuration(300);
                        obj.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                shareContainer.setBackgroundResource(R.drawable.shape_content_shop_simple5);
                                shareChoose.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        obj.start();
                    }
                });
                alphaAnim.start();
            }
        }, 200);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return, for example from the share chooser, any dialog still showing is closed.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Draws the group's current view tree into a new ARGB_8888 bitmap of its laid-out size.
     * Bitmap.createBitmap throws IllegalArgumentException when the width or height is 0, so this
     * must be called after layout.
     */
    public static Bitmap getViewGroupBitmapNoBg(ViewGroup viewGroup) {
        Bitmap bitmap = Bitmap.createBitmap(viewGroup.getWidth(), viewGroup.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        viewGroup.draw(canvas);
        return bitmap;
    }

    /**
     * A null file means the album save failed, so it ends with a toast instead of opening the
     * chooser; otherwise the file's URI is sent as an image stream.
     */
    private void showLocationShare(File file) {
        if (file == null) {
            ToastUtils.showShort("保存失败");
            return;
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
    }
}
