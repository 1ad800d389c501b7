/*
 * Pairs an FCM token with its signature; Gson maps both package-private fields to their annotated
 * JSON keys.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ResGetPush
{
    /**
     * FCM토큰텍스트
     */
    @SerializedName("fcmTokenText")
    String fcmTokenText;
    @SerializedName("signature")
    String signature;
    public ResGetPush(String fcmTokenText,String signature)
    {
        this.fcmTokenText=fcmTokenText;
        this.signature=signature;
    }
}
