/*
 * Shows a fingerprint login dialog that, once the sensor accepts a finger, logs the user in with
 * the stored id and uuid and passes the session details back. onCreate dims the window, binds the
 * layout and builds the Retrofit service. On Android M and later with enrolled fingerprints, it
 * then calls generateKey and then cipherInit; both share the keyStore and cipher fields, so that
 * order is required. The initialised cipher is wrapped for FingerprintManager.authenticate, whose
 * success callback posts the login request. A reply whose message is "OK" and that carries a
 * session id and return url fills the session, domain and url fields, reaches IConfirmCallback and
 * dismisses the dialog.
 */
package com.galmetra.app.abcmart.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.galmetra.app.abcmart.Constant;
import com.galmetra.app.abcmart.R;
import com.galmetra.app.abcmart.databinding.DialogCustomConfirmBinding;
import com.galmetra.app.abcmart.retrofit.RetrofitHelper;
import com.galmetra.app.abcmart.retrofit.RetrofitInit;
import com.galmetra.app.abcmart.retrofit.Service;
import com.galmetra.app.abcmart.vo.ModelLogin;
import com.galmetra.app.abcmart.vo.ResLogin;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import retrofit2.Call;
import retrofit2.Response;

public class CustomActivityDialog extends Dialog {

    /**
     * Used for strings, the fingerprint service and the stored preferences.
     */
    final Context mContext;

    /**
     * Handed to the retrying login callback together with the context.
     */
    final Activity activity;
    final IConfirmCallback mCallback;

    /**
     * Set by generateKey and read again by cipherInit, which reloads it before fetching the key.
     */
    private KeyStore keyStore;
    /**
     * Set by cipherInit and wrapped in the CryptoObject passed to authenticate.
     */
    private Cipher cipher;
    /**
     * Keystore alias shared by generateKey, which creates the key under it, and cipherInit, which
     * looks it up.
     */
    private static final String KEY_NAME = "example_key";

    /**
     * These four are filled only by a login reply with message "OK". resultReturnUrl is the url
     * handed to the callback, falling back to the host from Constant when the reply's url is
     * empty.
     */
    String resultReturnUrl;
    String jSessionId;
    String domain;
    String returnUrl;

    DialogCustomConfirmBinding binding;

    RetrofitInit retrofit;
    Service service;
    /**
     * Passed to the retrying callback along with the retry count.
     */
    Call<ModelLogin> loginCall;
    // Cancelled with the cancel text, so the sensor stops listening once the dialog closes.
    final CancellationSignal cancellationSignal = new CancellationSignal();

    /**
     * Receives the stored user id and uuid, the session id, the cookie domain and the url to open,
     * after a login reply with message "OK".
     */
    public interface IConfirmCallback {
        void onConfirm(String userId, String uuid, String jSessionId, String domain, String returnUrl);
    }

    public CustomActivityDialog(@NonNull Context context, final IConfirmCallback callback, Activity activity) {
        super(context);
        mContext = context;
        mCallback = callback;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title bar and clears the background, then applies fresh LayoutParams that dim
        // the content behind to 0.8.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_custom_confirm, null, false);
        setContentView(binding.getRoot());

        setRetrofit();

        // Back and outside taps cannot close it; in this code, only the cancel text or a
        // successful login dismisses it.
        setCancelable(false);

        binding.txtFingerDialogTitle.setText(mContext.getString(R.string.finger_dialog_login));
        binding.txtFingerDialogComment.setText(mContext.getString(R.string.finger_dialog_login_comment));
        // The confirm text is relabelled as cancel and is the dialog's only button.
        binding.txtFingerDialogConfirm.setText(mContext.getString(R.string.dialog_cancel));
        binding.txtFingerDialogConfirm.setOnClickListener(v -> {
            cancellationSignal.cancel();
            dismiss();
        });

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager =  (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);

            // With no fingerprint enrolled, the dialog only shows a message and never starts the
            // sensor; the cancel text is the way out.
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                binding.txtFingerDialogComment.setText(mContext.getString(R.string.finger_dialog_none_biodata));
            } else {
                // A key is generated on every open, before the cipher is initialised with it.
                generateKey();
                // cipherInit returns false when the key was permanently invalidated; then no
                // prompt starts and the dialog waits for cancel.
                if (cipherInit()) {
                    FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                    // Only the success callback is overridden, so an unrecognised finger leaves
                    // the dialog open and the sensor listening.
                    fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);

                            String userId = PreferenceUtil.getInstance(mContext).getStringExtra(Constant.PREFERENCE_USER_ID);
                            String uuid = PreferenceUtil.getInstance(mContext).getStringExtra(Constant.PREFERENCE_UUID);

                            // Login is tried only when both id and uuid were stored earlier;
                            // otherwise the successful touch is ignored and the dialog stays open.
                            if (!userId.isEmpty() && !uuid.isEmpty()) {

                                // Builds the login request from the stored id and uuid plus the
                                // fixed "APP" value.
                                loginCall = service.getLoginResult(new ResLogin(userId, uuid, "APP"));

                                loginCall.enqueue(new RetrofitHelper.RetryAbleCallback<ModelLogin>(loginCall, RetrofitHelper.APIHelper.DEFAULT_RETRIES, mContext, activity) {
                                    @Override
                                    public void onResponse(@NonNull Call<ModelLogin> call, @NonNull Response<ModelLogin> response) {
                                        super.onResponse(call, response);

                                        //오류체크
                                        if (response.isSuccessful()) {
                                            // Each missing part of the reply ends the handler
                                            // silently, leaving the dialog open with no callback.
                                            if (response.body() == null) {
                                                return;
                                            }

                                            if (response.body().getMessage() == null) {
                                                return;
                                            }

                                            if (response.body().getData() == null) {
                                                return;
                                            }

                                            if (response.body().getData().getJsessionId() == null) {
                                                return;
                                            }

                                            if (response.body().getData().getReturnUrl() == null) {
                                                return;
                                            }

                                            //정상
                                            if (response.body().getMessage().equals("OK")) {

                                                // Reaching here needs a message of exactly "OK"; any
                                                // other message ends the handler like a missing
                                                // field.
                                                jSessionId = response.body().getData().getJsessionId();
                                                returnUrl = response.body().getData().getReturnUrl();

                                                // The domain comes from the JSESSIONID cookie's
                                                // attributes. For "JSESSIONID=abc; Path=/;
                                                // Domain=X", the split gives three parts, and the
                                                // last becomes "domain=x" after spaces are removed
                                                // and the text is lowercased, so domain becomes "x".
                                                // Without such an attribute, domain keeps its
                                                // previous value, which is null before any login.
                                                List<String> cookies = response.headers().values("Set-Cookie");
                                                // The cookie-name test is case-sensitive while
                                                // attribute names are lowercased first; a later
                                                // JSESSIONID cookie overwrites an earlier one's
                                                // domain.
                                                for (int i = 0; i < cookies.size(); i++) {
                                                    if (cookies.get(i).startsWith("JSESSIONID")) {
                                                        String cookieAttributes[] = cookies.get(i).split(";");
                                                        for (String value : cookieAttributes) {

                                                            value = value.replace(" ", "").toLowerCase(Locale.ROOT);
                                                            if (value.startsWith("domain")) {
                                                                // The + 1 skips the equals sign after the attribute
                                                                // name.
                                                                domain = value.substring("domain".length() + 1);
                                                            }
                                                        }
                                                    }
                                                }

                                                // An empty return url is replaced with the host from
                                                // Constant.
                                                if (returnUrl != null) {
                                                    if (returnUrl.isEmpty()) {
                                                        resultReturnUrl = Constant.getUrlHost();
                                                    } else {
                                                        resultReturnUrl = returnUrl;
                                                    }
                                                } else {
                                                    resultReturnUrl = Constant.getUrlHost();
                                                }

                                                if (mCallback != null) {
                                                    // The id and uuid are read again from preferences
                                                    // rather than taken from the locals above.
                                                    mCallback.onConfirm(
                                                            PreferenceUtil.getInstance(mContext).getStringExtra(Constant.PREFERENCE_USER_ID),
                                                            PreferenceUtil.getInstance(mContext).getStringExtra(Constant.PREFERENCE_UUID),
                                                            jSessionId,
                                                            domain,
                                                            resultReturnUrl);
                                                }
                                                // Dismissal comes after the callback, so the
                                                // callback runs while the dialog is still showing.
                                                CustomActivityDialog.this.dismiss();
                                            }
                                        }

                                    }

                                    // Failure and final-response hooks only defer to the retrying
                                    // base class; none of them dismisses the dialog.
                                    @Override
                                    public void onFailure(@NonNull Call<ModelLogin> call, Throwable t) {
                                        super.onFailure(call, t);

                                    }

                                    @Override
                                    public void onFinalResponse(@NonNull Call<ModelLogin> call, @NonNull Response<ModelLogin> response) {
                                        super.onFinalResponse(call, response);

                                    }

                                    @Override
                                    public void onFinalFailure(@NonNull Call<ModelLogin> call, Throwable t) {
                                        super.onFinalFailure(call, t);

                                    }
                                });
                            }
                        }
                    }, null);
                }
            }
        }
    }

    /**
     * Builds an AES/CBC/PKCS7 cipher and initialises it for encryption with the key stored under
     * KEY_NAME. Because that key requires user authentication, the cipher becomes usable only
     * through the fingerprint prompt.
     */
    public boolean cipherInit() {
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }


        try {
            // Needs the keyStore field set by generateKey; loading with null opens the
            // AndroidKeyStore with no stream or password.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Creates an AES key in the AndroidKeyStore under KEY_NAME for encrypt and decrypt, using CBC
     * with PKCS7 padding, that can be used only after the user authenticates.
     */
    protected void generateKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        KeyGenerator keyGenerator;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            } else {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            }
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            // Lookup and generation errors are rethrown unchecked, so they propagate out of
            // onCreate.
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        try {
            keyStore.load(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(
                                KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
            }
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exp) {
            throw new RuntimeException(exp);
        }
    }

    /**
     * Builds the Retrofit client and the service used by the login call; onCreate calls it before
     * any fingerprint result can arrive.
     */
    public void setRetrofit() {
        retrofit = new RetrofitInit().getInstance();
        service = retrofit.getService();
    }

}
