// Stand-in for the UVC library's Size (not served here): one preview format, size and frame rate of a camera.
package com.serenegiant.usb;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Size implements Parcelable {
    public int type;
    public int width;
    public int height;
    public int fps;
    public List<Integer> fpsList;

    public Size(int type, int width, int height, int fps, List<Integer> fpsList) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.fpsList = fpsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(fps);
        dest.writeList(fpsList);
    }

    public static final Creator<Size> CREATOR = new Creator<Size>() {
        @Override
        public Size createFromParcel(Parcel in) {
            int type = in.readInt(), width = in.readInt(), height = in.readInt(), fps = in.readInt();
            List<Integer> fpsList = new ArrayList<>();
            in.readList(fpsList, Integer.class.getClassLoader());
            return new Size(type, width, height, fps, fpsList);
        }

        @Override
        public Size[] newArray(int size) {
            return new Size[size];
        }
    };
}
