/*
 * Holds the six views of the Kakao speech layout as typed public fields, which
 * ActivityKakaoSpeechBindingImpl fills from the array that mapBindings builds.
 */
package com.galmetra.app.abcmart.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_kakao_speech. The view fields are set once in the constructor and never
 * reassigned.
 */
public abstract class ActivityKakaoSpeechBinding extends ViewDataBinding {
  @NonNull
  public final TextView imgKakaoBack;

  @NonNull
  public final ImageView imgKakaoPoweredBy;

  @NonNull
  public final ImageView imgKakaoVoiceStart;

  @NonNull
  public final ImageView imgKakaoVoiceStop;

  @NonNull
  public final TextView txtKakaoMainComment;

  @NonNull
  public final TextView txtKakaoResultSpeech;

  /**
   * Parameters arrive in field order, not layout order. The subclass picks each one from its own
   * array slot and casts it to the type given here, so a layout view of another type fails at
   * construction.
   */
  protected ActivityKakaoSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView imgKakaoBack,
      ImageView imgKakaoPoweredBy,
      ImageView imgKakaoVoiceStart,
      ImageView imgKakaoVoiceStop,
      TextView txtKakaoMainComment,
      TextView txtKakaoResultSpeech) {
    // _localFieldCount is passed on unchanged; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgKakaoBack = imgKakaoBack;
    this.imgKakaoPoweredBy = imgKakaoPoweredBy;
    this.imgKakaoVoiceStart = imgKakaoVoiceStart;
    this.imgKakaoVoiceStop = imgKakaoVoiceStop;
    this.txtKakaoMainComment = txtKakaoMainComment;
    this.txtKakaoResultSpeech = txtKakaoResultSpeech;
  }
}
