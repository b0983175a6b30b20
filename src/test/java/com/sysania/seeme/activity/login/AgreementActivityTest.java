/*
 * Opens AgreementActivity with commonNum 1 and checks that it requests that page from the backend,
 * shows its title and puts the returned text into the WebView.
 */
package com.sysania.seeme.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sysania.seeme.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AgreementActivityTest extends AppTest {
    @Test
    public void showsThePageOfItsCommonNum() {
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class,
                new Intent().putExtra("commonNum", 1)).setup().get();
        waitFor(() -> "用户协议".equals(page.title_tv.getText().toString()));
        // The page is loaded as data with a base URL rather than by address.
        assertTrue(shadowOf(page.mWebView).getLastLoadDataWithBaseURL().data.contains("欢迎使用看我"));
        assertEquals(1, (int) backend.received().get(0).num("commonNum"));
    }
}
