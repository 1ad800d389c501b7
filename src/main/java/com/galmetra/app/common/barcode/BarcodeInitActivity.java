/*
 * Turns the ZXing scanner into a plain result. onCreate starts a QR-only scan with the beep off,
 * and onActivityResult converts the scanner's reply into this activity's own result, then closes.
 */
package com.galmetra.app.common.barcode;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

/**
 * Opens the QR scanner and hands the scanned text back as the "QR" extra with RESULT_OK. A
 * cancelled scan returns RESULT_CANCELED.
 */
public class BarcodeInitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is still waiting on the scan it started, so starting another here
        // would open a second scanner.
        if (savedInstanceState == null) {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
            integrator.setBeepEnabled(false);
            integrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult gives null for another request code and null contents for a
        // cancelled scan; both end as RESULT_CANCELED.
        if (result != null && result.getContents() != null) {
            setResult(RESULT_OK, new Intent().putExtra("QR", result.getContents()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
