package com.example.lambdaai_uvc;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final  class MenuProto {
    private MenuProto() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}


    public interface MenuInfoOrBuilder extends MessageLiteOrBuilder {

        /**
         * <pre>
         *车速类
         * </pre>
         *
         * <code>int64 carSpeed = 1;</code>
         * @return The carSpeed.
         */
        long getCarSpeed();

        /**
         * <code>bool far = 2;</code>
         * @return The far.
         */
        boolean getFar();

        /**
         * <code>bool middle = 3;</code>
         * @return The middle.
         */
        boolean getMiddle();

        /**
         * <code>bool near = 4;</code>
         * @return The near.
         */
        boolean getNear();

        /**
         * <code>int64 volume = 5;</code>
         * @return The volume.
         */
        long getVolume();

        /**
         * <pre>
         *障碍物类：
         * </pre>
         *
         * <code>bool pwsIcon = 6;</code>
         * @return The pwsIcon.
         */
        boolean getPwsIcon();

        /**
         * <code>bool pedFrame = 7;</code>
         * @return The pedFrame.
         */
        boolean getPedFrame();

        /**
         * <code>bool pedDtm = 8;</code>
         * @return The pedDtm.
         */
        boolean getPedDtm();

        /**
         * <pre>
         *盲区类
         * </pre>
         *
         * <code>bool bsf = 9;</code>
         * @return The bsf.
         */
        boolean getBsf();

        /**
         * <pre>
         *显示属性类
         * </pre>
         *
         * <code>bool inNight = 10;</code>
         * @return The inNight.
         */
        boolean getInNight();

        /**
         * <pre>
         *属性类
         * </pre>
         *
         * <code>bool adsSwitch = 11;</code>
         * @return The adsSwitch.
         */
        boolean getAdsSwitch();

        /**
         * <code>bool silentModeSwitch = 12;</code>
         * @return The silentModeSwitch.
         */
        boolean getSilentModeSwitch();

        /**
         * <code>bool carSpeedSwitch = 13;</code>
         * @return The carSpeedSwitch.
         */
        boolean getCarSpeedSwitch();

        /**
         * <code>int64 frameLinesSize = 14;</code>
         * @return The frameLinesSize.
         */
        long getFrameLinesSize();

        /**
         * <code>int64 speedIconSize = 15;</code>
         * @return The speedIconSize.
         */
        long getSpeedIconSize();

        /**
         * <code>int64 automaticShutdown = 16;</code>
         * @return The automaticShutdown.
         */
        long getAutomaticShutdown();

        /**
         * <pre>
         *高级功能设置
         * </pre>
         *
         * <code>int64 selfStartingOperation = 17;</code>
         * @return The selfStartingOperation.
         */
        long getSelfStartingOperation();

        /**
         * <code>int64 alarmRingtones = 18;</code>
         * @return The alarmRingtones.
         */
        long getAlarmRingtones();

        /**
         * <pre>
         *系统属性类
         * </pre>
         *
         * <code>bool permanent = 19;</code>
         * @return The permanent.
         */
        boolean getPermanent();

        /**
         * <pre>
         *视频图像增强
         * </pre>
         *
         * <code>bool enhancement = 20;</code>
         * @return The enhancement.
         */
        boolean getEnhancement();

        /**
         * <pre>
         *采集测试类
         * </pre>
         *
         * <code>bool alarmTestMode = 21;</code>
         * @return The alarmTestMode.
         */
        boolean getAlarmTestMode();

        /**
         * <pre>
         *伪彩设置
         * </pre>
         *
         * <code>int64 falseColor = 22;</code>
         * @return The falseColor.
         */
        long getFalseColor();

        /**
         * <code>bool falseColorFilling = 23;</code>
         * @return The falseColorFilling.
         */
        boolean getFalseColorFilling();

        /**
         * <code>int64 yellowAlpha = 24;</code>
         * @return The yellowAlpha.
         */
        long getYellowAlpha();

        /**
         * <code>int64 orangeAlpha = 25;</code>
         * @return The orangeAlpha.
         */
        long getOrangeAlpha();

        /**
         * <code>int64 redAlpha = 26;</code>
         * @return The redAlpha.
         */
        long getRedAlpha();

        /**
         * <code>int64 purpleAlpha = 27;</code>
         * @return The purpleAlpha.
         */
        long getPurpleAlpha();
    }
    /**
     * Protobuf type {@code MenuInfo}
     */
    public static final  class MenuInfo extends
            GeneratedMessageLite<MenuInfo, MenuInfo.Builder> implements
        // @@protoc_insertion_point(message_implements:MenuInfo)
            MenuInfoOrBuilder {
        private MenuInfo() {
        }
        public static final int CARSPEED_FIELD_NUMBER = 1;
        private long carSpeed_;
        /**
         * <pre>
         *车速类
         * </pre>
         *
         * <code>int64 carSpeed = 1;</code>
         * @return The carSpeed.
         */
        @Override
        public long getCarSpeed() {
            return carSpeed_;
        }
        /**
         * <pre>
         *车速类
         * </pre>
         *
         * <code>int64 carSpeed = 1;</code>
         * @param value The carSpeed to set.
         */
        private void setCarSpeed(long value) {

            carSpeed_ = value;
        }
        /**
         * <pre>
         *车速类
         * </pre>
         *
         * <code>int64 carSpeed = 1;</code>
         */
        private void clearCarSpeed() {

            carSpeed_ = 0L;
        }

        public static final int FAR_FIELD_NUMBER = 2;
        private boolean far_;
        /**
         * <code>bool far = 2;</code>
         * @return The far.
         */
        @Override
        public boolean getFar() {
            return far_;
        }
        /**
         * <code>bool far = 2;</code>
         * @param value The far to set.
         */
        private void setFar(boolean value) {

            far_ = value;
        }
        /**
         * <code>bool far = 2;</code>
         */
        private void clearFar() {

            far_ = false;
        }

        public static final int MIDDLE_FIELD_NUMBER = 3;
        private boolean middle_;
        /**
         * <code>bool middle = 3;</code>
         * @return The middle.
         */
        @Override
        public boolean getMiddle() {
            return middle_;
        }
        /**
         * <code>bool middle = 3;</code>
         * @param value The middle to set.
         */
        private void setMiddle(boolean value) {

            middle_ = value;
        }
        /**
         * <code>bool middle = 3;</code>
         */
        private void clearMiddle() {

            middle_ = false;
        }

        public static final int NEAR_FIELD_NUMBER = 4;
        private boolean near_;
        /**
         * <code>bool near = 4;</code>
         * @return The near.
         */
        @Override
        public boolean getNear() {
            return near_;
        }
        /**
         * <code>bool near = 4;</code>
         * @param value The near to set.
         */
        private void setNear(boolean value) {

            near_ = value;
        }
        /**
         * <code>bool near = 4;</code>
         */
        private void clearNear() {

            near_ = false;
        }

        public static final int VOLUME_FIELD_NUMBER = 5;
        private long volume_;
        /**
         * <code>int64 volume = 5;</code>
         * @return The volume.
         */
        @Override
        public long getVolume() {
            return volume_;
        }
        /**
         * <code>int64 volume = 5;</code>
         * @param value The volume to set.
         */
        private void setVolume(long value) {

            volume_ = value;
        }
        /**
         * <code>int64 volume = 5;</code>
         */
        private void clearVolume() {

            volume_ = 0L;
        }

        public static final int PWSICON_FIELD_NUMBER = 6;
        private boolean pwsIcon_;
        /**
         * <pre>
         *障碍物类：
         * </pre>
         *
         * <code>bool pwsIcon = 6;</code>
         * @return The pwsIcon.
         */
        @Override
        public boolean getPwsIcon() {
            return pwsIcon_;
        }
        /**
         * <pre>
         *障碍物类：
         * </pre>
         *
         * <code>bool pwsIcon = 6;</code>
         * @param value The pwsIcon to set.
         */
        private void setPwsIcon(boolean value) {

            pwsIcon_ = value;
        }
        /**
         * <pre>
         *障碍物类：
         * </pre>
         *
         * <code>bool pwsIcon = 6;</code>
         */
        private void clearPwsIcon() {

            pwsIcon_ = false;
        }

        public static final int PEDFRAME_FIELD_NUMBER = 7;
        private boolean pedFrame_;
        /**
         * <code>bool pedFrame = 7;</code>
         * @return The pedFrame.
         */
        @Override
        public boolean getPedFrame() {
            return pedFrame_;
        }
        /**
         * <code>bool pedFrame = 7;</code>
         * @param value The pedFrame to set.
         */
        private void setPedFrame(boolean value) {

            pedFrame_ = value;
        }
        /**
         * <code>bool pedFrame = 7;</code>
         */
        private void clearPedFrame() {

            pedFrame_ = false;
        }

        public static final int PEDDTM_FIELD_NUMBER = 8;
        private boolean pedDtm_;
        /**
         * <code>bool pedDtm = 8;</code>
         * @return The pedDtm.
         */
        @Override
        public boolean getPedDtm() {
            return pedDtm_;
        }
        /**
         * <code>bool pedDtm = 8;</code>
         * @param value The pedDtm to set.
         */
        private void setPedDtm(boolean value) {

            pedDtm_ = value;
        }
        /**
         * <code>bool pedDtm = 8;</code>
         */
        private void clearPedDtm() {

            pedDtm_ = false;
        }

        public static final int BSF_FIELD_NUMBER = 9;
        private boolean bsf_;
        /**
         * <pre>
         *盲区类
         * </pre>
         *
         * <code>bool bsf = 9;</code>
         * @return The bsf.
         */
        @Override
        public boolean getBsf() {
            return bsf_;
        }
        /**
         * <pre>
         *盲区类
         * </pre>
         *
         * <code>bool bsf = 9;</code>
         * @param value The bsf to set.
         */
        private void setBsf(boolean value) {

            bsf_ = value;
        }
        /**
         * <pre>
         *盲区类
         * </pre>
         *
         * <code>bool bsf = 9;</code>
         */
        private void clearBsf() {

            bsf_ = false;
        }

        public static final int INNIGHT_FIELD_NUMBER = 10;
        private boolean inNight_;
        /**
         * <pre>
         *显示属性类
         * </pre>
         *
         * <code>bool inNight = 10;</code>
         * @return The inNight.
         */
        @Override
        public boolean getInNight() {
            return inNight_;
        }
        /**
         * <pre>
         *显示属性类
         * </pre>
         *
         * <code>bool inNight = 10;</code>
         * @param value The inNight to set.
         */
        private void setInNight(boolean value) {

            inNight_ = value;
        }
        /**
         * <pre>
         *显示属性类
         * </pre>
         *
         * <code>bool inNight = 10;</code>
         */
        private void clearInNight() {

            inNight_ = false;
        }

        public static final int ADSSWITCH_FIELD_NUMBER = 11;
        private boolean adsSwitch_;
        /**
         * <pre>
         *属性类
         * </pre>
         *
         * <code>bool adsSwitch = 11;</code>
         * @return The adsSwitch.
         */
        @Override
        public boolean getAdsSwitch() {
            return adsSwitch_;
        }
        /**
         * <pre>
         *属性类
         * </pre>
         *
         * <code>bool adsSwitch = 11;</code>
         * @param value The adsSwitch to set.
         */
        private void setAdsSwitch(boolean value) {

            adsSwitch_ = value;
        }
        /**
         * <pre>
         *属性类
         * </pre>
         *
         * <code>bool adsSwitch = 11;</code>
         */
        private void clearAdsSwitch() {

            adsSwitch_ = false;
        }

        public static final int SILENTMODESWITCH_FIELD_NUMBER = 12;
        private boolean silentModeSwitch_;
        /**
         * <code>bool silentModeSwitch = 12;</code>
         * @return The silentModeSwitch.
         */
        @Override
        public boolean getSilentModeSwitch() {
            return silentModeSwitch_;
        }
        /**
         * <code>bool silentModeSwitch = 12;</code>
         * @param value The silentModeSwitch to set.
         */
        private void setSilentModeSwitch(boolean value) {

            silentModeSwitch_ = value;
        }
        /**
         * <code>bool silentModeSwitch = 12;</code>
         */
        private void clearSilentModeSwitch() {

            silentModeSwitch_ = false;
        }

        public static final int CARSPEEDSWITCH_FIELD_NUMBER = 13;
        private boolean carSpeedSwitch_;
        /**
         * <code>bool carSpeedSwitch = 13;</code>
         * @return The carSpeedSwitch.
         */
        @Override
        public boolean getCarSpeedSwitch() {
            return carSpeedSwitch_;
        }
        /**
         * <code>bool carSpeedSwitch = 13;</code>
         * @param value The carSpeedSwitch to set.
         */
        private void setCarSpeedSwitch(boolean value) {

            carSpeedSwitch_ = value;
        }
        /**
         * <code>bool carSpeedSwitch = 13;</code>
         */
        private void clearCarSpeedSwitch() {

            carSpeedSwitch_ = false;
        }

        public static final int FRAMELINESSIZE_FIELD_NUMBER = 14;
        private long frameLinesSize_;
        /**
         * <code>int64 frameLinesSize = 14;</code>
         * @return The frameLinesSize.
         */
        @Override
        public long getFrameLinesSize() {
            return frameLinesSize_;
        }
        /**
         * <code>int64 frameLinesSize = 14;</code>
         * @param value The frameLinesSize to set.
         */
        private void setFrameLinesSize(long value) {

            frameLinesSize_ = value;
        }
        /**
         * <code>int64 frameLinesSize = 14;</code>
         */
        private void clearFrameLinesSize() {

            frameLinesSize_ = 0L;
        }

        public static final int SPEEDICONSIZE_FIELD_NUMBER = 15;
        private long speedIconSize_;
        /**
         * <code>int64 speedIconSize = 15;</code>
         * @return The speedIconSize.
         */
        @Override
        public long getSpeedIconSize() {
            return speedIconSize_;
        }
        /**
         * <code>int64 speedIconSize = 15;</code>
         * @param value The speedIconSize to set.
         */
        private void setSpeedIconSize(long value) {

            speedIconSize_ = value;
        }
        /**
         * <code>int64 speedIconSize = 15;</code>
         */
        private void clearSpeedIconSize() {

            speedIconSize_ = 0L;
        }

        public static final int AUTOMATICSHUTDOWN_FIELD_NUMBER = 16;
        private long automaticShutdown_;
        /**
         * <code>int64 automaticShutdown = 16;</code>
         * @return The automaticShutdown.
         */
        @Override
        public long getAutomaticShutdown() {
            return automaticShutdown_;
        }
        /**
         * <code>int64 automaticShutdown = 16;</code>
         * @param value The automaticShutdown to set.
         */
        private void setAutomaticShutdown(long value) {

            automaticShutdown_ = value;
        }
        /**
         * <code>int64 automaticShutdown = 16;</code>
         */
        private void clearAutomaticShutdown() {

            automaticShutdown_ = 0L;
        }

        public static final int SELFSTARTINGOPERATION_FIELD_NUMBER = 17;
        private long selfStartingOperation_;
        /**
         * <pre>
         *高级功能设置
         * </pre>
         *
         * <code>int64 selfStartingOperation = 17;</code>
         * @return The selfStartingOperation.
         */
        @Override
        public long getSelfStartingOperation() {
            return selfStartingOperation_;
        }
        /**
         * <pre>
         *高级功能设置
         * </pre>
         *
         * <code>int64 selfStartingOperation = 17;</code>
         * @param value The selfStartingOperation to set.
         */
        private void setSelfStartingOperation(long value) {

            selfStartingOperation_ = value;
        }
        /**
         * <pre>
         *高级功能设置
         * </pre>
         *
         * <code>int64 selfStartingOperation = 17;</code>
         */
        private void clearSelfStartingOperation() {

            selfStartingOperation_ = 0L;
        }

        public static final int ALARMRINGTONES_FIELD_NUMBER = 18;
        private long alarmRingtones_;
        /**
         * <code>int64 alarmRingtones = 18;</code>
         * @return The alarmRingtones.
         */
        @Override
        public long getAlarmRingtones() {
            return alarmRingtones_;
        }
        /**
         * <code>int64 alarmRingtones = 18;</code>
         * @param value The alarmRingtones to set.
         */
        private void setAlarmRingtones(long value) {

            alarmRingtones_ = value;
        }
        /**
         * <code>int64 alarmRingtones = 18;</code>
         */
        private void clearAlarmRingtones() {

            alarmRingtones_ = 0L;
        }

        public static final int PERMANENT_FIELD_NUMBER = 19;
        private boolean permanent_;
        /**
         * <pre>
         *系统属性类
         * </pre>
         *
         * <code>bool permanent = 19;</code>
         * @return The permanent.
         */
        @Override
        public boolean getPermanent() {
            return permanent_;
        }
        /**
         * <pre>
         *系统属性类
         * </pre>
         *
         * <code>bool permanent = 19;</code>
         * @param value The permanent to set.
         */
        private void setPermanent(boolean value) {

            permanent_ = value;
        }
        /**
         * <pre>
         *系统属性类
         * </pre>
         *
         * <code>bool permanent = 19;</code>
         */
        private void clearPermanent() {

            permanent_ = false;
        }

        public static final int ENHANCEMENT_FIELD_NUMBER = 20;
        private boolean enhancement_;
        /**
         * <pre>
         *视频图像增强
         * </pre>
         *
         * <code>bool enhancement = 20;</code>
         * @return The enhancement.
         */
        @Override
        public boolean getEnhancement() {
            return enhancement_;
        }
        /**
         * <pre>
         *视频图像增强
         * </pre>
         *
         * <code>bool enhancement = 20;</code>
         * @param value The enhancement to set.
         */
        private void setEnhancement(boolean value) {

            enhancement_ = value;
        }
        /**
         * <pre>
         *视频图像增强
         * </pre>
         *
         * <code>bool enhancement = 20;</code>
         */
        private void clearEnhancement() {

            enhancement_ = false;
        }

        public static final int ALARMTESTMODE_FIELD_NUMBER = 21;
        private boolean alarmTestMode_;
        /**
         * <pre>
         *采集测试类
         * </pre>
         *
         * <code>bool alarmTestMode = 21;</code>
         * @return The alarmTestMode.
         */
        @Override
        public boolean getAlarmTestMode() {
            return alarmTestMode_;
        }
        /**
         * <pre>
         *采集测试类
         * </pre>
         *
         * <code>bool alarmTestMode = 21;</code>
         * @param value The alarmTestMode to set.
         */
        private void setAlarmTestMode(boolean value) {

            alarmTestMode_ = value;
        }
        /**
         * <pre>
         *采集测试类
         * </pre>
         *
         * <code>bool alarmTestMode = 21;</code>
         */
        private void clearAlarmTestMode() {

            alarmTestMode_ = false;
        }

        public static final int FALSECOLOR_FIELD_NUMBER = 22;
        private long falseColor_;
        /**
         * <pre>
         *伪彩设置
         * </pre>
         *
         * <code>int64 falseColor = 22;</code>
         * @return The falseColor.
         */
        @Override
        public long getFalseColor() {
            return falseColor_;
        }
        /**
         * <pre>
         *伪彩设置
         * </pre>
         *
         * <code>int64 falseColor = 22;</code>
         * @param value The falseColor to set.
         */
        private void setFalseColor(long value) {

            falseColor_ = value;
        }
        /**
         * <pre>
         *伪彩设置
         * </pre>
         *
         * <code>int64 falseColor = 22;</code>
         */
        private void clearFalseColor() {

            falseColor_ = 0L;
        }

        public static final int FALSECOLORFILLING_FIELD_NUMBER = 23;
        private boolean falseColorFilling_;
        /**
         * <code>bool falseColorFilling = 23;</code>
         * @return The falseColorFilling.
         */
        @Override
        public boolean getFalseColorFilling() {
            return falseColorFilling_;
        }
        /**
         * <code>bool falseColorFilling = 23;</code>
         * @param value The falseColorFilling to set.
         */
        private void setFalseColorFilling(boolean value) {

            falseColorFilling_ = value;
        }
        /**
         * <code>bool falseColorFilling = 23;</code>
         */
        private void clearFalseColorFilling() {

            falseColorFilling_ = false;
        }

        public static final int YELLOWALPHA_FIELD_NUMBER = 24;
        private long yellowAlpha_;
        /**
         * <code>int64 yellowAlpha = 24;</code>
         * @return The yellowAlpha.
         */
        @Override
        public long getYellowAlpha() {
            return yellowAlpha_;
        }
        /**
         * <code>int64 yellowAlpha = 24;</code>
         * @param value The yellowAlpha to set.
         */
        private void setYellowAlpha(long value) {

            yellowAlpha_ = value;
        }
        /**
         * <code>int64 yellowAlpha = 24;</code>
         */
        private void clearYellowAlpha() {

            yellowAlpha_ = 0L;
        }

        public static final int ORANGEALPHA_FIELD_NUMBER = 25;
        private long orangeAlpha_;
        /**
         * <code>int64 orangeAlpha = 25;</code>
         * @return The orangeAlpha.
         */
        @Override
        public long getOrangeAlpha() {
            return orangeAlpha_;
        }
        /**
         * <code>int64 orangeAlpha = 25;</code>
         * @param value The orangeAlpha to set.
         */
        private void setOrangeAlpha(long value) {

            orangeAlpha_ = value;
        }
        /**
         * <code>int64 orangeAlpha = 25;</code>
         */
        private void clearOrangeAlpha() {

            orangeAlpha_ = 0L;
        }

        public static final int REDALPHA_FIELD_NUMBER = 26;
        private long redAlpha_;
        /**
         * <code>int64 redAlpha = 26;</code>
         * @return The redAlpha.
         */
        @Override
        public long getRedAlpha() {
            return redAlpha_;
        }
        /**
         * <code>int64 redAlpha = 26;</code>
         * @param value The redAlpha to set.
         */
        private void setRedAlpha(long value) {

            redAlpha_ = value;
        }
        /**
         * <code>int64 redAlpha = 26;</code>
         */
        private void clearRedAlpha() {

            redAlpha_ = 0L;
        }

        public static final int PURPLEALPHA_FIELD_NUMBER = 27;
        private long purpleAlpha_;
        /**
         * <code>int64 purpleAlpha = 27;</code>
         * @return The purpleAlpha.
         */
        @Override
        public long getPurpleAlpha() {
            return purpleAlpha_;
        }
        /**
         * <code>int64 purpleAlpha = 27;</code>
         * @param value The purpleAlpha to set.
         */
        private void setPurpleAlpha(long value) {

            purpleAlpha_ = value;
        }
        /**
         * <code>int64 purpleAlpha = 27;</code>
         */
        private void clearPurpleAlpha() {

            purpleAlpha_ = 0L;
        }

        public static MenuInfo parseFrom(
                java.nio.ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MenuInfo parseFrom(
                java.nio.ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MenuInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MenuInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MenuInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static MenuInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static MenuInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MenuInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MenuInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static MenuInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static MenuInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static MenuInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(MenuInfo prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code MenuInfo}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        MenuInfo, Builder> implements
            // @@protoc_insertion_point(builder_implements:MenuInfo)
                MenuInfoOrBuilder {
            // Construct using MenuProto.MenuInfo.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             *车速类
             * </pre>
             *
             * <code>int64 carSpeed = 1;</code>
             * @return The carSpeed.
             */
            @Override
            public long getCarSpeed() {
                return instance.getCarSpeed();
            }
            /**
             * <pre>
             *车速类
             * </pre>
             *
             * <code>int64 carSpeed = 1;</code>
             * @param value The carSpeed to set.
             * @return This builder for chaining.
             */
            public Builder setCarSpeed(long value) {
                copyOnWrite();
                instance.setCarSpeed(value);
                return this;
            }
            /**
             * <pre>
             *车速类
             * </pre>
             *
             * <code>int64 carSpeed = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearCarSpeed() {
                copyOnWrite();
                instance.clearCarSpeed();
                return this;
            }

            /**
             * <code>bool far = 2;</code>
             * @return The far.
             */
            @Override
            public boolean getFar() {
                return instance.getFar();
            }
            /**
             * <code>bool far = 2;</code>
             * @param value The far to set.
             * @return This builder for chaining.
             */
            public Builder setFar(boolean value) {
                copyOnWrite();
                instance.setFar(value);
                return this;
            }
            /**
             * <code>bool far = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearFar() {
                copyOnWrite();
                instance.clearFar();
                return this;
            }

            /**
             * <code>bool middle = 3;</code>
             * @return The middle.
             */
            @Override
            public boolean getMiddle() {
                return instance.getMiddle();
            }
            /**
             * <code>bool middle = 3;</code>
             * @param value The middle to set.
             * @return This builder for chaining.
             */
            public Builder setMiddle(boolean value) {
                copyOnWrite();
                instance.setMiddle(value);
                return this;
            }
            /**
             * <code>bool middle = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearMiddle() {
                copyOnWrite();
                instance.clearMiddle();
                return this;
            }

            /**
             * <code>bool near = 4;</code>
             * @return The near.
             */
            @Override
            public boolean getNear() {
                return instance.getNear();
            }
            /**
             * <code>bool near = 4;</code>
             * @param value The near to set.
             * @return This builder for chaining.
             */
            public Builder setNear(boolean value) {
                copyOnWrite();
                instance.setNear(value);
                return this;
            }
            /**
             * <code>bool near = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearNear() {
                copyOnWrite();
                instance.clearNear();
                return this;
            }

            /**
             * <code>int64 volume = 5;</code>
             * @return The volume.
             */
            @Override
            public long getVolume() {
                return instance.getVolume();
            }
            /**
             * <code>int64 volume = 5;</code>
             * @param value The volume to set.
             * @return This builder for chaining.
             */
            public Builder setVolume(long value) {
                copyOnWrite();
                instance.setVolume(value);
                return this;
            }
            /**
             * <code>int64 volume = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearVolume() {
                copyOnWrite();
                instance.clearVolume();
                return this;
            }

            /**
             * <pre>
             *障碍物类：
             * </pre>
             *
             * <code>bool pwsIcon = 6;</code>
             * @return The pwsIcon.
             */
            @Override
            public boolean getPwsIcon() {
                return instance.getPwsIcon();
            }
            /**
             * <pre>
             *障碍物类：
             * </pre>
             *
             * <code>bool pwsIcon = 6;</code>
             * @param value The pwsIcon to set.
             * @return This builder for chaining.
             */
            public Builder setPwsIcon(boolean value) {
                copyOnWrite();
                instance.setPwsIcon(value);
                return this;
            }
            /**
             * <pre>
             *障碍物类：
             * </pre>
             *
             * <code>bool pwsIcon = 6;</code>
             * @return This builder for chaining.
             */
            public Builder clearPwsIcon() {
                copyOnWrite();
                instance.clearPwsIcon();
                return this;
            }

            /**
             * <code>bool pedFrame = 7;</code>
             * @return The pedFrame.
             */
            @Override
            public boolean getPedFrame() {
                return instance.getPedFrame();
            }
            /**
             * <code>bool pedFrame = 7;</code>
             * @param value The pedFrame to set.
             * @return This builder for chaining.
             */
            public Builder setPedFrame(boolean value) {
                copyOnWrite();
                instance.setPedFrame(value);
                return this;
            }
            /**
             * <code>bool pedFrame = 7;</code>
             * @return This builder for chaining.
             */
            public Builder clearPedFrame() {
                copyOnWrite();
                instance.clearPedFrame();
                return this;
            }

            /**
             * <code>bool pedDtm = 8;</code>
             * @return The pedDtm.
             */
            @Override
            public boolean getPedDtm() {
                return instance.getPedDtm();
            }
            /**
             * <code>bool pedDtm = 8;</code>
             * @param value The pedDtm to set.
             * @return This builder for chaining.
             */
            public Builder setPedDtm(boolean value) {
                copyOnWrite();
                instance.setPedDtm(value);
                return this;
            }
            /**
             * <code>bool pedDtm = 8;</code>
             * @return This builder for chaining.
             */
            public Builder clearPedDtm() {
                copyOnWrite();
                instance.clearPedDtm();
                return this;
            }

            /**
             * <pre>
             *盲区类
             * </pre>
             *
             * <code>bool bsf = 9;</code>
             * @return The bsf.
             */
            @Override
            public boolean getBsf() {
                return instance.getBsf();
            }
            /**
             * <pre>
             *盲区类
             * </pre>
             *
             * <code>bool bsf = 9;</code>
             * @param value The bsf to set.
             * @return This builder for chaining.
             */
            public Builder setBsf(boolean value) {
                copyOnWrite();
                instance.setBsf(value);
                return this;
            }
            /**
             * <pre>
             *盲区类
             * </pre>
             *
             * <code>bool bsf = 9;</code>
             * @return This builder for chaining.
             */
            public Builder clearBsf() {
                copyOnWrite();
                instance.clearBsf();
                return this;
            }

            /**
             * <pre>
             *显示属性类
             * </pre>
             *
             * <code>bool inNight = 10;</code>
             * @return The inNight.
             */
            @Override
            public boolean getInNight() {
                return instance.getInNight();
            }
            /**
             * <pre>
             *显示属性类
             * </pre>
             *
             * <code>bool inNight = 10;</code>
             * @param value The inNight to set.
             * @return This builder for chaining.
             */
            public Builder setInNight(boolean value) {
                copyOnWrite();
                instance.setInNight(value);
                return this;
            }
            /**
             * <pre>
             *显示属性类
             * </pre>
             *
             * <code>bool inNight = 10;</code>
             * @return This builder for chaining.
             */
            public Builder clearInNight() {
                copyOnWrite();
                instance.clearInNight();
                return this;
            }

            /**
             * <pre>
             *属性类
             * </pre>
             *
             * <code>bool adsSwitch = 11;</code>
             * @return The adsSwitch.
             */
            @Override
            public boolean getAdsSwitch() {
                return instance.getAdsSwitch();
            }
            /**
             * <pre>
             *属性类
             * </pre>
             *
             * <code>bool adsSwitch = 11;</code>
             * @param value The adsSwitch to set.
             * @return This builder for chaining.
             */
            public Builder setAdsSwitch(boolean value) {
                copyOnWrite();
                instance.setAdsSwitch(value);
                return this;
            }
            /**
             * <pre>
             *属性类
             * </pre>
             *
             * <code>bool adsSwitch = 11;</code>
             * @return This builder for chaining.
             */
            public Builder clearAdsSwitch() {
                copyOnWrite();
                instance.clearAdsSwitch();
                return this;
            }

            /**
             * <code>bool silentModeSwitch = 12;</code>
             * @return The silentModeSwitch.
             */
            @Override
            public boolean getSilentModeSwitch() {
                return instance.getSilentModeSwitch();
            }
            /**
             * <code>bool silentModeSwitch = 12;</code>
             * @param value The silentModeSwitch to set.
             * @return This builder for chaining.
             */
            public Builder setSilentModeSwitch(boolean value) {
                copyOnWrite();
                instance.setSilentModeSwitch(value);
                return this;
            }
            /**
             * <code>bool silentModeSwitch = 12;</code>
             * @return This builder for chaining.
             */
            public Builder clearSilentModeSwitch() {
                copyOnWrite();
                instance.clearSilentModeSwitch();
                return this;
            }

            /**
             * <code>bool carSpeedSwitch = 13;</code>
             * @return The carSpeedSwitch.
             */
            @Override
            public boolean getCarSpeedSwitch() {
                return instance.getCarSpeedSwitch();
            }
            /**
             * <code>bool carSpeedSwitch = 13;</code>
             * @param value The carSpeedSwitch to set.
             * @return This builder for chaining.
             */
            public Builder setCarSpeedSwitch(boolean value) {
                copyOnWrite();
                instance.setCarSpeedSwitch(value);
                return this;
            }
            /**
             * <code>bool carSpeedSwitch = 13;</code>
             * @return This builder for chaining.
             */
            public Builder clearCarSpeedSwitch() {
                copyOnWrite();
                instance.clearCarSpeedSwitch();
                return this;
            }

            /**
             * <code>int64 frameLinesSize = 14;</code>
             * @return The frameLinesSize.
             */
            @Override
            public long getFrameLinesSize() {
                return instance.getFrameLinesSize();
            }
            /**
             * <code>int64 frameLinesSize = 14;</code>
             * @param value The frameLinesSize to set.
             * @return This builder for chaining.
             */
            public Builder setFrameLinesSize(long value) {
                copyOnWrite();
                instance.setFrameLinesSize(value);
                return this;
            }
            /**
             * <code>int64 frameLinesSize = 14;</code>
             * @return This builder for chaining.
             */
            public Builder clearFrameLinesSize() {
                copyOnWrite();
                instance.clearFrameLinesSize();
                return this;
            }

            /**
             * <code>int64 speedIconSize = 15;</code>
             * @return The speedIconSize.
             */
            @Override
            public long getSpeedIconSize() {
                return instance.getSpeedIconSize();
            }
            /**
             * <code>int64 speedIconSize = 15;</code>
             * @param value The speedIconSize to set.
             * @return This builder for chaining.
             */
            public Builder setSpeedIconSize(long value) {
                copyOnWrite();
                instance.setSpeedIconSize(value);
                return this;
            }
            /**
             * <code>int64 speedIconSize = 15;</code>
             * @return This builder for chaining.
             */
            public Builder clearSpeedIconSize() {
                copyOnWrite();
                instance.clearSpeedIconSize();
                return this;
            }

            /**
             * <code>int64 automaticShutdown = 16;</code>
             * @return The automaticShutdown.
             */
            @Override
            public long getAutomaticShutdown() {
                return instance.getAutomaticShutdown();
            }
            /**
             * <code>int64 automaticShutdown = 16;</code>
             * @param value The automaticShutdown to set.
             * @return This builder for chaining.
             */
            public Builder setAutomaticShutdown(long value) {
                copyOnWrite();
                instance.setAutomaticShutdown(value);
                return this;
            }
            /**
             * <code>int64 automaticShutdown = 16;</code>
             * @return This builder for chaining.
             */
            public Builder clearAutomaticShutdown() {
                copyOnWrite();
                instance.clearAutomaticShutdown();
                return this;
            }

            /**
             * <pre>
             *高级功能设置
             * </pre>
             *
             * <code>int64 selfStartingOperation = 17;</code>
             * @return The selfStartingOperation.
             */
            @Override
            public long getSelfStartingOperation() {
                return instance.getSelfStartingOperation();
            }
            /**
             * <pre>
             *高级功能设置
             * </pre>
             *
             * <code>int64 selfStartingOperation = 17;</code>
             * @param value The selfStartingOperation to set.
             * @return This builder for chaining.
             */
            public Builder setSelfStartingOperation(long value) {
                copyOnWrite();
                instance.setSelfStartingOperation(value);
                return this;
            }
            /**
             * <pre>
             *高级功能设置
             * </pre>
             *
             * <code>int64 selfStartingOperation = 17;</code>
             * @return This builder for chaining.
             */
            public Builder clearSelfStartingOperation() {
                copyOnWrite();
                instance.clearSelfStartingOperation();
                return this;
            }

            /**
             * <code>int64 alarmRingtones = 18;</code>
             * @return The alarmRingtones.
             */
            @Override
            public long getAlarmRingtones() {
                return instance.getAlarmRingtones();
            }
            /**
             * <code>int64 alarmRingtones = 18;</code>
             * @param value The alarmRingtones to set.
             * @return This builder for chaining.
             */
            public Builder setAlarmRingtones(long value) {
                copyOnWrite();
                instance.setAlarmRingtones(value);
                return this;
            }
            /**
             * <code>int64 alarmRingtones = 18;</code>
             * @return This builder for chaining.
             */
            public Builder clearAlarmRingtones() {
                copyOnWrite();
                instance.clearAlarmRingtones();
                return this;
            }

            /**
             * <pre>
             *系统属性类
             * </pre>
             *
             * <code>bool permanent = 19;</code>
             * @return The permanent.
             */
            @Override
            public boolean getPermanent() {
                return instance.getPermanent();
            }
            /**
             * <pre>
             *系统属性类
             * </pre>
             *
             * <code>bool permanent = 19;</code>
             * @param value The permanent to set.
             * @return This builder for chaining.
             */
            public Builder setPermanent(boolean value) {
                copyOnWrite();
                instance.setPermanent(value);
                return this;
            }
            /**
             * <pre>
             *系统属性类
             * </pre>
             *
             * <code>bool permanent = 19;</code>
             * @return This builder for chaining.
             */
            public Builder clearPermanent() {
                copyOnWrite();
                instance.clearPermanent();
                return this;
            }

            /**
             * <pre>
             *视频图像增强
             * </pre>
             *
             * <code>bool enhancement = 20;</code>
             * @return The enhancement.
             */
            @Override
            public boolean getEnhancement() {
                return instance.getEnhancement();
            }
            /**
             * <pre>
             *视频图像增强
             * </pre>
             *
             * <code>bool enhancement = 20;</code>
             * @param value The enhancement to set.
             * @return This builder for chaining.
             */
            public Builder setEnhancement(boolean value) {
                copyOnWrite();
                instance.setEnhancement(value);
                return this;
            }
            /**
             * <pre>
             *视频图像增强
             * </pre>
             *
             * <code>bool enhancement = 20;</code>
             * @return This builder for chaining.
             */
            public Builder clearEnhancement() {
                copyOnWrite();
                instance.clearEnhancement();
                return this;
            }

            /**
             * <pre>
             *采集测试类
             * </pre>
             *
             * <code>bool alarmTestMode = 21;</code>
             * @return The alarmTestMode.
             */
            @Override
            public boolean getAlarmTestMode() {
                return instance.getAlarmTestMode();
            }
            /**
             * <pre>
             *采集测试类
             * </pre>
             *
             * <code>bool alarmTestMode = 21;</code>
             * @param value The alarmTestMode to set.
             * @return This builder for chaining.
             */
            public Builder setAlarmTestMode(boolean value) {
                copyOnWrite();
                instance.setAlarmTestMode(value);
                return this;
            }
            /**
             * <pre>
             *采集测试类
             * </pre>
             *
             * <code>bool alarmTestMode = 21;</code>
             * @return This builder for chaining.
             */
            public Builder clearAlarmTestMode() {
                copyOnWrite();
                instance.clearAlarmTestMode();
                return this;
            }

            /**
             * <pre>
             *伪彩设置
             * </pre>
             *
             * <code>int64 falseColor = 22;</code>
             * @return The falseColor.
             */
            @Override
            public long getFalseColor() {
                return instance.getFalseColor();
            }
            /**
             * <pre>
             *伪彩设置
             * </pre>
             *
             * <code>int64 falseColor = 22;</code>
             * @param value The falseColor to set.
             * @return This builder for chaining.
             */
            public Builder setFalseColor(long value) {
                copyOnWrite();
                instance.setFalseColor(value);
                return this;
            }
            /**
             * <pre>
             *伪彩设置
             * </pre>
             *
             * <code>int64 falseColor = 22;</code>
             * @return This builder for chaining.
             */
            public Builder clearFalseColor() {
                copyOnWrite();
                instance.clearFalseColor();
                return this;
            }

            /**
             * <code>bool falseColorFilling = 23;</code>
             * @return The falseColorFilling.
             */
            @Override
            public boolean getFalseColorFilling() {
                return instance.getFalseColorFilling();
            }
            /**
             * <code>bool falseColorFilling = 23;</code>
             * @param value The falseColorFilling to set.
             * @return This builder for chaining.
             */
            public Builder setFalseColorFilling(boolean value) {
                copyOnWrite();
                instance.setFalseColorFilling(value);
                return this;
            }
            /**
             * <code>bool falseColorFilling = 23;</code>
             * @return This builder for chaining.
             */
            public Builder clearFalseColorFilling() {
                copyOnWrite();
                instance.clearFalseColorFilling();
                return this;
            }

            /**
             * <code>int64 yellowAlpha = 24;</code>
             * @return The yellowAlpha.
             */
            @Override
            public long getYellowAlpha() {
                return instance.getYellowAlpha();
            }
            /**
             * <code>int64 yellowAlpha = 24;</code>
             * @param value The yellowAlpha to set.
             * @return This builder for chaining.
             */
            public Builder setYellowAlpha(long value) {
                copyOnWrite();
                instance.setYellowAlpha(value);
                return this;
            }
            /**
             * <code>int64 yellowAlpha = 24;</code>
             * @return This builder for chaining.
             */
            public Builder clearYellowAlpha() {
                copyOnWrite();
                instance.clearYellowAlpha();
                return this;
            }

            /**
             * <code>int64 orangeAlpha = 25;</code>
             * @return The orangeAlpha.
             */
            @Override
            public long getOrangeAlpha() {
                return instance.getOrangeAlpha();
            }
            /**
             * <code>int64 orangeAlpha = 25;</code>
             * @param value The orangeAlpha to set.
             * @return This builder for chaining.
             */
            public Builder setOrangeAlpha(long value) {
                copyOnWrite();
                instance.setOrangeAlpha(value);
                return this;
            }
            /**
             * <code>int64 orangeAlpha = 25;</code>
             * @return This builder for chaining.
             */
            public Builder clearOrangeAlpha() {
                copyOnWrite();
                instance.clearOrangeAlpha();
                return this;
            }

            /**
             * <code>int64 redAlpha = 26;</code>
             * @return The redAlpha.
             */
            @Override
            public long getRedAlpha() {
                return instance.getRedAlpha();
            }
            /**
             * <code>int64 redAlpha = 26;</code>
             * @param value The redAlpha to set.
             * @return This builder for chaining.
             */
            public Builder setRedAlpha(long value) {
                copyOnWrite();
                instance.setRedAlpha(value);
                return this;
            }
            /**
             * <code>int64 redAlpha = 26;</code>
             * @return This builder for chaining.
             */
            public Builder clearRedAlpha() {
                copyOnWrite();
                instance.clearRedAlpha();
                return this;
            }

            /**
             * <code>int64 purpleAlpha = 27;</code>
             * @return The purpleAlpha.
             */
            @Override
            public long getPurpleAlpha() {
                return instance.getPurpleAlpha();
            }
            /**
             * <code>int64 purpleAlpha = 27;</code>
             * @param value The purpleAlpha to set.
             * @return This builder for chaining.
             */
            public Builder setPurpleAlpha(long value) {
                copyOnWrite();
                instance.setPurpleAlpha(value);
                return this;
            }
            /**
             * <code>int64 purpleAlpha = 27;</code>
             * @return This builder for chaining.
             */
            public Builder clearPurpleAlpha() {
                copyOnWrite();
                instance.clearPurpleAlpha();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:MenuInfo)
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new MenuInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "carSpeed_",
                            "far_",
                            "middle_",
                            "near_",
                            "volume_",
                            "pwsIcon_",
                            "pedFrame_",
                            "pedDtm_",
                            "bsf_",
                            "inNight_",
                            "adsSwitch_",
                            "silentModeSwitch_",
                            "carSpeedSwitch_",
                            "frameLinesSize_",
                            "speedIconSize_",
                            "automaticShutdown_",
                            "selfStartingOperation_",
                            "alarmRingtones_",
                            "permanent_",
                            "enhancement_",
                            "alarmTestMode_",
                            "falseColor_",
                            "falseColorFilling_",
                            "yellowAlpha_",
                            "orangeAlpha_",
                            "redAlpha_",
                            "purpleAlpha_",
                    };
                    String info =
                            "\u0000\u001b\u0000\u0000\u0001\u001b\u001b\u0000\u0000\u0000\u0001\u0002\u0002\u0007"+
                                    "\u0003\u0007\u0004\u0007\u0005\u0002\u0006\u0007\u0007\u0007\b\u0007\t\u0007\n"+
                                    "\u0007\u000b\u0007\f\u0007\r\u0007\u000e\u0002\u000f\u0002\u0010\u0002\u0011"+
                                    "\u0002\u0012\u0002\u0013\u0007\u0014\u0007\u0015\u0007\u0016\u0002\u0017\u0007"+
                                    "\u0018\u0002\u0019\u0002\u001a\u0002\u001b\u0002";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<MenuInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (MenuInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<MenuInfo>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:MenuInfo)
        private static final MenuInfo DEFAULT_INSTANCE;
        static {
            MenuInfo defaultInstance = new MenuInfo();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    MenuInfo.class, defaultInstance);
        }

        public static MenuInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<MenuInfo> PARSER;

        public static Parser<MenuInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
