/*
 * Bundles login ID, device token and signature for Gson under the annotated JSON keys.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ResLogin
{
    @SerializedName("loginId")
    String loginId;
    /**
     * 디바이스토큰원문
     */
    @SerializedName("deviceTokenText")
    String deviceTokenText;
    /**
     * 유효성검증서명
     */
    @SerializedName("signature")
    String signature;
    /**
     * Unlike ResBioLogin, carries no channel number or biometric flag.
     */
    public ResLogin(String loginId,String deviceTokenText,String signature)
    {
        this.loginId=loginId;
        this.deviceTokenText=deviceTokenText;
        this.signature=signature;
    }
}
