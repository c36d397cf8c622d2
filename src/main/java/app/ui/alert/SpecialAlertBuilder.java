/*
 * Builds an AlertDialog whose whole body is one inflated custom layout rather than the stock title
 * and message views. The constructor inflates that layout and installs it as the dialog view, so
 * every setter afterwards writes straight into the held view references. The inherited setTitle
 * and setIcon overrides are sent to the custom header views, and create() clears the window
 * background so only the inflated layout draws.
 */
package app.ui.alert;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.seltedex.android.R;

public class SpecialAlertBuilder extends AlertDialog.Builder {

    /**
     * Public references into the inflated layout; inflateViews fills them from the constructor, so
     * they are set before any setter can run.
     */
    public View contentView;
    public TextView titleView;
    public TextView descriptionView;
    public ViewGroup contentContainer;
    public ViewGroup actionContainer;
    public ImageView headerIcon;
    public Button actionButton;

    public SpecialAlertBuilder(Context context) {
        super(context);
        inflateViews(context);
    }

    /**
     * Inflates with a null root, so no parent is involved at inflation and the dialog hosts the
     * view once it is set. Being final, it cannot be overridden, which matters because the
     * constructor calls it before any subclass fields are initialised.
     */
    public final void inflateViews(Context context){
        contentView = LayoutInflater.from(context).inflate(R.layout.stub_special_alert_view, null, false);

        this.titleView = contentView.findViewById(R.id.title);
        this.descriptionView = contentView.findViewById(R.id.description);
        contentContainer = contentView.findViewById(R.id.content);
        actionContainer = contentView.findViewById(R.id.action_container);

        headerIcon = contentView.findViewById(R.id.header_icon);
        actionButton = contentView.findViewById(R.id.action);

        // Calls super.setView directly, so any setView override in a subclass is bypassed for this
        // layout.
        super.setView(contentView);
    }

    public SpecialAlertBuilder setMessageText(CharSequence messageText) {
        // Visibility is set explicitly so the title shows even if the layout starts it hidden or
        // gone.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(messageText);
        return this;
    }

    public SpecialAlertBuilder setDescription(CharSequence description) {
        // Made visible on each call, as the title is, so text is never written into a view that
        // stays hidden.
        descriptionView.setVisibility(View.VISIBLE);
        descriptionView.setText(description);
        return this;
    }

    public SpecialAlertBuilder setMessageTextResId(int messageTextResId) {
        // getContext comes from AlertDialog.Builder; when it is null the call quietly does nothing
        // and still returns this for chaining.
        Context context = getContext();
        if (context != null) {
            setMessageText(context.getString(messageTextResId));
        }
        return this;
    }

    public SpecialAlertBuilder setDescriptionResId(int descriptionResId) {
        Context context = getContext();
        if (context != null) {
            setDescription(context.getString(descriptionResId));
        }
        return this;
    }

    public SpecialAlertBuilder setHeaderDrawable(Drawable drawable){
        headerIcon.setImageDrawable(drawable);
        return this;
    }



    public SpecialAlertBuilder setIconResId(int drawableResId){
        Context context = getContext();
        if (context != null) {
            // ContextCompat.getDrawable resolves the resource against the builder's context, and
            // the result goes into the header image.
            setHeaderDrawable(ContextCompat.getDrawable(context, drawableResId));
        }
        return this;
    }

    /**
     * Returns AlertDialog.Builder, not SpecialAlertBuilder, so chaining after this call loses the
     * custom setters unless the result is cast.
     */
    public AlertDialog.Builder setActionButton(CharSequence text, final View.OnClickListener listener) {
        actionButton.setText(text);
        actionButton.setOnClickListener(listener);
        return this;
    }

    public AlertDialog.Builder setActionButton(int resId, final View.OnClickListener listener) {
        // setText(int) resolves the string resource itself, so no context lookup is needed here.
        actionButton.setText(resId);
        actionButton.setOnClickListener(listener);
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        // Sends the standard title into the custom title view, so the stock dialog title is never
        // used.
        return setMessageText(title);
    }

    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        // Makes the window background transparent so that only the inflated layout's own
        // background shows around the content.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }


    @Override
    public AlertDialog.Builder setIcon(Drawable icon) {
        // Sends the standard icon into the custom header image instead of the stock icon slot.
        return setHeaderDrawable(icon);
    }

    @Override
    public AlertDialog.Builder setTitle(int messageTextId) {
        // Resource-id titles go through setMessageTextResId, which does nothing when the context
        // is null.
        return setMessageTextResId(messageTextId);
    }
}
