/*
 * Gson binds the JSON key "data" to this one public string.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ModelFocusUrl
{
    @SerializedName("data")
    public String data;
}
