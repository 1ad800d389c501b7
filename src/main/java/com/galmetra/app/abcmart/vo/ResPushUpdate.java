/*
 * Bundles FCM token, app-push and night-push receive flags, signature and channel number for Gson
 * under the annotated JSON keys.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ResPushUpdate
{
    /**
     * FCM토큰텍스트
     */
    @SerializedName("fcmTokenText")
    String fcmTokenText;
    /**
     * 앱푸시수신여부
     */
    @SerializedName("appPushRecvYn")
    String appPushRecvYn;
    /**
     * 야간푸시수신여부
     */
    @SerializedName("nightPushRecvYn")
    String nightPushRecvYn;
    /**
     * 유효성서명
     */
    @SerializedName("signature")
    String signature;
    /**
     * 채널번호
     */
    @SerializedName("chnnlNo")
    String chnnlNo;
    /**
     * The two receive flags are adjacent Strings, so swapping them compiles yet puts each setting
     * under the other key. All values are stored unchecked.
     */
    public ResPushUpdate(String fcmTokenText,String appPushRecvYn,String nightPushRecvYn,String signature,String chnnlNo)
    {
        this.fcmTokenText=fcmTokenText;
        this.appPushRecvYn=appPushRecvYn;
        this.nightPushRecvYn=nightPushRecvYn;
        this.signature=signature;
        this.chnnlNo=chnnlNo;
    }
}
