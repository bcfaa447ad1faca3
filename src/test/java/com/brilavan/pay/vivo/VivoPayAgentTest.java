/*
 * Exercises the vivo pay agent under Robolectric against VivoUnionSDK and its test hooks. setUp
 * resets the shared VivoInit singleton, the SDK's recorded app ids and completed orders, the
 * stored openid and the audit property, so that static state from one test does not carry into the
 * next. Results reach the test through PayManagerImpl's listener, which records init, restored
 * orders as id:price:result and exit in got, and puts finished pays in paid. Most results are
 * delivered only after the main looper is advanced.
 */
package com.brilavan.pay.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.pay.manager.PayManagerImpl;
import com.brilavan.pay.manager.PayParams;
import com.brilavan.pay.vivo.agents.VivoAgent;
import com.brilavan.pay.vivo.agents.VivoInit;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VivoPayAgentTest {
    Activity act;
    VivoAgent agent = new VivoAgent();
    List<String> got = new ArrayList<>();
    List<PayParams> paid = new ArrayList<>();

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        CoreManager.getInstance().setActivity(act);
        VivoInit.Holder.INSTANCE = new VivoInit();
        VivoUnionSDK.initAppIds.clear();
        VivoUnionSDK.completedOrders.clear();
        MMKVUtils.getMMKV().putString("vivo_openid", "");
        System.clearProperty("mmchnl.audit");
        PayManagerImpl.getInstance().setPayResultListener(new PayManagerImpl.PayResultListener() {
            public void onInitFinish() { got.add("init"); }
            public void onPayFinish(PayParams p) { paid.add(p); }
            public void onGotInventoryFinish(PayParams p) { got.add(p.getPayId() + ":" + p.getPayPrice() + ":" + p.getPayResult()); }
            public void onConfirmExitGame() { got.add("exit"); }
        });
    }

    /**
     * Starts one pay, advances the main looper one second and returns the first delivered result;
     * if nothing was delivered, get(0) throws and the test fails.
     */
    int pay(int id, int price, String userdata) {
        PayParams p = new PayParams();
        p.setPayId(id);
        p.setPayPrice(price);
        p.setUserdata(userdata);
        paid.clear();
        agent.pay(act, p);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return paid.get(0).getPayResult();
    }

    /**
     * Polls for work that finishes off the main thread: up to 50 rounds of a 100 ms sleep plus a
     * looper idle, about five seconds at most, stopping early once the list has an entry.
     */
    void waitFor(List<?> list) throws InterruptedException {
        for (int i = 0; i < 50 && list.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initLoadsFeesAndInitsSdkOnceWithAppId() {
        assertTrue(agent.init(act));
        assertTrue(new VivoAgent().init(act));
        // Two agents initialise, but the SDK is started only once, with app id 100000000, while
        // each agent still reports init.
        assertEquals(Arrays.asList("100000000"), VivoUnionSDK.initAppIds);
        assertEquals(Arrays.asList("init", "init"), got);
        VivoInit.Holder.INSTANCE = new VivoInit();
        // With a fresh singleton and an empty app id, initSDK leaves the SDK uninitialised and
        // records no second app id.
        VivoInit.getInstance().initSDK(act, "");
        assertFalse(VivoInit.getInstance().isSdkInit());
        assertEquals(1, VivoUnionSDK.initAppIds.size());
    }

    @Test
    public void payRefusedWhenNotInitedOrItemUnknown() {
        // The agent returns -2 before init and -3 when the id and price match no known item: here
        // a wrong price for id 1, and an id 2 at price 600.
        assertEquals(-2, pay(1, 600, null));
        agent.init(act);
        assertEquals(-3, pay(1, 601, null));
        assertEquals(-3, pay(2, 600, null));
    }

    @Test
    public void paySignsInSignsOrderAndMapsResult() {
        agent.init(act);
        // With no preset SDK result, the first pay ends with 1; it also signs in, so extUid
        // carries the openid that the sign-in stored.
        assertEquals(1, pay(1, 600, null));
        Map<String, String> m = VivoUnionSDK.payInfo.toMapParams();
        String openId = m.remove("extUid");
        assertFalse(openId.isEmpty());
        assertEquals(MMKVUtils.getMMKV().getString("vivo_openid", ""), openId);
        String sign = m.remove("vivoSignature");
        assertEquals("100000000", m.get("appId"));
        assertEquals("600", m.get("orderAmount"));
        // The signature covers every other parameter, so it is recomputed after extUid and
        // vivoSignature are removed from the map.
        assertEquals(VivoSignUtils.getVivoSign(m, "cp_key_placeholder"), sign);
        // With null userdata, the order number is 21 digits followed by _10001_ and nothing more.
        assertTrue(m.get("cpOrderNumber").matches("\\d{21}_10001_"));
        // An SDK result of 0 maps to 0 and completes the order; -1 maps to 2.
        VivoUnionSDK.setNextPayResult(0);
        assertEquals(0, pay(3, 9, ""));
        assertEquals(1, VivoUnionSDK.completedOrders.size());
        VivoUnionSDK.setNextPayResult(-1);
        assertEquals(2, pay(1, 600, null));
        // With -100 and a queued missed order of amount 600, the pay still ends in 0, and that
        // order's t1 is completed after the earlier order.
        VivoUnionSDK.setNextPayResult(-100);
        VivoUnionSDK.queueMissOrder(new OrderResultInfo("o1", "t1", "600"));
        assertEquals(0, pay(1, 600, null));
        assertEquals(Arrays.asList(VivoUnionSDK.completedOrders.get(0), "t1"), VivoUnionSDK.completedOrders);
    }

    @Test
    public void orderNumberCutTo60FromLength64() {
        agent.init(act);
        MMKVUtils.getMMKV().putString("vivo_openid", "u1");
        // ud has 34 characters, so the order number is 21 + 8 + 34 = 63 characters and is kept
        // whole; one more character makes 64, which is cut to 60.
        String ud = "abcdefghijklmnopqrstuvwxyz01234567";
        pay(1, 600, ud);
        assertTrue(VivoUnionSDK.payInfo.toMapParams().get("cpOrderNumber").matches("\\d{21}_10001__" + ud));
        pay(1, 600, ud + "8");
        assertEquals(60, VivoUnionSDK.payInfo.toMapParams().get("cpOrderNumber").length());
    }

    @Test
    public void activityResultEndsPay() {
        agent.init(act);
        MMKVUtils.getMMKV().putString("vivo_openid", "u1");
        pay(1, 600, null);
        int[] results = new int[3];
        // Activity results for request 10086: pay_result true gives 0, false with code 6001 gives
        // 2, and false with 7000 gives 1.
        String[] codes = {null, "6001", "7000"};
        for (int i = 0; i < 3; i++) {
            Bundle b = new Bundle();
            b.putBoolean("pay_result", i == 0);
            b.putString("result_code", codes[i]);
            paid.clear();
            agent.onActivityResult(act, 10086, 0, new Intent().putExtra("pay_info", b));
            results[i] = paid.get(0).getPayResult();
        }
        assertArrayEquals(new int[]{0, 2, 1}, results);
    }

    @Test
    public void firstResumeRestoresMissedOrdersAfter8s() {
        VivoUnionSDK.queueMissOrder(new OrderResultInfo("o2", "t2", "3000"));
        VivoUnionSDK.queueMissOrder(new OrderResultInfo("o3", "t3", "1"));
        agent.init(act);
        agent.loginChecked = true;
        agent.onResume(act);
        // Nothing is restored within 7 seconds of the first resume. At 8 seconds the 3000 order
        // becomes restored item 2 with result 0, and both missed orders are completed, including
        // the one of amount 1, which yields no restored item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, got.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("init", "2:3000:0"), got);
        assertEquals(Arrays.asList("t2", "t3"), VivoUnionSDK.completedOrders);
    }

    @Test
    public void auditSignsInOnResume() throws InterruptedException {
        // The audit property makes onResume sign in; it is cleared before the asserts so that a
        // failing assert does not leave it set for later tests.
        System.setProperty("mmchnl.audit", "100");
        agent.init(act);
        List<String> ids = new ArrayList<>();
        VivoUnionSDK.registerAccountCallback(act, new VivoAccountCallback() {
            public void onVivoAccountLogin(String n, String openId, String t) { ids.add(openId); }
            public void onVivoAccountLogout(int i) { }
            public void onVivoAccountLoginCancel() { }
        });
        agent.onResume(act);
        waitFor(ids);
        System.clearProperty("mmchnl.audit");
        assertFalse(ids.isEmpty());
        // A sign-in leaves firstlogin set to login_true in the vivo preferences.
        assertEquals("login_true", SPUtil.getString("vivo", "firstlogin", ""));
    }

    @Test
    public void exitConfirmFinishesActivity() {
        agent.init(act);
        // Confirming exit reports exit to the listener and finishes the activity.
        PayManagerImpl.getInstance().openExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.isFinishing());
        assertEquals(Arrays.asList("init", "exit"), got);
    }

    @Test
    public void reportsRole() {
        // Only the role id, the level as a string and the name reach the role info; both service
        // area fields stay empty.
        agent.reportUserGameInfo("r1", "Ann", 7, "s", "1", "p", 0, 0, "z");
        assertEquals(Arrays.asList("r1", "7", "Ann", "", ""), Arrays.asList(VivoUnionSDK.roleInfo.roleId,
                VivoUnionSDK.roleInfo.roleLevel, VivoUnionSDK.roleInfo.roleName,
                VivoUnionSDK.roleInfo.serviceAreaId, VivoUnionSDK.roleInfo.serviceAreaName));
    }

    @Test
    public void pendingPayEndsOnResume() throws InterruptedException {
        agent.init(act);
        agent.loginChecked = true;
        PayParams p = new PayParams();
        p.setPayId(1);
        p.setPayPrice(600);
        // The looper is not advanced after pay, so the pay is still open when onResume ends it
        // with -2, and that result arrives asynchronously.
        agent.pay(act, p);
        agent.onResume(act);
        waitFor(paid);
        assertEquals(-2, paid.get(0).getPayResult());
    }

    @Test
    public void signatureOfFixedInput() {
        // Pins the signature of a fixed map under key k3y; the map includes an empty productDesc
        // as well as signature and signMethod entries.
        Map<String, String> m = new HashMap<>();
        String[] kv = {"productName", "gem", "appId", "1001", "orderAmount", "100", "cpOrderNumber", "A1",
                "productDesc", "", "signature", "x", "signMethod", "MD5"};
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        assertEquals("b1a331396f16c4e181eb8afaf6950923", VivoSignUtils.getVivoSign(m, "k3y"));
    }
}
