/*
 * Describes a one-time background task that runs SentryLogPosterTask under a fixed id, and only
 * while a network connection is up.
 */
package ir.tapsell.mediation.sentry.internal;

import androidx.work.NetworkType;

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.sentry.tasks.SentryLogPosterTask;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class SentryLogPosterTaskOptions extends OneTimeTaskOptions {

    /**
     * A single shared instance, since the options hold no state.
     */
    public static final SentryLogPosterTaskOptions INSTANCE = new SentryLogPosterTaskOptions();

    @Override
    public String taskId() {
        return "tapsell_sentry_log_report";
    }

    @Override
    public NetworkType networkType() {
        return NetworkType.CONNECTED;
    }

    @Override
    public KClass task() {
        // Hands the Java task class over as a Kotlin KClass, the form OneTimeTaskOptions returns.
        return JvmClassMappingKt.getKotlinClass(SentryLogPosterTask.class);
    }

}
