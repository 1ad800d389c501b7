package com.galmetra.app.abcmart.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_splash. The view fields are set once in the constructor and never
 * reassigned.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgSplashBackground;

  @NonNull
  public final ImageView imgSplashIcon;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgSplashBackground,
      ImageView imgSplashIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgSplashBackground = imgSplashBackground;
    this.imgSplashIcon = imgSplashIcon;
  }
}
