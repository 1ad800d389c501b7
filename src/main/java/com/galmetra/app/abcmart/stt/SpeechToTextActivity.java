/*
 * Runs a voice input screen that listens once for Korean speech and hands the recognized text back
 * to the caller. On Android M and later, onCreate builds the recognizer intent and checks the
 * microphone permission. Listening then starts after a one-second delay when the permission is
 * already granted, or from onRequestPermissionsResult once it is granted. speechStart creates the
 * recognizer and attaches the shared listener, whose onResults returns the first candidate under
 * the "Voice" extra with RESULT_OK, while onError, a refused permission or the back image end the
 * screen without a result. The isStart flag keeps speechStart and speechStop from each running
 * twice in a row.
 */
package com.galmetra.app.abcmart.stt;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;

import com.galmetra.app.abcmart.R;
import com.galmetra.app.abcmart.databinding.ActivityKakaoSpeechBinding;
import com.galmetra.app.abcmart.util.CLog;
import com.galmetra.app.abcmart.util.Preferences;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SpeechToTextActivity extends AppCompatActivity {

    private ActivityKakaoSpeechBinding binding;

    final int PERMISSION = 1;
    /**
     * Recognizer request built in onCreate and passed to every startListening call; it is only
     * created on Android M and later.
     */
    Intent intent;
    /**
     * Created anew on each speechStart and released in onDestroy.
     */
    SpeechRecognizer mRecognizer;

    /**
     * True from speechStart until speechStop, so a second start while listening is skipped and a
     * stop while idle does nothing.
     */
    private Boolean isStart = false;

    private static final String TAG = "SpeechToTextActivity";

    /**
     * Request code matched in onRequestPermissionsResult to tell the microphone request apart from
     * any other.
     */
    private static final int REQUEST_CODE_AUDIO = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CLog.d(TAG, ">>> onCreate");

        //ContentView 설정(xml레이아웃 파일과 연결)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_kakao_speech);

        //카카오 시스템 이미지 감춤
        binding.imgKakaoPoweredBy.setVisibility(View.INVISIBLE);

        // While idle, the stop image is the one shown, so tapping it starts listening again after
        // a stop.
        binding.imgKakaoVoiceStop.setOnClickListener(view -> {
            CLog.d(TAG, ">>> imageKakaoVoiceStart > onClick");

            speechStart();
        });

        // Below Android M nothing starts on its own, because the intent and the permission flow
        // are only set up here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //RecognizerIntent 생성
            intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ko-KR");

            CLog.d(TAG, ">>> onCreate > 퍼미션 체크");
            //Check for Permission
            final boolean isGranted = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
            if (!isGranted) {
                //퍼미션 거절되었을 때
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    String[] permissions = {Manifest.permission.RECORD_AUDIO};
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_AUDIO);
                    Preferences.setIsFirstAskAudioPermission(true);
                } else {
                    // No rationale while the saved flag is set is taken as a permanent refusal, so
                    // the settings dialog is shown instead. The return skips the rest of onCreate,
                    // including the back button handler, and the dialog's buttons finish the
                    // screen.
                    if (Preferences.getIsFirstAskAudioPermission()) {
                        onAskSettingDialog();
                        return;
                    } else {
                        String[] permissions = {Manifest.permission.RECORD_AUDIO};
                        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_AUDIO);
                    }
                }
            }

            CLog.d(TAG, ">>> onCreate > 음성인식을 시작합니다.");
            //음성인식 시작
            binding.imgKakaoVoiceStart.setVisibility(View.GONE);
            binding.imgKakaoVoiceStop.setVisibility(View.VISIBLE);
            // While the microphone is still being asked for, onRequestPermissionsResult starts it.
            if (isGranted) {
                // Listening starts 1000 ms after onCreate, posted to the handler of the thread
                // running onCreate.
                new Handler().postDelayed(() -> speechStart(), 1000);
            }
        }

        // Back only finishes, so the caller gets RESULT_CANCELED unless onResults ran first.
        binding.imgKakaoBack.setOnClickListener(view -> {
            CLog.d(TAG, ">>> imageKakaoBack > onClick");

            finish();
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal ends the screen with no result, as a start without the microphone did.
        if (requestCode == REQUEST_CODE_AUDIO) {
            // An empty grantResults, which the platform sends when the request is interrupted,
            // counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                speechStart();
            } else {
                finish();
            }
        }
    }

    /**
     * Each start builds a new SpeechRecognizer and switches the screen to the listening state: the
     * prompt text is set, the old result is cleared, and the animated image replaces the idle one.
     */
    public void speechStart() {
        CLog.d(TAG, ">>> speechStart");

        //음성인식 시작
        if (!isStart) {
            isStart = true;
            Toast.makeText(SpeechToTextActivity.this, "음성인식을 시작합니다.", Toast.LENGTH_SHORT).show();
            binding.txtKakaoMainComment.setText(this.getResources().getString(R.string.kakao_main_comment_start));
            binding.txtKakaoResultSpeech.setText("");
            binding.imgKakaoVoiceStart.setVisibility(View.VISIBLE);
            binding.imgKakaoVoiceStop.setVisibility(View.GONE);
            // Glide plays the raw animation resource in the start image while listening.
            Glide.with(this).load(R.raw.ani_voice).into(binding.imgKakaoVoiceStart).onStart();
            mRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
            mRecognizer.setRecognitionListener(listener);
            mRecognizer.startListening(intent);
        }
    }

    /**
     * Reverses speechStart: stops listening, returns the images and texts to the idle state, and
     * clears isStart so a later tap can start again.
     */
    public void speechStop() {
        CLog.d(TAG, ">>> speechStop");

        //음성인식 종료
        if (isStart) {
            mRecognizer.stopListening();
            Glide.with(this).load(R.raw.ani_voice).into(binding.imgKakaoVoiceStart).onStop();
            binding.imgKakaoVoiceStart.setVisibility(View.GONE);
            binding.imgKakaoVoiceStop.setVisibility(View.VISIBLE);
            binding.txtKakaoMainComment.setText(this.getResources().getString(R.string.kakao_main_comment_stop));
            binding.txtKakaoResultSpeech.setText(this.getResources().getString(R.string.kakao_main_comment_stop_body));
            isStart = false;
        }
    }

    //RecognizerLisener는 음성인식 후에 반환 값을 받아는 친구
    private RecognitionListener listener = new RecognitionListener() {
        // One listener object is shared by every recognizer that speechStart creates. Of its
        // callbacks, only this one, onError and onResults change what the user sees or end the
        // screen; the rest only log.
        @Override
        public void onReadyForSpeech(Bundle params) {
            Toast.makeText(getApplicationContext(), "음성인식을 시작합니다.", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBeginningOfSpeech() {
            CLog.d(TAG, ">>> onBeginningOfSpeech");
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            CLog.d(TAG, ">>> onRmsChanged");
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            CLog.d(TAG, ">>> onBufferReceived");
        }

        @Override
        public void onEndOfSpeech() {
            CLog.d(TAG, ">>> onEndOfSpeech");
        }

        @Override
        public void onError(int error) {
            CLog.d(TAG, ">>> onError");

            // Any recognizer error, including no match or a timeout, closes the screen with no
            // result set.
            finish();
        }

        @Override
        public void onResults(Bundle results) {
            CLog.d(TAG, ">>> onResults");

            //인식된 결과를 textView에 표시
            ArrayList<String> mResult = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

            // Each candidate overwrites the text in turn, so the last one is left shown. With
            // candidates ["hello", "hollow"], the view shows "hollow" while the caller receives
            // "hello".
            for (int i = 0; i < mResult.size(); i++) {
                binding.txtKakaoResultSpeech.setText(mResult.get(i));
            }

            //리턴
            Intent intent = new Intent();
            intent.putExtra("Voice", mResult.get(0)); //처음만
            // The caller reads the text from the "Voice" extra when the result code is RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            CLog.d(TAG, ">>> onPartialResults");
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            CLog.d(TAG, ">>> onEvent");
        }
    };

    @Override
    public void onDestroy() {
        CLog.d(TAG, ">>> onDestroy");

        super.onDestroy();
        // The recognizer is null if listening never started, such as after a refused permission or
        // below Android M.
        if (mRecognizer != null)
            mRecognizer.destroy();
    }

    private void onAskSettingDialog(){
        // Shown in place of a permission request once the refusal is treated as permanent; either
        // button finishes the screen.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SpeechToTextActivity.this);
        alertDialogBuilder.setTitle("권한 설정")
                .setMessage("권한 거절로 인해 일부기능이 제한됩니다.")
                .setPositiveButton("권한 설정하러 가기", (dialog, which) -> {
                    try {
                        // The details page for this package is tried first; if no activity handles
                        // it, the general application list opens instead.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                    }
                    finish();
                })
                .setNegativeButton("취소하기", (dialog, which) -> finish())
                .create()
                .show();
    }
}
