/*
 * Covers the system message list with its detail page, and the KanDou messages that open the
 * exchange-order screen. There is no shared setup: each test signs in the same user itself. KanDou
 * messages are seeded into that user's backend record, while the test expects the system list to
 * hold exactly one row of its own.
 */
package com.sysania.seeme.activity.mine.message;

import static com.sysania.seeme.activity.mine.setting.AccountSettingsTest.row;
import static com.sysania.seeme.activity.mine.setting.AccountSettingsTest.tap;
import static com.sysania.seeme.activity.mine.setting.AccountSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.mine.MyExchangeAndShoppingOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The list activities are built directly. Intents they start are captured from the shadow and,
 * where needed, replayed to build the next page.
 */
public class MessagesTest extends AppTest {
    private static final String PHONE = "13800000008";

    @Test
    public void systemMessageOpensDetail() {
        login(PHONE);
        SystemMessageActivity a = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The captured intent is used to build the detail page, because Robolectric records
        // started activities without launching them.
        SystemMessageDetailActivity d = Robolectric.buildActivity(SystemMessageDetailActivity.class, detail).setup().get();
        assertEquals("欢迎加入看我", text(d.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("祝你在看我玩得开心。", text(d.getWindow().getDecorView(), R.id.content_tv));
    }

    @Test
    public void kanDouMessagesOpenExchangeOrderTabs() {
        login(PHONE);
        // Two messages are seeded: type 0 for incoming KanDou and type 1 for outgoing.
        JsonArray msgs = JsonParser.parseString("[{\"type\":0,\"title\":\"看豆转入\",\"content\":\"收到10看豆\"},"
                + "{\"type\":1,\"title\":\"看豆转出\",\"content\":\"转出5看豆\"}]").getAsJsonArray();
        backend.userByPhone(PHONE).add("kanDouMsgs", msgs);
        KanDouMessageActivity a = Robolectric.buildActivity(KanDouMessageActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("看豆转入", text(row(list, 0), R.id.title_tv));
        // Row i (type i) is expected to open the exchange orders at tab 2 + i: tab 2 for incoming
        // and tab 3 for outgoing.
        for (int i = 0; i < 2; i++) {
            tap(row(list, i));
            Intent orders = shadowOf(a).getNextStartedActivity();
            assertEquals(MyExchangeAndShoppingOrderActivity.class.getName(), orders.getComponent().getClassName());
            assertTrue(orders.getBooleanExtra("isExchange", false));
            assertEquals(2 + i, orders.getIntExtra("Position", 0));
        }
    }
}
