package ca.fenvalin.ischool.propid;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
