/*
 * Declares the app's server API for Retrofit. Each method is a POST under /app/api/v2 that sends
 * one request object as the body and returns a Call yielding the matching response model. Request
 * types are the Res* classes and response types the Model* classes. Nothing is sent until the
 * returned Call is enqueued or executed, as SplashActivity does through RetryAbleCallback.
 */
package com.galmetra.app.abcmart.retrofit;

import com.galmetra.app.abcmart.vo.ModelAppVersion;
import com.galmetra.app.abcmart.vo.ModelBase;
import com.galmetra.app.abcmart.vo.ModelBioLogin;
import com.galmetra.app.abcmart.vo.ModelDeviceTokenSave;
import com.galmetra.app.abcmart.vo.ModelFcmTokenSave;
import com.galmetra.app.abcmart.vo.ModelFocusUrl;
import com.galmetra.app.abcmart.vo.ModelGetPush;
import com.galmetra.app.abcmart.vo.ModelLogin;
import com.galmetra.app.abcmart.vo.ModelLoginCheck;
import com.galmetra.app.abcmart.vo.ModelPushUpdate;
import com.galmetra.app.abcmart.vo.ModelSplashImageSearch;
import com.galmetra.app.abcmart.vo.ResAppVersion;
import com.galmetra.app.abcmart.vo.ResBioLogin;
import com.galmetra.app.abcmart.vo.ResDeviceTokenSave;
import com.galmetra.app.abcmart.vo.ResFcmTokenSave;
import com.galmetra.app.abcmart.vo.ResFocuseUrl;
import com.galmetra.app.abcmart.vo.ResGetPush;
import com.galmetra.app.abcmart.vo.ResLogin;
import com.galmetra.app.abcmart.vo.ResLoginCheck;
import com.galmetra.app.abcmart.vo.ResPushUpdate;
import com.galmetra.app.abcmart.vo.ResSplashImageSearch;
import com.galmetra.app.abcmart.vo.ReslocationYn;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface Service {

    /**
     * Paths start with a slash, so Retrofit resolves them from the root of the base URL's host and
     * drops any path in the base URL.
     */
    @POST("/app/api/v2/version")
    Call<ModelAppVersion> getAppVersionResult(@Body ResAppVersion resAppVersion);

    @POST("/app/api/v2/device-token/update")
    Call<ModelDeviceTokenSave> getDeviceTokenSaveResult(@Body ResDeviceTokenSave resDeviceTokenSave);

    @POST("/app/api/v2/fcm-token/create")
    Call<ModelFcmTokenSave> getFcmTokenSaveResult(@Body ResFcmTokenSave resFcmTokenSave);

    @POST("/app/api/v2/receive-push/select")
    Call<ModelGetPush> getPushResult(@Body ResGetPush resGetPush);

    @POST("/app/api/v2/receive-push/update")
    Call<ModelPushUpdate> getPushUpdateResult(@Body ResPushUpdate resPushUpdate);

    /**
     * The only endpoint with a header: the caller supplies the whole Cookie value for each
     * request.
     */
    @POST("/app/api/v2/login/check")
    Call<ModelLoginCheck> getLoginCheckResult(@Header("Cookie") String Cookie, @Body ResLoginCheck resLoginCheck);

    @POST("/app/api/v2/login")
    Call<ModelLogin> getLoginResult(@Body ResLogin resLogin);

    @POST("/app/api/v2/login-bio/update")
    Call<ModelBioLogin> getBioLoginResult(@Body ResBioLogin resBioLogin);

    @POST("/app/api/v2/focusUrl")
    Call<ModelFocusUrl> getFocusUrl(@Body ResFocuseUrl resFocuseUrl);

    @POST("/app/api/v2/splash")
    Call<ModelSplashImageSearch> getSplashImageResult(@Body ResSplashImageSearch resSplashImageSearch);

    /**
     * Answers with the plain ModelBase type rather than a dedicated model.
     */
    @POST("/app/api/v2/receive-push/locationYn")
    Call<ModelBase> getLocationYnResult(@Body ReslocationYn reslocationYn);
}
