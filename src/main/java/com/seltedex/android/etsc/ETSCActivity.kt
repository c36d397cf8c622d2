/*
 * Shows a blocking message chosen from the ETSCBlockingStatus and SMB flag in the launching
 * intent, and keeps the user on this screen by ignoring back presses.
 */
package com.seltedex.android.etsc

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.seltedex.android.R
import com.seltedex.android.accounts.data.ETSCBlockingStatus

import app.bratavo.EtscLinkClickListener

import kotlinx.android.synthetic.main.activity_etsc.*

class ETSCActivity : AppCompatActivity() {

    private var isSmbUser = false
    private enum class BLOCK_TYPE {
        ACCESS_DENIED,
        SMB_USER_BLOCKED,
        CONSUMER_USER_BLOCKED
    }

    // Set once in onCreate, before showBlockType reads it.
    private lateinit var blockType: BLOCK_TYPE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_etsc)

        // Read before resolveBlockType runs, because that method depends on it; a missing extra
        // means a consumer user.
        isSmbUser = intent.getBooleanExtra("isSmbUser", false)

        // The intent must carry a "blocking_status" extra of this type, or the cast fails.
        val blockingStatus = intent.getSerializableExtra("blocking_status") as ETSCBlockingStatus
        blockType = resolveBlockType(blockingStatus)

        showBlockType(blockType)
    }

    // Order matters: GBA451 wins over the SMB flag, so GBA451 with isSmbUser true gives
    // ACCESS_DENIED.
    private fun resolveBlockType(blockingStatus: ETSCBlockingStatus): BLOCK_TYPE =
        when {
            blockingStatus == ETSCBlockingStatus.GBA451 -> BLOCK_TYPE.ACCESS_DENIED
            isSmbUser -> BLOCK_TYPE.SMB_USER_BLOCKED
            else -> BLOCK_TYPE.CONSUMER_USER_BLOCKED
        }

    private fun showBlockType(type: BLOCK_TYPE) {
        tv_etsc_content.text = getBlockMessage(type)
        // Only SMB users get the link, which stays hidden otherwise.
        if (type == BLOCK_TYPE.SMB_USER_BLOCKED) {
            tv_etsc_link.visibility = View.VISIBLE
            tv_etsc_link.setOnClickListener(EtscLinkClickListener(this))
        }
    }

    private fun getBlockMessage(blockType: BLOCK_TYPE): String =
        when (blockType) {
            BLOCK_TYPE.ACCESS_DENIED -> resources.getString(R.string.etsc_access_denied)
            BLOCK_TYPE.SMB_USER_BLOCKED -> resources.getString(R.string.etsc_smb_user_blocked)
            BLOCK_TYPE.CONSUMER_USER_BLOCKED -> resources.getString(R.string.etsc_consumer_user_blocked)
        }

    // Back presses are ignored on this screen.
    override fun onBackPressed() {}

    // Shows the URL in a toast, then asks the system to open it with ACTION_VIEW.
    fun openLink(url: String) {
        Toast.makeText(this, "try to open $url", Toast.LENGTH_LONG).show()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
