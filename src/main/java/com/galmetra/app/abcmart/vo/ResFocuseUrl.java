/*
 * Wraps only the channel number, which Gson maps to the JSON key "chnnlNo".
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ResFocuseUrl
{
    @SerializedName("chnnlNo")
    String chnnlNo;
    public ResFocuseUrl(String chnnlNo)
    {
        this.chnnlNo=chnnlNo;
    }
}
