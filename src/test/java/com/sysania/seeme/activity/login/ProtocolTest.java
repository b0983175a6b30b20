/*
 * Checks the shared request handling through the SMS code request of ForgetPassworldActivity. It
 * covers how error codes, HTTP failures and unparseable bodies reach the screen, which EventBus
 * events some codes post, and that a session returned by a response is stored and sent on later
 * requests. The test instance registers itself on EventBus to collect posted strings.
 */
package com.sysania.seeme.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmemex.all.baselib.util.SpUtils;
import com.sysania.seeme.AppTest;
import com.sysania.seeme.backend.Backend;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The request protocol (LoadObserver, the converter, the session header) through the SMS step. */
public class ProtocolTest extends AppTest {
    private static final String PHONE = "13800000002";
    /**
     * Collects every String posted while this instance is registered.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    private ForgetPassworldActivity askCode() {
        ForgetPassworldActivity forget = Robolectric.buildActivity(ForgetPassworldActivity.class).setup().get();
        forget.phone_edt.setText(PHONE);
        forget.getCode_tv.performClick();
        return forget;
    }

    @Test
    public void otherCodesGoToOnFailMsgAndTheLoginEvents() {
        EventBus.getDefault().register(this);
        try {
            int[] codes = {400, 401, 402, 403};
            // 400 posts nothing, 401 posts OTHERHONELOGIN, and 402 and 403 both post
            // DELETEACCOUNT. In each case the server's message is toasted and the code button is
            // enabled again.
            String[] posted = {null, "OTHERHONELOGIN", "DELETEACCOUNT", "DELETEACCOUNT"};
            for (int i = 0; i < codes.length; i++) {
                int code = codes[i];
                // Cleared before each code, so each round sees only its own events.
                events.clear();
                backend.on("users/sms/sms", r -> { throw new Backend.Fail(code, "拒绝" + code); });
                ForgetPassworldActivity forget = askCode();
                waitFor(() -> ("拒绝" + code).equals(toast()));
                assertTrue(forget.getCode_tv.isEnabled());
                assertEquals(posted[i] == null ? "[]" : "[" + posted[i] + "]", events.toString());
            }
        } finally {
            // Unregistering in finally keeps this instance off the default bus even if an
            // assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void httpAndParseErrorsAreToasted() {
        // A 500 status is toasted with the status and a fixed text. Then a 200 body cut off
        // mid-JSON is toasted with a fixed prefix, and the button is enabled again.
        backend.on("users/sms/sms", r -> new Backend.Raw(500, "boom"));
        askCode();
        waitFor(() -> "500服务器异常".equals(toast()));
        backend.on("users/sms/sms", r -> new Backend.Raw(200, "{\"code\":200,\"data\":"));
        ForgetPassworldActivity forget = askCode();
        waitFor(() -> toast().startsWith("后台问题接口返回有点问题："));
        assertTrue(forget.getCode_tv.isEnabled());
    }

    @Test
    public void sessionHeaderIsKeptAndSentBack() {
        backend.addUser(PHONE, "ABC123");
        String session = backend.login(PHONE);
        backend.on("users/sms/sms", r -> {
            // The SMS answer carries the session, which ends up under LOGIN_AUTH with a leading
            // space.
            r.session(session);
            return true;
        });
        ForgetPassworldActivity forget = askCode();
        waitFor(() -> !forget.getCode_tv.isEnabled());
        assertEquals(" " + session, SpUtils.get("LOGIN_AUTH", ""));
        forget.inputCode_edt.setText("000000");
        forget.bommit_tv.performClick();
        waitFor(() -> "验证码错误".equals(toast()));
        // The validate request is the last one received, and it comes with the stored session, so
        // the backend ties it to this user.
        Backend.Req validate = backend.received().get(backend.received().size() - 1);
        assertEquals("users/sms/validate", validate.path());
        assertEquals(backend.userByPhone(PHONE).get("userId").getAsString(), validate.userId());
    }
}
