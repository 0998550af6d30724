/*
 * Fetches the signed-in user's info with their user id and shows the company, department, post and
 * rank.
 */
package com.ralrolix.plus.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolix.plus.R;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.base.BaseActivity;
import com.ralrolix.plus.been.MineBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;

import java.util.LinkedHashMap;

public class GangweiActivity extends BaseActivity{
    private ImageView iv_back;
    private TextView tv_title,tv_company,tv_bumen,tv_gang,tv_rank;
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gangwei);
        initView();
    }

    private void initView() {
        iv_back=findViewById(R.id.iv_back);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setText("岗位角色");
        tv_company=findViewById(R.id.tv_company);
        tv_bumen=findViewById(R.id.tv_bumen);
        tv_gang=findViewById(R.id.tv_gang);
        tv_rank=findViewById(R.id.tv_rank);
        Getperson();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * Posts the user id to the myinfo endpoint. Only status 0 fills the four text views; other
     * statuses and failures leave them as the layout has them.
     */
    private void Getperson() {
        //获取个人信息
        url = Api.EswebPath + "/mobile/user/myinfo";
        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> paramer = new LinkedHashMap<>();
        paramer.put("userId", MyApplication.getInstance().getSpUtil().getId());
        data.setParameterMap(paramer);
        HttpNetWork.post(this, url, false, "获取个人信息...", false, false, new ResultCallback<ResponseDatabeen<MineBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<MineBeen> databeen) {
                if (databeen.getStatus()==0) {
                    MineBeen mineBeen=databeen.getResult();
                    tv_company.setText(mineBeen.getCompanyName());
                    tv_bumen.setText(mineBeen.getDeptName());
                    tv_gang.setText(mineBeen.getPostName());
                    tv_rank.setText(mineBeen.getRank());
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, data.getParameterMap());
    }
}
