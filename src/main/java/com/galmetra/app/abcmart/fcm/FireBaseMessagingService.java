/*
 * Handles Firebase Cloud Messaging events for the app. For each incoming message it reads title,
 * body, image and target from the data payload. It then posts a notification that opens
 * MainActivity with the target in its extras, adding a big picture when the image loads. On a new
 * registration token it stores the token, marks it unsent, looks up the advertising-id info and
 * sends the token, a hash of it, app version, OS, channel id and ad id to the server through
 * Retrofit. The token is marked sent only after a successful response. The fields hold only the
 * latest notification's intent, builder and picture.
 */
package com.galmetra.app.abcmart.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.galmetra.app.abcmart.Constant;
import com.galmetra.app.abcmart.MainActivity;
import com.galmetra.app.abcmart.R;
import com.galmetra.app.abcmart.retrofit.RetrofitHelper;
import com.galmetra.app.abcmart.retrofit.RetrofitInit;
import com.galmetra.app.abcmart.retrofit.Service;
import com.galmetra.app.abcmart.util.CLog;
import com.galmetra.app.abcmart.util.PreferenceUtil;
import com.galmetra.app.abcmart.util.Preferences;
import com.galmetra.app.abcmart.util.ThreadTask;
import com.galmetra.app.abcmart.util.Util;
import com.galmetra.app.abcmart.vo.ModelFcmTokenSave;
import com.galmetra.app.abcmart.vo.ResFcmTokenSave;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.jetbrains.annotations.NotNull;

import java.io.InputStream;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Response;

public class FireBaseMessagingService extends FirebaseMessagingService {
    Intent mIntent;
    NotificationCompat.Builder mNotificationBuilder;
    Bitmap mBigPicture;
    public final static String PUSH_URL_KEY = "target";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        CLog.i("[onMessageReceived] => " + remoteMessage.getData());
        // Only the data map is read; a missing key arrives as null, so a message without image or
        // target still posts, with no picture and a null target extra.
        sendNotification(remoteMessage.getData().get("title"),
                remoteMessage.getData().get("body"),
                remoteMessage.getData().get("image"),
                remoteMessage.getData().get(PUSH_URL_KEY));
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        CLog.e("[onNewToken] => " + token);
        /** 기존 토큰 지우고,
         * 새로운 토큰 저장
         * */
        PreferenceUtil.getInstance(this).putStringExtra(Constant.PREFERENCE_FCM_TOKEN, token);
        // The flag stays false until the server accepts this token, so a failed upload leaves it
        // false.
        PreferenceUtil.getInstance(this).putBooleanExtra(Constant.PREFERENCE_IS_FCM_TOKEN, false);

        // 토큰을 토큰이 변경되었을때만 저장한다.
        new ThreadTask<Void, AdvertisingIdClient.Info>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected AdvertisingIdClient.Info doInBackground(Void aVoid) {
                // The info may be null, and both the logging and the ad id below check for that.
                return Util.getAdidInfo(FireBaseMessagingService.this);

            }

            @Override
            protected void onPostExecute(AdvertisingIdClient.Info info) {
                CLog.d("!!!!!!!!!!!!!!![onPostExecute in onNewToken]!!!!!!!!!!!!!!!!!!!");
                if (info != null) {
                    CLog.d(info.getId());
                }

                Service mLocalRestApi = new RetrofitInit().getInstance().getService();
                // Reads the token back from preferences, where onNewToken stored it, rather than
                // using the method parameter.
                String token = PreferenceUtil.getInstance(FireBaseMessagingService.this).getStringExtra(Constant.PREFERENCE_FCM_TOKEN);
                // Sends an empty ad id when the info is missing or ad tracking is limited.
                final String adid = info != null && !info.isLimitAdTrackingEnabled() ? info.getId() : "";
                final ResFcmTokenSave tokenSave = new ResFcmTokenSave(token, Constant.API_APP_VERSION, Constant.API_OS, Util.setSHA256(token), Constant.CHANEL_ID, adid);
                final Call<ModelFcmTokenSave> fcmTokenSaveCall = mLocalRestApi.getFcmTokenSaveResult(tokenSave);
                CLog.d("[fcmTokenSaveCall] in onNewToken");
                // The call, Constant.RETRY_COUNT, this service and MainActivity.mMainActivity go
                // to RetrofitHelper.RetryAbleCallback; the overrides below add behaviour only for
                // a successful response.
                fcmTokenSaveCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelFcmTokenSave>(fcmTokenSaveCall, Constant.RETRY_COUNT, FireBaseMessagingService.this, MainActivity.mMainActivity) {
                    @Override
                    public void onResponse(@NotNull Call<ModelFcmTokenSave> call, Response<ModelFcmTokenSave> response) {
                        super.onResponse(call, response);
                        // A 2xx response with an empty body does not count, so the flag and the
                        // stored ad id change only when both checks pass.
                        if (response.isSuccessful() && response.body() != null) {
                            CLog.d("[fcmTokenSaveCall] in onNewToken ==> success !!");
                            PreferenceUtil.getInstance(FireBaseMessagingService.this).putBooleanExtra(Constant.PREFERENCE_IS_FCM_TOKEN, true);
                            Preferences.setAdidValue(adid);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<ModelFcmTokenSave> call, Throwable t) {
                        super.onFailure(call, t);
                    }

                    @Override
                    public void onFinalResponse(@NotNull Call<ModelFcmTokenSave> call, Response<ModelFcmTokenSave> response) {
                        super.onFinalResponse(call, response);
                    }

                    @Override
                    public void onFinalFailure(@NotNull Call<ModelFcmTokenSave> call, Throwable t) {
                        super.onFinalFailure(call, t);
                    }
                });
            }
        }.execute(null);

    }

    private void sendNotification(String title, String body, String imageUrl, String target) {
        mIntent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PUSH_URL_KEY, target);
        mIntent.putExtras(bundle);

        // If MainActivity is already in the task, the activities above it are closed instead of a
        // new copy being stacked on top.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int pendingFlags;
        // From Android 12, a PendingIntent must state its mutability. FLAG_IMMUTABLE exists only
        // from API 23, so older versions use FLAG_ONE_SHOT with FLAG_UPDATE_CURRENT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingFlags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Every branch includes FLAG_UPDATE_CURRENT, and the request code is always 0, so the one
        // PendingIntent takes this message's target and replaces the extras of an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, mIntent, pendingFlags);
        // a message without an image must not show the picture of an earlier one
        mBigPicture = null;
        try {
            // A null or malformed URL or a failed connection throws and is caught below, and
            // decodeStream returns null for data it cannot decode, so in these cases mBigPicture
            // stays null.
            try (InputStream in = new URL(imageUrl).openConnection().getInputStream()) {
                mBigPicture = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri NOTI_SOUND = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // With a picture, the body becomes the summary text; without one, it is shown as
        // expandable big text and setLargeIcon receives null.
        if (mBigPicture != null) {
            // This channel id string must match the one given to the channel created below, or on
            // Android 8 and later the notification is not tied to that channel.
            mNotificationBuilder = new NotificationCompat.Builder(this, "채널 ID")
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.ic_noti)
                    .setLargeIcon(mBigPicture)
                    .setAutoCancel(true)
                    .setSound(NOTI_SOUND)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(mBigPicture)
                            .setBigContentTitle(title)
                            .setSummaryText(body))
                    .setContentIntent(pendingIntent);
        } else {
            mNotificationBuilder = new NotificationCompat.Builder(this, "채널 ID")
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(body))
                    .setSmallIcon(R.drawable.ic_noti)
                    .setLargeIcon(mBigPicture)
                    .setAutoCancel(true)
                    .setSound(NOTI_SOUND)
                    .setContentIntent(pendingIntent);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8; creating one with an existing id adds no
            // duplicate, so this runs on every message without piling up channels.
            notificationManager.createNotificationChannel(new NotificationChannel("채널 ID", "채널 이름", NotificationManager.IMPORTANCE_HIGH));
        }
        // The fixed id 0 makes each new push replace the previous notification instead of adding
        // another.
        notificationManager.notify(0, mNotificationBuilder.build());
    }
}
