/*
 * Runs the settings screen. It reads login, biometric and push flags from stored preferences, lays
 * out the rows for the logged-in or logged-out case, and then keeps those flags in step with the
 * server through Retrofit calls wrapped in RetryAbleCallback. Two requests start from onCreate:
 * the app version check and the push info fetch. The bio, push, night push and location switches
 * can each send an update when the user acts. Push state lives in paired boolean and "Y"/"N"
 * fields: the strings are set before a request goes out, the booleans and stored preferences
 * change after a reply whose message is "OK", and setPushState redraws the label and the
 * permission overlay from the booleans. Login and logout happen elsewhere; the login button
 * returns an "IS_LOGIN" extra with RESULT_OK and finishes.
 */
package com.galmetra.app.abcmart;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;

import com.galmetra.app.abcmart.databinding.ActivitySettingBinding;
import com.galmetra.app.abcmart.retrofit.RetrofitHelper;
import com.galmetra.app.abcmart.retrofit.RetrofitInit;
import com.galmetra.app.abcmart.retrofit.Service;
import com.galmetra.app.abcmart.util.CLog;
import com.galmetra.app.abcmart.util.PreferenceUtil;
import com.galmetra.app.abcmart.util.Preferences;
import com.galmetra.app.abcmart.util.StringUtils;
import com.galmetra.app.abcmart.util.Util;
import com.galmetra.app.abcmart.vo.ModelAppVersion;
import com.galmetra.app.abcmart.vo.ModelBase;
import com.galmetra.app.abcmart.vo.ModelBioLogin;
import com.galmetra.app.abcmart.vo.ModelGetPush;
import com.galmetra.app.abcmart.vo.ModelPushUpdate;
import com.galmetra.app.abcmart.vo.ResAppVersion;
import com.galmetra.app.abcmart.vo.ResBioLogin;
import com.galmetra.app.abcmart.vo.ResGetPush;
import com.galmetra.app.abcmart.vo.ResPushUpdate;
import com.galmetra.app.abcmart.vo.ReslocationYn;
import com.galmetra.app.common.utils.CommonInterface;
import com.galmetra.app.common.utils.PermissionManager;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Everything is wired inside onCreate. setRetrofit has to run before any service call, and field
 * order has to build callerForNotification before pmForNotification.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * Set by DataBindingUtil in onCreate. Every view read or write in this class goes through it,
     * so no view code can run before that assignment.
     */
    private ActivitySettingBinding binding;
    /**
     * Holds this activity. It is passed as the context argument to every RetryAbleCallback created
     * here.
     */
    Context context;

    /**
     * Each field keeps only the most recent request of its kind. A later tap replaces the
     * reference, but an earlier call that was already enqueued still runs and still reaches its
     * own callback.
     */
    Call<ModelAppVersion> appVersionCall;
    Call<ModelBioLogin> bioLoginCall;
    Call<ModelGetPush> getPushCall;
    Call<ModelPushUpdate> pushUpdateCall;
    Call<ModelBase> locationYnCall;

    /**
     * Null until setRetrofit assigns it in onCreate. Every request below is built from it.
     */
    Service service;
    RetrofitInit retrofit;

    /**
     * strIsPush and strIsNightPush hold the "Y"/"N" values sent to the server. They start from the
     * stored preferences, and the push info response or a toggle updates them.
     */
    String fcmToken, strIsPush, strIsNightPush, userId, deviceUUID, strIsBio;//bio value
    /**
     * These booleans hold the last confirmed state and pick the direction of the next toggle. The
     * matching string fields can run ahead of them while a request is in flight; for example,
     * strIsPush becomes "N" before the reply arrives, while isPush stays true until the reply's
     * message is "OK".
     */
    boolean isLogin, isBio, isPush, isNightPush;//Bio
    /**
     * Raw location consent value from the push info reply. Only "Y" or "y" count as agreed.
     */
    String isLocationTermsAgree;
    /**
     * Becomes true on the first touch of the location switch and is not reset in this class. Until
     * then, the checked-change listener ignores calls such as the setChecked from the push info
     * reply.
     */
    boolean isLocationTermsTouch = false;

    /**
     * Assigned only on API 23 and above. The bio reply handler reads it only behind the same
     * version check.
     */
    private FingerprintManager fingerPrintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout and returns the generated binding. Every binding access below
        // depends on this line running first.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        context = this;
        // Must come before the version, push info and switch handlers, since they all call
        // service.
        setRetrofit();

        //--------------------------------------
        //LOGIN
        //--------------------------------------
        fcmToken = PreferenceUtil.getInstance(this).getStringExtra(Constant.PREFERENCE_FCM_TOKEN);
        // Preferences are read once here. Later changes made on this screen update both the fields
        // and the stored values together.
        userId = PreferenceUtil.getInstance(this).getStringExtra(Constant.PREFERENCE_USER_ID);
        isLogin = PreferenceUtil.getInstance(this).getBooleanExtra(Constant.PREFERENCE_IS_LOGIN);
        deviceUUID = PreferenceUtil.getInstance(this).getStringExtra(Constant.PREFERENCE_UUID);
        isBio = PreferenceUtil.getInstance(this).getBooleanExtra(Constant.PREFERENCE_IS_BIO);//getPushBioState
        isPush = PreferenceUtil.getInstance(this).getBooleanExtra(Constant.PREFERENCE_IS_PUSH);
        isNightPush = PreferenceUtil.getInstance(this).getBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH);
        // Derives the wire values from the stored flags; for example, isPush true and isNightPush
        // false give "Y" and "N".
        strIsPush = isPush ? "Y" : "N";
        strIsNightPush = isNightPush ? "Y" : "N";


        //--------------------------------------
        //NOTIFICATION
        //--------------------------------------
        binding.txtSettingPushNightBody.setText(Html.fromHtml(getString(R.string.setting_push_night_body)));
        // setPushState shows pushSwitchDummy only on Android 13 and above, when push is off and
        // notification permission is missing. Tapping it starts the permission request instead of
        // the push toggle.
        binding.pushSwitchDummy.setOnClickListener(view -> {
            final PermissionManager.VerifyParam vp = new PermissionManager.VerifyParam();
            // isFirst tells the manager whether notification permission has been asked before. The
            // notification case in onRequestPermissionsResult stores false there after the first
            // answer.
            vp.isFirst = Preferences.getIsFirstAskNotificationPermission();
            vp.rationales = new String[] { getString(R.string.rationale_noti)};
            // The positive caller only raises pmForNotificationCheck. onResume then checks the
            // grant when the activity returns to the front and calls callOnResult on the manager
            // built with callerForNotification.
            pmForNotification.setPositiveCaller(param -> pmForNotificationCheck = true);
            // The request code belongs to pmForNotification, so the result arrives in the
            // notification case of onRequestPermissionsResult.
            pmForNotification.verifyPermissionsWithRationale(SettingActivity.this, vp, new String[][] { PermissionManager.NOTIFICATIONS_PERMISSION });
        });



        // First draw from the stored flags. The push info reply and each push toggle call it again
        // once they change the booleans.
        setPushState();
        //--------------------------------------
        //FINGER
        //--------------------------------------

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 지문 관리자 객체 얻기
                fingerPrintManager = (FingerprintManager)getSystemService(Context.FINGERPRINT_SERVICE);
                // Without fingerprint hardware, the bio row is hidden. The login branch below sets
                // this visibility again afterwards, so its result is the one that stays.
                if (!fingerPrintManager.isHardwareDetected()) {
                    //생체인식로그인 안보임
                    binding.constSettingBioParent.setVisibility(View.GONE);

                } else {

                    binding.constSettingBioParent.setVisibility(View.VISIBLE);

                }

        }

        // Logged-out layout: bio, location consent and permission rows are hidden, and the login
        // button hands control back to the caller.
        if (isLogin == false){

            binding.constSettingBioParent.setVisibility(View.GONE);
            binding.txtSettingLoginId.setText(getResources().getString(R.string.setting_login_plz));
            // The caller reads "IS_LOGIN" = "LOGIN" from the result intent. This screen finishes
            // without logging in itself.
            binding.btnSettingLogin.setOnClickListener(view -> {

            Intent intent = new Intent();
            intent.putExtra("IS_LOGIN", "LOGIN");
            setResult(RESULT_OK, intent);
            finish();

        });

            //위치정보 비로그인 시 안보이게
            binding.permissionTitle.setVisibility(View.GONE);
            // The location consent switch is hidden here, but the push info reply still sets its
            // checked state later.
            binding.permissionTitleBar.setVisibility(View.GONE);

            binding.permissionGrantTxt.setVisibility(View.GONE);
            binding.permissionGrantSwitch.setVisibility(View.GONE);
            binding.permissionEndBar.setVisibility(View.GONE);


            //버전정보 부분 alignparent 연결
            ConstraintSet constraintSet = new ConstraintSet();
            // clone copies the current constraints of constSettingBody. Only the top of
            // txt_setting_sub_title is then reattached to the bottom of view_setting_bar6, and
            // applyTo writes the edited set back.
            constraintSet.clone(binding.constSettingBody);
            constraintSet.connect(R.id.txt_setting_sub_title,ConstraintSet.TOP,R.id.view_setting_bar6,ConstraintSet.BOTTOM);
            constraintSet.applyTo(binding.constSettingBody);



        }
        else{
            binding.constSettingBioParent.setVisibility(View.VISIBLE);

            // A stored empty ID leaves the login label as the layout defines it. A non-empty ID
            // replaces the label with the ID.
            if (!PreferenceUtil.getInstance(this).getStringExtra(Constant.PREFERENCE_USER_ID).equals("")) {
                userId = PreferenceUtil.getInstance(this).getStringExtra(Constant.PREFERENCE_USER_ID);
                binding.txtSettingLoginId.setText(userId);
            }

            // Logged-in layout: the same button becomes a logout button with the body colour.
            binding.btnSettingLogin.setBackgroundColor(getResources().getColor(R.color.colorBody));
            binding.btnSettingLogin.setText(getResources().getString(R.string.setting_login_logout));
            binding.btnSettingLogin.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.putExtra("IS_LOGIN", "LOGOUT");
                setResult(RESULT_OK, intent);
                finish();
            });
        }

        //--------------------------------------
        //VERSION
        //--------------------------------------
        binding.txtSettingVersion.setText(String.format(getResources().getString(R.string.setting_version), Constant.API_APP_VERSION));


            // The version request sends the OS name, its SHA-256 hash and the channel ID. enqueue
            // returns at once, and the reply arrives later on the callback.
            appVersionCall = service.getAppVersionResult(new ResAppVersion(Constant.API_OS, Util.setSHA256(Constant.API_OS),Constant.CHANEL_ID));
            // Each override in these callbacks calls the super method first, so whatever the base
            // class does on each event still happens. The extra work here runs only in onResponse.
            appVersionCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelAppVersion>(appVersionCall, Constant.RETRY_COUNT, context, this) {
                @Override
                public void onResponse(Call<ModelAppVersion> call, Response<ModelAppVersion> response) {
                    super.onResponse(call, response);
                    // Any missing body, data or version text returns early. The update button then
                    // keeps its layout look and click handling.
                    if (response.isSuccessful()) {
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getData() == null) {
                            return;
                        }
                        if (response.body().getData().getAppVerText() == null){
                            return;
                        }
                        String strVersionServer = response.body().getData().getAppVerText();
                        CLog.d("VERSION(S): " + strVersionServer + " [vs] VERSION(C): " + Constant.API_APP_VERSION);

                        // When the local version counts as latest, the button shows the done text
                        // in gray on white. Otherwise it gets the update styling, a store prompt
                        // and a store click handler.
                        if (isLatestApp(strVersionServer, Constant.API_APP_VERSION)) {
                            binding.btnSettingVersionUpdate.setText(getResources().getString(R.string.setting_version_update_done));
                            binding.btnSettingVersionUpdate.setTextColor(getResources().getColor(R.color.colorPushGray));
                            binding.btnSettingVersionUpdate.setBackgroundColor(getResources().getColor(R.color.colorWhite));

                        } else {
                            binding.btnSettingVersionUpdate.setText(getResources().getString(R.string.setting_version_update));
                            binding.btnSettingVersionUpdate.setTextColor(getResources().getColor(R.color.colorWhite));
                            binding.btnSettingVersionUpdate.setBackgroundColor(getResources().getColor(R.color.colorConfirm));

                            // The reply can arrive after the screen has started closing, and
                            // showing a dialog then is skipped.
                            if (!isFinishing() && !isDestroyed()) {
                                try {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                                builder.setMessage(getResources().getString(R.string.setting_version_update_store));
                                // Not cancelable, so the prompt ends only through one of its two
                                // buttons.
                                builder.setCancelable(false)
                                        .setNegativeButton(getResources().getString(R.string.dialog_cancel),
                                                (dialog, id) -> dialog.dismiss())
                                        .setPositiveButton(getResources().getString(R.string.dialog_confirm),
                                                (dialog, id) -> {
                                                    final String appPackageName = getPackageName();
                                                    try {
                                                        // Tries the store app's market: scheme first. When
                                                        // no activity can handle it, it falls back to the
                                                        // https store page with the same package name.
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                    } catch (ActivityNotFoundException anfe) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                    }
                                                    dialog.dismiss();
                                                });
                                final AlertDialog dialog = builder.create();
                                // Button colours are set on show, because the buttons become
                                // available only once the dialog is shown.
                                dialog.setOnShowListener(dialog1 -> {
                                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                                });
                                // The dialog has to be showing before findViewById and getButton
                                // can return the message view and the buttons changed below.
                                dialog.show();

                                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                                textView.setGravity(Gravity.CENTER);
                                Button textViewButton1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                Button textViewButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                // Both buttons get the same LayoutParams object with weight 100,
                                // so they take equal shares of the button row.
                                LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textViewButton1.getLayoutParams();
                                textViewLayoutParams.weight = 100;
                                textViewButton1.setLayoutParams(textViewLayoutParams);
                                textViewButton.setLayoutParams(textViewLayoutParams);
                                dialog.show();
                            }catch (WindowManager.BadTokenException e)
                                {
                                   // A BadTokenException means the window could not be attached.
                                   // Only the stack trace is printed, and the screen continues
                                   // without the dialog.
                                   e.printStackTrace();
                                }
                            }

                            // Set only in the outdated branch. A latest-version result adds no
                            // click handler here.
                            binding.btnSettingVersionUpdate.setOnClickListener(view -> {
                                final String appPackageName = getPackageName();
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<ModelAppVersion> call, Throwable t) {
                    super.onFailure(call, t);
                }

                @Override
                public void onFinalResponse(Call<ModelAppVersion> call, Response<ModelAppVersion> response) {
                    super.onFinalResponse(call, response);
                }

                @Override
                public void onFinalFailure(Call<ModelAppVersion> call, Throwable t) {
                    super.onFinalFailure(call, t);
                }
            });

        //--------------------------------------
        //BIO LOGIN/FINGER
        //--------------------------------------
        if (isBio) {
            // The switch and strIsBio start from the stored flag. isBio stays the confirmed value
            // until a dialog confirms a change.
            strIsBio = "Y";
            binding.imgSettingBioSwitch.setChecked(true);
        } else {
            strIsBio = "N";
            binding.imgSettingBioSwitch.setChecked(false);
        }
        // This anonymous listener also carries signature and keepBio, which the dialogs inside its
        // callback reuse.
        binding.imgSettingBioSwitch.setOnClickListener(new View.OnClickListener() {
            // Built once, when the listener is created, by joining userId and deviceUUID as they
            // are at that moment. For example, "u1" and "d9" give "u1d9". Its SHA-256 hash goes
            // with every bio request.
            final String signature = userId + deviceUUID;

            @Override
            public void onClick(View v) {
                //버튼 상태 변경
                if (binding.imgSettingBioSwitch.isChecked()) {
                    // isChecked already shows the state after the tap, so strIsBio holds the
                    // requested value, not the confirmed one.
                    strIsBio = "Y";
                } else {
                    strIsBio = "N";
                }

                    // The new value reaches the server before any confirmation dialog. Confirming
                    // stores it locally; declining puts the switch and the server's value back.
                    bioLoginCall = service.getBioLoginResult(new ResBioLogin(userId, deviceUUID, strIsBio, Util.setSHA256(signature),Constant.CHANEL_ID));

                    // The reply decides which dialog appears. Nothing is stored locally until the
                    // user answers it.
                    bioLoginCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelBioLogin>(bioLoginCall, Constant.RETRY_COUNT, context, SettingActivity.this) {
                        @Override
                        public void onResponse(Call<ModelBioLogin> call, Response<ModelBioLogin> response) {

                            super.onResponse(call, response);
                            if (response.isSuccessful()) {
                                if (response.body() == null) {
                                    return;
                                }
                                if (response.body().getMessage() == null) {
                                    return;
                                }
                                // Only the message "OK" leads to a dialog. Any other reply leaves
                                // the switch in its tapped state and isBio and the stored flag
                                // unchanged.
                                if (response.body().getMessage().equals("OK")) {
                                    //지문 on 상태일 때
                                    if (isBio) {

                                        // isBio true means the confirmed state was on, so this tap
                                        // asks to turn it off. Cancel calls keepBio, which sends
                                        // "Y" again.
                                        if (!isFinishing() && !isDestroyed()) {
                                            try {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                                            builder.setMessage(getResources().getString(R.string.finger_dialog_login_setting));
                                            builder.setCancelable(false)
                                                    .setNegativeButton(getResources().getString(R.string.dialog_cancel),
                                                            (dialog, id) -> keepBio(dialog))
                                                    .setPositiveButton(getResources().getString(R.string.dialog_confirm),
                                                            (dialog, id) -> {
                                                                // Confirming off clears the switch and the stored
                                                                // flag. The flip makes isBio false, which matches
                                                                // the "N" already sent.
                                                                binding.imgSettingBioSwitch.setChecked(false);
                                                                PreferenceUtil.getInstance(SettingActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_BIO, false);
                                                                isBio = !isBio;
                                                            });
                                            final AlertDialog dialog = builder.create();
                                            // Only the positive button is recoloured here. The
                                            // negative button keeps its theme colour.
                                            dialog.setOnShowListener(dialog1 -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK));
                                            dialog.show();
                                            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                                            textView.setGravity(Gravity.CENTER);

                                            Button textViewButton1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            Button textViewButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                            LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textViewButton1.getLayoutParams();
                                            textViewLayoutParams.weight = 100;
                                            textViewButton1.setLayoutParams(textViewLayoutParams);
                                            textViewButton.setLayoutParams(textViewLayoutParams);
                                            dialog.show();
                                        }catch (WindowManager.BadTokenException e)
                                            {
                                            e.printStackTrace();
                                             }
                                        }

                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        //켰을때
                                        if (!fingerPrintManager.hasEnrolledFingerprints()) {

                                            // No enrolled fingerprint: the only button calls
                                            // keepBio. With isBio false, the switch goes back to
                                            // off and the server gets "N" after the "Y" the tap
                                            // sent.
                                            if (!isFinishing() && !isDestroyed()) {
                                            try {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                                            builder.setCancelable(false).setMessage(R.string.finger_dialog_allow)
                                                    .setPositiveButton(R.string.dialog_confirm, (dialog, which) ->
                                                            keepBio(dialog));
                                            final AlertDialog dialog = builder.create();
                                            dialog.show();
                                            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                                            textView.setGravity(Gravity.CENTER);

                                            Button textViewButton1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            Button textViewButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                            LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textViewButton1.getLayoutParams();
                                            textViewLayoutParams.weight = 100;
                                            textViewButton1.setLayoutParams(textViewLayoutParams);
                                            textViewButton.setLayoutParams(textViewLayoutParams);
                                            dialog.show();
                                        }catch (WindowManager.BadTokenException e)
                                            {
                                            e.printStackTrace();
                                        }
                                        }

                                        } else {

                                            // Fingerprints are enrolled and the confirmed state is
                                            // off, so this asks to turn the feature on. Confirming
                                            // stores true and flips isBio to true.
                                            if (!isFinishing() && !isDestroyed()) {
                                            try {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                                            builder.setMessage(getResources().getString(R.string.finger_dialog_login_confirm));
                                            builder.setCancelable(false)
                                                    .setNegativeButton(getResources().getString(R.string.dialog_cancel),
                                                            (dialog, id) -> keepBio(dialog))
                                                    .setPositiveButton(getResources().getString(R.string.dialog_confirm),
                                                            (dialog, id) -> {
                                                                // Sets the switch explicitly, since a cancelled
                                                                // earlier dialog may have moved it.
                                                                binding.imgSettingBioSwitch.setChecked(true);
                                                                PreferenceUtil.getInstance(SettingActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_BIO, true);
                                                                isBio = !isBio;
                                                            });
                                            final AlertDialog dialog = builder.create();
                                            dialog.setOnShowListener(dialog1 -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK));
                                            dialog.show();

                                            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                                            textView.setGravity(Gravity.CENTER);

                                            Button textViewButton1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                            Button textViewButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                            LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textViewButton1.getLayoutParams();
                                            textViewLayoutParams.weight = 100;
                                            textViewButton1.setLayoutParams(textViewLayoutParams);
                                            textViewButton.setLayoutParams(textViewLayoutParams);
                                            dialog.show();
                                        }catch (WindowManager.BadTokenException e)
                                            {
                                            e.printStackTrace();
                                        }
                                        }
                                        }
                                    }
                                }
                            }
                        }

                        // Failure callbacks add nothing beyond the base class. The switch stays in
                        // its tapped state when the request fails.
                        @Override
                        public void onFailure(Call<ModelBioLogin> call, Throwable t) {
                            super.onFailure(call, t);
                        }

                        @Override
                        public void onFinalResponse(Call<ModelBioLogin> call, Response<ModelBioLogin> response) {
                            super.onFinalResponse(call, response);
                        }

                        @Override
                        public void onFinalFailure(Call<ModelBioLogin> call, Throwable t) {
                            super.onFinalFailure(call, t);
                        }

                    });
                }

                // A declined change puts the switch back and sends the kept value to the server.
                void keepBio(DialogInterface dialog) {
                    // Serves the cancel buttons and the no-fingerprint confirm button, all of
                    // which leave isBio unchanged.
                    dialog.dismiss();
                    // Restores the switch from the confirmed isBio. The tap had already flipped
                    // it.
                    binding.imgSettingBioSwitch.setChecked(isBio);
                    strIsBio = isBio ? "Y" : "N";
                    // Sends the confirmed value again. For example, with isBio false, a tap sends
                    // "Y" and cancelling sends "N".
                    bioLoginCall = service.getBioLoginResult(new ResBioLogin(userId, deviceUUID, strIsBio, Util.setSHA256(signature),Constant.CHANEL_ID));
                    // An empty anonymous subclass, so the reply to this second request is not read
                    // here.
                    bioLoginCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelBioLogin>(bioLoginCall, Constant.RETRY_COUNT, context, SettingActivity.this) {});
                }
            });


        //--------------------------------------
        //PUSH INFO
        //--------------------------------------
        getPushCall = service.getPushResult(new ResGetPush(fcmToken, Util.setSHA256(fcmToken)));
        // Fetches the server's push, night push and location consent flags for this FCM token. It
        // sends the token and its SHA-256 hash.
        getPushCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelGetPush>(getPushCall, Constant.RETRY_COUNT, context, this) {
            @Override
            public void onResponse(Call<ModelGetPush> call, Response<ModelGetPush> response) {
                super.onResponse(call, response);

                // Each early return keeps the values read from preferences in onCreate.
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body() == null) {
                    return;
                }
                if (response.body().getData() == null) {
                    return;
                }

                // Only an "OK" message applies the server values. Other replies are logged below
                // and change nothing.
                if (response.body().getMessage().equals("OK")) {
                    // Only exactly "N" counts as off. Any other value turns the flag, preference
                    // and switch on.
                    if ((response.body().getData().getAppPushRecvYn().equals("N"))) {
                        strIsPush = "N";
                        // The server value overwrites the stored preference, so the next visit
                        // starts from it.
                        PreferenceUtil.getInstance(SettingActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_PUSH,false);
                        isPush = false;
                        binding.imgSettingAdSwitch.setChecked(false);
                    } else {
                        strIsPush = "Y";
                        PreferenceUtil.getInstance(SettingActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_PUSH,true);
                        isPush = true;
                        binding.imgSettingAdSwitch.setChecked(true);
                    }
                    if ((response.body().getData().getNightPushRecvYn().equals("N"))) {
                        strIsNightPush = "N";
                        PreferenceUtil.getInstance(SettingActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH,false);
                        isNightPush = false;
                        binding.imgSettingNightSwitch.setChecked(false);
                    } else {
                        strIsNightPush = "Y";
                        PreferenceUtil.getInstance(SettingActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH,true);
                        isNightPush = true;
                        binding.imgSettingNightSwitch.setChecked(true);
                    }

                    // 위치 수신 동의 여부
                    isLocationTermsAgree = response.body().getData().locationInfoRecvYn;
                    // isLocationTermsTouch is still false unless the user touched the switch
                    // earlier. Before that, this setChecked does not open the consent dialog or
                    // send a request.
                    binding.permissionGrantSwitch.setChecked((isLocationTermsAgree.equals("Y") || isLocationTermsAgree.equals("y")));


                    // Redraws the label and the permission overlay now that both booleans follow
                    // the server.
                    setPushState();
                }

                // Logs the body for every reply that passed the three checks above, whether or not
                // its message is "OK".
                CLog.e("[getPushResult][" + new Gson().toJson(response.body()) + "]");
            }

            @Override
            public void onFailure(Call<ModelGetPush> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onFinalResponse(Call<ModelGetPush> call, Response<ModelGetPush> response) {
                super.onFinalResponse(call, response);
            }

            @Override
            public void onFinalFailure(Call<ModelGetPush> call, Throwable t) {
                super.onFinalFailure(call, t);
            }
        });

        // Returning false lets the switch handle the touch and toggle. The listener only marks
        // that a person, not code, started the change.
        binding.permissionGrantSwitch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isLocationTermsTouch = true;
                return false;
            }
        });





        // Each accepted change opens the date-stamped consent dialog and also sends the new value
        // right away, without waiting for the dialog.
        binding.permissionGrantSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Filters out programmatic setChecked calls made before any touch.
            if (!isLocationTermsTouch) return;

            // 동의/거부 문구 2개를 배열로 넘겨 안내 다이얼로그 표시
            showLocAlertDialog(new int[]{R.string.location_terms_agree, R.string.location_terms_disagree}, isChecked);
                // isChecked maps to "Y" or "N". The request carries the FCM token and its hash,
                // like the push info fetch.
                locationYnCall = service.getLocationYnResult(new ReslocationYn(fcmToken, Util.setSHA256(fcmToken), isChecked ? "Y" : "N"));
                // Inside a lambda, this is the activity, so the callback gets the same activity
                // argument as the others.
                locationYnCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelBase>(locationYnCall, Constant.RETRY_COUNT, context, this) {
                    @Override
                    public void onResponse(Call<ModelBase> call, Response<ModelBase> response) {
                        super.onResponse(call, response);
                        // The reply is only logged. The switch keeps its new state whatever the
                        // server answers.
                        CLog.e("[getLocationYnResult][" + new Gson().toJson(response.body()) + "]");
                    }

                    @Override
                    public void onFailure(Call<ModelBase> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onFinalResponse(Call<ModelBase> call, Response<ModelBase> response) {
                        super.onFinalResponse(call, response);
                    }

                    @Override
                    public void onFinalFailure(Call<ModelBase> call, Throwable t) {
                        super.onFinalFailure(call, t);
                    }
                });
        });

        // Calls the push toggle directly. On Android 13 and above with permission missing,
        // setPushState shows the dummy view, which asks for permission instead.
        binding.imgSettingAdSwitch.setOnClickListener(view -> {
            callerForNotification.call(null);
        });

        // A night push change is sent only while push is on. Otherwise the else branch resets the
        // switch to the confirmed value.
        binding.imgSettingNightSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Night Push 처리
                if (isPush) {
                    // Inverts the confirmed value. For example, isNightPush true sends "N".
                    if (isNightPush) {
                        strIsNightPush = "N";
                    } else {
                        strIsNightPush = "Y";
                    }

                    // strIsPush goes out unchanged, so the server receives both flags together
                    // with only the night value changed.
                    pushUpdateCall = service.getPushUpdateResult(new ResPushUpdate(fcmToken, strIsPush, strIsNightPush, Util.setSHA256(fcmToken),Constant.CHANEL_ID));
                    pushUpdateCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelPushUpdate>(pushUpdateCall, Constant.RETRY_COUNT, context, SettingActivity.this) {
                        @Override
                        public void onResponse(Call<ModelPushUpdate> call, Response<ModelPushUpdate> response) {
                            super.onResponse(call, response);
                            if (response.isSuccessful()) {
                                if (response.body() == null) {
                                    return;
                                }
                                if (response.body().getMessage() == null) {
                                    return;
                                }
                                if (response.body().getMessage().equals("OK")) {
                                    // isNightPush still holds the value from before the tap, so
                                    // true here means night push has just been turned off.
                                    if (isNightPush) {

                                        // Arguments false, false pick the night push disagree
                                        // message. The next branch's false, true picks the night
                                        // agree message.
                                        showPushAlertDialog(false, false);
                                        binding.imgSettingNightSwitch.setChecked(false);
                                        strIsNightPush = "N";
                                        PreferenceUtil.getInstance(SettingActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH, false);
                                        isNightPush = false;
                                    } else {
                                        // Turning on: the switch, the string, the preference and
                                        // the boolean all become on together.
                                        showPushAlertDialog(false, true);
                                        binding.imgSettingNightSwitch.setChecked(true);
                                        strIsNightPush = "Y";
                                        PreferenceUtil.getInstance(SettingActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH, true);
                                        isNightPush = true;
                                    }
                                }
                            }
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
                } else {
                    // Night push needs push on, so the switch keeps its state.
                    binding.imgSettingNightSwitch.setChecked(isNightPush);
                }
            }
        });

        //--------------------------------------
        //BTN EVENT
        //--------------------------------------

        //back
        binding.imgSettingBack.setOnClickListener(view -> finish());

        //쿠키 삭제
        binding.btnSettingSaveDelete.setOnClickListener(view -> {

            // This dialog has a single confirm button and cannot be cancelled, so once opened it
            // ends with all cookies removed.
            if (!isFinishing() && !isDestroyed()) {
                try {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setMessage(getResources().getString(R.string.setting_sub_delete_comment));
                builder.setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.dialog_confirm),
                                (dialog, id) -> {
                                    dialog.dismiss();

                                    // removeAllCookies clears every cookie in the WebView cookie
                                    // store. A null callback means the result is not reported.
                                    CookieManager cookieManager = CookieManager.getInstance();
                                    cookieManager.removeAllCookies(null);
                                });
                final AlertDialog dialog = builder.create();
                dialog.setOnShowListener(dialog1 -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK));
                dialog.show();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setGravity(Gravity.CENTER);
                Button textViewButton1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button textViewButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textViewButton1.getLayoutParams();
                textViewLayoutParams.weight = 100;
                textViewButton1.setLayoutParams(textViewLayoutParams);
                textViewButton.setLayoutParams(textViewLayoutParams);
                dialog.show();
            }catch (WindowManager.BadTokenException e)
            {
                e.printStackTrace();
            }
            }
        });
    }



    /**
     * Completes the rationale path for notifications after the activity returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only a positive rationale answer sets this flag. A plain resume skips the check.
        if (pmForNotificationCheck) {
            if (pmForNotification.permissionsGranted(new String[][] { PermissionManager.NOTIFICATIONS_PERMISSION_ALL_LIST })) {
                pmForNotification.callOnResult();
            }

            // Cleared whether or not permission was granted, so one positive answer leads to at
            // most one check.
            pmForNotificationCheck = false;
        }
    }

    private final CommonInterface callerForLocation = new CommonInterface() {

        @Override
        public void call(Object o) {

        }
    };

    /**
     * Its request code pairs with the location case in onRequestPermissionsResult. As a field
     * initializer it is ready before onCreate runs.
     */
    private final PermissionManager pm = new PermissionManager(callerForLocation, Constant.PERMISSION_RQ_LOCATION);

    // Notification
    private boolean pmForNotificationCheck = false;
    /**
     * The push toggle. It runs from ad switch taps and, through callOnResult on pmForNotification,
     * after notification permission is granted. It reads isPush to choose the direction.
     */
    private final CommonInterface callerForNotification = new CommonInterface() {
        @Override
        public void call(Object result) {

            // Turning push off also sends night push "N" in the same request. Turning it on leaves
            // strIsNightPush as it was. For example, on and on become "N" and "N", while off and
            // off become "Y" and "N".
            if (isPush) {
                strIsPush = "N";
                strIsNightPush = "N";
            } else {
                strIsPush = "Y";
            }

            // Both strings go out together with the token, its hash and the channel ID.
            pushUpdateCall = service.getPushUpdateResult(new ResPushUpdate(fcmToken, strIsPush, strIsNightPush, Util.setSHA256(fcmToken),Constant.CHANEL_ID));
            pushUpdateCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelPushUpdate>(pushUpdateCall, Constant.RETRY_COUNT, context, SettingActivity.this) {
                @Override
                public void onResponse(Call<ModelPushUpdate> call, Response<ModelPushUpdate> response) {
                    super.onResponse(call, response);
                    if (response.isSuccessful()) {
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getMessage() == null) {
                            return;
                        }
                        if (response.body().getMessage().equals("OK")) {

                            // isPush still holds the value from before the request, so true means
                            // push was just turned off.
                            if (isPush) {
                                showPushAlertDialog(true, false);
                                binding.imgSettingAdSwitch.setChecked(false);
                                strIsPush = "N";
                                PreferenceUtil.getInstance(SettingActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_PUSH, false);
                                isPush = false;
                                // Night push is cleared locally as well, matching the "N" sent for
                                // it.
                                binding.imgSettingNightSwitch.setChecked(false);
                                strIsNightPush = "N";
                                PreferenceUtil.getInstance(SettingActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_NIGHT_PUSH, false);
                                isNightPush = false;
                            } else {
                                showPushAlertDialog(true, true);
                                binding.imgSettingAdSwitch.setChecked(true);
                                strIsPush = "Y";
                                PreferenceUtil.getInstance(SettingActivity.this).putBooleanExtra(Constant.PREFERENCE_IS_PUSH, true);
                                isPush = true;
                            }
                            // Redraws after the change. With push now on, the permission overlay
                            // is hidden on Android 13 and above.
                            setPushState();
                        }
                    }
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
    };
    /**
     * Must stay declared after callerForNotification because field initializers run in declaration
     * order, so this manager gets a listener that is already built. Its request code is the one
     * matched by the notification case in onRequestPermissionsResult.
     */
    private final PermissionManager pmForNotification = new PermissionManager(callerForNotification, Constant.PERMISSION_RQ_NOTIFICATION);

    /**
     * Request codes pair each result with the manager that asked. Unknown codes are ignored after
     * the super call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case Constant.PERMISSION_RQ_LOCATION: {
                // Records that location permission has been asked once. showLocAlertDialog reads
                // this as vp.isFirst on its next request.
                Preferences.setIsFirstAskLocationPermission(false);
                if (pm.permissionsGranted(new String[][] { PermissionManager.LOCATION_PERMISSION_ALL_LIST })) {
                    pm.callOnResult();
                }
                break;
            }
            case Constant.PERMISSION_RQ_NOTIFICATION: {
                Preferences.setIsFirstAskNotificationPermission(false);
                // Checks every permission that pmForNotification requested. callOnResult runs only
                // when all of them are granted.
                if (pmForNotification.allPermissionsGranted(pmForNotification.getRequestPermission())) {
                    pmForNotification.callOnResult();
                }
                break;
            }
        }
    }

    /**
     * Builds the Retrofit service once per activity creation. Every request in this class uses the
     * service stored here.
     */
    public void setRetrofit() {
        retrofit = new RetrofitInit().getInstance();
        service = retrofit.getService();
    }


    /**
     * isPush selects the ad or the night push message, and isAgree selects agree or disagree. Each
     * message is filled with today's year, month and day.
     */
    private void showPushAlertDialog(Boolean isPush, Boolean isAgree) {
        Date currentTime = Calendar.getInstance().getTime();

        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");

        String string_date = sf.format(currentTime);
        // The "yyyy/MM/dd" pattern splits into three strings: the year, then the month and day,
        // each padded to two digits.
        String[] strings = string_date.split("/");
        String strM = strings[1];
        String strD = strings[2];

        String strMessage;
        if(isPush)
        {
            if(isAgree)
            {///광고
                // The year, month and day are passed in that order into the placeholders of the
                // chosen string resource.
                strMessage = String.format(getResources().getString(R.string.setting_push_agree_dialog), strings[0] , strM ,strD);
            } else {
                strMessage= String.format(getResources().getString(R.string.setting_push_disagree_dialog), strings[0] ,strM ,strD);
            }
        } else {
            if(isAgree)
            {
                strMessage=String.format(getResources().getString(R.string.setting_push_night_agree_dialog), strings[0] , strM ,strD);
            } else {
                strMessage=String.format(getResources().getString(R.string.setting_push_night_disagree_dialog), strings[0] , strM ,strD);
            }
        }

        // Skips the dialog when the activity is finishing or destroyed, since replies can arrive
        // late.
        if (!isFinishing() && !isDestroyed()) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
            builder.setCancelable(false).setMessage(strMessage)
                    .setPositiveButton("확인", (dialog, which) ->
                            dialog.dismiss());
            final AlertDialog dialog = builder.create();
            dialog.show();
            TextView textView = (TextView) dialog.findViewById(android.R.id.message);
            textView.setGravity(Gravity.CENTER);

            Button textViewButton1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button textViewButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textViewButton1.getLayoutParams();
            textViewLayoutParams.weight = 100;
            textViewButton1.setLayoutParams(textViewLayoutParams);
            textViewButton.setLayoutParams(textViewLayoutParams);
            dialog.show();
        } catch (WindowManager.BadTokenException e)
            {
            e.printStackTrace();
        }
        }
    }

    /**
     * msg[0] is used when check is true and msg[1] when it is false. The same date is filled into
     * either message.
     */
    private void showLocAlertDialog(int[] msg, Boolean check) {

        // A null array, or one with fewer than two entries, returns without showing anything.
        if (msg == null || msg.length < 2) return;

        Date currentTime = Calendar.getInstance().getTime();

        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");

        String string_date = sf.format(currentTime);
        String[] strings = string_date.split("/");
        String strM = strings[1];
        String strD = strings[2];

        String strMessage;
        if(check)
        {
            // Formats the agree text with year, month and day, the same way showPushAlertDialog
            // does.
            strMessage = String.format(getResources().getString(msg[0]), strings[0] , strM ,strD);
        } else {
            strMessage= String.format(getResources().getString(msg[1]), strings[0] ,strM ,strD);
        }

        if (!isFinishing() && !isDestroyed()) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setCancelable(false).setMessage(strMessage)
                        .setPositiveButton("확인", (dialog, which) -> {

                            // Only an agreement whose first message is location_terms_agree starts
                            // the location permission request on confirm. The result comes back in
                            // the location case of onRequestPermissionsResult.
                            if (check && msg[0] == R.string.location_terms_agree) {
                                // 위치 권한 요청
                                final PermissionManager.VerifyParam vp = new PermissionManager.VerifyParam();
                                vp.isFirst = Preferences.getIsFirstAskLocationPermission();
                                vp.rationales = new String[] { getString(R.string.rationale_location)};
                                pm.verifyPermissionsWithRationale(SettingActivity.this, vp, new String[][] { PermissionManager.LOCATION_PERMISSION });
                            }
                            dialog.dismiss();

                        });

                final AlertDialog dialog = builder.create();
                dialog.show();
                TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                textView.setGravity(Gravity.CENTER);

                Button textViewButton1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button textViewButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textViewButton1.getLayoutParams();
                textViewLayoutParams.weight = 100;
                textViewButton1.setLayoutParams(textViewLayoutParams);
                textViewButton.setLayoutParams(textViewLayoutParams);
                dialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 최신 앱인지 체크
     *
     * @param serverVersion
     * @param localVersion
     * @return
     */
    private boolean isLatestApp(String serverVersion, String localVersion) {
        // The dot-separated segments lose every non-digit and are compared as numbers from the
        // left, a missing segment counting as 0. For example, "1.2.3" against "1.2.4" and
        // "1.10.0" against "2.0.0" both count as latest.
        String[] strServerVersion = serverVersion.split("\\.");
        String[] strLocalVersion = localVersion.split("\\.");

        try {
            // Loops over the longer of the two arrays. For example, "1.2" against "1.2.0" compares
            // 1 with 1, 2 with 2, then 0 with 0.
            for (int i = 0; i < Math.max(strServerVersion.length, strLocalVersion.length); i++) {
                long serverVersionNumber = i < strServerVersion.length ? Long.parseLong(StringUtils.stripNonDigits(strServerVersion[i])) : 0;
                long localVersionNumber = i < strLocalVersion.length ? Long.parseLong(StringUtils.stripNonDigits(strLocalVersion[i])) : 0;
                // The first unequal segment decides. A server segment below the local one means
                // the local app is newer, which also counts as latest.
                if (serverVersionNumber != localVersionNumber) {
                    return serverVersionNumber < localVersionNumber;
                }
            }
            // Every segment was equal, as in "1.2" against "1.2.0", so the app counts as latest.
            return true;

        } catch (Exception e) {
            // An empty digit segment, or one too long for a long, makes parseLong throw. In that
            // case only exact string equality counts as latest.
            e.printStackTrace();
            // Error 가 발생하면, 같을때만 Latest 값으로 본다.
            return serverVersion.equals(localVersion);
        }
    }
    /**
     * 푸시 상태 세팅해주는 함수
     *
     */
    private void setPushState() {
        /* 알림 서비스 글씨 설정 */
        if (isPush || isNightPush) {
            // The label reads ON when either push or night push is on, and OFF only when both are
            // off.
            binding.txtSettingPushAlertYn.setText(R.string.setting_push_alert_ON);
            binding.txtSettingPushAlertYn.setTextColor(Color.BLACK);
        } else {
            binding.txtSettingPushAlertYn.setText(R.string.setting_push_alert_OFF);
            binding.txtSettingPushAlertYn.setTextColor(Color.GRAY);
        }

        /* 푸쉬 버튼 더미 설정 */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13(Tiramisu) 이상
            if (!isPush && !pmForNotification.permissionsGranted(new String[][] { PermissionManager.NOTIFICATIONS_PERMISSION_ALL_LIST })) {
                // The overlay appears only when push is off and notification permission is
                // missing. Once push is on, or permission is granted, the real switch takes taps.
                binding.pushSwitchDummy.setVisibility(View.VISIBLE);
            } else {
                binding.pushSwitchDummy.setVisibility(View.GONE);
            }
        } else {
            // Below Android 13 there is no runtime notification permission, so the overlay stays
            // hidden.
            binding.pushSwitchDummy.setVisibility(View.GONE);
        }
    }
}
