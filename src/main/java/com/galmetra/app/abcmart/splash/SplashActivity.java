/*
 * Shows a splash screen while it asks the server for background images, then hands off to the next
 * screen. onCreate blocks touches and measures the display, then on a ThreadTask fetches the
 * advertising id before posting the splash request with RetryAbleCallback. When images come back,
 * one is chosen at random, slid left and faded in over two seconds, and the end of the animation
 * calls goNext. With no images goNext runs after one second, and when retries are used up it runs
 * at once. goNext acts only once and, from two saved flags, opens the access screen, opens the
 * push screen, or finishes after two seconds.
 */
package com.galmetra.app.abcmart.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.databinding.DataBindingUtil;

import com.galmetra.app.abcmart.AccessActivity;
import com.galmetra.app.abcmart.BaseActivity;
import com.galmetra.app.abcmart.Constant;
import com.galmetra.app.abcmart.MainActivity;
import com.galmetra.app.abcmart.PushActivity;
import com.galmetra.app.abcmart.R;
import com.galmetra.app.abcmart.databinding.ActivitySplashBinding;
import com.galmetra.app.abcmart.retrofit.RetrofitHelper;
import com.galmetra.app.abcmart.retrofit.RetrofitInit;
import com.galmetra.app.abcmart.retrofit.Service;
import com.galmetra.app.abcmart.util.CLog;
import com.galmetra.app.abcmart.util.PreferenceUtil;
import com.galmetra.app.abcmart.util.ThreadTask;
import com.galmetra.app.abcmart.util.Util;
import com.galmetra.app.abcmart.vo.ModelSplashImageSearch;
import com.galmetra.app.abcmart.vo.ResSplashImageSearch;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    private ActivitySplashBinding binding;
    Context context;
    RetrofitInit retrofit;
    Service service;
    ArrayList<String> myImageList = new ArrayList<>();
    /**
     * Set by the first goNext, so later calls from other paths return at once.
     */
    boolean goNextStart = false;
    int width;
    int height;
    int widthPlus;
    int plusValue;
    Call<ModelSplashImageSearch> splashImageSearchCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        context = this;
        setRetrofit();

        // The splash window takes no touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        // The image is one fifth wider than the screen: on a 1080-pixel-wide display plusValue is
        // 216 and widthPlus is 1296, and the extra width is used by the slide.
        plusValue = width / 5;
        widthPlus = width + plusValue;
        height = dm.heightPixels;

        // Captured once, so the request carries the same timestamp that is passed to
        // Util.setSHA256.
        final long timeStamp = new Date().getTime();

        String token = PreferenceUtil.getInstance(this).getStringExtra(Constant.PREFERENCE_FCM_TOKEN);

        CLog.d("[token] in SplashActivity ==> " + token);

        new ThreadTask<Void, AdvertisingIdClient.Info>() {

            @Override
            protected void onPreExecute() {
            }

            @Override
            protected AdvertisingIdClient.Info doInBackground(Void unused) {
                // The result may be null; onPostExecute checks for that before reading it.
                return Util.getAdidInfo(SplashActivity.this);
            }

            @Override
            protected void onPostExecute(AdvertisingIdClient.Info info) {
                CLog.d("!!!!!!!!!!!!!!![onPostExecute]!!!!!!!!!!!!!!!!!!!");

                String myadid = "";

                if(info != null) {
                    CLog.d(info.getId());
                }

                // 광고 추적 제한이 꺼져 있을 때만 광고 아이디 전송
                if (info != null && !info.isLimitAdTrackingEnabled())
                    myadid = info.getId();

                //api post 호출
                splashImageSearchCall = service.getSplashImageResult(new ResSplashImageSearch(timeStamp, Util.setSHA256(String.valueOf(timeStamp)), Constant.CHANEL_ID, token, myadid));
                // With 2 retries the request is sent up to three times, and the same callback
                // object sees every attempt.
                splashImageSearchCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelSplashImageSearch>(splashImageSearchCall, 2, context, SplashActivity.this) {
                    @Override
                    public void onResponse(Call<ModelSplashImageSearch> call, Response<ModelSplashImageSearch> response) {
                        // super applies the retry rule first: a status below 200, or 400 and up,
                        // is resent or, once retries are spent, reported to onFinalFailure, which
                        // calls goNext.
                        super.onResponse(call, response);
                        CLog.d("[splashImageSearchCall][response] ==> start !!");
                        // A response that arrives after the activity began finishing is ignored.
                        if(isFinishing()) return;
                        if(response.isSuccessful()) {
                            CLog.d("[splashImageSearchCall] ==> success !!");
                            // An empty body or a missing data list counts as no images and moves
                            // on at once.
                            if(response.body() == null || response.body().getData() == null) {
                                goNext();
                                return;
                            }

                            if(response.body().getData().size() > 0) {
                                CLog.d("!!! splashImage Exist !!!");
                                for(int i = 0; i < response.body().getData().size() ; i++ ) {
                                    myImageList.add(response.body().getData().get(i).getUrl());
                                }

                                //랜덤 돌리기
                                Random generator = new Random();
                                // The list is non-empty here, so the bound is at least 1; with
                                // three URLs the index is 0, 1 or 2.
                                int randomNum = generator.nextInt(myImageList.size());

                                // Decoded at the widened size so the picture fills the view after
                                // it is stretched below.
                                Glide
                                        .with(SplashActivity.this)
                                        .asBitmap()
                                        .load(myImageList.get(randomNum))
                                        .format(DecodeFormat.PREFER_ARGB_8888)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .override(widthPlus, height)
                                        .into(binding.imgSplashBackground);

                                // The view is widened to widthPlus so it still covers the screen
                                // once it is shifted left by plusValue.
                                binding.imgSplashBackground.getLayoutParams().width = widthPlus;
                                binding.imgSplashBackground.requestLayout();

                                // Moves the image left by plusValue over 2000 ms; fillAfter keeps
                                // it at the shifted position instead of snapping back.
                                TranslateAnimation animate = new TranslateAnimation(0,-plusValue,0,0);
                                animate.setDuration(2000);
                                animate.setFillAfter(true);
                                binding.imgSplashBackground.startAnimation(animate);
                                // At the same time, the background fades in over the same 2000 ms
                                // while the icon fades out.
                                binding.imgSplashBackground.animate().alpha(1.0f).setDuration(2000);
                                binding.imgSplashIcon.animate().alpha(0.0f);

                                animate.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        goNext();
                                    }
                                });

                            } else {
                                CLog.e("!!! splashImage NOT Exist !!!");

                                Handler mHandler = new Handler();
                                // Without images, the splash still stays for one second before
                                // moving on.
                                mHandler.postDelayed(SplashActivity.this::goNext, 1000);
                            }
                        } else {
                            // Only logs here; for failing statuses, navigation comes through
                            // onFinalFailure after the retries.
                            CLog.e("!!! splashImageSearchCall NOT Success !!!");
                        }
                        CLog.d("[splashImageSearchCall][response] ==> end !!");
                    }

                    @Override
                    public void onFailure(Call<ModelSplashImageSearch> call, Throwable t) {
                        // super resends or, after the last retry, calls onFinalFailure.
                        super.onFailure(call, t);
                        CLog.e("!!! splashImageSearchCall onFailure !!!");
                    }

                    @Override
                    public void onFinalResponse(Call<ModelSplashImageSearch> call, Response<ModelSplashImageSearch> response) {
                        super.onFinalResponse(call, response);
                    }

                    @Override
                    public void onFinalFailure(Call<ModelSplashImageSearch> call, Throwable t) {
                        super.onFinalFailure(call, t);
                        // A request whose retries are used up still leaves the splash, through
                        // goNext.
                        goNext();
                    }
                });
            }
        }.execute(null);
    }

    public void setRetrofit() {
        retrofit = new RetrofitInit().getInstance();
        service = retrofit.getService();
    }

    void goNext() {

        // goNext can be reached from the animation end, the one-second delay, a null body or final
        // failure; only the first call acts.
        if(goNextStart) {
            return;
        }
        goNextStart = true;


        // Stack frame 1 is the caller of goNext, logged to show which path triggered it.
        CLog.i("line: " + new Exception().getStackTrace()[1].getLineNumber());
        CLog.d("whichMethodCallMe: " + new Exception().getStackTrace()[1].getMethodName());
        // Without the access flag the access screen opens; with it but without the push flag the
        // push screen opens; with both flags no new screen starts.
        if(PreferenceUtil.getInstance(SplashActivity.this).getBooleanExtra(Constant.PREFERENCE_ACCESS_CHECK)) {
            if(PreferenceUtil.getInstance(SplashActivity.this).getBooleanExtra(Constant.PREFERENCE_PUSH_CHECK)) {
                Handler mHandler = new Handler();
                // After 2000 ms the splash only finishes, first setting onResumeExpected on
                // MainActivity.mMainActivity when that static reference is set.
                mHandler.postDelayed(() -> {
                    if(MainActivity.mMainActivity != null) {
                        MainActivity.mMainActivity.onResumeExpected = true;
                    }
                    finish();
                }, 2000);
            } else {
                startActivity(new Intent(SplashActivity.this, PushActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(SplashActivity.this, AccessActivity.class));
            finish();
        }
    }
}
