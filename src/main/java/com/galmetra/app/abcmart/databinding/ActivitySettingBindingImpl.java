/*
 * Fills ActivitySettingBinding from the settings layout. mapBindings walks the tree into
 * twenty-two slots: slot 0 holds the root LinearLayout, and slots 1 to 21 hold the ids that
 * sViewsWithIds lists. The private constructor then casts all twenty-one id slots into the
 * superclass fields. No data is bound, so the dirty flag only records the first pass that
 * invalidateAll schedules, and executeBindings clears it without touching any view.
 */
package com.galmetra.app.abcmart.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galmetra.app.abcmart.R;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots are numbered 1 to 21 with no gaps; the constructor call below reads them in the
        // superclass parameter order instead.
        sViewsWithIds.put(R.id.img_setting_back, 1);
        sViewsWithIds.put(R.id.txt_setting_login_id, 2);
        sViewsWithIds.put(R.id.btn_setting_login, 3);
        sViewsWithIds.put(R.id.const_setting_bio_parent, 4);
        sViewsWithIds.put(R.id.img_setting_bio_switch, 5);
        sViewsWithIds.put(R.id.txt_setting_push_alert_yn, 6);
        sViewsWithIds.put(R.id.img_setting_ad_switch, 7);
        sViewsWithIds.put(R.id.push_switch_dummy, 8);
        sViewsWithIds.put(R.id.txt_setting_push_night_body, 9);
        sViewsWithIds.put(R.id.img_setting_night_switch, 10);
        sViewsWithIds.put(R.id.txt_setting_version, 11);
        sViewsWithIds.put(R.id.btn_setting_version_update, 12);
        sViewsWithIds.put(R.id.const_setting_body, 13);
        sViewsWithIds.put(R.id.view_setting_bar6, 14);
        sViewsWithIds.put(R.id.permission_title, 15);
        sViewsWithIds.put(R.id.permission_title_bar, 16);
        sViewsWithIds.put(R.id.permission_grant_txt, 17);
        sViewsWithIds.put(R.id.permission_grant_switch, 18);
        sViewsWithIds.put(R.id.permission_end_bar, 19);
        sViewsWithIds.put(R.id.txt_setting_sub_title, 20);
        sViewsWithIds.put(R.id.btn_setting_save_delete, 21);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 22 is one root slot plus the twenty-one ids, and it must stay above the highest
        // slot number, 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument's slot comes from sViewsWithIds. For example, the second argument,
        // btnSettingSaveDelete, takes bindings[21] from R.id.btn_setting_save_delete, and the
        // fifth, constSettingBody, takes bindings[13] as a ConstraintLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.Switch) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Switch) bindings[5]
            , (android.widget.Switch) bindings[10]
            , (android.view.View) bindings[19]
            , (android.widget.Switch) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[14]
            );
        // The root is kept only in this private field, since the superclass exposes no field for
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the dirty flag at 1 and asks for a rebind, so the binding reports pending work
        // until its first pass.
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
            // Any nonzero value counts as pending, including the all-ones start value, which lasts
            // only until invalidateAll runs in the constructor.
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
            // Only clears the flag; with no variables or observed fields, there is nothing to
            // write to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
