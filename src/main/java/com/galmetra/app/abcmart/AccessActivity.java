/*
 * Shows the access notice screen. On Android 13 and later it first asks for notification
 * permission through the shared PermissionManager. When the result comes back, it clears the
 * first-ask flag and hands the result to that manager. Tapping the confirm text records that the
 * notice was seen, then opens PushActivity.
 */
package com.galmetra.app.abcmart;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.galmetra.app.abcmart.util.PreferenceUtil;
import com.galmetra.app.abcmart.util.Preferences;
import com.galmetra.app.common.utils.PermissionManager;

public class AccessActivity extends AppCompatActivity {
    TextView txtConfirm;
    private final PermissionManager pm = new PermissionManager(null, Constant.PERMISSION_RQ_NOTIFICATION);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access);
        txtConfirm= findViewById(R.id.txt_access_confirm);

        // Notification permission is a runtime permission only from API 33 (TIRAMISU), so older
        // devices skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionManager.VerifyParam params = new PermissionManager.VerifyParam();
            params.isFirst = Preferences.getIsFirstAskNotificationPermission();
            pm.verifyPermissions(this, params, new String[][]{PermissionManager.NOTIFICATIONS_PERMISSION});
        }

        txtConfirm.setOnClickListener(v -> {
            // 접근 권한 안내 확인 여부 저장
            PreferenceUtil.getInstance(this).putBooleanExtra(Constant.PREFERENCE_ACCESS_CHECK,true);
            Intent intent=new Intent(this, PushActivity.class);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so pressing Back in PushActivity
            // does not return here.
            finish();
        });

    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The code checked here is the one pm was built with, so later launches pass isFirst as
        // false whatever the user answered.
        switch (requestCode) {
            case Constant.PERMISSION_RQ_NOTIFICATION:
                Preferences.setIsFirstAskNotificationPermission(false);
                pm.callOnResult();
                break;
        }
    }
}
