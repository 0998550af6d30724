/*
 * Hosts a QR-code capture fragment and turns a decoded code into a login confirmation. The decoded
 * text is itself used as the URL of a GET request. Its JSON reply is parsed into ScanBean, and the
 * result field is forwarded as the "code" extra to ScanForSureActivity, after which this screen
 * closes. A failed decode instead returns result type 2 with an empty string to the caller.
 */
package com.ralrolix.plus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ralrolix.plus.R;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResultCallback;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.LinkedHashMap;

public class ScanActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        CaptureFragment captureFragment = new CaptureFragment();
        // analyzeCallback is a field initialized during construction, so it is already set when
        // handed to the fragment here.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, captureFragment).commit();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {

            // The scanned content is sent as is; no check is made that it is a URL.
            requestResult(result);
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            // The caller receives RESULT_OK even on a failed decode, so it has to read
            // result_type, here 2, to tell the cases apart.
            ScanActivity.this.setResult(RESULT_OK, resultIntent);
            ScanActivity.this.finish();

        }
    };

    private void requestResult(String codeUrl) {

        CRequestData cRequestData = new CRequestData();
        LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
        // The parameter map is empty; all request data travels in the scanned URL itself.
        cRequestData.setParameterMap(hashMap);
        HttpNetWork2.get1(this,

                codeUrl, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        Gson gson = new Gson();
                        ScanBean scanBean = gson.fromJson(json, ScanBean.class);
                        Intent toScanForSure = new Intent(ScanActivity.this, ScanForSureActivity.class);
                        // Only result is read; status and message are parsed but never checked, so
                        // the next screen opens whatever status the reply carries.
                        toScanForSure.putExtra("code", scanBean.result);
                        startActivity(toScanForSure);
                        finish();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        finish();
                        ToastUtils.showShort("请重新获取验证码");

                    }
                }, cRequestData.getParameterMap());
    }

    /**
     * Gson fills these fields by name from the reply JSON.
     */
    private class ScanBean {
        public int status;
        public String message;
        public String result;
    }
}
