/*
 * Splash image search reply: the ModelBase fields plus a list of image entries, null when data is
 * missing.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelSplashImageSearch extends ModelBase
{
    @SerializedName("data")
    List<ModelSplashData> data;

    public List<ModelSplashData> getData()
    {
        return data;
    }
}
