/*
 * Wraps an Android MediaCodec video decoder (AVC by default) that renders to a Surface. The order
 * of calls is createMediaCodec, configMediaCodec, start, then repeated decode calls, with flush to
 * reset timing and stop to release the codec. Configuring and stopping also keep a class-wide
 * count of configured decoders, which is capped on one device model. Each decode call feeds at
 * most one sample and pulls at most one output buffer. It records what happened in the status bits
 * and rebases timestamps against the first pts it saw.
 */
package com.letv.lecplayer;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

@SuppressLint("NewApi")
public class LecAndroidMediaCodec {
    private static final String TAG = "LecAndroidMediaCodec";
    /**
     * Set once an end-of-stream buffer has been queued; while it is true, decode stops feeding
     * input but still drains output. start and flush clear it.
     */
    boolean isEOS = false;
    private MediaCodec decoder;
    private Surface surface;
    private String type = MediaFormat.MIMETYPE_VIDEO_AVC;
    private ByteBuffer[] inputBuffers = null;
    private ByteBuffer[] outputBuffers = null;
    private MediaFormat format = null;
    private static final int TIMW_OUT_US = 10000;
    /**
     * first_pts is -1 until the first decode after start or flush. Times queued to the codec are
     * offsets from it (negative for a lower pts), and it stays put so that frames still in the
     * codec come back with the base they were queued with.
     */
    private long presentationTime = -1;
    private long first_pts = -1;
    /**
     * Bit set of the flags below; it is cleared at the top of every decode call and OR-ed in as
     * the input and output steps run.
     */
    private int status = 0;
    static private final int GOT_PIC = 0x1;
    static private final int FORMAT_CHANGED = 0x2;
    static private final int EOS = 0x4;
    static private final int RETRY_INPUT = 0x8;
    static private final int DECODER_ERROR = 0x10;
    private int height = 0;
    private int width = 0;
    /**
     * Becomes true once the decoder reports an output format or an output buffer, which is the
     * condition flush asserts.
     */
    private Boolean canFlush = false;
    private boolean nagtive_pts = false;
    private long startMs;

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Zero means no limit; it becomes 2 on the first configure on the one model checked and stays
     * 2 for the rest of the process.
     */
    static private int maxCount=0;
    static private int Count=0;
    /**
     * Records that this instance added itself to Count, so stop decrements the count only for
     * counted instances and only once.
     */
    private boolean counted = false;
    static private synchronized void addCount() {
        Count++;
    }
    static private synchronized void decCount() {
        Count--;
    }

    /**
     * Returns 0 on success and -1 in three cases: no decoder has been created, the device limit is
     * reached, or configure throws.
     */
    public int configMediaCodec(String type, byte[] sps, byte[] pps, int width, int height) {

        int ret = -1;
        if (decoder != null) {
            LogTool.d("LecAndroidMediaCodec", "model is " + Build.MODEL);
            if (maxCount==0 && Build.MODEL.equals("Letv X50 Air")) {
                maxCount=2; //最大解码数量,此处只在X50监测
            }
            // The check and the increment share one class lock, so with a limit of 2 and Count at
            // 1, two instances cannot both pass and raise Count to 3.
            synchronized (LecAndroidMediaCodec.class) {
                if (maxCount>0 && Count>=maxCount) {
                    return ret;
                }
                addCount();
                counted = true;
            }

		      MediaFormat format = MediaFormat.createVideoFormat(type, width, height);

            if (null != sps && null != pps) {
                	// When both parameter sets are present, each is prefixed with the four-byte
                	// Annex B start code 00 00 00 01 and set as csd-0 (SPS) and csd-1 (PPS); if
                	// either is null, no codec-specific data is set here.
                	byte[] start_code = new byte[4];
                	start_code[3] = 0x01;

                	byte[] sps_buff = new byte[start_code.length+sps.length];
                	byte[] pps_buff = new byte[start_code.length+pps.length];
                	
                	System.arraycopy(start_code, 0, sps_buff, 0, start_code.length);
                	System.arraycopy(sps, 0, sps_buff, start_code.length, sps.length);
                	
            	   	System.arraycopy(start_code, 0, pps_buff, 0, start_code.length);
            	   	System.arraycopy(pps, 0, pps_buff, start_code.length, pps.length);
            	
                	LogTool.d(TAG, "sps:"+Arrays.toString(sps_buff));
                	LogTool.d(TAG, "pps:"+Arrays.toString(pps_buff));

                    ByteBuffer csd0 = ByteBuffer.wrap(sps_buff);
                    ByteBuffer csd1 = ByteBuffer.wrap(pps_buff);

                    format.setByteBuffer("csd-0", csd0);
                    format.setByteBuffer("csd-1", csd1);
                }

                LogTool.d(TAG, "currentSurface:" + surface);
                try {
                    // configure must come before start; with a null surface, MediaCodec writes
                    // output to buffers instead of a display.
                    decoder.configure(format, surface, null, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogTool.e(TAG, "failed to set surface ret:"+e.getMessage());
                    return ret;
                }
                decoder.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);

                ret = 0;

            }
            return ret;
    }

    public void createMediaCodec() throws IOException {
        decoder = MediaCodec.createDecoderByType(type);

    }

    public void createMediaCodec(Surface surface) throws IOException {
        this.surface = surface;
        decoder = MediaCodec.createDecoderByType(type);
    }

    /*
     * Queues one sample (null signals end of stream), renders any decoded
     * output and returns its pts, or 0 when no picture was produced.
     */
    public long decode(byte[] pSampleData, long pts, int render_mode) {
        status = 0;
        if (first_pts == -1) {
            first_pts = pts;
        }

        try {

            if (!isEOS) {
                // If no input buffer frees up within the 10 ms timeout, this call queues nothing
                // and sets RETRY_INPUT.
                int inIndex = decoder.dequeueInputBuffer(TIMW_OUT_US);
                if (inIndex >= 0) {
                    if (null == pSampleData) {
                        // Queues a zero-length buffer with the end-of-stream flag; after it, no
                        // input is queued until flush or start.
                        decoder.queueInputBuffer(inIndex, 0, 0, 0,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        isEOS = true;

                    } else {
                        ByteBuffer buffer = inputBuffers[inIndex];
                        buffer.clear();
                        buffer.put(pSampleData);
                        if (pts >= 0) {
                            nagtive_pts = false;
                        }
                        // Example: with first_pts 90000, a pts of 90040 is queued as 40 and a pts
                        // of 89960 is queued as -40.
                        presentationTime = pts - first_pts;

                        decoder.queueInputBuffer(inIndex, 0, pSampleData.length, presentationTime, 0);
                    }
                } else {
                    LogTool.d(TAG, "dequeueInputBuffer timeout");
                    status |= RETRY_INPUT;
                }

            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

            int outIndex = decoder.dequeueOutputBuffer(bufferInfo, TIMW_OUT_US);

            boolean gotPic = false;

            switch (outIndex) {
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    LogTool.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                    decoder.getOutputBuffers();
                    break;
                // Width and height are refreshed from the new output format, and the call returns
                // 0 straight away, skipping the end-of-stream and picture checks below.
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    // Subsequent data will conform to new format. using
                    // getOutputFormat()
                    // to query the new format.

                    try {
                        format = decoder.getOutputFormat();
                    } catch (Exception e) {
                        LogTool.d(TAG, "couldn't get output format");
                    }

                    LogTool.d(TAG, "New format " + format);
                    height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    width = format.getInteger(MediaFormat.KEY_WIDTH);
                    status |= FORMAT_CHANGED;
                    canFlush = true;
                    return 0;
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    LogTool.d(TAG, "dequeueOutputBuffer timed out!");
                    break;
                default:
                    if (outIndex >= 0) {
                        canFlush = true;
                        if ((null == surface) || !surface.isValid()) {
                            LogTool.e(TAG, "render failed");
                            // In both branches the buffer goes back to the codec and is drawn to
                            // the surface only when render_mode is 0; a missing or invalid surface
                            // is only logged.
                            decoder.releaseOutputBuffer(outIndex, (render_mode == 0));
                        } else {
                            decoder.releaseOutputBuffer(outIndex, (render_mode == 0));
                        }
                        gotPic = true;
                    } else {
                        LogTool.e(TAG, "dequeueOutputBuffer error!" + outIndex);
                    }
                    break;
            }

            // End of stream takes precedence, so a buffer carrying the EOS flag makes the call
            // return 0 rather than its pts.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                LogTool.d(TAG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                status |= EOS;
            } else if (gotPic) {
                status |= GOT_PIC;
                if (first_pts != -1) {
                    // Adds back the base that was subtracted at queue time: with first_pts 90000,
                    // an output time of 40 returns 90040.
                    return bufferInfo.presentationTimeUs + first_pts;
                } else {
                    return bufferInfo.presentationTimeUs;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            status |= DECODER_ERROR;
        }
        return 0;
    }


    @SuppressLint("Assert")
    public void flush() {
        if (null != decoder) {
            assert(canFlush==true):"decoder Can't be flush now";
            decoder.flush();
        }
        first_pts = -1;
        isEOS = false;
    }

    /**
     * Returns 0 on success and -1 in three cases: there is no decoder, start throws, or a buffer
     * array is missing. decode fills the input array fetched here, so it must not run before start
     * succeeds.
     */
    public int start() {
        int ret = -1;
        if (null == decoder) {
            LogTool.e(TAG, "no decoder created");
            return ret;
        }

        startMs = SystemClock.elapsedRealtime();
        LogTool.d(TAG, "decoder start");
        try {
            decoder.start();
            inputBuffers = decoder.getInputBuffers();
            outputBuffers = decoder.getOutputBuffers();
        } catch (Exception e) {
            e.printStackTrace();
            LogTool.e(TAG, "start error\n");
            return ret;
        }
        if (null == inputBuffers || null == outputBuffers) {
            LogTool.e(TAG, "Can't get buffers");
            return ret;
        }

        first_pts = -1;
        isEOS = false;
        ret = 0;
        return ret;
    }

    /**
     * Releases the codec and drops the surface, so reuse needs createMediaCodec and a surface
     * again; a second call does nothing because decoder is then null.
     */
    public void stop() {
        LogTool.d(TAG, "decoder stop");
        if (null != decoder) {
            LogTool.d(TAG, "decoder stop");
            decoder.stop();
            LogTool.d(TAG, "release");
            decoder.release();
            LogTool.d(TAG, "release out");
            decoder = null;
            surface = null;
            if (counted) {
                decCount();
                counted = false;
            }
        }

    }

}
