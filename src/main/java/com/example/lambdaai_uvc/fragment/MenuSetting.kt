/*
 * Shows a settings dialog of switches, seek bars and spinners for the camera view. It loads their
 * saved values from a serialized MenuProto.MenuInfo through FileControl. When the user confirms,
 * it pushes every value to MenuSettingListener, mirrors most of them into CacheUtils, and writes
 * the rebuilt message back to the file. onCreateDialog fixes the order of work: inflate the view,
 * pick the spinner labels for the current locale, read the stored message, copy its fields into
 * the three in-memory data lists by reflection, then bind the widgets. Widget listeners edit only
 * those lists until the positive button is pressed, with one exception: brightness and contrast go
 * straight to the camera's UVCControl as their bars move.
 */
package com.example.lambdaai_uvc.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.example.lambdaai_uvc.MenuProto
import com.example.lambdaai_uvc.R
import com.example.lambdaai_uvc.fileControl.CacheUtils
import com.example.lambdaai_uvc.fileControl.FileControl
import com.example.lambdaai_uvc.mediaPlayer.AudioManager
import com.herohan.uvcapp.ICameraHelper
import com.serenegiant.usb.UVCControl

import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.Locale

/**
 * The constructor uses context at once, to build AudioManager and FileControl, before the fragment
 * is attached. cameraHelper must be non-null when the dialog is constructed, because control and
 * the brightness and contrast limits are read from it during field initialization.
 */
class MenuSetting(
    context: Context,
    private val menuSettingListener: MenuSettingListener,
    cameraHelper: ICameraHelper?,
) : DialogFragment() {

    /**
     * Set to true only by a touch-down on the ringtone spinner, and cleared after every selection
     * event, so a selection made by setSelection during binding never plays a preview.
     */
    private var shouldPlaySound = false
    private var audioManager = AudioManager(context)

    private val mCameraHelperWeak = WeakReference(cameraHelper)

    /**
     * Takes the helper from the weak reference once, at construction, and keeps it in this field.
     */
    private var mCameraHelper: ICameraHelper? = mCameraHelperWeak.get()

    private var mView: View? = null

    /**
     * Camera control used to read, set and reset brightness and contrast; those two settings
     * bypass the stored menu.
     */
    var control: UVCControl = mCameraHelper!!.uvcControl
    /**
     * Index 0 of the returned limits is used as the minimum and index 1 as the maximum. Below API
     * 26 a SeekBar has no minimum, so these values shift the bar range to start at zero.
     */
    private var minBrightness = control.updateBrightnessLimit()[0]
    private var maxBrightness = control.updateBrightnessLimit()[1]

    /**
     * Contrast limits, used the same way as the brightness pair for the contrast bar's range and
     * offset.
     */
    private var minContrast = control.updateContrastLimit()[0]
    private var maxContrast = control.updateContrastLimit()[1]

    /**
     * Stays null until getProtoData runs in onCreateDialog; getMenuItems and the positive button
     * both read it.
     */
    private var mProtoData: MenuProto.MenuInfo? = null
    /**
     * Reads and writes the serialized MenuInfo under the name "menu_config"; the positive button
     * writes the whole rebuilt message here.
     */
    private val mFileControl = FileControl("menu_config", context)

    /**
     * Spinner choices are saved as a position index, not as text, so every language variant of one
     * setting must keep the same order and length for a saved index to mean the same choice in
     * each language.
     */
    private var frameLinesSizeList = arrayOf("3", "6", "10", "15", "20")
    private var frameLinesSizeListEn = arrayOf("3", "6", "10", "15", "20")
    private var speedIconSizeList = arrayOf("1", "2", "3", "4")
    private var speedIconSizeListEn = arrayOf("1", "2", "3", "4")
    /**
     * Localized label sets for the automatic shutdown, self-starting and ringtone spinners;
     * getCurrentLanguage assigns one set per spinner from the device locale.
     */
    private var autoOffSettingList = arrayOf("关闭", "5秒", "30秒", "5分钟", "30分钟", "休眠")
    private var autoOffSettingListEn = arrayOf("Off", "5S", "30S", "5Mins", "30Mins", "Sleep")
    private var autoOffSettingListRu = arrayOf(
        "Выключить",
        "5 секунд",
        "30 секунд",
        "5 минут",
        "30 минут",
        "Спящий режим"
    )
    private var autoOffSettingListTw = arrayOf("關閉", "5秒", "30秒", "5分鐘", "30分鐘", "休眠")
    private var selfStartingOperationList = arrayOf("保持", "关闭(10s)", "后台运行")
    private var selfStartingOperationListEn = arrayOf("Keep", "Turn off (10s)", "Run in background")
    private var selfStartingOperationListRu =
        arrayOf("Сохранять", "Выключить (10с)", "Работать в фоновом режиме")
    private var selfStartingOperationListTw = arrayOf("保持", "關閉(10秒)", "後台運行")
    private var alarmRingtonesList = arrayOf("默认", "注意行人!")
    private var alarmRingtonesListEn = arrayOf("Default", "Watch out for pedestrians!")
    private var alarmRingtonesListRu = arrayOf("По умолчанию", "Обратите внимание на пешеходов!")
    private var alarmRingtonesListTw = arrayOf("默認", "注意行人!")
    private var falseColorList = arrayOf(
        "秋天",
        "骨骼",
        "热力",
        "冬季",
        "彩虹",
        "海洋",
        "夏季",
        "春季",
        "冷色",
        "HSV",
        "粉色",
        "热",
        "Parula",
        "岩浆",
        "地狱",
        "等离子",
        "Viridis",
        "Cividis",
        "暮光",
        "暮光移位",
        "Turbo",
        "深绿色"
    )
    private var falseColorListEn = arrayOf(
        "Autumn",
        "Bone",
        "Jet",
        "Winter",
        "Rainbow",
        "Ocean",
        "Summer",
        "Spring",
        "Cool",
        "HSV",
        "Pink",
        "Hot",
        "Parula",
        "Magma",
        "Inferno",
        "Plasma",
        "Viridis",
        "Cividis",
        "Twilight",
        "Twilight Shifted",
        "Turbo",
        "Deep Green"
    )
    private var falseColorListRu = arrayOf(
        "Осень (Osen')",
        "Кость",
        "Тепло",
        "Зима",
        "Радуга",
        "Океан",
        "Лето",
        "Весна",
        "Холодный",
        "HSV",
        "Розовый",
        "Горячий",
        "Parula",
        "Лава",
        "Аду",
        "Плазма",
        "Viridis",
        "Cividis",
        "Сумерки",
        "Сдвиг Сумероков",
        "Turbo",
        "Глубокий зелёный"
    )
    private var falseColorListTw = arrayOf(
        "秋天",
        "骨骼",
        "熱力",
        "冬季",
        "彩虹",
        "海洋",
        "夏季",
        "春季",
        "冷色",
        "HSV",
        "粉色",
        "熱",
        "Parula",
        "岩漿",
        "地獄",
        "等離子",
        "Viridis",
        "Cividis",
        "暮光",
        "暮光移位",
        "Turbo",
        "深綠色"
    )

    /**
     * Each entry pairs a MenuInfo field name with a Switch id and two booleans for the current and
     * default state. protobuf-java generated classes store a field foo in a member named foo_,
     * which is why the names end in an underscore; getMenuItems looks them up by reflection with
     * exactly this text.
     */
    private val menuSwitchData = listOf(
        MenuSwitchData("pwsIcon_", R.id.menu_pwsIcon_key, true, true),
        MenuSwitchData("pedFrame_", R.id.menu_pedFrame_key, true, true),
        MenuSwitchData("pedDtm_", R.id.menu_pedDtm_key, true, true),
        MenuSwitchData("bsf_", R.id.menu_bsf_key, true, true),
        MenuSwitchData("inNight_", R.id.menu_inNight_key, false, false),
        MenuSwitchData("adsSwitch_", R.id.menu_adsSwitch_key, true, true),
        MenuSwitchData("silentModeSwitch_", R.id.menu_silentModeSwitch_key, false, false),
        MenuSwitchData("carSpeedSwitch_", R.id.menu_carSpeedSwitch_key, true, true),
        MenuSwitchData("permanent_", R.id.menu_permanent_key, false, false),
        MenuSwitchData("alarmTestMode_", R.id.alarm_test_mode_key, false, false),
        MenuSwitchData("falseColorFilling_", R.id.false_color_filling_key, false, false),

        MenuSwitchData("far_", R.id.menu_far_key, true, true),
        MenuSwitchData("middle_", R.id.menu_middle_key, true, true),
        MenuSwitchData("near_", R.id.menu_near_key, true, true),

    )

    /**
     * Each entry holds a MenuInfo field name, two Long values for the current and default
     * progress, the SeekBar id, the id of the TextView showing its value, and the label string
     * resource. The brightness and contrast entries take their live values from the camera and are
     * skipped when the menu is saved.
     */
    private val menuSeekBarData = listOf(
        MenuSeekBarData(
            "carSpeed_",
            30L,
            30L,
            R.id.menu_carSpeed_key,
            R.id.menu_carSpeed_text,
            R.string.menu_carSpeed_string,
        ),
        MenuSeekBarData(
            "volume_",
            100L,
            100L,
            R.id.menu_volume_key,
            R.id.menu_volume_text,
            R.string.menu_volume_string,
        ),
        MenuSeekBarData(
            "brightness_",
            100L,
            -11L,
            R.id.isbBrightness,
            R.id.tvbBrightness,
            R.string.camera_controls_text_brightness,
        ),
        MenuSeekBarData(
            "contrast_",
            100L,
            148L,
            R.id.isbContrast,
            R.id.tvContrast,
            R.string.camera_controls_text_contrast,
        ),

        MenuSeekBarData(
            "yellowAlpha_",
            120L,
            120L,
            R.id.menu_yellow_alpha_key,
            R.id.menu_yellow_alpha_text,
            R.string.yellow_alpha_text,
        ),
        MenuSeekBarData(
            "orangeAlpha_",
            100L,
            100L,
            R.id.menu_orange_alpha_key,
            R.id.menu_orange_alpha_text,
            R.string.orange_alpha_key_text,
        ),
        MenuSeekBarData(
            "redAlpha_",
            100L,
            100L,
            R.id.menu_red_alpha_key,
            R.id.menu_red_alpha_text,
            R.string.red_alpha_key_text,
        ),
        MenuSeekBarData(
            "purpleAlpha_",
            100L,
            100L,
            R.id.menu_purple_alpha_key,
            R.id.menu_purple_alpha_text,
            R.string.purple_alpha_key_text,
        ),

    )

    /**
     * Each entry holds a MenuInfo field name, the current and default index, the Spinner id and
     * the initial label array. getCurrentLanguage replaces the label array before
     * resetSpinnerCallback builds the adapters.
     */
    private val menuSpinnerData = listOf(
        MenuSpinnerData(
            "frameLinesSize_",
            1,
            1,
            R.id.menu_frame_lines_size,
            frameLinesSizeList
        ),
        MenuSpinnerData(
            "speedIconSize_",
            1,
            1,
            R.id.menu_speed_icon_size,
            speedIconSizeList
        ),
        MenuSpinnerData(
            "automaticShutdown_",
            0,
            0,
            R.id.menu_automatic_shutdown_app,
            autoOffSettingListEn
        ),
        MenuSpinnerData(
            "selfStartingOperation_",
            0,
            0,
            R.id.menu_self_starting_operation,
            selfStartingOperationListEn
        ),
        MenuSpinnerData(
            "alarmRingtones_",
            0,
            0,
            R.id.menu_alarm_ringtone,
            alarmRingtonesListEn
        ),
    )

    /**
     * Step order matters: the view must exist before any findViewById, the labels must be chosen
     * before adapters are built, the proto must be read before getMenuItems, and getMenuItems must
     * run before initMenuControl so the widgets show the loaded values.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val builder = AlertDialog.Builder(requireActivity())

        getMenuView()

        getCurrentLanguage(requireActivity())

        getProtoData()
        getMenuItems()
        initMenuControl()

        builder.setTitle(R.string.action_video_stetting)
        builder.setView(mView)
        // Starts from the stored message's builder, so any MenuInfo field not set below keeps its
        // stored value. Each item is reported to the listener and then written into the builder
        // and the cache.
        builder.setPositiveButton(R.string.video_format_ok_button) { _, _ ->
            mProtoData!!.toBuilder().apply {
                menuSwitchData.forEach { menuSwitchItem ->
                    menuSettingListener.switchCallback(
                        menuSwitchItem.menuSwitchId,
                        menuSwitchItem.state
                    )
                    synchronizeSwitchData(this, menuSwitchItem)
                }

                // Brightness and contrast are left out here because onProgressChanged already
                // applied them to the camera while the bar moved.
                menuSeekBarData.forEach { menuIntItem ->

                    if (menuIntItem.menuSeekBarId != R.id.isbBrightness && menuIntItem.menuSeekBarId != R.id.isbContrast) {

                        menuSettingListener.seekBarCallback(
                            menuIntItem.menuSeekBarId,
                            menuIntItem.progress
                        )
                        synchronizeSeekBarData(this, menuIntItem)
                    }
                }

                menuSpinnerData.forEach { menuSpinnerItem ->
                    menuSettingListener.spinnerCallback(
                        menuSpinnerItem.menuSpinnerId,
                        menuSpinnerItem.number
                    )
                    synchronizeSpinnerData(this, menuSpinnerItem)
                }

                // The file is written before dismiss, so the listener's menuSettingClosure in
                // onDismiss runs after the new settings are saved.
                mFileControl.writeFile(build().toByteArray())
                dismiss()
            }
        }
        // Cancel drops every pending edit held in the data lists. Brightness and contrast changes
        // were already sent to the camera while sliding and stay in effect.
        builder.setNegativeButton(R.string.video_format_cancel_button) { _, _ -> dismiss() }
        return builder.create()
    }

    /**
     * Uses the first locale of the configuration on API 24 and later, and the single deprecated
     * locale field before that.
     */
    fun getCurrentLanguage(context: Context) {
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }

        // For the shutdown, self-starting and ringtone spinners, Russian is matched by language
        // alone, while Chinese needs the country as well. For example zh-HK matches neither CN nor
        // TW and falls back to the English labels.
        menuSpinnerData.forEach { data ->
            when (data.menuSpinnerId) {
                // Only "en" is tested here; every other language gets the default array.
                R.id.menu_frame_lines_size -> {
                    // 获取当前语言资源
                    if (locale.language == "en") data.languages = frameLinesSizeListEn
                    else data.languages = frameLinesSizeList
                }

                R.id.menu_speed_icon_size -> {
                    if (locale.language == "en") data.languages = speedIconSizeListEn
                    else data.languages = speedIconSizeList
                }

                R.id.menu_automatic_shutdown_app -> {
                    if (locale.language == "ru") data.languages = autoOffSettingListRu
                    else if (locale.language == "zh" && locale.country == "CN") data.languages =
                        autoOffSettingList
                    else if (locale.language == "zh" && locale.country == "TW") data.languages =
                        autoOffSettingListTw
                    else data.languages = autoOffSettingListEn
                }

                R.id.menu_self_starting_operation -> {
                    if (locale.language == "ru") data.languages = selfStartingOperationListRu
                    else if (locale.language == "zh" && locale.country == "CN") data.languages =
                        selfStartingOperationList
                    else if (locale.language == "zh" && locale.country == "TW") data.languages =
                        selfStartingOperationListTw
                    else data.languages = selfStartingOperationListEn
                }

                R.id.menu_alarm_ringtone -> {
                    if (locale.language == "ru") data.languages = alarmRingtonesListRu
                    else if (locale.language == "zh" && locale.country == "CN") data.languages =
                        alarmRingtonesList
                    else if (locale.language == "zh" && locale.country == "TW") data.languages =
                        alarmRingtonesListTw
                    else data.languages = alarmRingtonesListEn
                }
            }
        }
    }

    /**
     * Inflated with no parent because the AlertDialog attaches the view through setView.
     */
    private fun getMenuView() {
        mView = layoutInflater.inflate(R.layout.menu_setting, null)
    }

    private fun getProtoData() {
        mProtoData = mFileControl.readFile()
    }

    /**
     * Copies each stored MenuInfo field into its data item by reflecting on the generated member
     * named by text. If the lookup throws NoSuchFieldException or IllegalAccessException, the
     * stack trace is printed and a fallback value is kept instead.
     */
    private fun getMenuItems() {
        menuSwitchData.forEach { menuSwitchItem ->
            val variableName = menuSwitchItem.text
            // When the reflective read fails, a switch falls back to true, not to its
            // defaultState.
            var value = true
            try {
                val field: Field = MenuProto.MenuInfo::class.java.getDeclaredField(variableName)
                field.isAccessible = true
                value = field.get(mProtoData) as Boolean
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            menuSwitchItem.state = value
        }

        menuSeekBarData.forEach { menuIntItem ->
            if (menuIntItem.menuSeekBarId == R.id.isbBrightness) {
                // From API 26 the bar has a real minimum, so progress holds the raw camera value.
                // Below that it holds the offset from the minimum; for example, a minimum of -64
                // and a brightness of 0 give progress 64.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    menuIntItem.progress = control.brightness.toLong()
                }else{
                    menuIntItem.progress = (control.brightness - minBrightness).toLong()
                }
            }

            // Contrast is taken from the camera only, not from the stored menu
            if (menuIntItem.menuSeekBarId == R.id.isbContrast) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    menuIntItem.progress = control.contrast.toLong()
                }else{
                    menuIntItem.progress = (control.contrast - minContrast).toLong()
                }
                // Ends this item's pass only, like continue, so contrast never reaches the
                // reflective read below. The brightness branch has no such return, so it goes on
                // to that read as well.
                return@forEach
            }

            val variableName = menuIntItem.text
            var value = menuIntItem.progress
            try {
                val field: Field = MenuProto.MenuInfo::class.java.getDeclaredField(variableName)
                field.isAccessible = true
                // The stored value replaces the progress only when the read succeeds; otherwise
                // the progress from the data list stays.
                value = field.get(mProtoData) as Long
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            menuIntItem.progress = value
        }
        menuSpinnerData.forEach { menuSpinnerItem ->
            val variableName = menuSpinnerItem.text
            // Spinner fields are stored as Long in MenuInfo and narrowed to Int here, because the
            // Spinner selects by Int position.
            var value = menuSpinnerItem.number.toLong()
            try {
                val field: Field = MenuProto.MenuInfo::class.java.getDeclaredField(variableName)
                field.isAccessible = true
                value = field.get(mProtoData) as Long
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
            menuSpinnerItem.number = value.toInt()
        }
    }

    /**
     * shouldPlaySound is cleared before the spinners are bound, so selection events raised by that
     * binding stay silent.
     */
    private fun initMenuControl() {
        updateTextView()
        resetSwitchCallback()
        shouldPlaySound = false
        resetSpinnerCallback()
        resetSeekBarCallback()
        resetButtonCallback()
    }

    /**
     * Switches and spinners return to their defaults in memory only. Brightness and contrast are
     * reset on the camera at once, and their new values are read back from it.
     */
    private fun defaultAllData() {
        menuSwitchData.forEach { menuSwitchItem ->
            menuSwitchItem.state = menuSwitchItem.defaultState
        }
        menuSeekBarData.forEach { menuIntItem ->
            if (menuIntItem.menuSeekBarId == R.id.isbBrightness) {
                control.resetBrightness()
                menuIntItem.progress = control.brightness.toLong()
            } else if (menuIntItem.menuSeekBarId == R.id.isbContrast) {
                control.resetContrast()
                menuIntItem.progress = control.contrast.toLong()
            } else {
                menuIntItem.progress = menuIntItem.defaultProgress
            }
        }
        menuSpinnerData.forEach { menuSpinnerItem ->
            menuSpinnerItem.number = menuSpinnerItem.defaultNumber
        }
    }

    /**
     * Each label is the string resource followed by the item's number; for example, a label string
     * plus a progress of 30 shows that string with "30" appended.
     */
    private fun updateTextView() {
        menuSeekBarData.forEach { menuIntItem ->
            val tvVolume = mView?.findViewById<TextView>(menuIntItem.menuTextId)
            val progressStr = if (menuIntItem.menuSeekBarId == R.id.isbBrightness) {
                getString(menuIntItem.menuStringId) + menuIntItem.progress
            } else if (menuIntItem.menuSeekBarId == R.id.isbContrast) {
                getString(menuIntItem.menuStringId) + menuIntItem.progress
            } else {
                getString(menuIntItem.menuStringId) + menuIntItem.progress
            }
            tvVolume?.text = progressStr
        }
    }

    /**
     * Reset restores defaults and rebinds every widget to them. Nothing is saved or reported until
     * the positive button is pressed, apart from the camera resets in defaultAllData.
     */
    private fun resetButtonCallback() {
        val resetButton = mView?.findViewById<Button>(R.id.menu_reset)
        resetButton?.setOnClickListener {
            defaultAllData()
            resetSwitchCallback()
            resetSpinnerCallback()
            resetSeekBarCallback()
        }

    }

    /**
     * A new adapter is built on every call, so a rebind after reset uses the current label array
     * and the current index.
     */
    private fun resetSpinnerCallback() {
        menuSpinnerData.forEach { menuSpinnerItem ->

            val spinner = mView?.findViewById<Spinner>(menuSpinnerItem.menuSpinnerId)
            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item,
                menuSpinnerItem.languages
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner?.adapter = adapter
            spinner?.setSelection(menuSpinnerItem.number)

            // Only a touch by the user should play the ringtone preview
            spinner?.setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_DOWN &&
                    menuSpinnerItem.menuSpinnerId == R.id.menu_alarm_ringtone) {
                    shouldPlaySound = true
                }
                view.performClick()
                false
            }

            spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // The index is held only in memory until the positive button saves it through
                    // synchronizeSpinnerData.
                    menuSpinnerItem.number = position
                    if (menuSpinnerItem.menuSpinnerId == R.id.menu_alarm_ringtone &&
                        shouldPlaySound) {
                        audioManager.playAudioTest(getRing(position))
                    }
                    // Cleared after every selection, so only one selection follows each touch-down
                    // with a preview.
                    shouldPlaySound = false
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
        }
    }

    /**
     * Maps a ringtone index to a raw audio resource. Index 1 picks a voice clip by locale language
     * ("ru", "zh" regardless of country, otherwise English), and any other index gives R.raw.sine.
     * For example, index 1 on a Taiwan locale gives notice_ch.
     */
    fun getRing(ring:Int):Int {
        return if (ring == 1) {
            // 获取当前语言资源
            val configuration = requireActivity().resources.configuration
            val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0]
            } else {
                @Suppress("DEPRECATION")
                configuration.locale
            }
            when (locale.language) {
                "ru" -> R.raw.notice_ru
                "zh" -> R.raw.notice_ch
                else -> R.raw.notice_en
            }
        } else R.raw.sine
    }

    /**
     * Binds each Switch and applies its layout links. When alarm test mode is on, the car speed
     * row is hidden; when false color filling is on, the four alpha rows are shown. The same
     * checks run once at bind time and again in the listener, so the layout matches both the
     * loaded state and later toggles.
     */
    private fun resetSwitchCallback() {
        menuSwitchData.forEach { menuSwitchItem ->
            val switchBtn = mView?.findViewById<Switch>(menuSwitchItem.menuSwitchId)
            // The checked state is set before the new listener is attached.
            switchBtn?.isChecked = menuSwitchItem.state
            if (menuSwitchItem.menuSwitchId == R.id.alarm_test_mode_key) {
                val linear_layout1 = mView?.findViewById<LinearLayout>(R.id.menu_carSpeed_linear_layout)
                if (menuSwitchItem.state) linear_layout1?.setVisibility(View.GONE)
                else linear_layout1?.setVisibility(View.VISIBLE)
            }
            if (menuSwitchItem.menuSwitchId== R.id.false_color_filling_key) {
                val yellowAlphaLayout = mView?.findViewById<LinearLayout>(R.id.menu_yellowAlpha_linear_layout)
                val orangeAlphaLayout = mView?.findViewById<LinearLayout>(R.id.menu_orangeAlpha_linear_layout)
                val redAlphaLayout = mView?.findViewById<LinearLayout>(R.id.menu_redAlpha_linear_layout)
                val purpleAlphaLayout = mView?.findViewById<LinearLayout>(R.id.menu_purpleAlpha_linear_layout)
                if (menuSwitchItem.state) {
                    yellowAlphaLayout?.setVisibility(View.VISIBLE)
                    orangeAlphaLayout?.setVisibility(View.VISIBLE)
                    redAlphaLayout?.setVisibility(View.VISIBLE)
                    purpleAlphaLayout?.setVisibility(View.VISIBLE)
                } else {
                    yellowAlphaLayout?.setVisibility(View.GONE)
                    orangeAlphaLayout?.setVisibility(View.GONE)
                    redAlphaLayout?.setVisibility(View.GONE)
                    purpleAlphaLayout?.setVisibility(View.GONE)
                }
            }
            // Only the in-memory state changes here; the value reaches the listener, cache and
            // file on the positive button.
            switchBtn?.setOnCheckedChangeListener { _, isChecked ->
                menuSwitchItem.state = isChecked
                if(menuSwitchItem.menuSwitchId== R.id.alarm_test_mode_key) {
                    val linear_layout1 = mView?.findViewById<LinearLayout>(R.id.menu_carSpeed_linear_layout)
                    if (menuSwitchItem.state) linear_layout1?.setVisibility(View.GONE)
                    else linear_layout1?.setVisibility(View.VISIBLE)
                }
                if(menuSwitchItem.menuSwitchId== R.id.false_color_filling_key) {
                    val yellowAlphaLayout = mView?.findViewById<LinearLayout>(R.id.menu_yellowAlpha_linear_layout)
                    val orangeAlphaLayout = mView?.findViewById<LinearLayout>(R.id.menu_orangeAlpha_linear_layout)
                    val redAlphaLayout = mView?.findViewById<LinearLayout>(R.id.menu_redAlpha_linear_layout)
                    val purpleAlphaLayout = mView?.findViewById<LinearLayout>(R.id.menu_purpleAlpha_linear_layout)
                    if (menuSwitchItem.state) {
                        yellowAlphaLayout?.setVisibility(View.VISIBLE)
                        orangeAlphaLayout?.setVisibility(View.VISIBLE)
                        redAlphaLayout?.setVisibility(View.VISIBLE)
                        purpleAlphaLayout?.setVisibility(View.VISIBLE)
                    } else {
                        yellowAlphaLayout?.setVisibility(View.GONE)
                        orangeAlphaLayout?.setVisibility(View.GONE)
                        redAlphaLayout?.setVisibility(View.GONE)
                        purpleAlphaLayout?.setVisibility(View.GONE)
                    }
                }
            }
        }
    }

    /**
     * Brightness and contrast bars take their range from the camera limits. For example, below API
     * 26 with limits -64..64 the max becomes 128, and a camera value of 0 becomes progress 64. The
     * other bars only get a progress; their range comes from the layout.
     */
    private fun resetSeekBarCallback() {
        menuSeekBarData.forEach { menuIntItem ->
            val seekbarItem = mView?.findViewById<SeekBar>(menuIntItem.menuSeekBarId)

            if (menuIntItem.menuSeekBarId == R.id.isbBrightness) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    seekbarItem?.min = minBrightness
                    seekbarItem?.max = maxBrightness
                    seekbarItem?.progress = control.brightness
                } else {
                    seekbarItem?.max = maxBrightness - minBrightness
                    seekbarItem?.progress = control.brightness - minBrightness
                }
            } else if (menuIntItem.menuSeekBarId == R.id.isbContrast) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    seekbarItem?.min = minContrast
                    seekbarItem?.max = maxContrast
                    seekbarItem?.progress = control.contrast
                } else {
                    seekbarItem?.max = maxContrast - minContrast
                    seekbarItem?.progress = control.contrast - minContrast
                }
            } else {
                seekbarItem?.progress = menuIntItem.progress.toInt()
            }
            // Attached after the initial progress is set, so binding does not trigger it, but
            // every later change, from the user or from code, does.
            seekbarItem?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    val progressStr: String
                    val tvVolume = mView?.findViewById<TextView>(menuIntItem.menuTextId)
                    val calculated = if (menuIntItem.menuSeekBarId == R.id.isbBrightness) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            progress
                        } else {
                            // Undoes the offset below API 26; for example, progress 70 with a
                            // minimum of -64 sends 6 to the camera.
                            progress + minBrightness
                        }.also {
                            control.brightness = it
                        }
                    } else if (menuIntItem.menuSeekBarId == R.id.isbContrast) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            progress
                        } else {
                            progress + minContrast
                        }.also {
                            control.contrast = it
                        }
                    } else {
                        progress
                    }
                    // Holds the camera value, not the bar position, for brightness and contrast;
                    // for other bars the two are the same.
                    menuIntItem.progress = calculated.toLong()
                    progressStr = getString(menuIntItem.menuStringId) + calculated
                    tvVolume?.text = progressStr
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {

                }
            })
        }
    }

    /**
     * Copies a spinner index into its MenuInfo field as a Long. Spinners are written to the
     * message only, with no cache entry, and an id without a branch changes nothing.
     */
    private fun synchronizeSpinnerData(
        newParsedMenu: MenuProto.MenuInfo.Builder,
        menuSpinnerData: MenuSpinnerData
    ) {

        when (menuSpinnerData.menuSpinnerId) {

            R.id.menu_frame_lines_size -> {
                newParsedMenu.frameLinesSize = menuSpinnerData.number.toLong()
            }
            R.id.menu_speed_icon_size -> {
                newParsedMenu.speedIconSize = menuSpinnerData.number.toLong()
            }
            R.id.menu_automatic_shutdown_app -> {
                newParsedMenu.automaticShutdown = menuSpinnerData.number.toLong()
            }
            R.id.menu_self_starting_operation -> {
                newParsedMenu.selfStartingOperation = menuSpinnerData.number.toLong()
            }
            R.id.menu_alarm_ringtone -> {
                newParsedMenu.alarmRingtones = menuSpinnerData.number.toLong()
            }
        }
    }

    /**
     * Writes each of the six non-camera bars to both the cache and the MenuInfo builder.
     * Brightness and contrast have no branch here.
     */
    private fun synchronizeSeekBarData(
        newParsedMenu: MenuProto.MenuInfo.Builder,
        menuSeekBarData: MenuSeekBarData
    ) {

        when (menuSeekBarData.menuSeekBarId) {

            R.id.menu_carSpeed_key -> {
                CacheUtils.writeLongToCache(
                    requireContext(),
                    "CAR_SPEED_CACHE_KEY_2131231041",
                    menuSeekBarData.progress
                )
                newParsedMenu.carSpeed = menuSeekBarData.progress
            }

            R.id.menu_volume_key -> {
                CacheUtils.writeLongToCache(
                    requireContext(),
                    "VOLUME_CACHE_KEY_2131231069",
                    menuSeekBarData.progress
                )
                newParsedMenu.volume = menuSeekBarData.progress
            }

            R.id.menu_yellow_alpha_key -> {
                CacheUtils.writeLongToCache(
                    requireContext(),
                    "MENU_YELLOW_ALPHA_KEY_2131231072",
                    menuSeekBarData.progress
                )
                newParsedMenu.yellowAlpha = menuSeekBarData.progress
            }

            R.id.menu_orange_alpha_key -> {
                CacheUtils.writeLongToCache(
                    requireContext(),
                    "MENU_ORANGE_ALPHA_KEY_2131231051",
                    menuSeekBarData.progress
                )
                newParsedMenu.orangeAlpha = menuSeekBarData.progress
            }

            R.id.menu_red_alpha_key -> {
                CacheUtils.writeLongToCache(
                    requireContext(),
                    "MENU_RED_ALPHA_KEY_2131231061",
                    menuSeekBarData.progress
                )
                newParsedMenu.redAlpha = menuSeekBarData.progress
            }

            R.id.menu_purple_alpha_key -> {
                CacheUtils.writeLongToCache(
                    requireContext(),
                    "MENU_PURPLE_ALPHA_KEY_2131231057",
                    menuSeekBarData.progress
                )
                newParsedMenu.purpleAlpha = menuSeekBarData.progress
            }
        }
    }

    /**
     * Each switch is written under its own cache key and into the matching MenuInfo field. An id
     * without a branch would be reported to the listener but neither cached nor saved.
     */
    private fun synchronizeSwitchData(
        newParsedMenu: MenuProto.MenuInfo.Builder,
        menuSwitchData: MenuSwitchData
    ) {


        when (menuSwitchData.menuSwitchId) {
            R.id.menu_pwsIcon_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "PWS_ICON_CACHE_KEY_2131231059",
                    menuSwitchData.state
                )
                newParsedMenu.pwsIcon = menuSwitchData.state
            }

            R.id.menu_pedFrame_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "PED_FRAME_CACHE_KEY_2131231054",
                    menuSwitchData.state
                )
                newParsedMenu.pedFrame = menuSwitchData.state
            }

            R.id.menu_pedDtm_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "PED_DTM_CACHE_KEY_2131231053",
                    menuSwitchData.state
                )
                newParsedMenu.pedDtm = menuSwitchData.state
            }

            R.id.menu_bsf_key -> {
                CacheUtils.writeBooleanToCache(requireContext(), "BSF_CACHE_KEY_2131231039", menuSwitchData.state)
                newParsedMenu.bsf = menuSwitchData.state
            }

            R.id.menu_inNight_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "IN_NIGHT_KEY_2131231047",
                    menuSwitchData.state
                )
                newParsedMenu.inNight = menuSwitchData.state
            }

            R.id.menu_adsSwitch_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "ADS_SWITCH_KEY_2131231034",
                    menuSwitchData.state
                )
                newParsedMenu.adsSwitch = menuSwitchData.state
            }

            R.id.menu_silentModeSwitch_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "SILENT_MODE_SWITCH_KEY_2131231066",
                    menuSwitchData.state
                )
                newParsedMenu.silentModeSwitch = menuSwitchData.state
            }

            R.id.menu_carSpeedSwitch_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "CAR_SPEED_SWITCH_KEY_2131231040",
                    menuSwitchData.state
                )
                newParsedMenu.carSpeedSwitch = menuSwitchData.state
            }

            R.id.menu_permanent_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "PERMANENT_KEY_2131231055",
                    menuSwitchData.state
                )
                newParsedMenu.permanent = menuSwitchData.state
            }

            R.id.alarm_test_mode_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "ALARM_TEST_MODE_CACHE_KEY",
                    menuSwitchData.state
                )
                newParsedMenu.alarmTestMode = menuSwitchData.state
            }

            R.id.false_color_filling_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "FALSE_COLOR_FILLING_KEY",
                    menuSwitchData.state
                )
                newParsedMenu.falseColorFilling = menuSwitchData.state
            }
            R.id.menu_far_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "FAR_CACHE_KEY_2131231044",
                    menuSwitchData.state
                )
                newParsedMenu.far = menuSwitchData.state
            }
            R.id.menu_middle_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "MIDDLE_CACHE_KEY_2131231048",
                    menuSwitchData.state
                )
                newParsedMenu.middle = menuSwitchData.state
            }
            R.id.menu_near_key -> {
                CacheUtils.writeBooleanToCache(
                    requireContext(),
                    "NEAR_CACHE_KEY_2131231049",
                    menuSwitchData.state
                )
                newParsedMenu.near = menuSwitchData.state
            }
        }
    }

    /**
     * Runs on every dismissal (confirm, cancel, back or an outside touch), so the listener is told
     * the menu closed whether or not anything was saved.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        menuSettingListener.menuSettingClosure()
    }
}
