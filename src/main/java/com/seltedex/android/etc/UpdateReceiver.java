/*
 * On each broadcast it received, calls AndroidUtils.processUpdate, unless
 * AndroidUtils.isUpdateProcessed reports the update as already handled.
 */
package com.seltedex.android.etc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seltedex.android.util.AndroidUtils;

public final class UpdateReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!AndroidUtils.isUpdateProcessed()) {
      AndroidUtils.processUpdate();
    }
  }
}
