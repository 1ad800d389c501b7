/*
 * Bundles device token, login ID, FCM token, signature and advertising ID, and Gson maps each
 * field to its annotated JSON key.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ResDeviceTokenSave
{
    /**
     * 디바이스토큰원문
     */
    @SerializedName("deviceTokenText")
    String deviceTokenText;
    /**
     * 로그인아이디
     */
    @SerializedName("loginId")
    String loginId;
    /**
     * FCM토큰텍스트
     */
    @SerializedName("fcmTokenText")
    String fcmTokenText;
    /**
     * 유효성서명
     */
    @SerializedName("signature")
    String signature;
    /**
     * 앱ADID,IDFA
     */
    @SerializedName("appAdidIdfa")
    String appAdidIdfa;
    /**
     * The parameter order differs from ResLogin's, which puts loginId first. Swapping two String
     * arguments still compiles but sends wrong values under each key.
     */
    public ResDeviceTokenSave(String deviceTokenText,String loginId,String fcmTokenText,String signature,String appAdidIdfa)
    {
        this.deviceTokenText=deviceTokenText;
        this.loginId=loginId;
        this.fcmTokenText=fcmTokenText;
        this.signature=signature;
        this.appAdidIdfa=appAdidIdfa;
    }
}
