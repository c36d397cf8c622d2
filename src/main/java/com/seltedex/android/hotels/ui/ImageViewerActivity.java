/*
 * Shows a list of image strings in a swipeable pager with an "n/total" counter and hands the last
 * viewed index back to the caller when it closes. Callers build the launch intent with
 * buildIntent, passing the list and a starting index. onCreate reads both, prefers a nonzero saved
 * index, and wires the pager to an adapter and a page listener that each receive this activity.
 * onPostCreate then attaches a gesture-driven touch listener to the same pager. currentIndex is
 * the shared position: it is saved across recreation and written into the result in finish.
 */
package com.seltedex.android.hotels.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.seltedex.android.BaseActivity;
import com.seltedex.android.R;

import app.hotels.booking.ImageViewerGestureListener;
import app.hotels.booking.ImageViewerPageListener;
import app.hotels.booking.ImageViewerPagerAdapter;
import app.hotels.booking.ImageViewerTouchListener;

import java.util.ArrayList;

public class ImageViewerActivity extends BaseActivity {
    /**
     * Key used both in the launch intent and in the saved-state bundle, so the same lookup serves
     * a fresh start and a recreation.
     */
    static final String EXTRA_CURRENT_ITEM = "ImageViewerActivity.EXTRA.CurrentItem";
    public static final String EXTRA_IMAGES = "ImageViewerActivity.EXTRA.Images";
    public static final String EXTRA_INDEX_LAST_IMAGE_SEEN = "ImageViewerActivity.EXTRA.IndexLastImageSeen";
    /**
     * Zero-based position of the shown image; it is the value saved in onSaveInstanceState and
     * returned by finish.
     */
    public int currentIndex;
    public int imageCount;
    public ArrayList<String> images;
    public TextView countLabel;
    public ViewPager pager;

    /**
     * Returns the activity's pager field, which is null until onCreate has run past the empty-list
     * check.
     */
    public static ViewPager getPager(ImageViewerActivity activity) {
        return activity.pager;
    }

    /**
     * Uses startActivity, so no result is delivered; a caller that wants the last index seen must
     * launch buildIntent's intent for a result instead.
     */
    public static void startViewer(Activity activity, ArrayList<String> images, int curIndex) {
        activity.startActivity(buildIntent(activity, images, curIndex));
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        result.putExtra(EXTRA_INDEX_LAST_IMAGE_SEEN, currentIndex);
        // The extra carries the index the pager was on when the viewer
        // closed.
        setResult(Activity.RESULT_OK, result);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar = getToolbar();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        images = intent.getStringArrayListExtra(EXTRA_IMAGES);
        // With no list, the viewer closes before any layout is set, and finish still reports
        // currentIndex, which is 0 at this point.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        imageCount = images.size();
        setContentView(R.layout.activity_imageviewer);
        pager = (ViewPager) findViewById(R.id.image_pager);
        countLabel = (TextView) findViewById(R.id.image_count);
        currentIndex = intent.getIntExtra(EXTRA_CURRENT_ITEM, 0);
        // A saved index of 0 counts the same as having no saved state, so the intent's index is
        // kept; for example, intent index 3 with a saved 0 reopens on 3.
        if (!(savedInstanceState == null || savedInstanceState.getInt(EXTRA_CURRENT_ITEM) == 0)) {
            currentIndex = savedInstanceState.getInt(EXTRA_CURRENT_ITEM, currentIndex);
        }
        // The counter is one-based: index 2 of 5 images reads "3/5".
        countLabel.setText((currentIndex + 1) + "/" + images.size());
        pager.setAdapter(new ImageViewerPagerAdapter(this, layoutInflater));
        pager.setOnPageChangeListener(new ImageViewerPageListener(this));
        // Runs after the adapter is set, so the pager has pages to jump to.
        pager.setCurrentItem(currentIndex);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        // The gesture listener gets the pager, and the touch listener gets the detector, so pager
        // touches flow through the detector to the gesture callbacks.
        GestureDetector detector = new GestureDetector(this, new ImageViewerGestureListener(this, pager));
        pager.setOnTouchListener(new ImageViewerTouchListener(this, detector));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_CURRENT_ITEM, currentIndex);
    }

    public static Intent buildIntent(Activity activity, ArrayList<String> images, int curIndex) {
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_CURRENT_ITEM, curIndex);
        // Boolean extra under the key "activity_show_enter_animation", set on every intent this
        // method builds.
        intent.putExtra("activity_show_enter_animation", true);
        return intent;
    }
}
