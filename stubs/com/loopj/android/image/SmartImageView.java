// Stand-in for loopj's android-smart-image-view (com.loopj.android.image, no Maven artifact): an
// ImageView that the app fills itself (it loads the image with Picasso).
package com.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SmartImageView extends ImageView {
    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
