/*
 * Exposes a native player library to Java through thin wrappers around native methods. The library
 * is loaded and native setup runs once, when the class is first initialized. The Java side keeps a
 * single event callback plus start and stop flags; everything else is read from or sent to the
 * native methods. The int constants name event types, parameter ids, player statuses and seek
 * flags.
 */
package com.letv.lecplayer;

import android.view.Surface;

public class LecPlayer {
    public static final int lec_player_event_prepareDone = 0;
    public static final int lec_player_event_eos = 1;
    public static final int lec_player_event_video_size = 2;
    public static final int lec_player_event_firs_pic = 3;
    public static final int lec_player_event_buffering_start = 4;
    public static final int lec_player_event_buffering_end = 5;

    public static final int lec_player_event_seek_completely = 6;
    public static final int lec_player_event_try_soft_decoder = 7;
    public static final int lec_player_event_buffering_update = 8;
    public static final int lec_player_event_network_finished = 9;

    /**
     * Error and no-stream events are numbered from 100 upward, apart from the ordinary events 0 to
     * 9.
     */
    public static final int lec_player_enent_decoder_error = 101;
    public static final int lec_player_event_no_stream = 100;

    public static final int lec_player_parameter_precache_ms = 0;
    public static final int lec_player_parameter_cache_watermark_ms = 1;
    public static final int lec_player_parameter_element = 2;
    public static final int lec_player_parameter_decoder_software = 3;
    public static final int lec_player_parameter_max_cache_ms = 4;
    public static final int lec_player_parameter_window_changed = 5;
    public static final int lec_player_parameter_start_auto = 6;
    public static final int lec_player_parameter_loop_play = 7;

    public static final int lec_player_parameter_mem_protect = 8;


    /**
     * Parameter ids fall into three groups: 0 to 8 for playback settings, 100 and 101 for
     * statistics, and 300 and 301 for version and log level.
     */
    public static final int lec_player_parameter_statis_fps = 100;
    public static final int lec_player_parameter_statis_download_speed = 101;

    public static final int lec_player_parameter_version = 300;

    public static final int lec_player_parameter_log_level = 301;

    public static final int lec_player_status_init = 0;
    public static final int lec_player_status_prepared = 1;
    public static final int lec_player_status_playing = 2;
    public static final int lec_player_status_paused = 3;
    public static final int lec_player_status_stoped = 4;
    public static final int lec_player_status_eos = 5;
    public static final int lec_player_status_error = 6;

    public static final int SEEK_FLAG_PRE = 0;
    public static final int SEEK_FLAG_NXT = 1;
    private static final String TAG = "LECPlayer";
    private int playerId;

    private PlayerCallback callback = null;
    private boolean isStop = false;
    private boolean isStart = false;

    static {
        // If the library cannot be loaded, class initialization fails with UnsatisfiedLinkError
        // and LecPlayer cannot be used.
        System.loadLibrary("lecplayer");
        _native_setup();
    }

    long mNativeConetxt;

    static native void print_native(int level, String tag, String val);

    private static native void _native_setup();

    private native int _create(LecAndroidMediaCodec mediaCodec);

    private native int _create();

    private native void _setUrl(String url);

    private native void _setSurface(Surface surface);

    private native int _prepare();

    private native long _getDuration();

    private native long _getPosition();

    private native long _getParameter(int parameter);

    private native void _setParameter(int parameter, int param0, int param1);

    private native long _getCacheDuration();

    private native void _setNavieListener();

    private native int _start();

    private native void _pause();

    private native void _seek(long ms, int flag);

    private native int _getStatus();

    private native void _stop();

    private native void _release();

    private static native String _getVersion();

    private native int _suspend(int flag);

    private native int _set_volume(float flag);

    /**
     * Creates the native player.
     */

    public void create() {
        // Uses the native overload that takes no LecAndroidMediaCodec.
        _create();
    }


    /**
     * Only one callback is kept; setting another replaces it, and null stops delivery.
     */
    public void setCallback(PlayerCallback pcallback) {
        this.callback = pcallback;
    }

    public void setUrl(String url) {
        _setUrl(url);
    }

    public void setSurface(Surface surface) {
        _setSurface(surface);
    }

    public int prepare() {
        return _prepare();
    }


    public long getDuration() {
        return _getDuration();
    }

    public long getCacheDuration() {
        return _getCacheDuration();
    }

    public long getPosition() {

        return _getPosition();
    }

    public long getParameter(int parameter) {
        return _getParameter(parameter);
    }

    public void setParameter(int parameter, int param0, int param1) {
        // Only the window-change parameter is logged, with param0 and param1 shown as width and
        // height; every id is then passed on unchanged.
        if(parameter==LecPlayer.lec_player_parameter_window_changed){
            LogTool.i(TAG,"setParameter->lec_player_parameter_window_changed width:"+param0+",height:"+param1);
        }
        _setParameter(parameter, param0, param1);
    }

    public void setNavieListener() {
        _setNavieListener();
    }

    public int suspend(int suspend_type) {
        return _suspend(suspend_type);
    }

    public void set_volume(float level) {
        _set_volume(level);
    }

    public void start() {
        // The int result of _start is not checked, so isStart becomes true after any return.
        _start();
        isStart = true;
    }

    public void pause() {
        _pause();
    }

    public void stop() {
        _stop();
        // Neither isStop nor isStart is ever reset; pause and release leave both unchanged.
        isStop = true;
    }

    public void release() {
        _release();
    }

    public void seek(long ms, int seek_flag) {
        _seek(ms, seek_flag);
    }

    public int getStatus() {
        return _getStatus();
    }


    public static String get_version() {
        return _getVersion();
    }

    /**
     * Reports whether start has ever been called on this object, not whether it is playing now;
     * getStatus gives the current native status.
     */
    public boolean isStart(){
        return isStart;
    }

    public boolean isStop(){
        return isStop;
    }

    /**
     * Passes the event type and payload to the callback on the calling thread without switching
     * threads; with no callback set, the event is only logged.
     */
    public void postEventFromNative(int type, Object param) {
        LogTool.d(TAG, "callback event:" + type);
        if (null != callback) {
            callback.callback(type, param);
        }

    }


}
