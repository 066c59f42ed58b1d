/*
 * Gathers the device model, OS version, carrier, battery level and memory usage from QosProbe and
 * renders them as one tab-separated record, which QosReporter appends after the event prefix of
 * each system line. Values are re-read on every toString call, so QosReporter.init must have set
 * the shared application context first.
 */
package com.pili.pldroid.report.core;

import com.pili.pldroid.report.qos.BatteryInfo;
import com.pili.pldroid.report.qos.MemoryInfo;
import com.pili.pldroid.report.qos.QosProbe;

/**
 * 设备基础信息
 */
public final class DeviceInfo {
    final QosReporter outer;

    private String model;
    private String platform;
    private String osVersion;
    private String carrier;
    private float batteryLevel;
    private float memoryUsage;

    public DeviceInfo(QosReporter o) {
        outer = o;
    }

    private void collect() {
        model = QosProbe.getModel();
        platform = "Android";
        osVersion = QosProbe.getOsVersion();
        carrier = QosProbe.getCarrier(QosReporter.appContext);
        BatteryInfo b = QosProbe.getBatteryInfo();
        MemoryInfo m = QosProbe.getMemoryInfo(QosReporter.appContext);
        batteryLevel = b.level;
        if (0 != m.total) {
            // Integer arithmetic truncates before the float store: used 3 and total 8 give 300/8 =
            // 37, stored as 37.0, while a zero total leaves the previous value in place.
            memoryUsage = (100L * m.used) / m.total;
        }
    }

    @Override
    public String toString() {
        collect();
        return QosReporter.valueOrDash(model) +
                '\t' +
                QosReporter.valueOrDash(platform) +
                '\t' +
                QosReporter.valueOrDash(osVersion) +
                '\t' +
                QosReporter.valueOrDash(carrier) +
                '\t' +
                QosReporter.valueOrDash(String.valueOf(batteryLevel)) +
                '\t' +
                QosReporter.valueOrDash(String.valueOf(memoryUsage)) +
                "\t-\t-";
    }
}
