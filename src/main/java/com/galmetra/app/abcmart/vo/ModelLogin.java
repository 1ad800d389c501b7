/*
 * Gson model of the login reply: the ModelBase fields plus a data object holding the session id
 * and the URL to open once logged in.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ModelLogin extends ModelBase
{
    @SerializedName("data")
    Data data;

    public Data getData()
    {
        return data;
    }

    public static class Data
    {
        @SerializedName("jsessionId")
        String jsessionId;
        /**
         * 로그인후이동URL
         */
        @SerializedName("returnUrl")
        String returnUrl;

        public String getJsessionId()
        {
            return jsessionId;
        }

        public String getReturnUrl()
        {
            return returnUrl;
        }
    }
}
