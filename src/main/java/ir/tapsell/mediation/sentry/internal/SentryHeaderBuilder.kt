package ir.tapsell.mediation.sentry.internal

import android.content.Context
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper
import ir.tapsell.mediation.sentry.model.Header1Model
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Holds the helpers SentryReporter reads the event's device, app and user details from, and
 * builds each envelope's first header.
 */
class SentryHeaderBuilder(
    val context: Context,
    val applicationInfoHelper: ApplicationInfoHelper,
    val deviceInfoHelper: DeviceInfoHelper,
    val memoryInfoCollector: MemoryInfoCollector,
    val androidIdHelper: DeviceIdHelper,
    val googleServicesHelper: GoogleServicesHelper,
    private val config: SentryConfig
) {
    /**
     * A new event id (32 hex digits) and the send time in UTC, with the configured DSN.
     */
    fun buildHeader1(): Header1Model {
        val time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
        return Header1Model(UUID.randomUUID().toString().replace("-", ""), time, config.dsn)
    }
}
