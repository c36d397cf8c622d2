/*
 * Supplies one page per image to the activity's ViewPager. Each page inflates an item layout,
 * loads the URL at that position through the shared Volley request queue and is tagged with that
 * URL. isViewFromObject then matches views to pages by that tag.
 */
package app.hotels.booking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.seltedex.android.SeltedexApplication;
import com.seltedex.android.R;
import com.seltedex.android.hotels.ui.ImageViewerActivity;

/**
 * Pager adapter that shows the activity's images full-screen, one page per image.
 */
public class ImageViewerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public final ImageViewerActivity activity;
    public final LayoutInflater inflater;

    public ImageViewerPagerAdapter(ImageViewerActivity activity, LayoutInflater inflater) {
        super();
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // The count comes from imageCount while instantiateItem reads images by position, so
        // imageCount must not exceed the size of the images list.
        return activity.imageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        View objectView = (View) o;
        // Views match by equal tags, so an untagged view never matches.
        return view.getTag() != null && objectView != null && view.getTag().equals(objectView.getTag());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup imageViewer = (ViewGroup) inflater.inflate(R.layout.stub_imageviewer_item, container, false);
        final NetworkImageView photoImage = (NetworkImageView) imageViewer.findViewById(R.id.image);

        String imageUrl = activity.images.get(position);
        photoImage.setImageUrl(imageUrl, SeltedexApplication.requestQueue);

        imageViewer.setTag(imageUrl);
        container.addView(imageViewer, 0);
        return imageViewer;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
