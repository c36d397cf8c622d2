package com.seltedex.android.hotels.data.smb

import f.d.f.a.c_2

data class SMBSummary(
    @c_2("has_easy_expense") val hasEasyExpense: Boolean,
    @c_2("smb_discount_percent") val smbDiscountPercent: Int,
)
