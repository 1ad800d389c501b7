/*
 * Bundles FCM token, signature and location-info receive flag for Gson under the annotated JSON
 * keys.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ReslocationYn
{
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
     * 위치정보수신여부
     */
    @SerializedName("locationInfoRecvYn")
    String locationInfoRecvYn;
    /**
     * Here the signature sits between the token and the flag. All three are Strings, so a swapped
     * argument still compiles.
     */
    public ReslocationYn(String fcmTokenText,String signature,String locationInfoRecvYn)
    {
        this.fcmTokenText=fcmTokenText;
        this.signature=signature;
        this.locationInfoRecvYn=locationInfoRecvYn;
    }
}
