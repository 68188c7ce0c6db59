package app.core2;

import android.app.Application;
import android.content.Context;

abstract public class BaseApplication extends Application {
    /**
     * Static, so one value per loaded class; null until assigned.
     */
    static public Context appContext;
}
