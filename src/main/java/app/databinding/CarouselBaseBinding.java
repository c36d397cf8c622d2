/*
 * Abstract binding base that holds the carousel view and three boolean state flags. Subclasses
 * implement the setters, and the getters only return the stored fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.seltedex.android.discover.views.carousel.CarouselRecyclerView;

public abstract class CarouselBaseBinding extends ViewDataBinding {

    public final CarouselRecyclerView carouselView;
    public boolean mIsExpanded;
    public boolean mIsLoading;
    public boolean mIsSecondary;

    public CarouselBaseBinding(Object bindingComponent, View root, int localFieldCount,
            CarouselRecyclerView carouselView) {
        super(bindingComponent, root, localFieldCount);
        this.carouselView = carouselView;
    }

    /**
     * In CarouselStateBinding each of these setters stores its flag, marks it dirty and requests a
     * rebind.
     */
    public abstract void setLoading(boolean loading);

    public abstract void setExpanded(boolean expanded);

    public abstract void setSecondary(boolean secondary);

    public boolean isLoading() {
        return mIsLoading;
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public boolean isSecondary() {
        return mIsSecondary;
    }
}
