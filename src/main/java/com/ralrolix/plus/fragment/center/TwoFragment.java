/*
 * Serves a second dashboard with a loan row, a shop-finder row and a live-room row. The live-room
 * flow runs as a chain of callbacks: a tap requests the live permissions, and only full approval
 * opens a dialog for the room number. A non-blank trimmed number is posted to the broadcast-info
 * endpoint. If the reply carries broadcast details, startLive shows them in a dialog, and
 * confirming it starts LivePushActivity with the server's numeric id and the typed room number.
 */
package com.ralrolix.plus.fragment.center;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ralrolix.plus.R;
import com.ralrolix.plus.activity.DaikuanActivity;
import com.ralrolix.plus.activity.dialog.LiveDetailDialog;
import com.ralrolix.plus.activity.dialog.LiveNumerInputDialog;
import com.ralrolix.plus.activity.live.LivePushActivity;
import com.ralrolix.plus.activity.zhaopu.ZhaopubaActivity;
import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.been.LiveDetailBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;
import com.ralrolix.plus.interfaces.OnRepeatClickListener;
import com.tencent.qcloud.tim.tuikit.live.base.BaseFragment;
import com.tencent.qcloud.tim.tuikit.live.utils.PermissionUtils;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.LinkedHashMap;

public class TwoFragment extends BaseFragment{

    private RelativeLayout rl_jj_1;
    private RelativeLayout rl_jj_2;
    private RelativeLayout live_rel;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_two, container, false);
        initView(view);
        listener();
        return view;
    }

    private void initView(View view) {
        rl_jj_1= view.findViewById(R.id.rl_jj_1);
        rl_jj_2= view.findViewById(R.id.rl_jj_2);
        live_rel= view.findViewById(R.id.live_rel);
    }


    private void listener() {

        // The loan and shop-finder rows use OnRepeatClickListener, which delivers taps through
        // onRepeatClick instead of onClick.
        rl_jj_1.setOnClickListener(new OnRepeatClickListener() {
            @Override
            public void onRepeatClick(View v) {
                ///打开贷款申请
                startActivity(new Intent(getActivity(), DaikuanActivity.class));
            }
        });
        rl_jj_2.setOnClickListener(new OnRepeatClickListener() {
            @Override
            public void onRepeatClick(View v) {
                //进入找铺宝
                Intent intent = new Intent(getActivity(), ZhaopubaActivity.class);
                // "jlj" marks entry from this screen; OneFragment sends "zhaopu" to the same
                // activity.
                intent.putExtra("from","jlj");
                startActivity(intent);
            }
        });
        live_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input dialog is opened only inside onAllPermissionsGrand, so nothing happens
                // until every live permission is granted.
                requestPermissions(PermissionUtils.getLivePermissions(), new BaseFragment.OnPermissionGrandCallback() {
                    @Override
                    public void onAllPermissionsGrand() {

                        // Built fresh on each approved tap; submit and cancel are handled by the
                        // listener below.
                        new LiveNumerInputDialog.Builder()
                            .context(getContext())
                                .Listener(new LiveNumerInputDialog.LiveNumberInputClickListener() {
                                    @Override
                                    public void onSubmit(String number) {
                                        // The empty check runs on the trimmed input, so input of
                                        // only spaces shows the room number prompt.
                                        if (number != null && !TextUtils.isEmpty(number.trim())){
                                            // The trimmed value is what gets sent, so " 1024 " is
                                            // requested as "1024".
                                            getLiveDetail(number.trim());
                                        }else {
                                            Toast.makeText(getContext(),"请输入直播的房间号",Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    // Cancel closes the dialog without a request.
                                    @Override
                                    public void onCancel() {

                                    }
                                })
                        .build()
                        .show();



                    }
                });



            }
        });
    }


    /**
     * Looks up a live broadcast by the typed room number and, on a usable reply, passes its
     * details to startLive.
     */
    private void getLiveDetail(String liveId){

        String url = Api.ZhaopuPath + "/somhec/liveBroadcast/liveBroadcastInfo";

        CRequestData data = new CRequestData();
        LinkedHashMap<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("liveId",liveId);
        // The constant 1 is sent with every lookup alongside the room number.
        paramMap.put("terminal",1);

        data.setParameterMap(paramMap);

        HttpNetWork.post(getActivity(), url, true, "直播详情...", false, false, new ResultCallback<ResponseDatabeen<LiveDetailBean>>() {
            @Override
            public void onSuccess(ResponseDatabeen<LiveDetailBean> startLiveBeanResponseDatabeen) {

                // Each nesting level is checked before reading fields, so a reply with no
                // broadcast info never reaches startLive.
                if (startLiveBeanResponseDatabeen != null && startLiveBeanResponseDatabeen.getResult() != null&&startLiveBeanResponseDatabeen.getResult().getCmsLiveBroadcast() != null){
                        String startTime = startLiveBeanResponseDatabeen.getResult().getCmsLiveBroadcast().getStartTime();
                        // Reformats from "yyyy-MM-dd HH:mm:ss" to "HH:mm:ss", keeping only the
                        // time of day, such as 19:30:00; the full startTime is still passed on as
                        // the date.
                        String time = DateTimeUtil.formatDate(startTime, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
                    String anchorName = startLiveBeanResponseDatabeen.getResult().getCmsLiveBroadcast().getAnchorName();
                    String title = startLiveBeanResponseDatabeen.getResult().getCmsLiveBroadcast().getTitle();
                    String coverUrl = startLiveBeanResponseDatabeen.getResult().getCmsLiveBroadcast().getCoverUrl();
                    // The server's numeric broadcast id; it travels with the room number because
                    // LivePushActivity needs both.
                    int id = startLiveBeanResponseDatabeen.getResult().getCmsLiveBroadcast().getId();
                    startLive(id,liveId,startTime,time,anchorName,title,coverUrl);
                }else if (startLiveBeanResponseDatabeen != null){
                    Toast.makeText(getContext(),startLiveBeanResponseDatabeen.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures are ignored and no dialog appears.
            @Override
            public void onFailure(Exception e) {

            }
        }, data.getParameterMap());
    }

    private void startLive(int ID,String liveId,String startTime,String time,String name,String title,String url){//进入直播

        // The dialog gets the full start time as its date, the formatted time separately, and a
        // fixed subtitle.
        new LiveDetailDialog.Builder().context(getContext())
                .date(startTime)
                .subText("马上开始")
                .name(name)
                .time(time)
                .url(url)
                .title(title)
                .Listener(new LiveDetailDialog.LiveDetailClickListener() {
                    @Override
                    public void onSubmit(String name) {

                            // Confirming starts the push screen with the broadcast id and room
                            // number captured from getLiveDetail.
                            LivePushActivity.startTo(getContext(),ID,liveId);
                    }

                    // Cancel leaves the live session unstarted.
                    @Override
                    public void onCancel() {

                    }
                })
                .build()
                .show();

    }




}
