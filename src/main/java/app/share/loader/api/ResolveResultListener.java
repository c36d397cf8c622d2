/*
 * Callback interface that receives a single ResolveInfo once one has been chosen.
 */
package app.share.loader.api;

import android.content.pm.ResolveInfo;

public interface ResolveResultListener {

    void onResolved(ResolveInfo chosenApp);
}
