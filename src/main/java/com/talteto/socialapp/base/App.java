package com.talteto.socialapp.base;

/**
 * The application class the manifest names.
 */
public class App extends BaseApplication {
    public static App INSTANCE;

    @Override
    public void onCreate() {
        INSTANCE = this;
        super.onCreate();
    }
}
