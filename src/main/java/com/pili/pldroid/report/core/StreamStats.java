/*
 * Holds the latest push-stream statistics and renders them as fourteen tab-separated columns for
 * QosReporter's stream line. updateIfChanged stores a new sample and tells the caller whether it
 * differs enough from the previous one to be worth reporting.
 */
package com.pili.pldroid.report.core;

public final class StreamStats {
    final QosReporter outer;

    private int width = 0;
    private int height = 0;
    private long startTime = 0;
    private long lastTime = 0;
    public int bitrate = 0;
    private int fps = 0;// the fps for stream push
    private int droppedFrames = 0;// 丢掉的帧数
    private int bufferedFrames = 0;
    private int sentPackets = 0;// 上传的包数量
    private int lostPackets = 0;// 丢掉的包数量
    private int rttMs = 0;
    private int jitter = 0;// 网络抖动的情况
    private long bytesSent = 0;
    private long uptime = 0;

    public StreamStats(QosReporter o) {
        outer = o;
    }

    /**
     * Every sample is stored whether or not it counts as changed, so each call compares against
     * the previous call, not against the last reported sample. startTime, lastTime, bytesSent and
     * uptime never affect the result.
     */
    public boolean updateIfChanged(int width, int height, long startTime, long lastTime, int bitrate,
                                   int fps, int droppedFrames, int bufferedFrames, int sentPackets,
                                   int lostPackets, int rttMs, int jitter, long bytesSent, long uptime) {

        boolean changed = false;

        changed |= (this.width != width);
        changed |= (this.height != height);
        changed |= (this.fps != fps);
        changed |= (this.rttMs != rttMs);
        // Bitrate and the counters below tolerate a drift of up to 2: droppedFrames going from 10
        // to 12 is no change, but 10 to 13 is. Width, height, fps and rttMs must match exactly.
        changed |= (Math.abs(this.bitrate - bitrate) > 2);

        changed |= (Math.abs(this.droppedFrames - droppedFrames) > 2);
        changed |= (Math.abs(this.bufferedFrames - bufferedFrames) > 2);
        changed |= (Math.abs(this.sentPackets - sentPackets) > 2);
        changed |= (Math.abs(this.lostPackets - lostPackets) > 2);
        changed |= (Math.abs(this.jitter - jitter) > 2);

        this.width = width;
        this.height = height;
        this.startTime = startTime;
        this.lastTime = lastTime;
        this.fps = fps;
        this.bitrate = bitrate;

        this.droppedFrames = droppedFrames;
        this.bufferedFrames = bufferedFrames;
        this.sentPackets = sentPackets;
        this.lostPackets = lostPackets;
        this.rttMs = rttMs;

        this.jitter = lostPackets;
        this.jitter = jitter;
        this.bytesSent = bytesSent;
        this.uptime = uptime;

        return changed;
    }

    @Override
    public String toString() {
        // The column order sets the payload layout after the event prefix. Values are printed as
        // they are, with no dash substitution, so zeros appear as 0.
        return width + "\t" +
                height + "\t" +
                startTime + "\t" +
                lastTime + "\t" +
                bitrate + "\t" +
                fps + "\t" +
                droppedFrames + "\t" +
                bufferedFrames + "\t" +
                sentPackets + "\t" +
                lostPackets + "\t" +
                rttMs + "\t" +
                jitter + "\t" +
                bytesSent + "\t" +
                uptime;
    }

}
