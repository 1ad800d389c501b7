/*
 * Gson model of the login-check reply: the ModelBase fields plus a data object with the login id
 * and a login flag. Gson leaves the flag false when the key is absent.
 */
package com.galmetra.app.abcmart.vo;

import com.google.gson.annotations.SerializedName;

public class ModelLoginCheck extends ModelBase
{
    @SerializedName("data")
    Data data;

    public Data getData()
    {
        return data;
    }

    public static class Data
    {
        /**
         * 로그인아이디
         */
        @SerializedName("loginId")
        String loginId;
        /**
         * 로그인여부
         */
        @SerializedName("login")
        boolean login;

        public String getLoginId()
        {
            return loginId;
        }

        public boolean isLogin()
        {
            return login;
        }
    }
}
