// Stand-in for the UVC library's Format (not served here): a UVC format with its frame sizes and rates.
package com.serenegiant.usb;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Format implements Parcelable {
    /** 4: uncompressed (YUV), 6: MJPEG. */
    public final int type;
    public final List<Descriptor> frameDescriptors;

    public Format(int type, List<Descriptor> frameDescriptors) {
        this.type = type;
        this.frameDescriptors = frameDescriptors;
    }

    public static class Descriptor {
        public final int width;
        public final int height;
        public final List<Interval> intervals;

        public Descriptor(int width, int height, List<Interval> intervals) {
            this.width = width;
            this.height = height;
            this.intervals = intervals;
        }
    }

    public static class Interval {
        public final int fps;

        public Interval(int fps) {
            this.fps = fps;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(frameDescriptors.size());
        for (Descriptor d : frameDescriptors) {
            dest.writeInt(d.width);
            dest.writeInt(d.height);
            dest.writeInt(d.intervals.size());
            for (Interval i : d.intervals) dest.writeInt(i.fps);
        }
    }

    public static final Creator<Format> CREATOR = new Creator<Format>() {
        @Override
        public Format createFromParcel(Parcel in) {
            int type = in.readInt();
            List<Descriptor> descriptors = new ArrayList<>();
            for (int n = in.readInt(); n > 0; n--) {
                int width = in.readInt(), height = in.readInt();
                List<Interval> intervals = new ArrayList<>();
                for (int m = in.readInt(); m > 0; m--) intervals.add(new Interval(in.readInt()));
                descriptors.add(new Descriptor(width, height, intervals));
            }
            return new Format(type, descriptors);
        }

        @Override
        public Format[] newArray(int size) {
            return new Format[size];
        }
    };
}
