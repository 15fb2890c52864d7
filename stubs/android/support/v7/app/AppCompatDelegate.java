// Stand-in for the Android support library's AppCompatDelegate: vector drawables load natively, so the switch does nothing.
package android.support.v7.app;

public abstract class AppCompatDelegate {
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
    }
}
