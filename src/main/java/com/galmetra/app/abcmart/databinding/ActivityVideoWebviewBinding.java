package com.galmetra.app.abcmart.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galmetra.app.abcmart.SaWebView;

/**
 * Binding for R.layout.activity_video_webview. The view fields are set once in the constructor and never
 * reassigned.
 */
public abstract class ActivityVideoWebviewBinding extends ViewDataBinding {
  @NonNull
  public final SaWebView webView;

  protected ActivityVideoWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SaWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
