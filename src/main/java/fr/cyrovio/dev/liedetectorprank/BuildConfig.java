package fr.cyrovio.dev.liedetectorprank;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
