package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Stand-in for vivo's union sign-in and billing SDK: one local account; answers are posted on the main looper. */
public class VivoUnionSDK {
    /** The pay answer when no test set another: unpaid. */
    public static final int PAY_UNPAID = -3;
    private static final String OPEN_ID = UUID.randomUUID().toString().replace("-", "");

    public static final List<String> initAppIds = new ArrayList<>();
    public static final List<String> completedOrders = new ArrayList<>();
    public static VivoRoleInfo roleInfo;
    public static VivoPayInfo payInfo;

    private static int nextPayResult = PAY_UNPAID;
    private static final List<OrderResultInfo> missOrders = new ArrayList<>();
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;

    public static void setNextPayResult(int code) {
        nextPayResult = code;
    }

    public static void queueMissOrder(OrderResultInfo order) {
        missOrders.add(order);
    }

    /**
     * Only records the app id for tests to read; unlike the real SDK, nothing is set up.
     */
    public static void initSdk(Context context, String appId, boolean debug) {
        initAppIds.add(appId);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /**
     * Signs in at once as one made-up account with no login screen, unlike the real SDK; with no
     * registered callback nothing happens.
     */
    public static void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        if (callback != null) {
            post(() -> callback.onVivoAccountLogin("vivo_" + OPEN_ID.substring(0, 6), OPEN_ID, UUID.randomUUID().toString()));
        }
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        roleInfo = info;
    }

    public static void payV2(Activity activity, VivoPayInfo info, final VivoPayCallback callback) {
        payInfo = info;
        final int code = nextPayResult;
        nextPayResult = PAY_UNPAID;
        final OrderResultInfo result = new OrderResultInfo(info.params.get("cpOrderNumber"),
                UUID.randomUUID().toString(), info.params.get("orderAmount"));
        post(() -> callback.onVivoPayResult(code, result));
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void queryMissOrderResult(String openId) {
        final MissOrderEventHandler handler = missOrderHandler;
        final List<OrderResultInfo> orders = new ArrayList<>(missOrders);
        if (handler != null) {
            post(() -> handler.process(orders));
        }
    }

    public static void reportOrderComplete(List<String> transNos, boolean isHandled) {
        completedOrders.addAll(transNos);
        missOrders.removeIf(order -> transNos.contains(order.getTransNo()));
    }

    /**
     * Always confirms, without the exit dialog the real SDK shows.
     */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        post(callback::onExitConfirm);
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
