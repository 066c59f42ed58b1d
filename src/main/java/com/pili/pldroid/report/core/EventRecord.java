/*
 * Builds the common prefix of every report line: device id, session id, versioned event name, a
 * fresh millisecond timestamp, category and three labels, tab-separated, with null or empty values
 * shown as "-". QosReporter keeps one instance and reuses it, so the session id and labels persist
 * across events until they are reloaded or reset.
 */
package com.pili.pldroid.report.core;

import com.pili.pldroid.report.qos.QosProbe;

/**
 * 事件记录
 */
public final class EventRecord {
    final QosReporter outer;
    private String sessionId;
    private String eventName;
    private String category;
    private String labelOne;
    private String labelTwo;
    private String labelThree;
    private long timestamp;

    public EventRecord(QosReporter o) {
        outer = o;
        category = "publish";
    }

    private void updateTimestamp() {
        timestamp = System.currentTimeMillis();
    }

    public void loadSessionId() {
        sessionId = QosProbe.getSessionId();
    }

    /**
     * The suffix is added here, so "network" is stored as "network.v1".
     */
    public void setEventName(String s) {
        eventName = s + ".v1";
    }

    public void setLabels(String one, String two, String three) {
        labelOne = one;
        labelTwo = two;
        labelThree = three;
    }

    @Override
    public String toString() {
        // Stamping at render time means each line carries the time it was written.
        updateTimestamp();
        return QosReporter.valueOrDash(QosReporter.deviceId)
                + '\t'
                + QosReporter.valueOrDash(sessionId)
                + '\t'
                + QosReporter.valueOrDash(eventName)
                + '\t'
                + timestamp
                + '\t'
                + QosReporter.valueOrDash(category)
                + '\t'
                + QosReporter.valueOrDash(labelOne)
                + '\t'
                + QosReporter.valueOrDash(labelTwo)
                + '\t'
                + QosReporter.valueOrDash(labelThree);
    }
}
