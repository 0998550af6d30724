/*
 * Shows one feedback picture from the path passed as the "photo" extra. The picture is scaled and
 * centred through an image matrix so it fits the screen width and the screen height minus 200
 * pixels, and the back icon closes the screen.
 */
package com.ralrolix.plus.activity.my;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.util.ImageCacheManager2;

public class FankuiphotoActivity extends BaseActivity{
    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_pic;
    private String img;
    private Matrix matrix=new Matrix();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankuiphoto);
        // The views are set up only when an intent is present, so the image and back button are
        // wired only in that case.
        if(getIntent()!=null){
            img=getIntent().getStringExtra("photo");
            initView();
            listener();
        }
    }

    private void initView() {
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        iv_pic=findViewById(R.id.iv_pic);
        ImageCacheManager2 mICManage=new ImageCacheManager2(FankuiphotoActivity.this);
        // Measures the view with no size limit, then scales by the smaller of the width and height
        // ratios so the image fits both, around the centre of the area. For example, with a
        // 1080x2000 screen (usable height 1800) and a 540x600 view, the ratios are 2 and 3, so
        // scale 2 is used after a shift of 270 and 600.
        ImageCacheManager2.LoadImgFinish loadImgFinish = new ImageCacheManager2.LoadImgFinish() {
            @Override
            public void lodImgFinish() {
                int width = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int height = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                iv_pic.measure(width, height);

                float heightiv = iv_pic.getMeasuredHeight();
                float widthiv = iv_pic.getMeasuredWidth();

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                float widthScreen = dm.widthPixels;
                float heightScreen = dm.heightPixels-200;

                float scaleWidth = widthScreen / widthiv;
                float scaleHeight = heightScreen / heightiv;
                matrix.setTranslate((widthScreen - widthiv) / 2,
                        (heightScreen - heightiv) / 2);
                if (scaleWidth > scaleHeight) {
                    matrix.postScale(scaleHeight, scaleHeight, widthScreen / 2,
                            heightScreen / 2);
                } else {
                    matrix.postScale(scaleWidth, scaleWidth, widthScreen / 2,
                            heightScreen / 2);
                }
                iv_pic.setImageMatrix(matrix);
            }
        };
        mICManage.setOnLoadImgFinish(loadImgFinish);
        iv_pic.setImageURI(Uri.parse(img));
        // Run directly after the image URI is set, so the matrix is applied as soon as the view is
        // set up.
        loadImgFinish.lodImgFinish();
    }

    private void listener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
