/*
 * Bundles app OS name, signature and channel number; Gson maps each package-private field by
 * reflection to its annotated JSON key.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ResAppVersion
{
    /**
     * 호출모바일앱OS명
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
     * Stores the arguments unchecked; when Gson serializes, it leaves out null fields by default.
     */
    public ResAppVersion(String appOsName,String signature,String chnnlNo)
    {
        this.appOsName=appOsName;
        this.signature=signature;
        this.chnnlNo=chnnlNo;
    }
}
