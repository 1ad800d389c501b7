package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

/**
 * The answer every call shares: "OK" in message when the server accepted the request.
 */
public class ModelBase
{
    @SerializedName("message")
    public String message;

    public String getMessage()
    {
        return message;
    }
}
