// Stand-in for the UVC library's AspectRatioTextureView (not served here): a TextureView that keeps an aspect ratio.
package com.serenegiant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AspectRatioTextureView extends TextureView {
    private int ratioWidth;
    private int ratioHeight;

    public AspectRatioTextureView(Context context) {
        super(context);
    }

    public AspectRatioTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        if (ratioWidth > 0 && ratioHeight > 0 && width > 0) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        }
    }
}
