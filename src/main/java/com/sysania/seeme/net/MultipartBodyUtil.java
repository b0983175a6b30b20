/*
 * Wraps OkHttp's createFormData to make a plain-text form field part with no file name.
 */
package com.sysania.seeme.net;

import okhttp3.MultipartBody;

/** Parts of multipart uploads. */
public class MultipartBodyUtil {

    public static MultipartBody.Part toRequestBodyOfText(String key, String value) {
        return MultipartBody.Part.createFormData(key, value);
    }
}
