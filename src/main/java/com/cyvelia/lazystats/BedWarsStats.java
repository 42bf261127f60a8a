/*
 * Immutable holder of one player's Bed Wars numbers, or of a placeholder state, with text getters
 * for display. Loading and unavailable are shared singletons, nick() builds a fresh instance on
 * each call, and of() builds real stats. Every text getter checks loading first and then nick or
 * unavailable, so a placeholder shows "..." or "-" instead of its zero numbers. Only getStarsText
 * shows nick differently, as "[NICK]".
 */
package com.cyvelia.lazystats;

import java.util.Locale;

public class BedWarsStats {
    private static final BedWarsStats LOADING = new BedWarsStats(true, false, false, 0, 0, 0.0D, 0.0D, 0.0D);
    private static final BedWarsStats UNAVAILABLE = new BedWarsStats(false, false, true, 0, 0, 0.0D, 0.0D, 0.0D);

    private final boolean loading;
    private final boolean nick;
    private final boolean unavailable;
    private final int stars;
    private final int finals;
    private final double finalDeathRatio;
    private final double winLossRatio;
    private final double bedsBrokenLossRatio;

    private BedWarsStats(boolean loading, boolean nick, boolean unavailable, int stars, int finals,
            double finalDeathRatio, double winLossRatio, double bedsBrokenLossRatio) {
        this.loading = loading;
        this.nick = nick;
        this.unavailable = unavailable;
        this.stars = stars;
        this.finals = finals;
        this.finalDeathRatio = finalDeathRatio;
        this.winLossRatio = winLossRatio;
        this.bedsBrokenLossRatio = bedsBrokenLossRatio;
    }

    public static BedWarsStats loading() {
        return LOADING;
    }

    public static BedWarsStats unavailable() {
        return UNAVAILABLE;
    }

    public static BedWarsStats nick() {
        return new BedWarsStats(false, true, false, 0, 0, 0.0D, 0.0D, 0.0D);
    }

    /**
     * Stars and finals are clamped at zero from below, and the two loss-based ratios share the
     * same losses denominator. Example: finals 30, final deaths 10, wins 5, losses 0, beds 12
     * gives 3.0, 5.0 and 12.0.
     */
    public static BedWarsStats of(int stars, int finals, int finalDeaths, int wins, int losses, int bedsBroken) {
        return new BedWarsStats(false, false, false, Math.max(0, stars), Math.max(0, finals),
                safeRatio(finals, finalDeaths), safeRatio(wins, losses), safeRatio(bedsBroken, losses));
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isNick() {
        return nick;
    }

    public boolean isUnavailable() {
        return unavailable;
    }

    public int getStars() {
        return stars;
    }

    public int getFinals() {
        return finals;
    }

    public double getFinalDeathRatio() {
        return finalDeathRatio;
    }

    public double getWinLossRatio() {
        return winLossRatio;
    }

    public double getBedsBrokenLossRatio() {
        return bedsBrokenLossRatio;
    }

    /**
     * The flag order decides the output when more than one flag is set: loading beats nick, and
     * nick beats unavailable.
     */
    public String getStarsText() {
        if (loading) {
            return "...";
        } else if (nick) {
            return "[NICK]";
        } else if (unavailable) {
            return "-";
        } else {
            return BedWarsPrestigeUtil.formatStars(stars);
        }
    }

    public String getFinalsText() {
        return statText(Integer.toString(finals));
    }

    public String getFinalDeathText() {
        return ratioText(finalDeathRatio);
    }

    public String getWinLossText() {
        return ratioText(winLossRatio);
    }

    public String getBedsBrokenLossText() {
        return ratioText(bedsBrokenLossRatio);
    }

    private String statText(String value) {
        return loading ? "..." : nick || unavailable ? "-" : value;
    }

    /**
     * Locale.US keeps the decimal separator a dot in any client locale, e.g. 1.5 becomes "1.50".
     */
    private String ratioText(double value) {
        if (loading) {
            return "...";
        } else if (nick || unavailable) {
            return "-";
        } else {
            return String.format(Locale.US, "%.2f", value);
        }
    }

    /**
     * A zero or negative denominator returns the numerator itself, or 0 when the numerator is not
     * positive: 7 over 0 gives 7.0 and -3 over 0 gives 0.0. Otherwise it is plain division, e.g. 7
     * over 2 gives 3.5.
     */
    private static double safeRatio(int numerator, int denominator) {
        if (denominator <= 0) {
            return numerator <= 0 ? 0.0D : numerator;
        } else {
            return (double) numerator / denominator;
        }
    }
}
