/*
 * Turns an object into bytes with Java serialization and stores them as a Base64 string under its
 * key in the sharep_objects preferences file; getObject reverses both steps. These keys are apart
 * from the other preference files, and clear drops every key of this file only.
 */
package com.sysania.seeme.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps whole (Serializable) objects by key; getObject gives null when nothing is kept, or when
 * asked without a Context (a fragment that is not attached yet).
 */
public class SharepUtils {
    private static final String FILE = "sharep_objects";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putObject(Context context, String key, Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // The stream is closed before the bytes are taken so that buffered data is flushed
            // into them.
            out.close();
            // NO_WRAP keeps the Base64 on one line and matches the flag used to decode; apply
            // writes asynchronously.
            sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Object getObject(Context context, String key) {
        String value = context == null ? null : sp(context).getString(key, null);
        if (value == null) return null;
        try {
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP))).readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Data that can't be read back, e.g. a stored class that is no longer found, gives
            // null just like a missing key.
            return null;
        }
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
