package com.priratro.superheroeswallprers.utils.custom.switchDayNight;

/**
 * Receives the new switch state.
 */
public interface OnSwitchListener {
    void onSwitch(boolean on);
}
