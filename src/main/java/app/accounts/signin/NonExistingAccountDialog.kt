/*
 * Shows a dialog that, when confirmed, starts the sign-up again on the hosting SignInActivity
 * using the sign-in details stored in the fragment's arguments. onCreateDialog keeps a reference
 * to the host activity. onCreateView wires the confirm button to retryLogin. retryLogin picks a
 * retry method from the "loginType" argument, and each retry method passes its bundle values to
 * the matching start...SignUp call.
 */
package app.accounts.signin

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.seltedex.android.R
import com.seltedex.android.accounts.ui.SignInActivity

class NonExistingAccountDialog: DialogFragment() {
    /**
     * Set in onCreateDialog. While it is null, the safe calls make every retry do nothing.
     */
    private var signInActivity: SignInActivity? = null

    fun retryLogin(args: Bundle) {
        val loginType = args.getString("loginType")
        // The nullable equals returns false for a missing type, so a null or unknown "loginType"
        // matches no branch and nothing is retried.
        if (loginType.equals("email"))
            retryEmailSignIn(args)
        else if (loginType.equals("google"))
            retryGoogleSignIn(args)
        else if (loginType.equals("facebook"))
            retryFacebookSignIn(args)
        else if (loginType.equals("concur"))
            retryConcurSignIn(args)
    }

    fun retryConcurSignIn(args: Bundle) {
        val authentication = args.getString("authtoken")
        signInActivity?.startConcurSignUp(authentication, false)
    }

    fun retryEmailSignIn(args: Bundle) {
        // Either value can be null if the key is absent. It is passed through unchanged.
        val email = args.getString("authAccount", null)
        val password = args.getString("password", null)
        signInActivity?.startEmailSignUp(email, password)
    }

    fun retryFacebookSignIn(args: Bundle) {
        val token = args.getString("authtoken")
        signInActivity?.startFacebookSignUp(token)
    }

    fun retryGoogleSignIn(args: Bundle) {
        val account = args.getString("authAccount")
        // The arguments must contain "second_try" as an AuthenticationAttempt, because the
        // non-null cast fails on a missing value.
        val authAttempt = args.getSerializable("second_try") as SignInActivity.AuthenticationAttempt
        val token = args.getString("authtoken")
        signInActivity?.startGoogleSignUp(authAttempt, true, account, token)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The host must be a SignInActivity, or this cast throws when the dialog is created.
        signInActivity = activity as SignInActivity
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_non_existing_account, container, true)

        // Cancel goes to DismissClickListener. Confirm goes to RetryClickListener, which runs
        // retryLogin with this dialog's arguments.
        rootView?.findViewById<TextView>(R.id.cancel)?.setOnClickListener(DismissClickListener(this))
        rootView?.findViewById<TextView>(R.id.confirm)?.setOnClickListener(RetryClickListener(this))

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
