/*
 * Holds a user's account record as Gson maps it from JSON keys, with Kotlin data-class style
 * constructors, equality, hashing and a toString labelled User. The full constructor rejects null
 * creditCards and blockingStatus. The mask constructor substitutes defaults, among them an empty
 * card list and "allow", before that check, and the no-arg constructor sets every mask bit.
 * equals, hashCode and toString cover only the 18 constructor fields, so isNewAccount and
 * accountIds never affect them. getBlockingStatus turns the stored string into an enum value.
 */
package app.user.model;

import com.seltedex.android.accounts.data.ETSCBlockingStatus;
import com.seltedex.android.payments.data.SimpleCreditCard;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class DateRangeSource {
    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    /**
     * equals compares this with list equality, so the order of entries matters.
     */
    @SerializedName("platforms")
    public List<String> platforms;

    @SerializedName("has_password")
    public boolean hasPassword;

    @SerializedName("id")
    public String id;

    @SerializedName("send_marketing_push_notifs")
    public boolean sendMarketingPushNotifs;

    @SerializedName("confirmed")
    public boolean confirmed;

    @SerializedName("push_enabled")
    public boolean pushEnabled;

    @SerializedName("email")
    public String email;

    @SerializedName("phone_number")
    public String phoneNumber;

    @SerializedName("deals_city_id")
    public String dealsCityId;

    @SerializedName("user_set_home_airport")
    public boolean userSetHomeAirport;

    /**
     * Declared as ArrayList. The full constructor requires it to be non-null, and the defaults
     * supply an empty list.
     */
    @SerializedName("credit_cards")
    public ArrayList<SimpleCreditCard> creditCards;

    @SerializedName("home_airport")
    public List<String> homeAirports;

    @SerializedName("tooltip_impressions")
    public TooltipImpressions tooltipImpressions;

    @SerializedName("has_concur_linked")
    public boolean hasConcurLinked;

    @SerializedName("has_welriria_linked")
    public boolean hasWelriRiaLinked;

    /**
     * Raw status string that getBlockingStatus maps to an enum value; it defaults to "allow".
     */
    @SerializedName("blocking_status")
    public String blockingStatus;

    /**
     * Boxed, so it stays null unless something sets it. No constructor assigns it, and equals,
     * hashCode and toString ignore it.
     */
    @SerializedName("is_new_account")
    public Boolean isNewAccount;

    /**
     * Like isNewAccount, no constructor assigns it, and equals, hashCode and toString ignore it.
     */
    @SerializedName("account_ids")
    public List<String> accountIds;

    /**
     * Returns the boxed value, so callers must handle null before unboxing.
     */
    public final Boolean isNewAccount() {
        return isNewAccount;
    }

    public final List<String> getAccountIds() {
        return accountIds;
    }

    /**
     * The Android account of this app is named after the user's e-mail.
     */
    public final String getAccountName() {
        return email;
    }

    /**
     * Returns the same value as getAccountName and getEmail.
     */
    public final String getAuthAccount() {
        return email;
    }

    /**
     * Compares the stored string null-safely with each known status in turn and returns the first
     * match. A string matching none of them gives PERM, the same result as the explicit PERM case.
     * Example: a stored value equal to GBB451's status returns GBB451.
     */
    public final ETSCBlockingStatus getBlockingStatus() {
        if (Intrinsics.areEqual((Object) blockingStatus, (Object) ETSCBlockingStatus.ALLOW.getStatus())) {
            return ETSCBlockingStatus.ALLOW;
        } else if (Intrinsics.areEqual((Object) blockingStatus, (Object) ETSCBlockingStatus.GBA451.getStatus())) {
            return ETSCBlockingStatus.GBA451;
        } else if (Intrinsics.areEqual((Object) blockingStatus, (Object) ETSCBlockingStatus.GBB451.getStatus())) {
            return ETSCBlockingStatus.GBB451;
        } else if (Intrinsics.areEqual((Object) blockingStatus, (Object) ETSCBlockingStatus.GBC451.getStatus())) {
            return ETSCBlockingStatus.GBC451;
        } else if (Intrinsics.areEqual((Object) blockingStatus, (Object) ETSCBlockingStatus.GBD451.getStatus())) {
            return ETSCBlockingStatus.GBD451;
        } else if (Intrinsics.areEqual((Object) blockingStatus, (Object) ETSCBlockingStatus.PERM.getStatus())) {
            return ETSCBlockingStatus.PERM;
        } else {
            return ETSCBlockingStatus.PERM;
        }
    }

    public final ArrayList<SimpleCreditCard> getCreditCards() {
        return creditCards;
    }

    public final String getEmail() {
        return email;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final boolean getHasConcurLinked() {
        return hasConcurLinked;
    }

    /**
     * Reports false when the tooltip object is absent.
     */
    public final boolean getShowSmbOnboardingPopup() {
        return tooltipImpressions != null ? tooltipImpressions.getSmbOnboardingPopup() : false;
    }

    public final boolean getHasWelriRiaLinked() {
        return hasWelriRiaLinked;
    }

    public final List<String> getHomeAirports() {
        return homeAirports;
    }

    public final String getId() {
        return id;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final boolean getUserSetHomeAirport() {
        return userSetHomeAirport;
    }

    /**
     * Only creditCards and blockingStatus are checked, and a null for either throws before any
     * field is set. Other reference arguments may be null and are stored as given, with lists kept
     * by reference.
     */
    public DateRangeSource(String firstName, String lastName, List<String> platforms, boolean hasPassword, String id, boolean sendMarketingPushNotifs, boolean confirmed, boolean pushEnabled, String email, String phoneNumber, String dealsCityId, boolean userSetHomeAirport, ArrayList<SimpleCreditCard> creditCards, List<String> homeAirports, TooltipImpressions tooltipImpressions, boolean hasConcurLinked, boolean hasWelriRiaLinked, String blockingStatus) {
        Intrinsics.checkParameterIsNotNull(creditCards, "creditCards");
        Intrinsics.checkParameterIsNotNull(blockingStatus, "blockingStatus");
        this.firstName = firstName;
        this.lastName = lastName;
        this.platforms = platforms;
        this.hasPassword = hasPassword;
        this.id = id;
        this.sendMarketingPushNotifs = sendMarketingPushNotifs;
        this.confirmed = confirmed;
        this.pushEnabled = pushEnabled;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.dealsCityId = dealsCityId;
        this.userSetHomeAirport = userSetHomeAirport;
        this.creditCards = creditCards;
        this.homeAirports = homeAirports;
        this.tooltipImpressions = tooltipImpressions;
        this.hasConcurLinked = hasConcurLinked;
        this.hasWelriRiaLinked = hasWelriRiaLinked;
        this.blockingStatus = blockingStatus;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public /* synthetic */ DateRangeSource(String firstName, String lastName, List platforms, boolean hasPassword, String id, boolean sendMarketingPushNotifs, boolean confirmed, boolean pushEnabled, String email, String phoneNumber, String dealsCityId, boolean userSetHomeAirport, ArrayList creditCards, List homeAirports, TooltipImpressions tooltipImpressions, boolean hasConcurLinked, boolean hasWelriRiaLinked, String blockingStatus, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit n (value 2^n) stands for the n-th parameter, from firstName at bit 0 to
        // blockingStatus at bit 17. The defaults are null, false, a new empty ArrayList for
        // creditCards and "allow" for blockingStatus. Example: mask 4096 + 131072 = 135168
        // replaces only creditCards and blockingStatus.
        this((defaultsMask & 1) != 0 ? null : firstName, (defaultsMask & 2) != 0 ? null : lastName, (defaultsMask & 4) != 0 ? null : platforms, (defaultsMask & 8) != 0 ? false : hasPassword, (defaultsMask & 16) != 0 ? null : id, (defaultsMask & 32) != 0 ? false : sendMarketingPushNotifs, (defaultsMask & 64) != 0 ? false : confirmed, (defaultsMask & 128) != 0 ? false : pushEnabled, (defaultsMask & 256) != 0 ? null : email, (defaultsMask & 512) != 0 ? null : phoneNumber, (defaultsMask & 1024) != 0 ? null : dealsCityId, (defaultsMask & 2048) != 0 ? false : userSetHomeAirport, (defaultsMask & 4096) != 0 ? new ArrayList() : creditCards, (defaultsMask & 8192) != 0 ? null : homeAirports, (defaultsMask & 16384) != 0 ? null : tooltipImpressions, (defaultsMask & 32768) != 0 ? false : hasConcurLinked, (defaultsMask & 65536) != 0 ? false : hasWelriRiaLinked, (defaultsMask & 131072) != 0 ? "allow" : blockingStatus);
    }

    public DateRangeSource() {
        // 262143 is 2^18 - 1, so all 18 bits are set and every placeholder, including the nulls
        // for creditCards and blockingStatus, is replaced by its default before the null checks
        // run. Gson uses a no-arg constructor when one exists, so JSON keys missing from the input
        // keep these defaults.
        this(null, null, null, false, null, false, false, false, null, null, null, false, null, null, null, false, false, null, 262143, null);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once. Anything else must be a DateRangeSource whose 18
        // constructor fields all match, references compared null-safely and booleans by value.
        if (this != obj) {
            if (obj instanceof DateRangeSource) {
                DateRangeSource dateRangeSource = (DateRangeSource) obj;
                if (Intrinsics.areEqual((Object) this.firstName, (Object) dateRangeSource.firstName) && Intrinsics.areEqual((Object) this.lastName, (Object) dateRangeSource.lastName) && Intrinsics.areEqual(this.platforms, dateRangeSource.platforms)) {
                    if ((this.hasPassword == dateRangeSource.hasPassword) && Intrinsics.areEqual((Object) this.id, (Object) dateRangeSource.id)) {
                        if (this.sendMarketingPushNotifs == dateRangeSource.sendMarketingPushNotifs) {
                            if (this.confirmed == dateRangeSource.confirmed) {
                                if ((this.pushEnabled == dateRangeSource.pushEnabled) && Intrinsics.areEqual((Object) this.email, (Object) dateRangeSource.email) && Intrinsics.areEqual((Object) this.phoneNumber, (Object) dateRangeSource.phoneNumber) && Intrinsics.areEqual((Object) this.dealsCityId, (Object) dateRangeSource.dealsCityId)) {
                                    if ((this.userSetHomeAirport == dateRangeSource.userSetHomeAirport) && Intrinsics.areEqual(this.creditCards, dateRangeSource.creditCards) && Intrinsics.areEqual(this.homeAirports, dateRangeSource.homeAirports) && Intrinsics.areEqual(this.tooltipImpressions, dateRangeSource.tooltipImpressions)) {
                                        if (this.hasConcurLinked == dateRangeSource.hasConcurLinked) {
                                            if ((this.hasWelriRiaLinked == dateRangeSource.hasWelriRiaLinked) && Intrinsics.areEqual((Object) this.blockingStatus, (Object) dateRangeSource.blockingStatus)) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same 18 fields as equals, in declaration order, as (h + fieldHash) * 31, with
        // null counted as 0 and booleans as 1 or 0. blockingStatus is added last without
        // multiplying, and int overflow wraps. Equal objects therefore hash alike, and two records
        // that differ only in isNewAccount or accountIds hash alike too.
        int hashCode = (this.firstName != null ? this.firstName.hashCode() : 0) * 31;
        hashCode = (hashCode + (this.lastName != null ? this.lastName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.platforms != null ? this.platforms.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.hasPassword ? 1 : 0)) * 31;
        hashCode = (hashCode + (this.id != null ? this.id.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.sendMarketingPushNotifs ? 1 : 0)) * 31;
        hashCode = (hashCode + (this.confirmed ? 1 : 0)) * 31;
        hashCode = (hashCode + (this.pushEnabled ? 1 : 0)) * 31;
        hashCode = (hashCode + (this.email != null ? this.email.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.phoneNumber != null ? this.phoneNumber.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.dealsCityId != null ? this.dealsCityId.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.userSetHomeAirport ? 1 : 0)) * 31;
        hashCode = (hashCode + (this.creditCards != null ? this.creditCards.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.homeAirports != null ? this.homeAirports.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.tooltipImpressions != null ? this.tooltipImpressions.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.hasConcurLinked ? 1 : 0)) * 31;
        hashCode = (hashCode + (this.hasWelriRiaLinked ? 1 : 0)) * 31;
        return hashCode + (this.blockingStatus != null ? this.blockingStatus.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Prints the label User rather than the class name, and the key sendMarketingPushNotif
        // without the final s.
        stringBuilder.append("User");
        stringBuilder.append("(firstName=");
        stringBuilder.append(this.firstName);
        stringBuilder.append(", lastName=");
        stringBuilder.append(this.lastName);
        stringBuilder.append(", platforms=");
        stringBuilder.append(this.platforms);
        stringBuilder.append(", hasPassword=");
        stringBuilder.append(this.hasPassword);
        stringBuilder.append(", id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", sendMarketingPushNotif=");
        stringBuilder.append(this.sendMarketingPushNotifs);
        stringBuilder.append(", confirmed=");
        stringBuilder.append(this.confirmed);
        stringBuilder.append(", pushEnabled=");
        stringBuilder.append(this.pushEnabled);
        stringBuilder.append(", email=");
        // The email and phone number appear in the output as stored.
        stringBuilder.append(this.email);
        stringBuilder.append(", phoneNumber=");
        stringBuilder.append(this.phoneNumber);
        stringBuilder.append(", dealsCityId=");
        stringBuilder.append(this.dealsCityId);
        stringBuilder.append(", userSetHomeAirport=");
        stringBuilder.append(this.userSetHomeAirport);
        stringBuilder.append(", creditCards=");
        stringBuilder.append(this.creditCards);
        stringBuilder.append(", homeAirports=");
        stringBuilder.append(this.homeAirports);
        stringBuilder.append(", tooltipImpressions=");
        stringBuilder.append(this.tooltipImpressions);
        stringBuilder.append(", hasConcurLinked=");
        stringBuilder.append(this.hasConcurLinked);
        stringBuilder.append(", hasWelriRiaLinked=");
        stringBuilder.append(this.hasWelriRiaLinked);
        stringBuilder.append(", blockingStatus=");
        stringBuilder.append(this.blockingStatus);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
