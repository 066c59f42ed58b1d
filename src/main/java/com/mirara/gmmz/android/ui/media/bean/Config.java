/*
 * Holds compile-time constants: debug, filter and orientation switches, an encoding level, the
 * message shown when the encoding orientation changes mid-stream, and the extra key for a stream
 * JSON string.
 */
package com.mirara.gmmz.android.ui.media.bean;

public class Config {

    public static final boolean DEBUG_MODE = false;

    public static final int ENCODING_LEVEL = 1;

    public static final boolean FILTER_ENABLED = false;

    public static final int SCREEN_ORIENTATION = 1;

    public static final String HINT_ENCODING_ORIENTATION_CHANGED = "Encoding orientation had been changed. Stop streaming first and restart " +
            "streaming will take effect";

    public static final String EXTRA_KEY_STREAM_JSON = "stream_json_str";

}
