/*
 * Holds the push layout's checkbox image and three text views as typed fields, which
 * ActivityPushBindingImpl fills once.
 */
package com.galmetra.app.abcmart.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_push. The view fields are set once in the constructor and never
 * reassigned.
 */
public abstract class ActivityPushBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPushCheckbox;

  @NonNull
  public final TextView txtPushAgree;

  @NonNull
  public final TextView txtPushDisagree;

  @NonNull
  public final TextView txtPushSetting;

  /**
   * Parameters follow field order: the subclass passes slot 1 for imgPushCheckbox, then slots 4, 3
   * and 2 for txtPushAgree, txtPushDisagree and txtPushSetting.
   */
  protected ActivityPushBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgPushCheckbox,
      TextView txtPushAgree,
      TextView txtPushDisagree,
      TextView txtPushSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPushCheckbox = imgPushCheckbox;
    this.txtPushAgree = txtPushAgree;
    this.txtPushDisagree = txtPushDisagree;
    this.txtPushSetting = txtPushSetting;
  }
}
