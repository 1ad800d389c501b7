/*
 * Exposes four views of the main layout (two ImageViews, a RelativeLayout and an SaWebView) as
 * typed public fields that ActivityMainBindingImpl fills.
 */
package com.galmetra.app.abcmart.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galmetra.app.abcmart.SaWebView;

/**
 * Binding for R.layout.activity_main. The view fields are set once in the constructor and never
 * reassigned.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgMainTitleBar;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final RelativeLayout relativeMainTitleBar;

  @NonNull
  public final SaWebView webViewMain;

  /**
   * The fourth parameter is typed SaWebView, so the layout view mapped to it must be that class or
   * a subclass; the subclass casts its array slot before calling here.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgMainTitleBar,
      ImageView ivLoading,
      RelativeLayout relativeMainTitleBar,
      SaWebView webViewMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMainTitleBar = imgMainTitleBar;
    this.ivLoading = ivLoading;
    this.relativeMainTitleBar = relativeMainTitleBar;
    this.webViewMain = webViewMain;
  }
}
