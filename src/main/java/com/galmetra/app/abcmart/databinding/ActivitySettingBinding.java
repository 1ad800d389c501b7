/*
 * Carries the settings layout's twenty-one views as typed public fields: eleven TextViews, four
 * Switches, a LinearLayout, a ConstraintLayout and four plain Views. ActivitySettingBindingImpl
 * builds the array of views and passes them here in the alphabetical order of the field names,
 * which differs from their slot order.
 */
package com.galmetra.app.abcmart.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.activity_setting. The view fields are set once in the constructor and never
 * reassigned.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSettingLogin;

  @NonNull
  public final TextView btnSettingSaveDelete;

  @NonNull
  public final TextView btnSettingVersionUpdate;

  @NonNull
  public final LinearLayout constSettingBioParent;

  /**
   * constSettingBody is typed as ConstraintLayout from the constraintlayout library, so the layout
   * must use that class for the subclass cast to pass.
   */
  @NonNull
  public final ConstraintLayout constSettingBody;

  /**
   * The four Switch fields are android.widget.Switch, so each layout view must be that class or a
   * subclass.
   */
  @NonNull
  public final Switch imgSettingAdSwitch;

  /**
   * imgSettingBack is a TextView; the subclass casts slot 1 to it.
   */
  @NonNull
  public final TextView imgSettingBack;

  @NonNull
  public final Switch imgSettingBioSwitch;

  @NonNull
  public final Switch imgSettingNightSwitch;

  /**
   * permissionEndBar, permissionTitleBar, pushSwitchDummy and viewSettingBar6 are typed as plain
   * View, so any view type in the layout is accepted for them.
   */
  @NonNull
  public final View permissionEndBar;

  @NonNull
  public final Switch permissionGrantSwitch;

  @NonNull
  public final TextView permissionGrantTxt;

  @NonNull
  public final TextView permissionTitle;

  @NonNull
  public final View permissionTitleBar;

  @NonNull
  public final View pushSwitchDummy;

  @NonNull
  public final TextView txtSettingLoginId;

  @NonNull
  public final TextView txtSettingPushAlertYn;

  @NonNull
  public final TextView txtSettingPushNightBody;

  @NonNull
  public final TextView txtSettingSubTitle;

  @NonNull
  public final TextView txtSettingVersion;

  @NonNull
  public final View viewSettingBar6;

  /**
   * Twenty-one views follow the local field count. Each must line up with the field in the same
   * position, because the subclass passes them positionally; for example, the first,
   * btnSettingLogin, receives bindings[3].
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSettingLogin,
      TextView btnSettingSaveDelete,
      TextView btnSettingVersionUpdate,
      LinearLayout constSettingBioParent,
      ConstraintLayout constSettingBody,
      Switch imgSettingAdSwitch,
      TextView imgSettingBack,
      Switch imgSettingBioSwitch,
      Switch imgSettingNightSwitch,
      View permissionEndBar,
      Switch permissionGrantSwitch,
      TextView permissionGrantTxt,
      TextView permissionTitle,
      View permissionTitleBar,
      View pushSwitchDummy,
      TextView txtSettingLoginId,
      TextView txtSettingPushAlertYn,
      TextView txtSettingPushNightBody,
      TextView txtSettingSubTitle,
      TextView txtSettingVersion,
      View viewSettingBar6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSettingLogin = btnSettingLogin;
    this.btnSettingSaveDelete = btnSettingSaveDelete;
    this.btnSettingVersionUpdate = btnSettingVersionUpdate;
    this.constSettingBioParent = constSettingBioParent;
    this.constSettingBody = constSettingBody;
    this.imgSettingAdSwitch = imgSettingAdSwitch;
    this.imgSettingBack = imgSettingBack;
    this.imgSettingBioSwitch = imgSettingBioSwitch;
    this.imgSettingNightSwitch = imgSettingNightSwitch;
    this.permissionEndBar = permissionEndBar;
    this.permissionGrantSwitch = permissionGrantSwitch;
    this.permissionGrantTxt = permissionGrantTxt;
    this.permissionTitle = permissionTitle;
    this.permissionTitleBar = permissionTitleBar;
    this.pushSwitchDummy = pushSwitchDummy;
    this.txtSettingLoginId = txtSettingLoginId;
    this.txtSettingPushAlertYn = txtSettingPushAlertYn;
    this.txtSettingPushNightBody = txtSettingPushNightBody;
    this.txtSettingSubTitle = txtSettingSubTitle;
    this.txtSettingVersion = txtSettingVersion;
    this.viewSettingBar6 = viewSettingBar6;
  }
}
