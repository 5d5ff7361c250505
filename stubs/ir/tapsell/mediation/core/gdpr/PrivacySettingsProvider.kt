/*
 * Stand-in for the SDK core's privacy settings: the user's consent as the host app sets it.
 */
package ir.tapsell.mediation.core.gdpr

enum class UserConsentStatus { UNKNOWN, APPROVED, DENIED }

object PrivacySettingsProvider {
    @Volatile
    private var consentStatus = UserConsentStatus.UNKNOWN

    fun setUserConsentStatus(status: UserConsentStatus) {
        consentStatus = status
    }

    fun getUserConsentStatus() = consentStatus

    fun isUserConsentApproved() = consentStatus == UserConsentStatus.APPROVED
}
