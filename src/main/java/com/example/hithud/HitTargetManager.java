package com.example.hithud;

import com.example.hithud.config.HitHudConfig;

/**
 * Tracks the player most recently hit by the client and how long to show
 * them on the HUD. The fields are volatile so they can be safely read and
 * written from more than one thread.
 */
public final class HitTargetManager {
    /** Duration of the HUD animations, in seconds. */
    public static final double ANIM_SECONDS = 0.25;

    /**
     * A null target means no hit has been recorded yet, and readers test for this to detect that
     * there is nothing to show.
     */
    private static volatile String targetName = null;
    private static volatile long hitTimeNanos = 0L;

    private HitTargetManager() {}

    /** Records a hit on the given player and restarts the timer. */
    public static void onPlayerHit(String playerName) {
        targetName = playerName;
        // The name is written before the time, so a reader on another thread can briefly pair the
        // new name with the previous hit time.
        hitTimeNanos = System.nanoTime();
    }

    public static String getTargetName() {
        return targetName;
    }

    /** Seconds elapsed since the most recent qualifying hit, or {@link Double#MAX_VALUE} if none. */
    public static double getElapsedSeconds() {
        // The field is read once into a local, so a concurrent clear() cannot change the answer
        // between the null check and the return.
        String current = targetName;
        if (current == null) {
            return Double.MAX_VALUE;
        }
        // System.nanoTime() only gives meaningful results as a difference. For example, 1.5e9 ns
        // elapsed gives 1.5 seconds.
        return (System.nanoTime() - hitTimeNanos) / 1_000_000_000.0;
    }

    public static double getHoldSeconds() {
        // This reads the live config on every call, so slider changes take effect on the very next
        // frame.
        return HitHudConfig.get().timerSeconds;
    }

    /** Total lifetime of the whole display: hold time plus the animation time. */
    public static double getTotalLifetimeSeconds() {
        return getHoldSeconds() + ANIM_SECONDS;
    }

    /** Forgets the current target. */
    public static void clear() {
        // Only the name is reset. getElapsedSeconds() returns MAX_VALUE once the name is null, so
        // the stale timestamp is never used.
        targetName = null;
    }
}
