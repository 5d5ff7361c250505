/*
 * Fills a static table once, when the class loads. VERBOSE through FATAL get case numbers 1 to 6 in
 * that order, each stored at its ordinal in the LogLevel seen at run time.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.internal.log.LogLevel;

public abstract class LogLevelSwitchMap {
    // Maps each log level's ordinal to its case index in switches over LogLevel.
    public static final int[] CASE_INDEX_BY_ORDINAL;

    static {
        // Sized from the runtime enum, so any level not listed below keeps 0, which no case uses.
        int[] map = new int[LogLevel.values().length];
        try {
            // Each entry has its own try, so a level missing at run time skips only its own entry
            // and the others are still set.
            map[LogLevel.VERBOSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LogLevel.DEBUG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LogLevel.INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[LogLevel.WARNING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[LogLevel.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[LogLevel.FATAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Published only after every entry is filled.
        CASE_INDEX_BY_ORDINAL = map;
    }
}
