/*
 * One splash image entry as Gson reads it, holding only its URL.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ModelSplashData
{
    /**
     * 스플래시이미지URL
     */
    @SerializedName("url")
    String url;

    public String getUrl()
    {
        return url;
    }
}
