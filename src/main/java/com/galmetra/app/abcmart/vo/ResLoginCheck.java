/*
 * Pairs a timestamp with a signature for Gson.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ResLoginCheck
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
     * The primitive long timeStamp can never be null, so Gson always writes it.
     */
    public ResLoginCheck(long timeStamp,String signature)
    {
        this.timeStamp=timeStamp;
        this.signature=signature;
    }
}
