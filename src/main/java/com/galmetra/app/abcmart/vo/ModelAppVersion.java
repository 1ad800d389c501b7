/*
 * Parses the app version reply: the shared message plus a data object that carries the latest app
 * version text.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ModelAppVersion extends ModelBase
{
    @SerializedName("data")
    Data data;

    /**
     * Null if the JSON has no data object.
     */
    public Data getData()
    {
        return data;
    }

    public static class Data
    {
        /**
         * 최신앱버전텍스트
         */
        @SerializedName("appVerText")
        String appVerText;

        public String getAppVerText()
        {
            return appVerText;
        }
    }
}
