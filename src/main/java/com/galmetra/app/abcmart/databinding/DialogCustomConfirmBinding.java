/*
 * Typed data-binding handle for the dialog_custom_confirm layout: it keeps final references to an
 * image view, three text views and a bar view, and offers static factories that either inflate
 * that layout or wrap a view that is already inflated. Each inflate and bind overload without a
 * component argument delegates to its deprecated twin with DataBindingUtil's default component.
 * That twin then calls ViewDataBinding's internal inflate or bind with the layout id.
 */
package com.galmetra.app.abcmart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmetra.app.abcmart.R;

public abstract class DialogCustomConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgFingerDialogImage;

  @NonNull
  public final TextView txtFingerDialogComment;

  @NonNull
  public final TextView txtFingerDialogConfirm;

  @NonNull
  public final TextView txtFingerDialogTitle;

  @NonNull
  public final View viewFingerDialogBar;

  /**
   * Receives the views the subclass has already resolved; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  protected DialogCustomConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgFingerDialogImage, TextView txtFingerDialogComment,
      TextView txtFingerDialogConfirm, TextView txtFingerDialogTitle, View viewFingerDialogBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFingerDialogImage = imgFingerDialogImage;
    this.txtFingerDialogComment = txtFingerDialogComment;
    this.txtFingerDialogConfirm = txtFingerDialogConfirm;
    this.txtFingerDialogTitle = txtFingerDialogTitle;
    this.viewFingerDialogBar = viewFingerDialogBar;
  }

  @NonNull
  public static DialogCustomConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCustomConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their usual LayoutInflater meaning: with attachToRoot false, root
    // only supplies layout parameters.
    return ViewDataBinding.<DialogCustomConfirmBinding>inflateInternal(inflater, R.layout.dialog_custom_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCustomConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCustomConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself, for example as a dialog's content.
    return ViewDataBinding.<DialogCustomConfirmBinding>inflateInternal(inflater, R.layout.dialog_custom_confirm, null, false, component);
  }

  public static DialogCustomConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCustomConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated dialog_custom_confirm layout, since the cast relies
    // on that layout id.
    return (DialogCustomConfirmBinding)bind(component, view, R.layout.dialog_custom_confirm);
  }
}
