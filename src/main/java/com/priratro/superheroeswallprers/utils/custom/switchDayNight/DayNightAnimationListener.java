package com.priratro.superheroeswallprers.utils.custom.switchDayNight;

/**
 * Progress is passed as a float between start and end callbacks.
 */
public interface DayNightAnimationListener {
    void onAnimationStart();

    void onAnimationUpdate(float progress);

    void onAnimationEnd();
}
