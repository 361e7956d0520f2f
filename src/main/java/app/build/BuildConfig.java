package app.build;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.example.googleplay";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
