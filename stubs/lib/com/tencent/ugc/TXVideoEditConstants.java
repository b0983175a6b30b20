// Replaces LiteAV's TXVideoEditConstants (com.tencent.ugc): stand-in with the constants and types the app uses.
package com.tencent.ugc;

public class TXVideoEditConstants {
    public static final int VIDEO_COMPRESSED_720P = 3;
    public static final int GENERATE_RESULT_OK = 0;

    public static final class TXRect {
        public float x;
        public float y;
        public float width;
    }

    public static final class TXGenerateResult {
        public int retCode;
    }
}
