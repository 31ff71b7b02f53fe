/*
 * Binds the menu_setting layout to typed view references. Both inflate methods build the tree from
 * R.layout.menu_setting and pass its root to bind. bind looks up each named child by id and, only
 * when every one is found, builds a holder through the private constructor. Callers then reach the
 * switches, seek bars, spinners, text views, linear layouts, reset button and scroll view through
 * public final fields, and the root through getRoot. Lookups run in a fixed order, and the first
 * one that finds nothing ends binding with a NullPointerException naming that id, so a holder
 * never exists with a null field.
 */
package com.example.lambdaai_uvc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.lambdaai_uvc.R;

public final class MenuSettingBinding implements ViewBinding {
  /**
   * Root of the bound tree, handed back by getRoot. It is typed as ConstraintLayout because bind
   * casts the view it is given to that class, so binding a tree with any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field below, this is set once by the constructor and is non-null for
   * the life of the holder, because bind reaches the constructor only after each of its 47 lookups
   * has returned a view.
   */
  @NonNull
  public final Switch alarmTestModeKey;

  @NonNull
  public final Switch falseColorFillingKey;

  @NonNull
  public final SeekBar isbBrightness;

  @NonNull
  public final SeekBar isbContrast;

  @NonNull
  public final Switch menuAdsSwitchKey;

  @NonNull
  public final Spinner menuAlarmRingtone;

  @NonNull
  public final TextView menuAlarmRingtoneText;

  @NonNull
  public final Spinner menuAutomaticShutdownApp;

  @NonNull
  public final TextView menuAutomaticShutdownAppText;

  @NonNull
  public final Switch menuBsfKey;

  @NonNull
  public final SeekBar menuCarSpeedKey;

  @NonNull
  public final LinearLayout menuCarSpeedLinearLayout;

  @NonNull
  public final Switch menuCarSpeedSwitchKey;

  @NonNull
  public final TextView menuCarSpeedText;

  @NonNull
  public final Switch menuFarKey;

  @NonNull
  public final Spinner menuFrameLinesSize;

  @NonNull
  public final TextView menuFrameLinesSizeText;

  @NonNull
  public final Switch menuInNightKey;

  @NonNull
  public final Switch menuMiddleKey;

  @NonNull
  public final Switch menuNearKey;

  @NonNull
  public final SeekBar menuOrangeAlphaKey;

  @NonNull
  public final LinearLayout menuOrangeAlphaLinearLayout;

  @NonNull
  public final TextView menuOrangeAlphaText;

  @NonNull
  public final Switch menuPedDtmKey;

  @NonNull
  public final Switch menuPedFrameKey;

  @NonNull
  public final Switch menuPermanentKey;

  @NonNull
  public final SeekBar menuPurpleAlphaKey;

  @NonNull
  public final LinearLayout menuPurpleAlphaLinearLayout;

  @NonNull
  public final TextView menuPurpleAlphaText;

  @NonNull
  public final Switch menuPwsIconKey;

  @NonNull
  public final SeekBar menuRedAlphaKey;

  @NonNull
  public final LinearLayout menuRedAlphaLinearLayout;

  @NonNull
  public final TextView menuRedAlphaText;

  /**
   * Declared as Button, so bind requires the view with this id to be a Button or a subclass of it.
   */
  @NonNull
  public final Button menuReset;

  @NonNull
  public final Spinner menuSelfStartingOperation;

  @NonNull
  public final TextView menuSelfStartingOperationText;

  @NonNull
  public final Switch menuSilentModeSwitchKey;

  @NonNull
  public final Spinner menuSpeedIconSize;

  @NonNull
  public final TextView menuSpeedIconSizeText;

  @NonNull
  public final SeekBar menuVolumeKey;

  @NonNull
  public final TextView menuVolumeText;

  @NonNull
  public final SeekBar menuYellowAlphaKey;

  @NonNull
  public final LinearLayout menuYellowAlphaLinearLayout;

  @NonNull
  public final TextView menuYellowAlphaText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvContrast;

  @NonNull
  public final TextView tvbBrightness;

  /**
   * Private, so instances come only from bind, either directly or through inflate. It stores the
   * arguments as given and performs no checks of its own, relying on bind to have rejected nulls.
   */
  private MenuSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Switch alarmTestModeKey,
      @NonNull Switch falseColorFillingKey, @NonNull SeekBar isbBrightness,
      @NonNull SeekBar isbContrast, @NonNull Switch menuAdsSwitchKey,
      @NonNull Spinner menuAlarmRingtone, @NonNull TextView menuAlarmRingtoneText,
      @NonNull Spinner menuAutomaticShutdownApp, @NonNull TextView menuAutomaticShutdownAppText,
      @NonNull Switch menuBsfKey, @NonNull SeekBar menuCarSpeedKey,
      @NonNull LinearLayout menuCarSpeedLinearLayout, @NonNull Switch menuCarSpeedSwitchKey,
      @NonNull TextView menuCarSpeedText, @NonNull Switch menuFarKey,
      @NonNull Spinner menuFrameLinesSize, @NonNull TextView menuFrameLinesSizeText,
      @NonNull Switch menuInNightKey, @NonNull Switch menuMiddleKey, @NonNull Switch menuNearKey,
      @NonNull SeekBar menuOrangeAlphaKey, @NonNull LinearLayout menuOrangeAlphaLinearLayout,
      @NonNull TextView menuOrangeAlphaText, @NonNull Switch menuPedDtmKey,
      @NonNull Switch menuPedFrameKey, @NonNull Switch menuPermanentKey,
      @NonNull SeekBar menuPurpleAlphaKey, @NonNull LinearLayout menuPurpleAlphaLinearLayout,
      @NonNull TextView menuPurpleAlphaText, @NonNull Switch menuPwsIconKey,
      @NonNull SeekBar menuRedAlphaKey, @NonNull LinearLayout menuRedAlphaLinearLayout,
      @NonNull TextView menuRedAlphaText, @NonNull Button menuReset,
      @NonNull Spinner menuSelfStartingOperation, @NonNull TextView menuSelfStartingOperationText,
      @NonNull Switch menuSilentModeSwitchKey, @NonNull Spinner menuSpeedIconSize,
      @NonNull TextView menuSpeedIconSizeText, @NonNull SeekBar menuVolumeKey,
      @NonNull TextView menuVolumeText, @NonNull SeekBar menuYellowAlphaKey,
      @NonNull LinearLayout menuYellowAlphaLinearLayout, @NonNull TextView menuYellowAlphaText,
      @NonNull ScrollView scrollView, @NonNull TextView tvContrast, @NonNull TextView tvbBrightness) {
    // Plain field assignments in parameter order; no view is inspected or changed, so building the
    // holder has no effect on the tree.
    this.rootView = rootView;
    this.alarmTestModeKey = alarmTestModeKey;
    this.falseColorFillingKey = falseColorFillingKey;
    this.isbBrightness = isbBrightness;
    this.isbContrast = isbContrast;
    this.menuAdsSwitchKey = menuAdsSwitchKey;
    this.menuAlarmRingtone = menuAlarmRingtone;
    this.menuAlarmRingtoneText = menuAlarmRingtoneText;
    this.menuAutomaticShutdownApp = menuAutomaticShutdownApp;
    this.menuAutomaticShutdownAppText = menuAutomaticShutdownAppText;
    this.menuBsfKey = menuBsfKey;
    this.menuCarSpeedKey = menuCarSpeedKey;
    this.menuCarSpeedLinearLayout = menuCarSpeedLinearLayout;
    this.menuCarSpeedSwitchKey = menuCarSpeedSwitchKey;
    this.menuCarSpeedText = menuCarSpeedText;
    this.menuFarKey = menuFarKey;
    this.menuFrameLinesSize = menuFrameLinesSize;
    this.menuFrameLinesSizeText = menuFrameLinesSizeText;
    this.menuInNightKey = menuInNightKey;
    this.menuMiddleKey = menuMiddleKey;
    this.menuNearKey = menuNearKey;
    this.menuOrangeAlphaKey = menuOrangeAlphaKey;
    this.menuOrangeAlphaLinearLayout = menuOrangeAlphaLinearLayout;
    this.menuOrangeAlphaText = menuOrangeAlphaText;
    this.menuPedDtmKey = menuPedDtmKey;
    this.menuPedFrameKey = menuPedFrameKey;
    this.menuPermanentKey = menuPermanentKey;
    this.menuPurpleAlphaKey = menuPurpleAlphaKey;
    this.menuPurpleAlphaLinearLayout = menuPurpleAlphaLinearLayout;
    this.menuPurpleAlphaText = menuPurpleAlphaText;
    this.menuPwsIconKey = menuPwsIconKey;
    this.menuRedAlphaKey = menuRedAlphaKey;
    this.menuRedAlphaLinearLayout = menuRedAlphaLinearLayout;
    this.menuRedAlphaText = menuRedAlphaText;
    this.menuReset = menuReset;
    this.menuSelfStartingOperation = menuSelfStartingOperation;
    this.menuSelfStartingOperationText = menuSelfStartingOperationText;
    this.menuSilentModeSwitchKey = menuSilentModeSwitchKey;
    this.menuSpeedIconSize = menuSpeedIconSize;
    this.menuSpeedIconSizeText = menuSpeedIconSizeText;
    this.menuVolumeKey = menuVolumeKey;
    this.menuVolumeText = menuVolumeText;
    this.menuYellowAlphaKey = menuYellowAlphaKey;
    this.menuYellowAlphaLinearLayout = menuYellowAlphaLinearLayout;
    this.menuYellowAlphaText = menuYellowAlphaText;
    this.scrollView = scrollView;
    this.tvContrast = tvContrast;
    this.tvbBrightness = tvbBrightness;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind, so adding it to a container shows the
    // whole menu tree together with every child the fields point to.
    return rootView;
  }

  @NonNull
  public static MenuSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With a null parent, LayoutInflater does not
    // apply the root's XML layout parameters, so the caller must supply suitable parameters when
    // it adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attachToParent is true. The parent is given only so
    // LayoutInflater can create matching layout params, and attaching is done by hand below, so
    // inflate returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.menu_setting, parent, false);
    // With attachToParent true the parent must be non-null; a call with true and a null parent
    // ends in a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown after the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains the views below under these ids; the method
   * also works on its own for a tree that was inflated elsewhere.
   */
  @NonNull
  public static MenuSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Labeled block: each failed lookup breaks out to the code after it, skipping the return,
    // while id still holds the id that was being looked for. The block cannot end normally because
    // its last statement returns.
    missingId: {
      // Assigning id before each lookup is what makes the error message name the right view;
      // moving a lookup without its assignment would report the previous id instead.
      id = R.id.alarm_test_mode_key;
      Switch alarmTestModeKey = ViewBindings.findChildViewById(rootView, id);
      if (alarmTestModeKey == null) {
        break missingId;
      }

      id = R.id.false_color_filling_key;
      Switch falseColorFillingKey = ViewBindings.findChildViewById(rootView, id);
      if (falseColorFillingKey == null) {
        break missingId;
      }

      id = R.id.isbBrightness;
      SeekBar isbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (isbBrightness == null) {
        break missingId;
      }

      id = R.id.isbContrast;
      SeekBar isbContrast = ViewBindings.findChildViewById(rootView, id);
      if (isbContrast == null) {
        break missingId;
      }

      id = R.id.menu_adsSwitch_key;
      Switch menuAdsSwitchKey = ViewBindings.findChildViewById(rootView, id);
      if (menuAdsSwitchKey == null) {
        break missingId;
      }

      id = R.id.menu_alarm_ringtone;
      Spinner menuAlarmRingtone = ViewBindings.findChildViewById(rootView, id);
      if (menuAlarmRingtone == null) {
        break missingId;
      }

      id = R.id.menu_alarm_ringtone_text;
      TextView menuAlarmRingtoneText = ViewBindings.findChildViewById(rootView, id);
      if (menuAlarmRingtoneText == null) {
        break missingId;
      }

      id = R.id.menu_automatic_shutdown_app;
      Spinner menuAutomaticShutdownApp = ViewBindings.findChildViewById(rootView, id);
      if (menuAutomaticShutdownApp == null) {
        break missingId;
      }

      id = R.id.menu_automatic_shutdown_app_text;
      TextView menuAutomaticShutdownAppText = ViewBindings.findChildViewById(rootView, id);
      if (menuAutomaticShutdownAppText == null) {
        break missingId;
      }

      id = R.id.menu_bsf_key;
      Switch menuBsfKey = ViewBindings.findChildViewById(rootView, id);
      if (menuBsfKey == null) {
        break missingId;
      }

      id = R.id.menu_carSpeed_key;
      SeekBar menuCarSpeedKey = ViewBindings.findChildViewById(rootView, id);
      if (menuCarSpeedKey == null) {
        break missingId;
      }

      // Container layouts are required in the same way as the controls: if this id is absent, bind
      // fails here even when the seek bar and text view found near it exist.
      id = R.id.menu_carSpeed_linear_layout;
      LinearLayout menuCarSpeedLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuCarSpeedLinearLayout == null) {
        break missingId;
      }

      id = R.id.menu_carSpeedSwitch_key;
      Switch menuCarSpeedSwitchKey = ViewBindings.findChildViewById(rootView, id);
      if (menuCarSpeedSwitchKey == null) {
        break missingId;
      }

      id = R.id.menu_carSpeed_text;
      TextView menuCarSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (menuCarSpeedText == null) {
        break missingId;
      }

      id = R.id.menu_far_key;
      Switch menuFarKey = ViewBindings.findChildViewById(rootView, id);
      if (menuFarKey == null) {
        break missingId;
      }

      id = R.id.menu_frame_lines_size;
      Spinner menuFrameLinesSize = ViewBindings.findChildViewById(rootView, id);
      if (menuFrameLinesSize == null) {
        break missingId;
      }

      id = R.id.menu_frame_lines_size_text;
      TextView menuFrameLinesSizeText = ViewBindings.findChildViewById(rootView, id);
      if (menuFrameLinesSizeText == null) {
        break missingId;
      }

      id = R.id.menu_inNight_key;
      Switch menuInNightKey = ViewBindings.findChildViewById(rootView, id);
      if (menuInNightKey == null) {
        break missingId;
      }

      id = R.id.menu_middle_key;
      Switch menuMiddleKey = ViewBindings.findChildViewById(rootView, id);
      if (menuMiddleKey == null) {
        break missingId;
      }

      id = R.id.menu_near_key;
      Switch menuNearKey = ViewBindings.findChildViewById(rootView, id);
      if (menuNearKey == null) {
        break missingId;
      }

      id = R.id.menu_orange_alpha_key;
      SeekBar menuOrangeAlphaKey = ViewBindings.findChildViewById(rootView, id);
      if (menuOrangeAlphaKey == null) {
        break missingId;
      }

      id = R.id.menu_orangeAlpha_linear_layout;
      LinearLayout menuOrangeAlphaLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuOrangeAlphaLinearLayout == null) {
        break missingId;
      }

      id = R.id.menu_orange_alpha_text;
      TextView menuOrangeAlphaText = ViewBindings.findChildViewById(rootView, id);
      if (menuOrangeAlphaText == null) {
        break missingId;
      }

      id = R.id.menu_pedDtm_key;
      Switch menuPedDtmKey = ViewBindings.findChildViewById(rootView, id);
      if (menuPedDtmKey == null) {
        break missingId;
      }

      id = R.id.menu_pedFrame_key;
      Switch menuPedFrameKey = ViewBindings.findChildViewById(rootView, id);
      if (menuPedFrameKey == null) {
        break missingId;
      }

      id = R.id.menu_permanent_key;
      Switch menuPermanentKey = ViewBindings.findChildViewById(rootView, id);
      if (menuPermanentKey == null) {
        break missingId;
      }

      id = R.id.menu_purple_alpha_key;
      SeekBar menuPurpleAlphaKey = ViewBindings.findChildViewById(rootView, id);
      if (menuPurpleAlphaKey == null) {
        break missingId;
      }

      id = R.id.menu_purpleAlpha_linear_layout;
      LinearLayout menuPurpleAlphaLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuPurpleAlphaLinearLayout == null) {
        break missingId;
      }

      id = R.id.menu_purple_alpha_text;
      TextView menuPurpleAlphaText = ViewBindings.findChildViewById(rootView, id);
      if (menuPurpleAlphaText == null) {
        break missingId;
      }

      id = R.id.menu_pwsIcon_key;
      Switch menuPwsIconKey = ViewBindings.findChildViewById(rootView, id);
      if (menuPwsIconKey == null) {
        break missingId;
      }

      id = R.id.menu_red_alpha_key;
      SeekBar menuRedAlphaKey = ViewBindings.findChildViewById(rootView, id);
      if (menuRedAlphaKey == null) {
        break missingId;
      }

      id = R.id.menu_redAlpha_linear_layout;
      LinearLayout menuRedAlphaLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuRedAlphaLinearLayout == null) {
        break missingId;
      }

      id = R.id.menu_red_alpha_text;
      TextView menuRedAlphaText = ViewBindings.findChildViewById(rootView, id);
      if (menuRedAlphaText == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast happens on assignment: a view with this id that
      // is not a Button throws ClassCastException instead of being reported as missing.
      id = R.id.menu_reset;
      Button menuReset = ViewBindings.findChildViewById(rootView, id);
      if (menuReset == null) {
        break missingId;
      }

      id = R.id.menu_self_starting_operation;
      Spinner menuSelfStartingOperation = ViewBindings.findChildViewById(rootView, id);
      if (menuSelfStartingOperation == null) {
        break missingId;
      }

      id = R.id.menu_self_starting_operation_text;
      TextView menuSelfStartingOperationText = ViewBindings.findChildViewById(rootView, id);
      if (menuSelfStartingOperationText == null) {
        break missingId;
      }

      id = R.id.menu_silentModeSwitch_key;
      Switch menuSilentModeSwitchKey = ViewBindings.findChildViewById(rootView, id);
      if (menuSilentModeSwitchKey == null) {
        break missingId;
      }

      id = R.id.menu_speed_icon_size;
      Spinner menuSpeedIconSize = ViewBindings.findChildViewById(rootView, id);
      if (menuSpeedIconSize == null) {
        break missingId;
      }

      id = R.id.menu_speed_icon_size_text;
      TextView menuSpeedIconSizeText = ViewBindings.findChildViewById(rootView, id);
      if (menuSpeedIconSizeText == null) {
        break missingId;
      }

      id = R.id.menu_volume_key;
      SeekBar menuVolumeKey = ViewBindings.findChildViewById(rootView, id);
      if (menuVolumeKey == null) {
        break missingId;
      }

      id = R.id.menu_volume_text;
      TextView menuVolumeText = ViewBindings.findChildViewById(rootView, id);
      if (menuVolumeText == null) {
        break missingId;
      }

      id = R.id.menu_yellow_alpha_key;
      SeekBar menuYellowAlphaKey = ViewBindings.findChildViewById(rootView, id);
      if (menuYellowAlphaKey == null) {
        break missingId;
      }

      id = R.id.menu_yellowAlpha_linear_layout;
      LinearLayout menuYellowAlphaLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuYellowAlphaLinearLayout == null) {
        break missingId;
      }

      id = R.id.menu_yellow_alpha_text;
      TextView menuYellowAlphaText = ViewBindings.findChildViewById(rootView, id);
      if (menuYellowAlphaText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvContrast;
      TextView tvContrast = ViewBindings.findChildViewById(rootView, id);
      if (tvContrast == null) {
        break missingId;
      }

      // Last lookup. Because the search stops at the first failure, a tree lacking both
      // isbBrightness and tvbBrightness reports only isbBrightness, which is looked up earlier.
      id = R.id.tvbBrightness;
      TextView tvbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvbBrightness == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view message. Arguments must follow the
      // constructor's parameter order, because neighbouring parameters often share a type, such as
      // menuInNightKey, menuMiddleKey and menuNearKey, and a swap between them would still
      // compile.
      return new MenuSettingBinding((ConstraintLayout) rootView, alarmTestModeKey,
          falseColorFillingKey, isbBrightness, isbContrast, menuAdsSwitchKey, menuAlarmRingtone,
          menuAlarmRingtoneText, menuAutomaticShutdownApp, menuAutomaticShutdownAppText,
          menuBsfKey, menuCarSpeedKey, menuCarSpeedLinearLayout, menuCarSpeedSwitchKey,
          menuCarSpeedText, menuFarKey, menuFrameLinesSize, menuFrameLinesSizeText, menuInNightKey,
          menuMiddleKey, menuNearKey, menuOrangeAlphaKey, menuOrangeAlphaLinearLayout,
          menuOrangeAlphaText, menuPedDtmKey, menuPedFrameKey, menuPermanentKey, menuPurpleAlphaKey,
          menuPurpleAlphaLinearLayout, menuPurpleAlphaText, menuPwsIconKey, menuRedAlphaKey,
          menuRedAlphaLinearLayout, menuRedAlphaText, menuReset, menuSelfStartingOperation,
          menuSelfStartingOperationText, menuSilentModeSwitchKey, menuSpeedIconSize,
          menuSpeedIconSizeText, menuVolumeKey, menuVolumeText, menuYellowAlphaKey,
          menuYellowAlphaLinearLayout, menuYellowAlphaText, scrollView, tvContrast, tvbBrightness);
    }
    // Reached only through a break. getResourceName turns the numeric id into package:type/entry
    // form, so a missing isbContrast gives a name ending in id/isbContrast.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try/catch, and a missing view surfaces as a
    // failure at bind time instead of a later null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
