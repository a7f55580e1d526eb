package local.pivot.pingmeter;

/**
 * Automatically generated Class to store info about current build environment
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
