/*
 * Builds ActivityKakaoSpeechBinding from an inflated layout. mapBindings fills a seven-slot array:
 * slot 0 holds the root LinearLayout, and slots 1 to 6 hold the views whose ids sViewsWithIds
 * lists. The private constructor casts each slot into its field. The single dirty bit set by
 * invalidateAll marks one pending pass, which executeBindings clears without touching any view.
 */
package com.galmetra.app.abcmart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmetra.app.abcmart.R;

public class ActivityKakaoSpeechBindingImpl extends ActivityKakaoSpeechBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its array slot; the slot numbers must agree with the indexes read in the
        // private constructor.
        sViewsWithIds.put(R.id.img_kakao_back, 1);
        sViewsWithIds.put(R.id.txt_kakao_main_comment, 2);
        sViewsWithIds.put(R.id.txt_kakao_result_speech, 3);
        sViewsWithIds.put(R.id.img_kakao_voice_start, 4);
        sViewsWithIds.put(R.id.img_kakao_voice_stop, 5);
        sViewsWithIds.put(R.id.img_kakao_powered_by, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityKakaoSpeechBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityKakaoSpeechBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to match the superclass parameter order; for example,
        // imgKakaoPoweredBy takes bindings[6], the slot that sViewsWithIds gives
        // R.id.img_kakao_powered_by.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so hasPendingBindings reports true until that
        // pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
