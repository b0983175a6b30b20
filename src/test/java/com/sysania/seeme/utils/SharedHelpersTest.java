/*
 * Checks shared helpers under Robolectric: the JSON request wrapper, ID-card and phone-or-email
 * checks, time and count formatting, and how cache size is reported and cleared.
 */
package com.sysania.seeme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysania.seeme.net.requesbean.RequestBodyUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {

    @Test
    public void requestBodyCarriesHeaderAndData() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", "13800000001");
        map.put("type", 1);
        // Values keep their JSON types: the phone reads back as a string, and type reads back as
        // an integer.
        JsonObject body = JsonParser.parseString(RequestBodyUtils.getRequestBody(context, map)).getAsJsonObject();
        assertEquals("android", body.getAsJsonObject("header").get("platform").getAsString());
        assertEquals("13800000001", body.getAsJsonObject("data").get("phone").getAsString());
        assertEquals(1, body.getAsJsonObject("data").get("type").getAsInt());

        // A plain string argument comes back as a JSON string in data, and the header is still
        // added.
        body = JsonParser.parseString(RequestBodyUtils.getRequestBody(context, "42")).getAsJsonObject();
        assertEquals("42", body.get("data").getAsString());
        assertTrue(body.has("header"));
    }

    @Test
    public void accountRules() {
        // Accepted: 18 characters ending in X, and 15 digits; rejected: month 13 in the date part,
        // and 16 digits.
        assertTrue(AccountValidatorUtil.isIDCard("11010519491231002X"));
        assertTrue(AccountValidatorUtil.isIDCard("110105491231002"));
        assertFalse(AccountValidatorUtil.isIDCard("110105194913310021"));
        assertFalse(AccountValidatorUtil.isIDCard("1101051949123100"));
        assertTrue(AccountValidatorUtil.isEmailPhone("13800000001"));
        assertTrue(AccountValidatorUtil.isEmailPhone("pay.me@example.com"));
        // Ten digits, and an address with nothing after the @, are both rejected.
        assertFalse(AccountValidatorUtil.isEmailPhone("1380000000"));
        assertFalse(AccountValidatorUtil.isEmailPhone("pay.me@"));
    }

    @Test
    public void timeAndCountHelpers() {
        // 215000 ms = 215 s = 3 min 35 s.
        assertEquals("03:35", Utils.longToStrTime(215 * 1000));
        assertEquals("00:00", Utils.longToStrTime(0));
        assertEquals(12, Utils.getNum("12"));
        assertEquals(0, Utils.getNum(""));
        assertEquals(0, Utils.getNum(null));
        // A count with a decimal point and a suffix is not a plain integer, so it gives 0 like
        // empty and null.
        assertEquals(0, Utils.getNum("1.2w"));
    }

    @Test
    public void cacheSizeIsCountedAndCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "img");
        dir.mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(new File(dir, "a.jpg"), "rw")) {
            // 3 * 1024 * 1024 / 2 = 1,572,864 bytes, exactly 1.5 MB in units of 1024; the file
            // lies in a subfolder, so nested folders must be counted.
            file.setLength(3 * 1024 * 1024 / 2);
        }
        String size = Utils.getTotalCacheSize(context);
        assertEquals("1.50MB", size);
        // SystemSettingActivity reads the figure back from this text.
        assertEquals(1.5, Double.parseDouble(size.replace("B", "").replace("KB", "").replace("M", "")), 0);
        Utils.clearAllCache(context);
        assertEquals("0.00MB", Utils.getTotalCacheSize(context));
    }
}
