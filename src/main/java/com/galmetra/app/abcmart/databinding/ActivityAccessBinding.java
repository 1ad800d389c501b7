package com.galmetra.app.abcmart.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_access. The view fields are set once in the constructor and never
 * reassigned.
 */
public abstract class ActivityAccessBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtAccessConfirm;

  protected ActivityAccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtAccessConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtAccessConfirm = txtAccessConfirm;
  }
}
