/*
 * Shows an image, optional animation, message, subtext and action button for one network status at
 * a time, and hides or fades itself when the status is IDLE. LOADING, ERROR, NO_DATA and
 * NO_FLIGHTS each have their own set of fields. init fills them from XML attributes and fixed
 * strings through the setStatus setters, then applies the initial status. updateView copies the
 * current status's fields into the inflated child views. Because setStatus redraws only when the
 * status changes, setters called while that status is already showing take effect at the next
 * change.
 */
package com.seltedex.android.discover.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seltedex.android.Constants.NetworkStatus;
import com.seltedex.android.R;

import app.Styleables;
import app.discover.listeners.DiscoverStatusAnimationListener;
import app.discover.listeners.StatusClickListener;

/**
 * A view intended to show messages displayed during loading or error states.
 * Supports images and animations based on network status.
 */
public class DiscoverStatusView extends FrameLayout {

    /** Loading flags **/
    public String loadingMessage;
    public String loadingSubtext;
    public String loadingActionText;
    public Animation loadingAnimation;
    public Drawable loadingImage;
    public View.OnClickListener loadingActionListener;

    /** Error flags **/
    public String errorMessage;
    public String errorSubtext;
    public String errorActionText;
    public Animation errorAnimation;
    public Drawable errorImage;
    public OnClickListener errorActionListener;

    /** No data flags **/
    public String noDataMessage;
    public String noDataSubtext;
    public String noDataActionText;
    public Animation noDataAnimation;
    public Drawable noDataImage;
    public OnClickListener noDataActionListener;

    /** no flight flags **/
    public String noFlightsMessage;
    public String noFlightsSubtext;
    public Animation noFlightsAnimation;
    public Drawable noFlightsImage;

    /**
     * Starts null, so the first setStatus from init always differs and runs updateView, IDLE
     * included.
     */
    public NetworkStatus status;

    public ImageView imageView;
    public TextView subtextView;
    public Button actionButton;
    public TextView descriptionView;
    /**
     * Flag indicating whether or not to fade out this view when it's set to idle.
     */
    public boolean fadeOut;

    /**
     * Fade length in milliseconds, 500 unless the XML sets it.
     */
    public int fadeDuration;

    public DiscoverStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public static Button getActionButton(DiscoverStatusView view) {
        return view.actionButton;
    }

    public void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated straight into this frame, so the returned view is this container and the
        // children are looked up through it.
        View parent = inflater.inflate(R.layout.discover_status_view, this, true);

        this.imageView = (ImageView) parent.findViewById(R.id.image);
        this.descriptionView = (TextView) parent.findViewById(R.id.description);
        this.subtextView = (TextView) parent.findViewById(R.id.subtext);
        this.actionButton = (Button) parent.findViewById(R.id.action);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.DiscoverStatusView);

        // The attribute holds an enum ordinal. An absent value gives IDLE, and a number outside
        // the enum's range throws.
        NetworkStatus status = NetworkStatus.values()[a.getInt(14,
                NetworkStatus.IDLE.ordinal())];

        // Resource ids with fallbacks. An animation id of -1 means no animation, which
        // setStatusImageRes turns into null.
        int loadingImageRes = a.getResourceId(6, R.drawable.chippy_plane);
        int errorImageRes = a.getResourceId(2, R.drawable.chippy_error);
        int noDataImageRes = a.getResourceId(10, R.drawable.chippy_unicorn);
        int noFlightsImageRes = a.getResourceId(10, R.drawable.chippy_unicorn);

        int loadingAnimationRes = a.getResourceId(7, R.anim.hover);
        int errorAnimationRes = a.getResourceId(3, -1);
        int noDataAnimationRes = a.getResourceId(11, -1);
        int noFlightsAnimationRes = a.getResourceId(11, -1);

        // Loading and error messages always resolve to text, from the XML resource or a default
        // string. No-data text comes straight from the XML and may be null, which later hides its
        // views.
        String loadingMessageText = getContext().getString(a.getResourceId(8, R.string.discover_loading_message));
        String errorMessageText = getContext().getString(a.getResourceId(4, R.string.discover_error_message));

        String noDataMessageText = a.getString(12);
        // No-flights wording comes from fixed strings, not from XML.
        String noFlightsMessageText = context.getString(R.string.discover_fare_calendar_status_no_flights_title);

        String loadingSubtextText = a.getString(9);
        String errorSubtextText = getContext().getString(a.getResourceId(5, R.string.discover_fare_calendar_status_error_subtext));

        String noDataSubtextText = a.getString(13);
        String noFlightsSubtextText = context.getString(R.string.discover_fare_calendar_status_no_flights_subtext);

        this.fadeOut = a.getBoolean(0, false);
        this.fadeDuration = a.getInt(1, 500);
        a.recycle();

        // Content for each status is stored before setStatus, so the first updateView has it to
        // show.
        setStatusImageRes(NetworkStatus.LOADING, loadingImageRes, loadingAnimationRes);
        setStatusMessage(NetworkStatus.LOADING, loadingMessageText);
        setStatusSubtext(NetworkStatus.LOADING, loadingSubtextText);

        setStatusImageRes(NetworkStatus.ERROR, errorImageRes, errorAnimationRes);
        setStatusMessage(NetworkStatus.ERROR, errorMessageText);
        setStatusSubtext(NetworkStatus.ERROR, errorSubtextText);

        setStatusImageRes(NetworkStatus.NO_FLIGHTS, noFlightsImageRes, noFlightsAnimationRes);
        setStatusMessage(NetworkStatus.NO_FLIGHTS, noFlightsMessageText);
        setStatusSubtext(NetworkStatus.NO_FLIGHTS, noFlightsSubtextText);

        setStatusImageRes(NetworkStatus.NO_DATA, noDataImageRes, noDataAnimationRes);
        setStatusMessage(NetworkStatus.NO_DATA, noDataMessageText);
        setStatusSubtext(NetworkStatus.NO_DATA, noDataSubtextText);

        this.setStatus(status);
    }

    /**
     * Hides the view immediately, resetting its alpha and clearing the image animation.
     */
    public void hide() {
        // Alpha is restored so a view hidden after a fade is fully opaque when next shown.
        this.setAlpha(1.0f);
        this.setVisibility(View.GONE);
        this.imageView.clearAnimation();
    }

    public void setStatus(NetworkStatus status) {
        // Ignored when the status is unchanged, so repeating it does not restart the animation or
        // rebind the button.
        if (this.status != status) {
            this.status = status;
            updateView();
        }
    }

    public NetworkStatus getCurrentStatus() {
        return this.status;
    }

    public void setStatusActionRes(NetworkStatus status, int actionTextRes, View.OnClickListener onClickListener) {
        setStatusAction(status, getContext().getString(actionTextRes), onClickListener);
    }

    /**
     * Only LOADING, ERROR and NO_DATA store an action; other statuses are ignored, so NO_FLIGHTS
     * never shows a button.
     */
    public void setStatusAction(NetworkStatus status, String actionText, View.OnClickListener onClickListener) {
        switch (status) {
            case LOADING:
                loadingActionText = actionText;
                loadingActionListener = onClickListener;
                break;
            case ERROR:
                errorActionText = actionText;
                errorActionListener = onClickListener;
                break;
            case NO_DATA:
                noDataActionText = actionText;
                noDataActionListener = onClickListener;
                break;
        }
    }

    public void setStatusMessageRes(NetworkStatus status, int messageRes) {
        setStatusSubtext(status, getContext().getString(messageRes));
    }

    public void setStatusMessage(NetworkStatus status, String message) {
        switch (status) {
            case LOADING:
                loadingMessage = message;
                break;
            case ERROR:
                errorMessage = message;
                break;
            case NO_DATA:
                noDataMessage = message;
                break;
            case NO_FLIGHTS:
                noFlightsMessage = message;
                break;
        }
    }

    public void setStatusSubtext(NetworkStatus status, String subtext) {
        switch (status) {
            case LOADING:
                loadingSubtext = subtext;
                break;
            case ERROR:
                errorSubtext = subtext;
                break;
            case NO_DATA:
                noDataSubtext = subtext;
                break;
            case NO_FLIGHTS:
                noFlightsSubtext = subtext;
                break;
        }
    }

    public void setStatusImageRes(NetworkStatus status, int imageRes, int animationRes) {
        // Loads the drawable and, unless animationRes is -1, the animation, then stores both for
        // the status.
        setStatusImage(status, ContextCompat.getDrawable(getContext(), imageRes), (animationRes != -1) ? AnimationUtils.loadAnimation(getContext(), animationRes) : null);
    }

    public void setStatusImage(NetworkStatus status, Drawable image, Animation animation) {
        // IDLE has no branch, so images given for it are dropped.
        switch (status) {
            case LOADING:
                loadingImage = image;
                loadingAnimation = animation;
                break;
            case ERROR:
                errorImage = image;
                errorAnimation = animation;
                break;
            case NO_DATA:
                noDataImage = image;
                noDataAnimation = animation;
                break;
            case NO_FLIGHTS:
                noFlightsImage = image;
                noFlightsAnimation = animation;
                break;
        }
    }

    public void updateView() {
        // IDLE never changes the displayed content. It either animates alpha to zero and leaves
        // the rest to DiscoverStatusAnimationListener, or hides at once.
        if (this.status == NetworkStatus.IDLE) {
            if (fadeOut) {
                this.animate().alpha(0.0f).setDuration(this.fadeDuration).setListener(new DiscoverStatusAnimationListener(this));
            } else {
                hide();
            }
            return;
        }

        // Made visible before content is bound, which covers a view left GONE by hide.
        this.setVisibility(View.VISIBLE);

        String message = null;
        String subtext = null;
        String actionText = null;
        Drawable image = null;
        Animation animation = null;
        View.OnClickListener onClickListener = null;

        // The default branch serves NO_DATA and any other status without its own case. NO_FLIGHTS
        // still matches its own case even though it is listed after default, and it leaves
        // actionText and the listener null.
        switch (this.status) {
            case LOADING:
                message = loadingMessage;
                subtext = loadingSubtext;
                actionText = loadingActionText;
                image = loadingImage;
                animation = loadingAnimation;
                onClickListener = loadingActionListener;
                break;
            case ERROR:
                message = errorMessage;
                subtext = errorSubtext;
                actionText = errorActionText;
                image = errorImage;
                animation = errorAnimation;
                onClickListener = errorActionListener;
                break;
            default:
                message = noDataMessage;
                subtext = noDataSubtext;
                actionText = noDataActionText;
                image = noDataImage;
                animation = noDataAnimation;
                onClickListener = noDataActionListener;
                break;
            case NO_FLIGHTS:
                message = noFlightsMessage;
                subtext = noFlightsSubtext;
                image = noFlightsImage;
                animation = noFlightsAnimation;
                break;
        }

        this.imageView.setImageDrawable(image);

        // Without an animation the previous one is cleared, so a status change does not keep the
        // old motion.
        if (animation == null) {
            this.imageView.clearAnimation();
        } else {
            this.imageView.setAnimation(animation);
        }

        // Null text hides its view. For example, NO_FLIGHTS has no action text, so the button is
        // GONE.
        this.descriptionView.setVisibility((message == null) ? GONE : VISIBLE);
        this.subtextView.setVisibility((subtext == null) ? GONE : VISIBLE);
        this.actionButton.setVisibility((actionText == null) ? GONE : VISIBLE);

        this.descriptionView.setText(message);
        this.subtextView.setText(subtext);
        this.actionButton.setText(actionText);

        // The button's listener is always replaced with a StatusClickListener wrapping this
        // status's listener, even when that listener is null.
        this.actionButton.setOnClickListener(new StatusClickListener(this, onClickListener));

    }
}
