/*
 * Turns app and stream lifecycle calls into tab-separated text lines appended to a ReportBuffer,
 * which flush passes on. Each log method renames the single shared EventRecord, renders it as the
 * line prefix and adds any payload, such as stream stats, device info or network info. init must
 * run first, because it sets the static application context and device id that the other classes
 * read when rendering.
 */
package com.pili.pldroid.report.core;

import android.content.Context;

import com.pili.pldroid.report.qos.QosProbe;

/**
 * 主要工作类，提供成员负责的初始化，以及日志数据的输出等概要
 */
public final class QosReporter {
    private ReportBuffer buffer = new ReportBuffer();
    private EventRecord event = new EventRecord(this);
    private DeviceInfo device = new DeviceInfo(this);
    private StreamStats stream = new StreamStats(this);

    static String deviceId = null;
    static Context appContext;

    /**
     * Maps null and empty strings to "-" so every column keeps a placeholder and the tab positions
     * stay fixed.
     */
    static String valueOrDash(String s) {
        return (s == null || "".equals(s)) ? "-" : s;
    }

    private void write(String str) {
        buffer.append(str);
    }

    private void appendNetworkInfo() {
        event.setEventName("network");
        String str = QosProbe.getNetworkInfo(appContext);
        write(event.toString() + "\t" + valueOrDash(str) + "\n");
    }

    private void appendSystemInfo() {
        event.setEventName("system");
        write(event.toString() + "\t" + device + "\n");
    }

    public void flush() {
        buffer.flush();
    }

    public void logStreamError(int code, String msg) {
        event.setEventName("stream_error");
        write(event.toString() + "\t" + code + "\t" + valueOrDash(msg) + "\n");
    }

    /**
     * The application context is stored instead of the caller's context, and it is static so
     * DeviceInfo and EventRecord can reach it.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        buffer.init(appContext);
        deviceId = QosProbe.getDeviceId(appContext);
    }

    //
    // Getters
    //

    public EventRecord getEvent() {
        return event;
    }

    public StreamStats getStream() {
        return stream;
    }

    //
    // Event record handler
    //

    public void logAppLaunch() {
        // A launch loads the session id before writing, then emits three lines in order:
        // app_launch, system and network, all under that session.
        event.setEventName("app_launch");
        event.loadSessionId();
        write(event.toString() + "\n");
        appendSystemInfo();
        appendNetworkInfo();
    }

    public void logAppPause() {
        event.setEventName("android_app_pause");
        write(event.toString() + "\n");
    }

    public void logAppResume() {
        event.setEventName("android_app_resume");
        write(event.toString() + "\n");
    }

    public void logStreamConnecting() {
        event.setEventName("stream_connecting");
        write(event.toString() + "\n");
    }

    public void logStreamConnected() {
        event.setEventName("stream_connected");
        write(event.toString() + "\n");
    }

    public void logStreamDisconnecting() {
        event.setEventName("stream_disconnecting");
        write(event.toString() + "\n");
    }

    public void logStreamDisconnected() {
        event.setEventName("stream_disconnected");
        write(event.toString() + "\n");
    }

    public void logStreamSendMetadata() {
        event.setEventName("stream_send_metadata");
        write(event.toString() + "\n");
    }

    public void reportNetwork() {
        // Reloads the session id before the network line, unlike reportSystem, which reuses
        // whatever id the event already holds.
        event.loadSessionId();
        appendNetworkInfo();
    }

    public void reportSystem() {
        appendSystemInfo();
    }

    public void logStream() {
        event.setEventName("stream");
        write(event.toString() + "\t" + stream.toString() + "\n");
    }
}
