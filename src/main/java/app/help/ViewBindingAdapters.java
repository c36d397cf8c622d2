/*
 * Static helpers that set view properties from bound values: text with a null fallback, a short
 * date, visibility from a flag, HTML-formatted text, and spinner entries built from category
 * options. Each helper checks that the view is non-null before doing anything else.
 */
package app.help;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.databinding.ObservableArrayList;

import app.help.viewmodel.CategoryViewModel.CategoryOption;

import com.seltedex.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ViewBindingAdapters {

    /**
     * A null string is shown as empty text rather than left unchanged.
     */
    public static final void setTextOrEmpty(TextView textView, String string) {
        Intrinsics.checkParameterIsNotNull(textView, "view");
        java.lang.CharSequence text = string != null ? string : "";
        textView.setText(text);
    }

    public static final void setDateText(TextView textView, Date date) {
        Intrinsics.checkParameterIsNotNull(textView, "view");
        // The pattern shows month and day as two digits each, separated by a slash. The US locale
        // keeps the output independent of the device locale, and a new formatter is built on every
        // call.
        textView.setText(new SimpleDateFormat("MM/dd", Locale.US).format((Object) date));
    }

    /**
     * true maps to VISIBLE (0); false maps to GONE (8), so the view takes no layout space; null
     * throws NullPointerException.
     */
    public static final void setVisible(View view, Boolean bool) {
        int i2;
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (bool != null) {
            if (bool.booleanValue()) {
                i2 = 0;
            } else {
                i2 = 8;
            }
            view.setVisibility(i2);
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * On API 24 and above the string is parsed as HTML in legacy mode; below that it is shown
     * unparsed, tags included.
     */
    public static final void setHtmlText(TextView textView, String string) {
        Intrinsics.checkParameterIsNotNull(textView, "view");
        Intrinsics.checkParameterIsNotNull(string, "text");
        java.lang.CharSequence text = string;
        if (Build.VERSION.SDK_INT >= 24) {
            text = Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY);
        }
        textView.setText(text);
    }

    /**
     * A null list clears the spinner's adapter. A new ArrayAdapter of option labels is built only
     * when the spinner has no adapter, or has one that is not an ArrayAdapter and whose count
     * differs from the list size. An existing ArrayAdapter is left as it is.
     */
    public static final <T> void setEntries(AbsSpinner spinner, ObservableArrayList<CategoryOption> observableArrayList) {
        Intrinsics.checkParameterIsNotNull(spinner, "view");
        if (observableArrayList != null) {
            SpinnerAdapter adapter = spinner.getAdapter();
            if (adapter == null || ((!(adapter instanceof ArrayAdapter)) && adapter.getCount() != observableArrayList.size())) {
                Context context = spinner.getContext();
                // The initial capacity equals the list size, since collectionSizeOrDefault returns
                // the size for any collection.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(observableArrayList, 10));
                Iterator<CategoryOption> it = observableArrayList.iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next().getLabel());
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item_zendesk, arrayList);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter((SpinnerAdapter) arrayAdapter);
                // A SpinnerListCallback for this spinner and list is registered each time a new
                // adapter is built.
                observableArrayList.addOnListChangedCallback(new SpinnerListCallback(spinner, observableArrayList));
                return;
            }
            return;
        }
        spinner.setAdapter((SpinnerAdapter) null);
    }
}
