/*
 * Drives a live broadcast's server side over HTTP POST and reports each outcome to a LiveInterface
 * listener. getLiveDetail loads the broadcast by code. When the reply holds a broadcast record, it
 * stores that record's id, then starts the broadcast and fetches its bullet-chat history.
 * stopLive, danMu and getAllDanMu all reuse that stored id, so getLiveDetail must succeed first or
 * they send 0. The listener is also the Activity handed to HttpNetWork for every request.
 */
package com.ralrolix.plus.activity.live;

import android.app.Activity;

import com.ralrolix.plus.api.Api;
import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.HistoryDanMu;
import com.ralrolix.plus.been.LiveDetailBean;
import com.ralrolix.plus.inter.CRequestData;
import com.ralrolix.plus.inter.HttpNetWork;
import com.ralrolix.plus.inter.ResponseDatabeen;
import com.ralrolix.plus.inter.ResultCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveModel {
    /**
     * Receives every callback and is cast to Activity on each request, so a listener that is not
     * an Activity throws ClassCastException on the first call.
     */
    LiveInterface   mListener;
    /**
     * Broadcast id taken from the detail reply; stays 0 until getLiveDetail succeeds with a
     * broadcast record, and each later success overwrites it.
     */
    int id;

    public LiveModel(LiveInterface listener){
        mListener=listener;
    }

   public void getLiveDetail(String code){
        String url= Api.ZhaopuPath+"/somhec/liveBroadcast/liveBroadcastInfo";
        CRequestData mData = new CRequestData();
        Map<String,Object> map = new LinkedHashMap<>();
        map.put("liveId", code);
        map.put("terminal", 1);
        mData.setParameterMap(map);
        // The listener gets the detail even when it lacks a broadcast record; in that case the
        // start and history requests are not sent.
        HttpNetWork.post((Activity) mListener,url, false, "直播详情...", false, false, new ResultCallback<ResponseDatabeen<LiveDetailBean>>() {
            @Override
            public void onSuccess(ResponseDatabeen<LiveDetailBean> result) {
                if(result!=null){
                    if(result.getResult()!=null){
                        mListener.onLiveDetail(result.getResult());
                        if(result.getResult().getCmsLiveBroadcast()!=null){
                            // The id is stored before getAllDanMu runs because that method reads
                            // the field instead of taking a parameter; the start and history
                            // requests go out one after the other without waiting for each other's
                            // reply.
                            id= result.getResult().getCmsLiveBroadcast().getId();
                            startLive(id);
                            getAllDanMu();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                if (mListener != null)
                    mListener.onError(e);
            }
        }, mData.getParameterMap());
    }

    private void startLive(int id){
        String url= Api.ZhaopuPath+"/somhec/liveBroadcast/startLiveBroadcast/"+id;

        CRequestData mData = new CRequestData();
        Map<String,Object> map = new LinkedHashMap<>();

        map.put("terminal", 1);
        mData.setParameterMap(map);
        HttpNetWork.post((Activity) mListener,url, false, "开始直播...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> result) {

                // Only status 0 counts as started; any other status produces no callback at all.
                if(result.getStatus()==0){
                    if(mListener!=null)
                        mListener.onStartLiveSuccess();
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (mListener != null)
                    mListener.onError(e);
            }
        }, mData.getParameterMap());
    }

    public void stopLive(){
        String url= Api.ZhaopuPath+"/somhec/liveBroadcast/finishLiveBroadcast/"+id;
        CRequestData mData = new CRequestData();
        Map<String,Object> map = new LinkedHashMap<>();
        map.put("terminal", 1);
        mData.setParameterMap(map);
        HttpNetWork.post((Activity) mListener,url, false, "结束直播...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> result) {

                // Like startLive, only status 0 reports the stop on success.
                if(result.getStatus()==0){
                    if(mListener!=null)
                        mListener.onStopLive();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed finish request still reports onStopLive after onError, so the listener
                // sees the broadcast as stopped whether or not the server confirmed it.
                if (mListener != null)
                    mListener.onError(e);
                if(mListener!=null)
                    mListener.onStopLive();
            }
        }, mData.getParameterMap());
    }

    public void danMu(String content,String userName){
        String url= Api.ZhaopuPath+"/somhec/liveBroadcast/addBulletChat";
        CRequestData mData = new CRequestData();
        Map<String,Object> map = new LinkedHashMap<>();

        map.put("bulletChatContent", content);
        map.put("userName",MyApplication.getInstance().getSpUtil().getName());
        // Ties the message to the broadcast id stored by getLiveDetail, which is 0 if no detail
        // has loaded yet.
        map.put("liveBroadcastId",id);

        mData.setParameterMap(map);
        HttpNetWork.post((Activity) mListener,url, false, "弹幕...", false, false, new ResultCallback<ResponseDatabeen<String>>() {
            @Override
            public void onSuccess(ResponseDatabeen<String> result) {

            }

            @Override
            public void onFailure(Exception e) {
                if (mListener != null)
                    mListener.onError(e);
            }
        }, mData.getParameterMap());
    }



    private void getAllDanMu(){
        // Sent as a plain map straight to HttpNetWork, without the CRequestData wrapper the other
        // requests use.
        Map<String, Object> map2=new HashMap<>();
        map2.put("liveBroadcastId",id);
        String url=Api.ZhaopuPath+"/somhec/liveBroadcast/bulletList";
        HttpNetWork.post((Activity) mListener,url, false, "拉取历史弹幕...", false, false, new ResultCallback<ResponseDatabeen<List<HistoryDanMu>>>() {
            @Override
            public void onSuccess(ResponseDatabeen<List<HistoryDanMu>> danMuList) {
                    // A null list inside a non-null reply is still passed on as null.
                    if(danMuList!=null){
                        if(mListener!=null)
                            mListener.onHistoryDanMu(danMuList.getResult());
                    }
            }
            @Override
            public void onFailure(Exception e) {

            }
        }, map2);
    }
}
