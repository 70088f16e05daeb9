package app.model;

import java.io.Serializable;

/**
 * The device registered for the live tests: its ANDROID_ID.
 */
public final class DeviceRecord implements Serializable {

    private String deviceId;

    public DeviceRecord() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
