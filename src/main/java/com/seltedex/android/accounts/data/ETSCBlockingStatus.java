/*
 * Enumerates blocking statuses, each paired with a string value that both the public status field
 * and getStatus return.
 */
package com.seltedex.android.accounts.data;

public enum ETSCBlockingStatus {
    ALLOW("allow"),
    GBA451("GBA451"),
    GBB451("GBB451"),
    GBC451("GBC451"),
    GBD451("GBD451"),
    PERM("perm");

    public final String status;

    ETSCBlockingStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return status;
    }

}
