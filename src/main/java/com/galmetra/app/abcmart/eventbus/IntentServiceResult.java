/*
 * Pairs an integer result code with a string value, set in the constructor and read back through
 * two getters.
 */
package com.galmetra.app.abcmart.eventbus;

public class IntentServiceResult {

    int mResult;
    String mResultValue;

    public IntentServiceResult(int result, String resultValue) {
        mResult = result;
        mResultValue = resultValue;
    }

    public int getResult() {
        return mResult;
    }

    public String getResultValue() {
        return mResultValue;
    }
}
