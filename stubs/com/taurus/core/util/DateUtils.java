package com.taurus.core.util;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Stand-in for the Taurus framework's DateUtils (com.taurus.core), which no registry serves:
 * only the members that this library calls. Times are Unix seconds, in local time.
 */
public class DateUtils {

    /** Today's midnight. */
    public static int getBeginDay() {
        return seconds(LocalDate.now());
    }

    /** Midnight of the first of this month. */
    public static int getBeginMonth() {
        return seconds(LocalDate.now().withDayOfMonth(1));
    }

    private static int seconds(LocalDate day) {
        return (int) day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }
}
