/*
 * Runs one fingerprint authentication at a time and turns each system callback into text on an
 * on-screen prompt. startAuto begins a scan with a fresh CancellationSignal and registers this
 * object as the callback. Every result then goes through update, which writes a title, message and
 * button label into three TextViews looked up in the given Context, so that Context has to be an
 * Activity whose layout holds those views. stopFingerAuth cancels the scan started by the most
 * recent startAuto.
 */
package com.galmetra.app.abcmart.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.util.Log;
import android.widget.TextView;

import com.galmetra.app.abcmart.R;

public class FingerprintHandler extends FingerprintManager.AuthenticationCallback {

    private Context context;
    /**
     * Replaced on every startAuto, so only the latest scan can be cancelled; it stays null until
     * the first startAuto.
     */
    private CancellationSignal cancellationSignal;

    public FingerprintHandler(Context context) {
        this.context = context;
    }

    public void startAuto(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        cancellationSignal = new CancellationSignal();
        // This object is passed as the callback, so the overridden methods below receive this
        // scan's results.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    // 인식 오류시 호출 (연속 X) 자동 중지 (반복 인식 필요)
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // A lockout shows the fixed app text, and every other code shows the system errString as it
        // is.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            String title = context.getString(R.string.finger_dialog_fail);
            String comment = context.getString(R.string.finger_dialog_fail_comment);
            String confirm = context.getString(R.string.dialog_confirm);
            update(title, comment, confirm, false);
        } else {
            String title = context.getString(R.string.finger_dialog_fail);
            String comment = errString.toString();
            String confirm = context.getString(R.string.dialog_confirm);
            update(title, comment, confirm, false);
        }
        Log.e("", "에러코드 : " + errorCode + " / 에러String : " + errString.toString());

    }

    // 인식 성공시 호출
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        String title = context.getString(R.string.finger_dialog_login);
        String comment = context.getString(R.string.finger_dialog_login_comment);
        String confirm = context.getString(R.string.dialog_cancel);
        update(title, comment, confirm, true);
    }

    // 인식 실패시 호출
    @Override
    public void onAuthenticationFailed() {
        // Uses the retry texts with the cancel label; the scan stays active after a non-matching
        // finger, so the user can try again.
        String title = context.getString(R.string.finger_dialog_try);
        String comment = context.getString(R.string.finger_dialog_try_comment);
        String confirm = context.getString(R.string.dialog_cancel);
        update(title, comment, confirm, false);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // The helpString from the system is not shown; a help event gets the same fixed failure
        // texts as a lockout.
        String title = context.getString(R.string.finger_dialog_fail);
        String comment = context.getString(R.string.finger_dialog_fail_comment);
        String confirm = context.getString(R.string.dialog_confirm);
        update(title, comment, confirm, false);
    }

    public void stopFingerAuth(){
        // Does nothing before the first startAuto, and the isCanceled check skips cancelling a
        // signal twice.
        if (cancellationSignal != null) {
            if (!cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }
        }
    }

    //UI 업데이트
    private void update(String title, String comment, String confirm, boolean success){
        // The views are looked up again on every call; the Context must be an Activity that is
        // showing these ids.
        TextView txt_finger_dialog_title = ((Activity)context).findViewById(R.id.txt_finger_dialog_title);                     //미지문
        TextView txt_finger_dialog_comment = ((Activity)context).findViewById(R.id.txt_finger_dialog_comment);                 //미지문 코멘트
        TextView txt_finger_dialog_confirm = ((Activity)context).findViewById(R.id.txt_finger_dialog_confirm);                 //확인

        txt_finger_dialog_title.setText(title);
        txt_finger_dialog_comment.setText(comment);
        txt_finger_dialog_confirm.setText(confirm);
    }
}
