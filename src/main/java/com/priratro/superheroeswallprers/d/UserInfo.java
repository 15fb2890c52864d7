/*
 * Captures a snapshot of the user and the device. The full constructor stamps the current time
 * both raw and formatted, a fixed version code, a stored launch count and the default locale's
 * country name.
 */
package com.priratro.superheroeswallprers.d;

import com.priratro.superheroeswallprers.utils.DateFormatter;
import com.priratro.superheroeswallprers.utils.MyApplication;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;

import java.util.Locale;

@SuppressWarnings("WeakerAccess")
public class UserInfo {

    public String timeStamp;
    public String lasTimeLogin;
    public String currentVersionCode;
    public String totalTimeOpenApp;
    public String local;
    public String fcm;
    public String photoUrl;

    public UserInfo() {

    }

    public UserInfo(String fcm, String photoUrl, DeviceInfo deviceInfo) {
        this.fcm = fcm;
        this.photoUrl = photoUrl;
        this.deviceInfo = deviceInfo;
        // Milliseconds since the epoch, kept as a decimal string.
        this.timeStamp = String.valueOf(System.currentTimeMillis());
        this.lasTimeLogin = DateFormatter.formatTime(System.currentTimeMillis());
        this.currentVersionCode = "9";
        // The count is read from the shared preference store under a fixed key and then stored as
        // text.
        int appLaunchTimes = PreferenceStore.getInstance(MyApplication.getInstance()).getInt("ksavlpp");
        this.totalTimeOpenApp = appLaunchTimes + "";
        // The country name is given in the default locale's language; for example a device set to
        // German gets Deutschland.
        this.local = Locale.getDefault().getDisplayCountry();
    }

    public DeviceInfo deviceInfo;

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getFcm() {
        return fcm;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

}
