package com.welrirex.commandsplus.util;

import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Durations typed by users ("1h30m") and shown to them ("1h 30m", "01:30:00"). */
public final class TimeUtil {
    private static final Pattern PART = Pattern.compile("(\\d+)([smhd]?)");

    private TimeUtil() { }

    /** Seconds in "30s", "5m", "1h", "1d", combinations or a bare number; -1 when it can't parse. */
    public static long parseSeconds(String input) {
        String s = input.toLowerCase();
        if (!s.matches("(\\d+[smhd]?)+")) return -1;
        long total = 0;
        Matcher m = PART.matcher(s);
        while (m.find()) {
            long unit = switch (m.group(2)) { case "m" -> 60; case "h" -> 3600; case "d" -> 86400; default -> 1; };
            total += Long.parseLong(m.group(1)) * unit;
        }
        return total;
    }

    public static String formatShort(long seconds) {
        long[] parts = {seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
        StringJoiner out = new StringJoiner(" ").setEmptyValue("0s");
        for (int i = 0; i < 4; i++) if (parts[i] != 0) out.add(parts[i] + "dhms".substring(i, i + 1));
        return out.toString();
    }

    public static String formatHms(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
