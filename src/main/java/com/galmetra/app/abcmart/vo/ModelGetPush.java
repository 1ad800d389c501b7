/*
 * Parses the push settings reply: the message plus a data object holding three receive flags, each
 * a string.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ModelGetPush extends ModelBase
{
    @SerializedName("data")
    Data data;

    /**
     * Null when the reply has no data object.
     */
    public Data getData()
    {
        return data;
    }

    /**
     * Of the three flags, only locationInfoRecvYn is public and has no getter, so it is read as a
     * field.
     */
    public static class Data
    {
        /**
         * 앱푸시수신여부
         */
        @SerializedName("appPushRecvYn")
        String appPushRecvYn;
        /**
         * 야간푸시수신여부
         */
        @SerializedName("nightPushRecvYn")
        String nightPushRecvYn;
        /**
         * 위치정보수신여부
         */
        @SerializedName("locationInfoRecvYn")
        public String locationInfoRecvYn;

        public String getAppPushRecvYn()
        {
            return appPushRecvYn;
        }

        public String getNightPushRecvYn()
        {
            return nightPushRecvYn;
        }
    }
}
