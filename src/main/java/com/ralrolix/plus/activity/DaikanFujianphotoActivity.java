/*
 * Shows one attachment image. When from is "queren", the image is fetched from Api.NewwebPath plus
 * the photo path into iv_look_des and, once loaded, centred and scaled to fit the screen through
 * an image matrix. For any other from value, the photo string is parsed as a URI and shown in
 * iv_pic. The back button closes the screen.
 */
package com.ralrolix.plus.activity;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.util.ImageCacheManager2;
import com.ralrolix.plus.view.photo.ImageDisplayOption;

public class DaikanFujianphotoActivity extends BaseActivity {
    private ImageView iv_back, iv_pic,iv_look_des;
    private TextView tv_title;
    private Matrix matrix=new Matrix();
    private String img,from="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daikan_fujianphoto);
        // Views and listeners are set up only when an intent is present.
        if (getIntent()!=null) {
            img = getIntent().getStringExtra("photo");
            from=getIntent().getStringExtra("from");
            initView();
            listener();
        }
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("附件");
        iv_look_des = findViewById(R.id.iv_look_des);
        iv_pic = findViewById(R.id.iv_pic);
        //1.计算图片宽高和屏幕宽高
        ImageCacheManager2 imageCacheManager=new ImageCacheManager2(this);
        // The finish listener is registered before displayImage is called below.
        imageCacheManager.setOnLoadImgFinish(new ImageCacheManager2.LoadImgFinish() {
            @Override
            public void lodImgFinish() {
                // Measuring with UNSPECIFIED specs gives the view's unconstrained size, which is
                // used here as the image size.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                iv_look_des.measure(w, h);
                float height = iv_look_des.getMeasuredHeight();
                float width = iv_look_des.getMeasuredWidth();

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                float screenWidth = dm.widthPixels;
                // 200 px are taken off the screen height before the fit is computed.
                float screenHeight = dm.heightPixels-200;

                // The smaller ratio is applied so the whole image fits. For example, a 500×1000
                // image on a screen 1080 wide with 1800 usable height gives 2.16 and 1.8, so it is
                // scaled by 1.8 to 900×1800. The translation is set first and the scale is then
                // added around the screen centre, so the image stays centred.
                float rateWidth = screenWidth / width;
                float rateHeight = screenHeight / height;

                //2.平移图片到屏幕中心
                matrix.setTranslate((screenWidth - width) / 2, (screenHeight - height) / 2);
                //3.缩放图片（以屏幕中心为轴点）
                if (rateWidth > rateHeight) {
                    matrix.postScale(rateHeight, rateHeight, screenWidth / 2, screenHeight / 2);
                } else {
                    matrix.postScale(rateWidth, rateWidth, screenWidth / 2, screenHeight / 2);
                }
                iv_look_des.setImageMatrix(matrix);
            }
        });
        if (from.equals("queren")){
            iv_look_des.setVisibility(View.VISIBLE);
            iv_pic.setVisibility(View.GONE);
            imageCacheManager.displayImage(Api.NewwebPath+img,iv_look_des,new ImageDisplayOption.Builder().setDefaultImageResId(R.drawable.bg_pic).build());
        }else {
            iv_look_des.setVisibility(View.GONE);
            iv_pic.setVisibility(View.VISIBLE);
            iv_pic.setImageURI(Uri.parse(img));
        }
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
