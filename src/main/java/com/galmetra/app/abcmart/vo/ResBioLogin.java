/*
 * Bundles login ID, device token, biometric-login use flag, signature and channel number, and Gson
 * maps each field to its annotated JSON key.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ResBioLogin
{
    /**
     * 로그인아이디
     */
    @SerializedName("loginId")
    String loginId;
    /**
     * 디바이스토큰원문
     */
    @SerializedName("deviceTokenText")
    String deviceTokenText;
    /**
     * 생체인증로그인사용여부
     */
    @SerializedName("bioCrtfcLoginUseYn")
    String bioCrtfcLoginUseYn;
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
     * Stores all five values as passed, in parameter order. The use flag is a String and not a
     * boolean, so Gson writes it as text. Adjacent String parameters can be swapped without a
     * compile error.
     */
    public ResBioLogin(String loginId,String deviceTokenText,String bioCrtfcLoginUseYn,String signature,String chnnlNo)
    {
        this.loginId=loginId;
        this.deviceTokenText=deviceTokenText;
        this.bioCrtfcLoginUseYn=bioCrtfcLoginUseYn;
        this.signature=signature;
        this.chnnlNo=chnnlNo;
    }
}
