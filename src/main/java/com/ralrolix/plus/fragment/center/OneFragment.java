/*
 * Shows an agent's work dashboard: six tappable rows open other screens, and five count badges
 * show pending work. The view is inflated and bound, two requests run, then this fragment becomes
 * the click handler for all six rows, and onClick launches an activity chosen by the tapped row's
 * id. The workbench request fills three badges from a status-checked response. The pending-message
 * request parses a raw string itself and fills the message badge. Both callbacks write to badges
 * that initView has already bound, so binding must come before the requests.
 */
package com.ralrolix.plus.fragment.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.BusinessMessageActivity;
import com.ralrolix.plus.activity.DaikuanActivity;
import com.ralrolix.plus.activity.NewhouseBaobeiActivity;
import com.ralrolix.plus.activity.NewhouseDikanlistActivity;
import com.ralrolix.plus.activity.erdaikan.ErshouDaiakanlistActivity;
import com.ralrolix.plus.activity.zhaopu.ZhaopubaActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.BusinessMessageCountBean;
import com.ralrolix.plus.been.JingjirenWorkBeen;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.HttpNetWork2;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.util.GsonUtil;

import java.util.LinkedHashMap;

public class OneFragment extends Fragment implements View.OnClickListener {

protected boolean isCreate= false;
/**
 * Clickable rows; listener() registers this fragment on each one, and onClick tells them apart by
 * view id.
 */
private RelativeLayout rl_jj_1,rl_jj_2,rl_jj_3,rl_jj_4,rl_jj_5,rl_zpb;
    private String url;
    /**
     * Last workbench result, replaced on each successful status-0 response; only the callback in
     * GetshowJingjiPaiming reads it.
     */
    private JingjirenWorkBeen jingjirenWorkBeen;
    /**
     * Count badges. Four are filled by the two requests; tv_jj_gjnum is only bound here.
     */
    private TextView tv_jj_bbnum,tv_jj_dknum,tv_jj_esnum,tv_jj_gjnum,tv_jj_wtnum;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // initView must run first: listener() dereferences the row fields it assigns and would
        // throw on null otherwise.
        initView(view);
        listener();
        return view;
    }

    private void initView(View view) {
        rl_jj_1 = view.findViewById(R.id.rl_jj_1);
        rl_jj_2 = view.findViewById(R.id.rl_jj_2);
        rl_jj_3 = view.findViewById(R.id.rl_jj_3);
        rl_jj_4 = view.findViewById(R.id.rl_jj_4);
        rl_jj_5 = view.findViewById(R.id.rl_jj_5);
        rl_zpb = view.findViewById(R.id.rl_zpb);
        tv_jj_bbnum = view.findViewById(R.id.tv_jj_bbnum);
        tv_jj_dknum = view.findViewById(R.id.tv_jj_dknum);
        tv_jj_esnum = view.findViewById(R.id.tv_jj_esnum);
        tv_jj_gjnum = view.findViewById(R.id.tv_jj_gjnum);
        tv_jj_wtnum = view.findViewById(R.id.tv_jj_wtnum);
        // Both requests start only after every badge field is assigned, so their callbacks never
        // touch an unbound view.
        GetshowJingjiPaiming();//获取经纪人工作台数据
        getCount();
    }

    private void listener() {
        rl_jj_1.setOnClickListener(this);
        rl_jj_2.setOnClickListener(this);
        rl_jj_3.setOnClickListener(this);
        rl_jj_4.setOnClickListener(this);
        rl_jj_5.setOnClickListener(this);
        rl_zpb.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        // Ids that match no case fall through the switch and do nothing.
        int id = view.getId();
        switch (id) {
            case R.id.rl_jj_1:
                //新盘报备
                startActivity(new Intent(getActivity(), NewhouseBaobeiActivity.class));
                break;
            case R.id.rl_jj_2:
                //新盘带看
                startActivity(new Intent(getActivity(), NewhouseDikanlistActivity.class));
                break;
            case R.id.rl_jj_3:
                //二手带看
                startActivity(new Intent(getActivity(), ErshouDaiakanlistActivity.class));
                break;
            case R.id.rl_jj_4:
                //业务消息
                startActivity(new Intent(getActivity(), BusinessMessageActivity.class));
                break;
            case R.id.rl_jj_5:
                //贷款申请
                startActivity(new Intent(getActivity(), DaikuanActivity.class));
                break;
            case R.id.rl_zpb:
                //进入找铺宝
                Intent intent = new Intent(getActivity(), ZhaopubaActivity.class);
                // The shop-finder screen gets "from" = "zhaopu" here, while TwoFragment opens the
                // same activity with "jlj".
                intent.putExtra("from","zhaopu");
                startActivity(intent);
                break;
        }
    }


    //获取经纪人工作台数据
    private void GetshowJingjiPaiming() {
        // Stored in the url field; getCount declares its own local url, so that request does not
        // overwrite this one.
        url = Api.EswebPath + "/mobile/workshop/agent";
        CRequestData requestData = new CRequestData();
        LinkedHashMap<String, Object> paramesMap = new LinkedHashMap<>();
        // The logged-in user's id is the only parameter; the same lookup feeds getCount.
        paramesMap.put("userId", MyApplication.getInstance().getSpUtil().getId());
        requestData.setParameterMap(paramesMap);
        HttpNetWork.post(getActivity(), url, false, "获取经纪人工作台信息...", false, false, new ResultCallback<ResponseDatabeen<JingjirenWorkBeen>>() {
            @Override
            public void onSuccess(ResponseDatabeen<JingjirenWorkBeen> responseDatabeen) {
                // Only status 0 updates the badges; any other status leaves them as they were.
                if (responseDatabeen.getStatus() == 0) {
                    jingjirenWorkBeen = responseDatabeen.getResult();
                    // A count of zero or less hides the badge; a count of 3 sets its text to "3"
                    // and shows it. The two blocks below follow the same rule.
                    if (jingjirenWorkBeen.getCountBaoBei() <= 0) {
                        tv_jj_bbnum.setVisibility(View.GONE);
                    } else {
                        tv_jj_bbnum.setText("" + jingjirenWorkBeen.getCountBaoBei());
                        tv_jj_bbnum.setVisibility(View.VISIBLE);
                    }

                    if (jingjirenWorkBeen.getCountXinPanDaiKan() <= 0) {
                        tv_jj_dknum.setVisibility(View.GONE);
                    } else {
                        tv_jj_dknum.setText("" + jingjirenWorkBeen.getCountXinPanDaiKan());
                        tv_jj_dknum.setVisibility(View.VISIBLE);
                    }
                    if (jingjirenWorkBeen.getCountErShouDaiKan() <= 0) {
                        tv_jj_esnum.setVisibility(View.GONE);
                    } else {
                        tv_jj_esnum.setText("" + jingjirenWorkBeen.getCountErShouDaiKan());
                        tv_jj_esnum.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Failures are ignored, so the badges keep their layout defaults.
            @Override
            public void onFailure(Exception e) {
            }
        }, requestData.getParameterMap());
    }



    //获取业务消息待处理数量
    private  void getCount(){

        String url = Api.EswebPath+"/mobile/opportunity/queryWaitDisposeOpportunityCount";

        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("userId",MyApplication.getInstance().getSpUtil().getId());
        data.setParameterMap(map);
        // HttpNetWork2 returns the raw response text, so it is turned into
        // BusinessMessageCountBean here with Gson.
        HttpNetWork2.get(getActivity(), url, new ResultCallback<String>() {

            @Override
            public void onSuccess(String s) {
                BusinessMessageCountBean bean =  GsonUtil.GsonToBean(s,BusinessMessageCountBean.class);
                // Any nonzero value shows the badge, including a negative one; e.g. 5 shows "5".
                // Zero leaves the badge's current visibility unchanged.
                if(bean.result!=0){//数值不为0才显示
                    tv_jj_wtnum.setVisibility(View.VISIBLE);
                    tv_jj_wtnum.setText(""+bean.result);
                }


            }
            @Override
            public void onFailure(Exception e) {

            }

        }, data.getParameterMap());
    }

}
