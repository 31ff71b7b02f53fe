package com.example.lambdaai_uvc

/**
 * Holds the Kotlin DSL for MenuProto.MenuInfo. The object keeps no state, and messages are made
 * through menuInfo or copy.
 */
public object MenuInfoKt {
    /**
     * The opt-in is needed because the wrapped builder and its helpers are marked for use by
     * generated proto code only.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.example.lambdaai_uvc.MenuProto.MenuInfo.Builder
  ) {
    /**
     * Instances come only from _create, so each Dsl always wraps a builder that menuInfo or copy
     * supplied.
     */
    public companion object {
      /**
       * JvmSynthetic hides this from Java callers. PublishedApi lets the public inline menuInfo
       * and copy call it although it is internal, so changing its signature breaks callers that
       * already inlined it.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.example.lambdaai_uvc.MenuProto.MenuInfo.Builder): Dsl = Dsl(builder)
    }

    /**
     * Runs once after the block. build() returns an immutable message, so a later set on this Dsl
     * does not alter a message already returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.example.lambdaai_uvc.MenuProto.MenuInfo = _builder.build()

    /**
     * <code>int64 car_speed = 1;</code>
     */
    public var carSpeed: kotlin.Long
          /**
           * JvmName fixes the Java-visible accessor names as getCarSpeed and setCarSpeed, the same
           * names the builder uses.
           */
          @JvmName("getCarSpeed")
          get() = _builder.getCarSpeed()
          @JvmName("setCarSpeed")
          set(value) {
            // No range check. Any Long goes straight to the builder, and int64 covers the full
            // signed 64-bit range.
            _builder.setCarSpeed(value)
          }
    /**
     * <code>int64 car_speed = 1;</code>
     */
    public fun clearCarSpeed() {
      // Clearing restores the default 0. With no has-method here, a cleared field and one set to 0
      // read the same.
      _builder.clearCarSpeed()
    }

    /**
     * <pre>
     * 往往只能选一个
     * </pre>
     *
     * <code>bool far = 2;</code>
     */
    public var far: kotlin.Boolean
          /**
           * The getter reads the builder directly, so it reflects every earlier set or clear in
           * the same block.
           */
          @JvmName("getFar")
          get() = _builder.getFar()
          @JvmName("setFar")
          set(value) {
            // Setting far does not touch middle or near. The builder accepts any combination, so
            // keeping only one selected is up to the caller.
            _builder.setFar(value)
          }
    /**
     * <pre>
     * 往往只能选一个
     * </pre>
     *
     * <code>bool far = 2;</code>
     */
    public fun clearFar() {
      // Clearing resets far to false, the same value an unset bool reads as.
      _builder.clearFar()
    }

    /**
     * <pre>
     * true 中距离/false 为近距离
     * </pre>
     *
     * <code>bool middle = 3;</code>
     */
    public var middle: kotlin.Boolean
          @JvmName("getMiddle")
          get() = _builder.getMiddle()
          @JvmName("setMiddle")
          set(value) {
            // Only middle changes here. far and near keep whatever values they already hold.
            _builder.setMiddle(value)
          }
    /**
     * <pre>
     * true 中距离/false 为近距离
     * </pre>
     *
     * <code>bool middle = 3;</code>
     */
    public fun clearMiddle() {
      _builder.clearMiddle()
    }

    /**
     * <pre>
     * 往往只能选一个
     * </pre>
     *
     * <code>bool near = 4;</code>
     */
    public var near: kotlin.Boolean
          @JvmName("getNear")
          get() = _builder.getNear()
          @JvmName("setNear")
          set(value) {
            // Independent of far and middle. Setting near to true does not clear either of them.
            _builder.setNear(value)
          }
    /**
     * <pre>
     * 往往只能选一个
     * </pre>
     *
     * <code>bool near = 4;</code>
     */
    public fun clearNear() {
      _builder.clearNear()
    }

    /**
     * <code>int64 volume = 5;</code>
     */
    public var volume: kotlin.Long
          @JvmName("getVolume")
          get() = _builder.getVolume()
          @JvmName("setVolume")
          set(value) {
            _builder.setVolume(value)
          }
    /**
     * <code>int64 volume = 5;</code>
     */
    public fun clearVolume() {
      // Resets volume to 0. This cannot be told apart from an explicit 0, since there is no
      // has-method.
      _builder.clearVolume()
    }

    /**
     * <pre>
     * true 为展示所有/false 为展示一部分
     * </pre>
     *
     * <code>bool pws_icon = 9;</code>
     */
    public var pwsIcon: kotlin.Boolean
          @JvmName("getPwsIcon")
          get() = _builder.getPwsIcon()
          @JvmName("setPwsIcon")
          set(value) {
            _builder.setPwsIcon(value)
          }
    /**
     * <pre>
     * true 为展示所有/false 为展示一部分
     * </pre>
     *
     * <code>bool pws_icon = 9;</code>
     */
    public fun clearPwsIcon() {
      _builder.clearPwsIcon()
    }

    /**
     * <pre>
     * true 为展示帧线/false 为不展示帧线
     * </pre>
     *
     * <code>bool ped_frame = 10;</code>
     */
    public var pedFrame: kotlin.Boolean
          @JvmName("getPedFrame")
          get() = _builder.getPedFrame()
          @JvmName("setPedFrame")
          set(value) {
            _builder.setPedFrame(value)
          }
    /**
     * <pre>
     * true 为展示帧线/false 为不展示帧线
     * </pre>
     *
     * <code>bool ped_frame = 10;</code>
     */
    public fun clearPedFrame() {
      _builder.clearPedFrame()
    }

    /**
     * <pre>
     * true 为展示DTM/false 为不展示DTM （帧线/DTM）
     * </pre>
     *
     * <code>bool ped_dtm = 11;</code>
     */
    public var pedDtm: kotlin.Boolean
          @JvmName("getPedDtm")
          get() = _builder.getPedDtm()
          @JvmName("setPedDtm")
          set(value) {
            _builder.setPedDtm(value)
          }
    /**
     * <pre>
     * true 为展示DTM/false 为不展示DTM （帧线/DTM）
     * </pre>
     *
     * <code>bool ped_dtm = 11;</code>
     */
    public fun clearPedDtm() {
      _builder.clearPedDtm()
    }

    /**
     * <pre>
     * true 为展示危险区域/false 为不展示危险区域（盲区）
     * </pre>
     *
     * <code>bool bsf = 12;</code>
     */
    public var bsf: kotlin.Boolean
          @JvmName("getBsf")
          get() = _builder.getBsf()
          @JvmName("setBsf")
          set(value) {
            _builder.setBsf(value)
          }
    /**
     * <pre>
     * true 为展示危险区域/false 为不展示危险区域（盲区）
     * </pre>
     *
     * <code>bool bsf = 12;</code>
     */
    public fun clearBsf() {
      _builder.clearBsf()
    }

    /**
     * <pre>
     * true 为打开画面增强/false 为显示关闭画面增强
     * </pre>
     *
     * <code>bool in_night = 13;</code>
     */
    public var inNight: kotlin.Boolean
          @JvmName("getInNight")
          get() = _builder.getInNight()
          @JvmName("setInNight")
          set(value) {
            _builder.setInNight(value)
          }
    /**
     * <pre>
     * true 为打开画面增强/false 为显示关闭画面增强
     * </pre>
     *
     * <code>bool in_night = 13;</code>
     */
    public fun clearInNight() {
      _builder.clearInNight()
    }

    /**
     * <pre>
     * true 为开启/false 为关闭
     * </pre>
     *
     * <code>bool ads_switch = 14;</code>
     */
    public var adsSwitch: kotlin.Boolean
          @JvmName("getAdsSwitch")
          get() = _builder.getAdsSwitch()
          @JvmName("setAdsSwitch")
          set(value) {
            _builder.setAdsSwitch(value)
          }
    /**
     * <pre>
     * true 为开启/false 为关闭
     * </pre>
     *
     * <code>bool ads_switch = 14;</code>
     */
    public fun clearAdsSwitch() {
      _builder.clearAdsSwitch()
    }

    /**
     * <pre>
     * true 为开启/false 为关闭
     * </pre>
     *
     * <code>bool silent_mode_switch = 15;</code>
     */
    public var silentModeSwitch: kotlin.Boolean
          @JvmName("getSilentModeSwitch")
          get() = _builder.getSilentModeSwitch()
          @JvmName("setSilentModeSwitch")
          set(value) {
            _builder.setSilentModeSwitch(value)
          }
    /**
     * <pre>
     * true 为开启/false 为关闭
     * </pre>
     *
     * <code>bool silent_mode_switch = 15;</code>
     */
    public fun clearSilentModeSwitch() {
      _builder.clearSilentModeSwitch()
    }

    /**
     * <pre>
     * true 为开启/false 为关闭
     * </pre>
     *
     * <code>bool car_speed_switch = 16;</code>
     */
    public var carSpeedSwitch: kotlin.Boolean
          @JvmName("getCarSpeedSwitch")
          get() = _builder.getCarSpeedSwitch()
          @JvmName("setCarSpeedSwitch")
          set(value) {
            _builder.setCarSpeedSwitch(value)
          }
    /**
     * <pre>
     * true 为开启/false 为关闭
     * </pre>
     *
     * <code>bool car_speed_switch = 16;</code>
     */
    public fun clearCarSpeedSwitch() {
      _builder.clearCarSpeedSwitch()
    }

    /**
     * <code>int64 frame_lines_size = 17;</code>
     */
    public var frameLinesSize: kotlin.Long
          @JvmName("getFrameLinesSize")
          get() = _builder.getFrameLinesSize()
          @JvmName("setFrameLinesSize")
          set(value) {
            // Any Long is stored. Valid sizes are not checked here.
            _builder.setFrameLinesSize(value)
          }
    /**
     * <code>int64 frame_lines_size = 17;</code>
     */
    public fun clearFrameLinesSize() {
      _builder.clearFrameLinesSize()
    }

    /**
     * <code>int64 speed_icon_size = 18;</code>
     */
    public var speedIconSize: kotlin.Long
          @JvmName("getSpeedIconSize")
          get() = _builder.getSpeedIconSize()
          @JvmName("setSpeedIconSize")
          set(value) {
            _builder.setSpeedIconSize(value)
          }
    /**
     * <code>int64 speed_icon_size = 18;</code>
     */
    public fun clearSpeedIconSize() {
      _builder.clearSpeedIconSize()
    }

    /**
     * <pre>
     * 自动顺延---  【自动关机】
     * </pre>
     *
     * <code>int64 automatic_shutdown = 21;</code>
     */
    public var automaticShutdown: kotlin.Long
          @JvmName("getAutomaticShutdown")
          get() = _builder.getAutomaticShutdown()
          @JvmName("setAutomaticShutdown")
          set(value) {
            // Any Long, including zero or a negative value, is passed through unchanged.
            _builder.setAutomaticShutdown(value)
          }
    /**
     * <pre>
     * 自动顺延---  【自动关机】
     * </pre>
     *
     * <code>int64 automatic_shutdown = 21;</code>
     */
    public fun clearAutomaticShutdown() {
      _builder.clearAutomaticShutdown()
    }

    /**
     * <pre>
     * 自启动操作  ----【自启动】
     * </pre>
     *
     * <code>int64 self_starting_operation = 22;</code>
     */
    public var selfStartingOperation: kotlin.Long
          @JvmName("getSelfStartingOperation")
          get() = _builder.getSelfStartingOperation()
          @JvmName("setSelfStartingOperation")
          set(value) {
            _builder.setSelfStartingOperation(value)
          }
    /**
     * <pre>
     * 自启动操作  ----【自启动】
     * </pre>
     *
     * <code>int64 self_starting_operation = 22;</code>
     */
    public fun clearSelfStartingOperation() {
      _builder.clearSelfStartingOperation()
    }

    /**
     * <code>int64 alarm_ringtones = 23;</code>
     */
    public var alarmRingtones: kotlin.Long
          @JvmName("getAlarmRingtones")
          get() = _builder.getAlarmRingtones()
          @JvmName("setAlarmRingtones")
          set(value) {
            // Any Long is stored. Which ringtone a value selects is not defined here.
            _builder.setAlarmRingtones(value)
          }
    /**
     * <code>int64 alarm_ringtones = 23;</code>
     */
    public fun clearAlarmRingtones() {
      _builder.clearAlarmRingtones()
    }

    /**
     * <pre>
     * true 为永久显示 /false 为不永久显示  ------【区域模式】
     * </pre>
     *
     * <code>bool permanent = 24;</code>
     */
    public var permanent: kotlin.Boolean
          @JvmName("getPermanent")
          get() = _builder.getPermanent()
          @JvmName("setPermanent")
          set(value) {
            // Stored alone. Nothing here links permanent to the other display flags.
            _builder.setPermanent(value)
          }
    /**
     * <pre>
     * true 为永久显示 /false 为不永久显示  ------【区域模式】
     * </pre>
     *
     * <code>bool permanent = 24;</code>
     */
    public fun clearPermanent() {
      _builder.clearPermanent()
    }

    /**
     * <pre>
     * 稍微给亮一点 ----【增强模式】
     * </pre>
     *
     * <code>bool enhancement = 25;</code>
     */
    public var enhancement: kotlin.Boolean
          @JvmName("getEnhancement")
          get() = _builder.getEnhancement()
          @JvmName("setEnhancement")
          set(value) {
            _builder.setEnhancement(value)
          }
    /**
     * <pre>
     * 稍微给亮一点 ----【增强模式】
     * </pre>
     *
     * <code>bool enhancement = 25;</code>
     */
    public fun clearEnhancement() {
      _builder.clearEnhancement()
    }

    /**
     * <pre>
     * true 为 abnormal/false为 normal   //报警测试模式 【报警测试】
     * </pre>
     *
     * <code>bool alarm_test_mode = 26;</code>
     */
    public var alarmTestMode: kotlin.Boolean
          @JvmName("getAlarmTestMode")
          get() = _builder.getAlarmTestMode()
          @JvmName("setAlarmTestMode")
          set(value) {
            _builder.setAlarmTestMode(value)
          }
    /**
     * <pre>
     * true 为 abnormal/false为 normal   //报警测试模式 【报警测试】
     * </pre>
     *
     * <code>bool alarm_test_mode = 26;</code>
     */
    public fun clearAlarmTestMode() {
      _builder.clearAlarmTestMode()
    }

    /**
     * <pre>
     * 伪色 0/1/2/3/4/5 -----【伪色】
     * </pre>
     *
     * <code>int64 false_color = 27;</code>
     */
    public var falseColor: kotlin.Long
          @JvmName("getFalseColor")
          get() = _builder.getFalseColor()
          @JvmName("setFalseColor")
          set(value) {
            // The field comment lists 0 to 5, but any Long is stored. Nothing here rejects values
            // outside that set.
            _builder.setFalseColor(value)
          }
    /**
     * <pre>
     * 伪色 0/1/2/3/4/5 -----【伪色】
     * </pre>
     *
     * <code>int64 false_color = 27;</code>
     */
    public fun clearFalseColor() {
      // Resets to 0, which is also the first value the field comment lists.
      _builder.clearFalseColor()
    }

    /**
     * <pre>
     * true 填充颜色/false 为渐变  -----【内部填充】
     * </pre>
     *
     * <code>bool false_color_filling = 28;</code>
     */
    public var falseColorFilling: kotlin.Boolean
          @JvmName("getFalseColorFilling")
          get() = _builder.getFalseColorFilling()
          @JvmName("setFalseColorFilling")
          set(value) {
            _builder.setFalseColorFilling(value)
          }
    /**
     * <pre>
     * true 填充颜色/false 为渐变  -----【内部填充】
     * </pre>
     *
     * <code>bool false_color_filling = 28;</code>
     */
    public fun clearFalseColorFilling() {
      _builder.clearFalseColorFilling()
    }

    /**
     * <pre>
     * 黄色色热值  ------【调整热值】
     * </pre>
     *
     * <code>int64 yellow_alpha = 29;</code>
     */
    public var yellowAlpha: kotlin.Long
          @JvmName("getYellowAlpha")
          get() = _builder.getYellowAlpha()
          @JvmName("setYellowAlpha")
          set(value) {
            // Stored as given. No bound or ordering against orangeAlpha, redAlpha or purpleAlpha
            // is enforced here.
            _builder.setYellowAlpha(value)
          }
    /**
     * <pre>
     * 黄色色热值  ------【调整热值】
     * </pre>
     *
     * <code>int64 yellow_alpha = 29;</code>
     */
    public fun clearYellowAlpha() {
      _builder.clearYellowAlpha()
    }

    /**
     * <pre>
     * 橙色色热值
     * </pre>
     *
     * <code>int64 orange_alpha = 30;</code>
     */
    public var orangeAlpha: kotlin.Long
          @JvmName("getOrangeAlpha")
          get() = _builder.getOrangeAlpha()
          @JvmName("setOrangeAlpha")
          set(value) {
            _builder.setOrangeAlpha(value)
          }
    /**
     * <pre>
     * 橙色色热值
     * </pre>
     *
     * <code>int64 orange_alpha = 30;</code>
     */
    public fun clearOrangeAlpha() {
      _builder.clearOrangeAlpha()
    }

    /**
     * <pre>
     *红色色热值
     * </pre>
     *
     * <code>int64 red_alpha = 31;</code>
     */
    public var redAlpha: kotlin.Long
          @JvmName("getRedAlpha")
          get() = _builder.getRedAlpha()
          @JvmName("setRedAlpha")
          set(value) {
            _builder.setRedAlpha(value)
          }
    /**
     * <pre>
     *红色色热值
     * </pre>
     *
     * <code>int64 red_alpha = 31;</code>
     */
    public fun clearRedAlpha() {
      _builder.clearRedAlpha()
    }

    /**
     * <pre>
     *紫色色热值
     * </pre>
     *
     * <code>int64 purple_alpha = 32;</code>
     */
    public var purpleAlpha: kotlin.Long
          @JvmName("getPurpleAlpha")
          get() = _builder.getPurpleAlpha()
          @JvmName("setPurpleAlpha")
          set(value) {
            _builder.setPurpleAlpha(value)
          }
    /**
     * <pre>
     *紫色色热值
     * </pre>
     *
     * <code>int64 purple_alpha = 32;</code>
     */
    public fun clearPurpleAlpha() {
      _builder.clearPurpleAlpha()
    }
  }
}
