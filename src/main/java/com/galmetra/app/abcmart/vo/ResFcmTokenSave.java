/*
 * Bundles FCM token, app version, OS name, signature, channel number and advertising ID for Gson,
 * which uses the annotated JSON keys.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ResFcmTokenSave
{
    /**
     * FCM토큰텍스트
     */
    @SerializedName("fcmTokenText")
    String fcmTokenText;
    /**
     * 앱버전텍스트
     */
    @SerializedName("appVerText")
    String appVerText;
    /**
     * 앱OS명
     */
    @SerializedName("appOsName")
    String appOsName;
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
     * 앱ADID,IDFA
     */
    @SerializedName("appAdidIdfa")
    String appAdidIdfa;
    /**
     * Takes six Strings in a row, so the compiler cannot catch two swapped arguments. Keep call
     * sites in the order fcmTokenText, appVerText, appOsName, signature, chnnlNo, appAdidIdfa.
     */
    public ResFcmTokenSave(String fcmTokenText,String appVerText,String appOsName,String signature,String chnnlNo,String appAdidIdfa)
    {
        this.fcmTokenText=fcmTokenText;
        this.appVerText=appVerText;
        this.appOsName=appOsName;
        this.signature=signature;
        this.chnnlNo=chnnlNo;
        this.appAdidIdfa=appAdidIdfa;
    }
}
