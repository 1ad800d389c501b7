/*
 * Resolves data-binding classes for the app's eight layouts. getDataBinder turns a resource layout
 * id into a local code from 1 to 8 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the
 * inflated root view carries the matching "layout/<name>_0" tag and builds the matching
 * BindingImpl. getLayoutId works the other way, from tag to layout id. The lookup tables and the
 * switch cases must list the same layouts, or a layout resolves in one direction only. Binding ids
 * become names through InnerBrLookup, and collectDependencies adds the base-adapters mapper.
 */
package com.galmetra.app.abcmart;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmetra.app.abcmart.databinding.ActivityAccessBindingImpl;
import com.galmetra.app.abcmart.databinding.ActivityKakaoSpeechBindingImpl;
import com.galmetra.app.abcmart.databinding.ActivityMainBindingImpl;
import com.galmetra.app.abcmart.databinding.ActivityPushBindingImpl;
import com.galmetra.app.abcmart.databinding.ActivitySettingBindingImpl;
import com.galmetra.app.abcmart.databinding.ActivitySplashBindingImpl;
import com.galmetra.app.abcmart.databinding.ActivityVideoWebviewBindingImpl;
import com.galmetra.app.abcmart.databinding.DialogCustomConfirmBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYACCESS = 1;

  private static final int LAYOUT_ACTIVITYKAKAOSPEECH = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYPUSH = 4;

  private static final int LAYOUT_ACTIVITYSETTING = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_ACTIVITYVIDEOWEBVIEW = 7;

  private static final int LAYOUT_DIALOGCUSTOMCONFIRM = 8;

  /**
   * The capacity of 8 matches the eight layouts put below; it is only an initial size, not a
   * limit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_access, LAYOUT_ACTIVITYACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kakao_speech, LAYOUT_ACTIVITYKAKAOSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push, LAYOUT_ACTIVITYPUSH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_webview, LAYOUT_ACTIVITYVIDEOWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_confirm, LAYOUT_DIALOGCUSTOMCONFIRM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_main gives 3, the LAYOUT_ACTIVITYMAIN case, while an
    // unrelated layout gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a variant, so this is raised as
      // an error instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCESS: {
          // The tag is compared with equals on the literal, so a tag of another type, or a
          // different suffix such as "_1", fails and throws below.
          if ("layout/activity_access_0".equals(tag)) {
            return new ActivityAccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_access is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKAKAOSPEECH: {
          if ("layout/activity_kakao_speech_0".equals(tag)) {
            return new ActivityKakaoSpeechBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kakao_speech is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSH: {
          if ("layout/activity_push_0".equals(tag)) {
            return new ActivityPushBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOWEBVIEW: {
          if ("layout/activity_video_webview_0".equals(tag)) {
            return new ActivityVideoWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOMCONFIRM: {
          if ("layout/dialog_custom_confirm_0".equals(tag)) {
            return new DialogCustomConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom_confirm is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not own the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] from
    // throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, only the first view's tag is checked; a missing tag throws, and every
    // other path returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, which holds no entry for null.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded: an unknown tag yields null from the map and is reported as 0, the same
    // "not found" value that getDataBinder's lookup uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, which maps to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 fits the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The JVM initializes nested holder classes on first access, so these tables are built only when
   * convertBrIdToString or getLayoutId is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_access_0", com.galmetra.app.abcmart.R.layout.activity_access);
      sKeys.put("layout/activity_kakao_speech_0", com.galmetra.app.abcmart.R.layout.activity_kakao_speech);
      sKeys.put("layout/activity_main_0", com.galmetra.app.abcmart.R.layout.activity_main);
      sKeys.put("layout/activity_push_0", com.galmetra.app.abcmart.R.layout.activity_push);
      sKeys.put("layout/activity_setting_0", com.galmetra.app.abcmart.R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", com.galmetra.app.abcmart.R.layout.activity_splash);
      sKeys.put("layout/activity_video_webview_0", com.galmetra.app.abcmart.R.layout.activity_video_webview);
      sKeys.put("layout/dialog_custom_confirm_0", com.galmetra.app.abcmart.R.layout.dialog_custom_confirm);
    }
  }
}
