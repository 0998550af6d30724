package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the Tencent IM SDK's V2TIMManager. Here it is a small IM inside the process: it
 * keeps the logged-in user, user profiles, groups with their members, and each user's one-to-one
 * conversations with their messages in memory (nothing leaves the process or outlives it). Results
 * reach the callbacks on the main thread; a call that can't be done (SDK not initialised, not
 * logged in, unknown group, ...) reports an error code and text. There are no other clients: a
 * one-to-one message from another user comes in only through receiveC2CMessage, which stands for
 * that user's client. The logged-in user's own messages are not echoed back to its listeners (the
 * app shows its own messages when sending succeeds).
 */
public class V2TIMManager {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_GROUP_MEMBER = 10007;
    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_GROUP_ID_IN_USE = 10021;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean initialized;
    private String loginUser;
    private int groupCount;
    // userID -> profile key (TIMUserProfile.TIM_PROFILE_TYPE_KEY_*) -> value
    private final Map<String, Map<String, Object>> profiles = new HashMap<>();
    // groupID -> members by userID
    private final Map<String, LinkedHashMap<String, V2TIMGroupMemberInfo>> groups = new HashMap<>();
    // userID -> that user's conversations by peer userID, the most recently used last
    private final Map<String, LinkedHashMap<String, V2TIMConversation>> conversations = new HashMap<>();
    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new ArrayList<>();
    private final List<V2TIMConversationListener> conversationListeners = new ArrayList<>();
    private final List<V2TIMAdvancedMsgListener> advancedMsgListeners = new ArrayList<>();
    private V2TIMGroupListener groupListener;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return offlinePushManager;
    }

    public void initSDK(int sdkAppID) {
        initialized = true;
    }

    /** Ends the SDK: the user is logged out and login needs initSDK again. Stored data stays. */
    public void unInitSDK() {
        initialized = false;
        loginUser = null;
        notifyConversationChanged();
    }

    /** There is no server to check userSig against here; any non-empty userID logs in. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            postError(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (TextUtils.isEmpty(userID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        loginUser = userID;
        postSuccess(callback);
        notifyConversationChanged();
    }

    public void logout(V2TIMCallback callback) {
        if (loginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        loginUser = null;
        postSuccess(callback);
        notifyConversationChanged();
    }

    /** The logged-in user's ID, or null. */
    public String getLoginUser() {
        return loginUser;
    }

    /** Stores the given TIMUserProfile.TIM_PROFILE_TYPE_KEY_* values in the logged-in user's profile. */
    public void modifySelfProfile(Map<String, Object> values, V2TIMCallback callback) {
        if (loginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        profile(loginUser).putAll(values);
        postSuccess(callback);
    }

    /**
     * Records the name the app shows for another user. With no server here, this is how a peer's
     * nickname gets into the profile store (the chat screen passes its chat name).
     */
    public void setUserNickName(String userID, String nickName) {
        profile(userID).put(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK, nickName);
        notifyConversationChanged();
    }

    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        if (loginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(groupID)) {
            groupCount++;
            groupID = "group_" + groupCount;
        }
        if (groups.containsKey(groupID)) {
            postError(callback, ERR_GROUP_ID_IN_USE, "group id has been used: " + groupID);
            return;
        }
        LinkedHashMap<String, V2TIMGroupMemberInfo> members = new LinkedHashMap<>();
        members.put(loginUser, selfMemberInfo());
        groups.put(groupID, members);
        postValue(callback, groupID);
    }

    /** Joining a group the user is already in succeeds without a member-enter notice. */
    public void joinGroup(final String groupID, String message, V2TIMCallback callback) {
        if (loginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        LinkedHashMap<String, V2TIMGroupMemberInfo> members = groups.get(groupID);
        if (members == null) {
            postError(callback, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
            return;
        }
        if (members.containsKey(loginUser)) {
            postSuccess(callback);
            return;
        }
        final V2TIMGroupMemberInfo member = selfMemberInfo();
        members.put(loginUser, member);
        postSuccess(callback);
        // Posted after the callback, so a group listener set in onSuccess hears it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (groupListener != null) {
                    List<V2TIMGroupMemberInfo> entered = new ArrayList<>();
                    entered.add(member);
                    groupListener.onMemberEnter(groupID, entered);
                }
            }
        });
    }

    public void quitGroup(final String groupID, V2TIMCallback callback) {
        if (loginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        LinkedHashMap<String, V2TIMGroupMemberInfo> members = groups.get(groupID);
        if (members == null) {
            postError(callback, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
            return;
        }
        final V2TIMGroupMemberInfo member = members.remove(loginUser);
        if (member == null) {
            postError(callback, ERR_NOT_GROUP_MEMBER, "not a member of group: " + groupID);
            return;
        }
        postSuccess(callback);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (groupListener != null) {
                    groupListener.onMemberLeave(groupID, member);
                }
            }
        });
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (!simpleMsgListeners.contains(listener)) {
            simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    /**
     * Sends a text to a group the logged-in user is in. The other members would get it through
     * their V2TIMSimpleMsgListener; the sender itself does not, and here there is no one else.
     */
    public void sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        LinkedHashMap<String, V2TIMGroupMemberInfo> members = groups.get(groupID);
        if (members == null) {
            postError(callback, ERR_GROUP_NOT_FOUND, "group not found: " + groupID);
            return;
        }
        if (!members.containsKey(loginUser)) {
            postError(callback, ERR_NOT_GROUP_MEMBER, "not a member of group: " + groupID);
            return;
        }
        V2TIMMessage message = createTextMessage(text);
        stamp(message);
        postValue(callback, message);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(new V2TIMTextElem(text));
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(new V2TIMCustomElem(data));
    }

    /** Stores a message from the logged-in user in its conversation with userID. */
    public void sendC2CMessage(V2TIMMessage message, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(userID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        stamp(message);
        keep(loginUser, userID, message);
        postValue(callback, message);
        notifyConversationChanged();
    }

    /**
     * A one-to-one message that senderID's client (a customer's app, say; here whoever calls this)
     * sends to userID. It is kept in userID's conversation with senderID, and when userID is the
     * user logged in here, the advanced message listeners hear it. The sender's own side is not kept.
     */
    public void receiveC2CMessage(final V2TIMMessage message, String senderID, String userID) {
        Object nick = profile(senderID).get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK);
        message.sender = senderID;
        message.nickName = nick != null ? nick.toString() : null;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.self = false;
        keep(userID, senderID, message);
        userConversations(userID).get(senderID).unreadCount++;
        if (userID.equals(loginUser)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (V2TIMAdvancedMsgListener listener : new ArrayList<>(advancedMsgListeners)) {
                        listener.onRecvNewMessage(message);
                    }
                }
            });
        }
        notifyConversationChanged();
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!advancedMsgListeners.contains(listener)) {
            advancedMsgListeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        advancedMsgListeners.remove(listener);
    }

    /** Adds message to owner's conversation with peer, which becomes the most recent. */
    private void keep(String owner, String peer, V2TIMMessage message) {
        LinkedHashMap<String, V2TIMConversation> map = userConversations(owner);
        V2TIMConversation conversation = map.remove(peer);
        if (conversation == null) {
            conversation = new V2TIMConversation(peer);
        }
        conversation.messages.add(message);
        conversation.lastMessage = message;
        map.put(peer, conversation);
    }

    /** The messages of the logged-in user's conversation with userID, oldest first. */
    public void getC2CHistoryMessageList(String userID, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (loginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> messages = new ArrayList<>();
        V2TIMConversation conversation = userConversations(loginUser).get(userID);
        if (conversation != null) {
            messages.addAll(conversation.messages);
        }
        postValue(callback, messages);
    }

    /** The logged-in user's conversations, the most recently used first. */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        if (loginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> list = new ArrayList<>(userConversations(loginUser).values());
        Collections.reverse(list);
        for (V2TIMConversation conversation : list) {
            Object nick = profile(conversation.getUserID()).get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK);
            conversation.showName = nick != null ? nick.toString() : conversation.getUserID();
        }
        postValue(callback, list);
    }

    /** Deletes the logged-in user's conversation with userID and its messages. */
    public void deleteConversation(String userID, V2TIMCallback callback) {
        if (loginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        userConversations(loginUser).remove(userID);
        postSuccess(callback);
        notifyConversationChanged();
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (!conversationListeners.contains(listener)) {
            conversationListeners.add(listener);
        }
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    /**
     * Marks the logged-in user's conversation with userID read, as a chat screen does when it shows
     * the messages.
     */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        if (loginUser == null) {
            postError(callback, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        V2TIMConversation conversation = userConversations(loginUser).get(userID);
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            notifyConversationChanged();
        }
        postSuccess(callback);
    }

    private void notifyConversationChanged() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                long unread = 0;
                if (loginUser != null) {
                    for (V2TIMConversation conversation : userConversations(loginUser).values()) {
                        unread += conversation.unreadCount;
                    }
                }
                for (V2TIMConversationListener listener : new ArrayList<>(conversationListeners)) {
                    listener.onConversationChanged();
                    listener.onTotalUnreadMessageCountChanged(unread);
                }
            }
        });
    }

    private Map<String, Object> profile(String userID) {
        Map<String, Object> profile = profiles.get(userID);
        if (profile == null) {
            profile = new HashMap<>();
            profiles.put(userID, profile);
        }
        return profile;
    }

    private LinkedHashMap<String, V2TIMConversation> userConversations(String userID) {
        LinkedHashMap<String, V2TIMConversation> map = conversations.get(userID);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(userID, map);
        }
        return map;
    }

    /** The logged-in user with its profile's nick and face, as a group shows it (LiteAV's ProfileManager reads it). */
    public V2TIMGroupMemberInfo selfMemberInfo() {
        Map<String, Object> profile = profile(loginUser);
        Object nick = profile.get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK);
        Object faceUrl = profile.get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_FACE_URL);
        return new V2TIMGroupMemberInfo(loginUser, nick != null ? nick.toString() : null, faceUrl != null ? faceUrl.toString() : null);
    }

    private void stamp(V2TIMMessage message) {
        Object nick = profile(loginUser).get(TIMUserProfile.TIM_PROFILE_TYPE_KEY_NICK);
        message.sender = loginUser;
        message.nickName = nick != null ? nick.toString() : null;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.self = true;
    }

    static void postSuccess(final V2TIMCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    static void postError(final V2TIMCallback callback, final int code, final String desc) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    private static <T> void postValue(final V2TIMValueCallback<T> callback, final T value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(value);
            }
        });
    }

    private static void postError(final V2TIMValueCallback<?> callback, final int code, final String desc) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
