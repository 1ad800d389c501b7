/*
 * Bundles timestamp, signature, channel number, FCM token and advertising ID for Gson under the
 * annotated JSON keys.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ResSplashImageSearch
{
    /**
     * 타임스탬프
     */
    @SerializedName("timeStamp")
    long timeStamp;
    /**
     * 유효성검증서명
     */
    @SerializedName("signature")
    String signature;
    /**
     * 채널번호
     */
    @SerializedName("chnnlNo")
    String chnnlNo;
    /**
     * FCM토큰텍스트
     */
    @SerializedName("fcmTokenText")
    String fcmTokenText;
    /**
     * 앱ADID,IDFA
     */
    @SerializedName("appAdidIdfa")
    String appAdidIdfa;
    /**
     * timeStamp is a primitive long, so it is always written. The four Strings after it are stored
     * unchecked, and by default Gson leaves out any that are null.
     */
    public ResSplashImageSearch(long timeStamp,String signature,String chnnlNo,String fcmTokenText,String appAdidIdfa)
    {
        this.timeStamp=timeStamp;
        this.signature=signature;
        this.chnnlNo=chnnlNo;
        this.fcmTokenText=fcmTokenText;
        this.appAdidIdfa=appAdidIdfa;
    }
}
