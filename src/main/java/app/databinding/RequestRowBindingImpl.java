/*
 * Binds one support Request into a list row and forwards row clicks to a RequestListViewModel.
 * setRequest and setPresenter store their values and set dirty bits under the lock.
 * executeBindings takes and clears the bits, then fills the date, subject and last-comment views.
 * A ClickDispatcher attached to the root calls onItemClick, which reads the current presenter and
 * request at click time.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.help.viewmodel.RequestListViewModel;
import app.ui.click.ClickDispatcher;

import zendesk.support.Request;

public class RequestRowBindingImpl extends RequestRowBinding implements ClickDispatcher.ItemClickListener {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 presenter, 0x2 request, 0x4 full rebind; the initial -1 marks them all until
     * invalidateAll assigns 0x4.
     */
    public long pendingFlags = -1L;
    public final android.view.View.OnClickListener clickHandler;
    public final android.widget.FrameLayout rootLayout;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the avatar is found by id, in slot 4; it gets no binding and so no tag reset below.
        sViewsWithIds.put(com.seltedex.android.R.id.request_list_item_avatar, 4);
    }
    public RequestRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) { this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds)); }
    public RequestRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) { super(bindingComponent, root, 0, (android.widget.ImageView) bindings[4], (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.requestItemView.setTag(null);
        this.requestListItemDate.setTag(null);
        this.requestListItemSubject.setTag(null);
        setRootTag(root);
        // Built with this binding as listener and the value 1; it is attached to the root only on
        // a full rebind.
        clickHandler = new ClickDispatcher(this, 1);
        invalidateAll();

    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                pendingFlags = 0x4l;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 14 goes to setPresenter and id 3 to setRequest, the same ids they announce; any other
        // id returns false.
        if (14 == variableId) {
            setPresenter((RequestListViewModel) variable);
        }
        else if (3 == variableId) {
            setRequest((Request) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(RequestListViewModel Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // The presenter bit lies outside both masks in executeBindings, so a new presenter
            // changes no view; it is read only on click.
            pendingFlags |= 0x1l;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setRequest(Request Request) {
        this.request = Request;
        synchronized(this) {
            pendingFlags |= 0x2l;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long pendingFlags = 0;
        synchronized(this) {
            pendingFlags = this.pendingFlags;
            // Taking and clearing the flags together lets a setter that runs during this pass
            // schedule another one.
            this.pendingFlags = 0;
        }
        RequestListViewModel presenter = this.presenter;
        java.util.Date requestGetUpdatedAt = null;
        java.lang.String requestLastCommentGetBody = null;
        zendesk.support.Request request = this.request;
        zendesk.support.Comment requestLastComment = null;
        java.lang.String requestGetSubject = null;

        // A request change or full rebind triggers a fresh read; a null request, or one without a
        // last comment, leaves the body null.
        if ((pendingFlags & 0x6l) != 0) {

                if(request != null) {
                        // read request.updatedAt
                        requestGetUpdatedAt = request.getUpdatedAt();
                        // read request.subject
                        requestGetSubject = request.getSubject();
                        // read request.lastComment
                        requestLastComment = request.getLastComment();
                    }
                if(requestLastComment != null) {
                        // read request.lastComment.body
                        requestLastCommentGetBody = requestLastComment.getBody();
                    }
        }
        // batch finished
        if ((pendingFlags & 0x4l) != 0) {
            // The listener is final, so attaching it on the full rebind is enough.
            this.rootLayout.setOnClickListener(clickHandler);
        }
        if ((pendingFlags & 0x6l) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.requestItemView, requestLastCommentGetBody);
            app.help.ViewBindingAdapters.setDateText(this.requestListItemDate, requestGetUpdatedAt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.requestListItemSubject, requestGetSubject);
        }
    }

    @Override
     public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onItemClick(int position, View __internalView) {
        RequestListViewModel presenter = this.presenter;
        java.lang.Boolean presenterJavaLangObjectNull = false;
        zendesk.support.Request request = this.request;
        // presenter != null
        presenterJavaLangObjectNull = (presenter) != (null);
        // presenter != null ? presenter.openRequest(request) : null
        if (presenterJavaLangObjectNull) {
            presenter.openRequest(request);
        }
    }
}
