/*
 * Handles the confirm button by retrying sign-in with the dialog's arguments and then dismissing
 * the dialog.
 */
package app.accounts.signin

import android.os.Bundle
import android.view.View

class RetryClickListener(private val dialog: NonExistingAccountDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.retryLogin(dialog.arguments as Bundle)
        dialog.dismiss()
    }
}
