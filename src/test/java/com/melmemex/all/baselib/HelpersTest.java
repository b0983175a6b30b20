/*
 * Tests for helper classes. Response observers are run against the local backend from AppTest, and
 * WeChat payment is started where WeChat is absent. Other tests cover the money input filter and
 * watcher, expiring shared preferences, and the date, JSON and text-colour utilities. The observer
 * test also listens on the default EventBus to catch the account-deleted event.
 */
package com.melmemex.all.baselib;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melmemex.all.baselib.network.ResponseConverterFactory;
import com.melmemex.all.baselib.util.DateUtils;
import com.melmemex.all.baselib.util.JSONUtils;
import com.melmemex.all.baselib.util.MoneyFilter;
import com.melmemex.all.baselib.util.MoneyTextWatcher;
import com.melmemex.all.baselib.util.Sphalper;
import com.melmemex.all.baselib.util.TextViewUtils;
import com.melmemex.all.baselib.util.pay.CommonPayResult;
import com.melmemex.all.baselib.util.pay.WXPayParamBean;
import com.melmemex.all.baselib.util.pay.WXPayWay;
import com.melmemex.all.baselib.util.pay.WXSignBean;
import com.melmemex.all.baselib.util.pay.WxPayUtil;
import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;
import com.melmemex.all.baselib.util.rxjavaUtil.ToastObserver;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.backend.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpersTest extends AppTest {
    /**
     * Three endpoints for the observer test. Only t/list and t/gone get handlers, and the test
     * expects an HTTP 404 toast for t/missing.
     */
    interface Api {
        @POST("t/list")
        Observable<BResponse<List<String>>> list();

        @POST("t/gone")
        Observable<BResponse<List<String>>> gone();

        @POST("t/missing")
        Observable<BResponse<String>> missing();
    }

    /**
     * Collects every String event posted while this test object is registered on the default bus.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    /**
     * ToastObserver takes a PagedActivity host, hence the cast. Success stores the data, and
     * failure stores the code joined to the message, for example "403账号已删除".
     */
    private ToastObserver<Object> observer(Activity host, List<Object> out) {
        return new ToastObserver<Object>((BaseScreenTest.PagedActivity) host) {
            @Override
            public void onSuccess(Object data, String msg) {
                out.add(data);
            }

            @Override
            public void onFailMsg(String msg, int code) {
                out.add(code + msg);
            }
        };
    }

    @Test
    public void observersSortAnswersByCode() {
        // The handler's return value arrives at onSuccess as the data.
        backend.on("t/list", r -> Arrays.asList("a", "b"));
        // HTTP 200 with an envelope code of 403 must reach onFailMsg and also post
        // "DELETEACCOUNT".
        backend.on("t/gone", r -> new Backend.Raw(200, "{\"code\":403,\"msg\":\"账号已删除\",\"data\":\"\"}"));
        // The converter parses the response envelope, and the RxJava2 adapter makes each call an
        // Observable.
        Api api = new Retrofit.Builder().baseUrl(backend.url())
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(Api.class);
        Activity host = Robolectric.buildActivity(BaseScreenTest.PagedActivity.class).setup().get();
        List<Object> out = new ArrayList<>();
        // Registered only around the calls, and unregistered in finally, so the default bus never
        // keeps this object after the test.
        EventBus.getDefault().register(this);
        try {
            // blockingSubscribe runs each call to completion on this thread, so out holds results
            // in call order.
            api.list().blockingSubscribe(observer(host, out));
            api.gone().blockingSubscribe(observer(host, out));
            api.missing().blockingSubscribe(observer(host, out));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The 404 call adds nothing to out; that failure only shows a toast.
        assertEquals(Arrays.asList(Arrays.asList("a", "b"), "403账号已删除"), out);
        assertEquals(Collections.singletonList("DELETEACCOUNT"), events);
        assertEquals("HTTP 404 Error", toast());
    }

    @Test
    public void weChatPayDoesNothingWithoutWeChat() {
        BaseScreenTest.PagedActivity host = Robolectric.buildActivity(BaseScreenTest.PagedActivity.class).setup().get();
        WXPayParamBean param = new WXPayParamBean();
        // An app id is set, but no WeChat app exists here, so neither payment path below may start
        // an activity.
        param.appid = "wx0000000000000000";
        param.prepayid = "p1";
        CommonPayResult result = new CommonPayResult() {
        };
        new WXPayWay(host, param).start(result);
        // WxPayUtil takes its parameters from the app_request object of a sign response.
        new WxPayUtil().pay(host, new Gson().fromJson("{\"app_request\":{\"appid\":\"wx0\",\"prepayid\":\"p2\"}}", WXSignBean.class), result);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void moneyInputKeepsOneDotOneDecimalAndMax() {
        Context ctx = RuntimeEnvironment.getApplication();
        EditText et = new EditText(ctx);
        Button submit = new Button(ctx);
        // Caps the amount at 100.0.
        et.setFilters(new InputFilter[]{new MoneyFilter(100.0)});
        et.addTextChangedListener(new MoneyTextWatcher(submit));
        for (String typed : new String[]{".", "0", "1", ".", ".", "5", "6"}) {
            et.getText().append(new SpannableString(typed));
        }
        // Of the seven keys only "0", the first ".", and "5" survive. A leading dot, "1" after a
        // lone zero, the second dot, and a second decimal are all refused.
        assertEquals("0.5", et.getText().toString());
        // The watcher enables submit for non-empty text and disables it when the text is empty
        // again.
        assertTrue(submit.isEnabled());
        et.setText("");
        assertFalse(submit.isEnabled());
        for (String typed : new String[]{"1", "0", "0", "0"}) {
            et.getText().append(typed);
        }
        // The fourth key would make 1000, above the 100.0 cap, so it is refused and "100" remains.
        assertEquals("100", et.getText().toString());
        et.setText("");
        et.getText().replace(0, 0, "1.2.3"); // a pasted text with two dots is refused
        assertEquals("", et.getText().toString());
        et.getText().append("5");
        et.setSelection(0, 1);
        // The filter judges the text that results from the replacement, so "7" typed over the
        // selected "5" is accepted.
        et.getText().replace(et.getSelectionStart(), et.getSelectionEnd(), "7"); // typed over the selection
        assertEquals("7", et.getText().toString());
    }

    @Test
    public void sphalperValuesExpire() {
        Sphalper sp = new Sphalper();
        // Must be initialized with a context and file name before any read or write.
        sp.initialize(RuntimeEnvironment.getApplication(), "cache");
        sp.setString("kept", "值");
        // An expiry of 0 is already past when read, so the default comes back.
        sp.setString("gone", "旧值", 0);
        // Objects are stored with a day-long expiry and read back as the requested Integer type.
        sp.setObject("count", 5, Sphalper.TIME_DAY);
        assertEquals("值", sp.getString("kept", "默认"));
        assertEquals("默认", sp.getString("gone", "默认"));
        // Keys never written give the supplied default, both here and for getObject below.
        assertEquals("默认", sp.getString("never", "默认"));
        assertEquals(Integer.valueOf(5), sp.getObject("count", 0, Integer.class));
        assertEquals(Integer.valueOf(0), sp.getObject("none", 0, Integer.class));
    }

    @Test
    public void smallHelpers() {
        // 65 s gives "01:05". 3725 s is 1 h 2 min 5 s, and with hours present it gives "01:02:05".
        assertEquals("01:05", DateUtils.getTimeString3(65));
        assertEquals("01:02:05", DateUtils.getTimeString3(3725));
        Calendar day = Calendar.getInstance();
        // Moves back 30 hours and pins the minute to 7. The expected label is 昨天 followed by that
        // hour and 7分, and a further 24 hours back gives 前天.
        day.add(Calendar.HOUR_OF_DAY, -30);
        day.set(Calendar.MINUTE, 7);
        assertEquals("昨天" + day.get(Calendar.HOUR_OF_DAY) + "点7分", DateUtils.toToday(day.getTime()));
        day.add(Calendar.HOUR_OF_DAY, -24);
        assertEquals("前天" + day.get(Calendar.HOUR_OF_DAY) + "点7分", DateUtils.toToday(day.getTime()));

        Map<String, Object> map = new HashMap<>();
        map.put("ids", Arrays.asList(1, 2));
        map.put("one", Collections.singletonMap("value", 3));
        // getList converts a list value to the element type, gives an empty list for a missing
        // key, and getOBject gives null for one.
        assertEquals(Arrays.asList(1, 2), JSONUtils.getList(map, "ids", Integer.class));
        assertTrue(JSONUtils.getList(map, "none", Integer.class).isEmpty());
        assertNull(JSONUtils.getOBject(map, "none", Map.class));

        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        // Joins the prefix and value and colours only the value. The span starts at 3, the length
        // of "余额：".
        TextViewUtils.convertColor(tv.getContext(), "余额：", "12.5", R.color.red, tv);
        Spanned s = (Spanned) tv.getText();
        assertEquals("余额：12.5", s.toString());
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(3, s.getSpanStart(spans[0]));
    }
}
