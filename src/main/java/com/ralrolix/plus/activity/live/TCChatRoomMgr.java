/*
 * Wraps the IM SDK for a live room's chat group: creating or joining it, watching members come and
 * go, and sending and receiving JSON-encoded text messages. One shared instance holds a single
 * TCChatRoomListener, set by setMessageListener, which also registers this object for incoming
 * group text. Every event is reported through that listener and dropped while it is null.
 * Membership events start only after createGroup or joinGroup succeeds, through setGroupListener.
 * deleteGroup and removeMsgListener undo the registrations, while quitGroup only asks the SDK to
 * leave the group and logs the outcome.
 */
package com.ralrolix.plus.activity.live;

import android.text.TextUtils;
import android.util.Log;

import com.ralrolix.plus.api.MyApplication;
import com.ralrolix.plus.been.LiveTextMsg;
import com.ralrolix.plus.been.TCSimpleUserInfo;
import com.ralrolix.plus.util.GsonUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * 聊天室管理类
 * 负责 IM 聊天消息的发送和接收
 */

public class TCChatRoomMgr extends V2TIMSimpleMsgListener {

    /**
     * Optional extra callback for sendMessage, fired only on success and after the room listener.
     */
    public interface SendListener{
        void onSendSuccess();
    }

    public interface TCChatRoomListener {

        /**
         * 发送聊天消息回调
         *
         * @param code:    发送结果，code 为 0 表示发送成功，-1 表示发送失败
         * @param msgText: 发送的消息文本
         */
        void onSendMsgCallback(int code, String msgText);

        /**
         * 当收到聊天消息时触发该回调
         *
         * @param userInfo 消息发送者的用户信息，详情参考 TCSimpleUserInfo
         * @param msg      接收到的消息内容
         */
        void onReceiveMsg(int userAction, TCSimpleUserInfo userInfo, String msg);

        /**
         * 当有用户进入房间时触发该回调
         * @param userInfo：进入房间的用户
         */
        void onAudienceEnter(TCSimpleUserInfo userInfo);

        /**
         * 当有用户从房间里退出时触发该回调
         * @param userInfo：离开房间的用户
         */
        void onRoomAudienceExit(TCSimpleUserInfo userInfo);
    }

    /**
     * The instance is created when getInstance first touches this holder, and JVM class
     * initialization makes that creation happen exactly once.
     */
    private static class TCChatRoomMgrHolder {
        private static TCChatRoomMgr instance = new TCChatRoomMgr();
    }

    public static TCChatRoomMgr getInstance() {
        return TCChatRoomMgrHolder.instance;
    }
    /**
     * Sole receiver of chat and membership events; replaced by each setMessageListener call and
     * nulled by removeMsgListener.
     */
    private TCChatRoomListener mTCChatRoomListener;

    /**
     * IM 聊天室群组创建，类型为 AVChatRoom；群组已存在时改为加入
     * @param roomId: 群组 ID
     */
    public void createGroup(final String roomId) {
        // The group name is the word for live followed by the room id, and the group id is set to
        // the room id itself.
        TIMGroupManager.CreateGroupParam createGroupParam = new TIMGroupManager.CreateGroupParam("AVChatRoom", "直播" + roomId);
        createGroupParam.setGroupId(roomId);
        TIMGroupManager.getInstance().createGroup(createGroupParam, new TIMValueCallBack<String>() {
            @Override
            public void onError(int code, String desc) {
                Log.d("TCChatRoomMgr", "聊天群创建失败" + code + desc);
                // For these two codes the room is joined instead, which then installs the group
                // listener; any other failure is only logged and no group listener is installed.
                if (code == 10025 || code == 10021) {
                    joinGroup(roomId);
                }
            }

            @Override
            public void onSuccess(String s) {
                Log.d("TCChatRoomMgr", "聊天群创建成功" + "groupId:" + s);
                setGroupListener(roomId);
            }
        });
    }

    /**
     * 移除群组监听和消息监听
     * @param roomId: 群组 ID
     */
    public void deleteGroup(String roomId) {
        // Clears the SDK's group listener and stops this object receiving group text, but leaves
        // mTCChatRoomListener set.
        V2TIMManager.getInstance().setGroupListener(null);
        V2TIMManager.getInstance().removeSimpleMsgListener(this);
    }

    /**
     * 退出 IM 聊天室群组
     *
     * @param roomId: 群组 ID
     */
    public void quitGroup(String roomId) {
        TIMGroupManager.getInstance().quitGroup(roomId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d("TCChatRoomMgr", "退出群组失败" + desc);
            }
            @Override
            public void onSuccess() {
                Log.d("TCChatRoomMgr", "退出群组成功");
            }
        });
    }

    /**
     * 加入 IM 聊天室群组
     *
     * @param roomId: 群组 ID
     */
    public void joinGroup(final String roomId) {
        // Join is requested with a fixed request message; the group listener for this room is
        // installed only on success.
        TIMGroupManager.getInstance().applyJoinGroup(roomId, "some reason", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.d("TCChatRoomMgr", "加入群组失败" + desc);
            }

            @Override
            public void onSuccess() {
                Log.d("TCChatRoomMgr", "加入群组成功" + "groupId" + roomId);
                setGroupListener(roomId);
            }
        });
    }


    /**
     * 显示最新 groupId 进出群组的情况
     */
    private void setGroupListener(String groupId) {
        // The SDK keeps one group listener, so each call replaces the one set for any earlier
        // room; the filter inside also drops events whose group id differs from this one.
        V2TIMManager.getInstance().setGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String changedGroupId, List<V2TIMGroupMemberInfo> v2TIMGroupMemberInfos) {
                super.onMemberEnter(changedGroupId, v2TIMGroupMemberInfos);
                Log.d("TCChatRoomMgr", "onMemberEnter:" + v2TIMGroupMemberInfos);
                //设置过滤，只显示最新room的进出消息
                if(!groupId.equals(changedGroupId))return;
                // Each entering member yields its own onAudienceEnter call.
                for (V2TIMGroupMemberInfo v2TIMGroupMemberInfo:v2TIMGroupMemberInfos) {

                    String memberName = v2TIMGroupMemberInfo.getNickName();
                    String userId = MyApplication.getInstance().getSpUtil().getAccount();
                    String memberId = v2TIMGroupMemberInfo.getUserID();
                    // A member counts as self only with a non-empty id equal to the stored
                    // account; account "u1" with member id "u1" gives true, while an empty member
                    // id gives false.
                    boolean isSelf = !TextUtils.isEmpty(memberId) && memberId.equals(userId);

                    TCSimpleUserInfo enterUser = new TCSimpleUserInfo(memberId, memberName, v2TIMGroupMemberInfo.getFaceUrl(), isSelf);
                    if (mTCChatRoomListener != null)
                        mTCChatRoomListener.onAudienceEnter(enterUser);
                }
            }

            @Override
            public void onMemberLeave(String changedGroupId, V2TIMGroupMemberInfo v2TIMGroupMemberInfo) {
                super.onMemberLeave(changedGroupId, v2TIMGroupMemberInfo);
                Log.d("TCChatRoomMgr", "onMemberLeave:" + v2TIMGroupMemberInfo);
                //设置过滤，只显示最新room的进出消息
                if(!groupId.equals(changedGroupId))return;

                String memberName = v2TIMGroupMemberInfo.getNickName();
                String userId = MyApplication.getInstance().getSpUtil().getAccount();
                String memberId = v2TIMGroupMemberInfo.getUserID();
                boolean isSelf = !TextUtils.isEmpty(memberId) && memberId.equals(userId);

                // Built the same way as on entry, for the single leaving member.
                TCSimpleUserInfo exitUser = new TCSimpleUserInfo(memberId, memberName, v2TIMGroupMemberInfo.getFaceUrl(), isSelf);
                if (mTCChatRoomListener != null)
                    mTCChatRoomListener.onRoomAudienceExit(exitUser);
            }
        });
    }

    /**
     * 向 IM 聊天室群组发送消息
     *
     * @param groupId: 群组 ID
     * @param msg:     发送消息的文本内容
     */
    public void sendMessage(String groupId,int userAction,String msg, TCSimpleUserInfo selfInfo, SendListener sendListener) {
        // selfInfo must be non-null since its fields are read here; the whole LiveTextMsg becomes
        // a JSON string through GsonUtil and is sent as plain group text.
        LiveTextMsg textMsg = new LiveTextMsg(userAction,selfInfo.userId,selfInfo.userName,selfInfo.headPic,msg,1);
        String msgText = GsonUtil.GsonString(textMsg);
        V2TIMManager.getInstance().sendGroupTextMessage(msgText, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback() {
            @Override
            public void onSuccess(Object o) {
                // Success reports code 0 to the room listener first and then calls sendListener;
                // failure reports only -1, and sendListener is not called.
                if (mTCChatRoomListener != null)
                    mTCChatRoomListener.onSendMsgCallback(0, msgText);
                if(sendListener!=null){
                    sendListener.onSendSuccess();
                }
            }

            @Override
            public void onError(int i, String s) {
                if (mTCChatRoomListener != null)
                    mTCChatRoomListener.onSendMsgCallback(-1, msgText);
            }
        });

    }

    @Override
    public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        // Each group text is parsed as the JSON that sendMessage writes; sender details come from
        // that JSON rather than the SDK's sender argument, and the fourth user-info argument is
        // true when the anchor field equals 1.
        LiveTextMsg msg = GsonUtil.GsonToBean(text,LiveTextMsg.class);
        if (mTCChatRoomListener != null) {
            mTCChatRoomListener.onReceiveMsg(msg.getUserAction(), new TCSimpleUserInfo(msg.getUserId(), msg.getUserName(), msg.getHeadPic(), msg.getAnchor()==1), msg.getMsg());
        }
        super.onRecvGroupTextMessage(msgID, groupID, sender, text);
    }

    /**
     * 监听聊天室消息
     *
     * @param listener: 聊天室事件回调
     */
    public void setMessageListener(TCChatRoomListener listener) {
        mTCChatRoomListener = listener;
        // Overwrites any earlier listener reference and registers this object with the SDK for
        // group text.
        V2TIMManager.getInstance().addSimpleMsgListener(this);
    }

    /**
     * 移除聊天消息监听
     * @param groupId :群组 ID
     */
    public void removeMsgListener(String groupId) {
        // The SDK listener is removed only while a room listener is present, so a second call does
        // nothing.
        if (mTCChatRoomListener != null) {
            mTCChatRoomListener = null;
            V2TIMManager.getInstance().removeSimpleMsgListener(this);
        }
    }

}
