/*
 * Closes the request-creation screen once a result code is posted: the code becomes the activity
 * result and the activity finishes.
 */
package app.help;

import androidx.lifecycle.Observer;

import com.seltedex.android.zendesk.CreateRequestActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CreateRequestResultObserver<T> implements Observer<Integer> {
    public final CreateRequestActivity activity;

    public CreateRequestResultObserver(CreateRequestActivity createRequestActivity) {
        this.activity = createRequestActivity;
    }

    /**
     * setResult must come before finish so the caller receives the code; a null code throws
     * NullPointerException and leaves the activity open.
     */
    @Override
    public final void onChanged(Integer num) {
        CreateRequestActivity createRequestActivity = this.activity;
        if (num != null) {
            createRequestActivity.setResult(num.intValue());
            this.activity.finish();
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
