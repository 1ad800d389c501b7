/*
 * Asks the user to opt in or out of push notifications, with a checkbox that adds night-time push.
 * Tapping agree on Android 13 and up runs the notification permission flow through
 * PermissionManager. Below 13 it calls callerForNotification directly. That caller shows a
 * confirmation dialog whose button stores preferences, sends a push-on update through Retrofit,
 * flags MainActivity and finishes. Tapping disagree shows a matching dialog that stores false
 * flags and sends a push-off update. onResume and onRequestPermissionsResult re-enter the caller
 * once the permission is found granted.
 */
package com.galmetra.app.abcmart;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.galmetra.app.abcmart.retrofit.RetrofitHelper;
import com.galmetra.app.abcmart.retrofit.RetrofitInit;
import com.galmetra.app.abcmart.retrofit.Service;
import com.galmetra.app.abcmart.util.PreferenceUtil;
import com.galmetra.app.abcmart.util.Preferences;
import com.galmetra.app.abcmart.util.Util;
import com.galmetra.app.abcmart.vo.ModelPushUpdate;
import com.galmetra.app.abcmart.vo.ResPushUpdate;
import com.galmetra.app.common.utils.CommonInterface;
import com.galmetra.app.common.utils.PermissionManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

public class PushActivity extends AppCompatActivity{

    TextView txtAgree;
    TextView txtDisAgree;
    /**
     * Night-push checkbox state, flipped by the image click. It is read when the agree dialog
     * picks its message, when the night preference is stored, and for the night field of pushOn.
     */
    boolean isCheck = false;
    ImageView imgCheckBox;
    /**
     * These three messages are formatted once in onCreate with the day the screen opened, not the
     * day the dialog is shown.
     */
    String agreePush;
    String agreePushWithNight;
    String disAgreePush;

    RetrofitInit retrofit;
    Service service;
    /**
     * Holds the most recent update request; the retry callback is given the same Call object.
     */
    Call<ModelPushUpdate> pushUpdateCall;
    String fcmToken;


    /**
     * Set by the permission manager's positive caller so the next onResume re-checks the
     * permission once.
     */
    private boolean pmForNotificationCheck = false;
    /**
     * The result argument is ignored, so both the direct call with null and the manager's callback
     * give the same dialog.
     */
    private final CommonInterface callerForNotification = result -> {

        // This can run after a permission round trip when the activity is already closing; showing
        // a dialog then would fail, so it returns early.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(PushActivity.this);
            // The message is chosen when the dialog is built, so it reflects the checkbox at that
            // moment.
            dialog.setCancelable(false)
                    .setMessage(isCheck ? agreePushWithNight : agreePush)
                    .setPositiveButton("확인", (di, which) -> {

                        // Preferences are written before pushOn, so the stored night flag and the
                        // night field sent to the server both come from the same isCheck.
                        PreferenceUtil.getInstance(PushActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH, isCheck);
                        PreferenceUtil.getInstance(PushActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_PUSH, true);
                        PreferenceUtil.getInstance(this).putBooleanExtra(Constant.PREFERENCE_PUSH_CHECK, true);
                        pushOn();
                        di.dismiss();
                        // The static MainActivity reference may be null when that screen is not
                        // alive, hence the check.
                        if (MainActivity.mMainActivity != null) {
                            MainActivity.mMainActivity.onResumeExpected = true;
                        }
                        finish();
                    });

            AlertDialog alert = dialog.create();
            // Button styling waits for the show listener because AlertDialog creates its buttons
            // only when shown. A weight of 100 makes the single positive button take the whole
            // button row; the cast requires LinearLayout parameters.
            alert.setOnShowListener(di -> {
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams buttonLayerParams = (LinearLayout.LayoutParams)alert.getButton(AlertDialog.BUTTON_POSITIVE).getLayoutParams();
                buttonLayerParams.weight = 100;
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setLayoutParams(buttonLayerParams);

                TextView messageTv = alert.findViewById(android.R.id.message);
                if (messageTv != null) {
                    messageTv.setGravity(Gravity.CENTER);
                }
            });
            alert.show();

        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    };

    /**
     * The request code given here is the one onRequestPermissionsResult matches before acting.
     */
    private final PermissionManager pm = new PermissionManager(callerForNotification, Constant.PERMISSION_RQ_NOTIFICATION);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        setRetrofit();
        this.fcmToken = PreferenceUtil.getInstance(this).getStringExtra(Constant.PREFERENCE_FCM_TOKEN);
        this.txtAgree = findViewById(R.id.txt_push_agree);
        this.txtDisAgree = findViewById(R.id.txt_push_disagree);
        this.imgCheckBox = findViewById(R.id.img_push_checkbox);
        TextView txtPushSetting = findViewById(R.id.txt_push_setting);
        // The setting hint string holds HTML markup, so it is rendered rather than set as plain
        // text.
        txtPushSetting.setText(Html.fromHtml(getString(R.string.push_comment_setting)));
        Date now = new Date();
        // The pattern yields year, two-digit month and two-digit day joined by slashes, split into
        // three strings that fill the three format arguments of each message.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String strNow = sdf.format(now);
        String[] splitNow = strNow.split("/");
        this.agreePush = String.format(getResources().getString(R.string.setting_push_agree_dialog), splitNow[0], splitNow[1], splitNow[2]);
        this.agreePushWithNight = String.format(getResources().getString(R.string.setting_push_agree_dialog2), splitNow[0], splitNow[1], splitNow[2]);
        this.disAgreePush = String.format(getResources().getString(R.string.setting_push_disagree_dialog), splitNow[0], splitNow[1], splitNow[2]);
        // The image is swapped from the old state before the flag is inverted, so on shows when
        // isCheck becomes true.
        imgCheckBox.setOnClickListener(v -> {
            if (isCheck) {
                imgCheckBox.setImageResource(R.drawable.checkbox_off);
            } else {
                imgCheckBox.setImageResource(R.drawable.checkbox_on);
            }
            isCheck = !isCheck;
        });
        this.txtAgree.setOnClickListener(v -> {

            // From this API level, notifications need a runtime permission, so agreement goes
            // through the permission manager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionManager.VerifyParam param = new PermissionManager.VerifyParam();
                // The first-ask flag is cleared in onRequestPermissionsResult after the system
                // prompt has answered once.
                param.isFirst = Preferences.getIsFirstAskNotificationPermission();
                param.rationales = new String[]{getString(R.string.rationale_noti)};
                pm.setPositiveCaller(result -> {
                    pmForNotificationCheck = true;
                });
                pm.verifyPermissionsWithRationale(this, param, new String[][]{PermissionManager.NOTIFICATIONS_PERMISSION});
            }
            else {
                // Older versions have no notification permission to request, so the confirmation
                // dialog is shown at once.
                callerForNotification.call(null);
            }
        });
        this.txtDisAgree.setOnClickListener(v -> {

            if (isFinishing() || isDestroyed()) {
                return;
            }

            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(PushActivity.this);
                dialog.setCancelable(false)
                        .setMessage(disAgreePush)
                        .setPositiveButton("확인", (di, which) -> {
                            // Both push flags go false; PUSH_CHECK is set true on both paths, so
                            // it records that an answer was given, not which one.
                            PreferenceUtil.getInstance(PushActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_PUSH, false);
                            PreferenceUtil.getInstance(PushActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH, false);
                            PreferenceUtil.getInstance(this).putBooleanExtra(Constant.PREFERENCE_PUSH_CHECK, true);
                            pushOff();
                            di.dismiss();

                            if (MainActivity.mMainActivity != null) {
                                MainActivity.mMainActivity.onResumeExpected = true;
                            }

                            finish();
                        });


                AlertDialog alert = dialog.create();
                alert.setOnShowListener(di -> {
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams buttonLayerParams = (LinearLayout.LayoutParams)alert.getButton(AlertDialog.BUTTON_POSITIVE).getLayoutParams();
                    buttonLayerParams.weight = 100;
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setLayoutParams(buttonLayerParams);

                    TextView messageTv = alert.findViewById(android.R.id.message);
                    if (messageTv != null) {
                        messageTv.setGravity(Gravity.CENTER);
                    }
                });

                alert.show();

            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Called first in onCreate, so service is ready before either button can trigger pushOn or
     * pushOff.
     */
    public void setRetrofit(){
        this.retrofit = new RetrofitInit().getInstance();
        this.service = retrofit.getService();
    }

    private void pushOn() {
        // Sends the token, push "Y", night "Y" or "N" from the checkbox, the token passed through
        // Util.setSHA256, and the channel id.
        pushUpdateCall = service.getPushUpdateResult(new ResPushUpdate(fcmToken, "Y", isCheck ? "Y" : "N", Util.setSHA256(fcmToken), Constant.CHANEL_ID));
        // The overrides only delegate to the base class, so retry and completion behaviour is
        // RetryAbleCallback's. The request is queued just before finish(), so it completes after
        // the screen closes.
        pushUpdateCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelPushUpdate>(pushUpdateCall, Constant.RETRY_COUNT, PushActivity.this, this) {
            @Override
            public void onResponse(Call<ModelPushUpdate> call, Response<ModelPushUpdate> response) {
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ModelPushUpdate> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFinalResponse(Call<ModelPushUpdate> call, Response<ModelPushUpdate> response) {
                super.onFinalResponse(call, response);
            }

            @Override
            public void onFinalFailure(Call<ModelPushUpdate> call, Throwable t) {
                super.onFinalFailure(call, t);
            }
        });
    }

    private void pushOff() {
        // Push-off always sends "N" for both the push and night fields, whatever the checkbox
        // shows.
        pushUpdateCall = service.getPushUpdateResult(new ResPushUpdate(fcmToken, "N","N",Util.setSHA256(fcmToken), Constant.CHANEL_ID));
        pushUpdateCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelPushUpdate>(pushUpdateCall, Constant.RETRY_COUNT, PushActivity.this, this) {
            @Override
            public void onResponse(Call<ModelPushUpdate> call, Response<ModelPushUpdate> response) {
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call<ModelPushUpdate> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFinalResponse(Call<ModelPushUpdate> call, Response<ModelPushUpdate> response) {
                super.onFinalResponse(call, response);
            }

            @Override
            public void onFinalFailure(Call<ModelPushUpdate> call, Throwable t) {
                super.onFinalFailure(call, t);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(pmForNotificationCheck)
        {
            // The check uses the full notification permission list, while the request used
            // NOTIFICATIONS_PERMISSION. The flag is cleared whether or not it passes, so a denied
            // return does not re-check on later resumes.
            if(this.pm.permissionsGranted(new String[][]{PermissionManager.NOTIFICATIONS_PERMISSION_ALL_LIST}))
            {
                pm.callOnResult();
            }

            pmForNotificationCheck = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(requestCode == Constant.PERMISSION_RQ_NOTIFICATION){
            // Any answer to the prompt counts, so later requests are made with isFirst false.
            Preferences.setIsFirstAskNotificationPermission(false);

            // Only when every requested permission is granted does the manager built around
            // callerForNotification fire its result; a denial leaves the user on this screen.
            if(this.pm.allPermissionsGranted(this.pm.getRequestPermission()))
            {
                pm.callOnResult();
            }
        }
    }
}
