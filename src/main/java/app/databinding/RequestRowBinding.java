/*
 * Abstract base for a support request row: it holds the row's four views, fixed in the
 * constructor, and the request and presenter that the implementing class binds.
 */
package app.databinding;

import android.view.View;

import app.help.viewmodel.RequestListViewModel;

import zendesk.support.Request;

public abstract class RequestRowBinding extends androidx.databinding.ViewDataBinding {
    public RequestRowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView requestListItemAvatar, android.widget.TextView requestItemView, android.widget.TextView requestListItemDate, android.widget.TextView requestListItemSubject) {
        super(_bindingComponent, _root, _localFieldCount);
        this.requestListItemAvatar = requestListItemAvatar;
        this.requestItemView = requestItemView;
        this.requestListItemDate = requestListItemDate;
        this.requestListItemSubject = requestListItemSubject;
    }
    public final android.widget.ImageView requestListItemAvatar;
    public final android.widget.TextView requestItemView;
    public final android.widget.TextView requestListItemDate;
    public final android.widget.TextView requestListItemSubject;
    /**
     * Both stay null until set; the implementation reads them when binding and again when the row
     * is clicked.
     */
    public Request request;
    public RequestListViewModel presenter;
}
