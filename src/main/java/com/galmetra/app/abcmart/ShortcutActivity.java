/*
 * Trampoline for launcher shortcuts: it starts MainActivity, then after 600 ms posts an EventBus
 * IntentServiceResult carrying the shortcut extra and finishes itself. The delay lets MainActivity
 * start before the event is sent, since a plain post reaches only subscribers registered at that
 * moment.
 */
package com.galmetra.app.abcmart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.galmetra.app.abcmart.eventbus.IntentServiceResult;

import org.greenrobot.eventbus.EventBus;

public class ShortcutActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra key is used as spelled, and the value is null when the intent lacks it.
        String shortcutMenu = getIntent().getStringExtra("SHORCUT_INDEX");

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        new Handler().postDelayed(() -> {
            EventBus.getDefault().post(new IntentServiceResult(Activity.RESULT_OK, shortcutMenu));
            finish();
        }, 600L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
