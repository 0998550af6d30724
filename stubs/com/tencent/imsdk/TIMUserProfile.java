package com.tencent.imsdk;

/*
 * Stand-in for the Tencent IM SDK's TIMUserProfile: here only the profile keys, which are the keys
 * of the in-process profile store in v2.V2TIMManager.
 */
public class TIMUserProfile {
    public static final String TIM_PROFILE_TYPE_KEY_NICK = "Tag_Profile_IM_Nick";
    public static final String TIM_PROFILE_TYPE_KEY_FACE_URL = "Tag_Profile_IM_Image";
}
