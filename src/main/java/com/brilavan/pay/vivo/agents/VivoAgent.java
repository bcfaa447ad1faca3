/*
 * Bridges the app's generic pay manager to the vivo union SDK: init starts the SDK and registers
 * exit and missing-order handlers, pay resolves a fee item and hands it to PayStarter, and results
 * come back through payCallback, onActivityResult or the missing-order handler. Every result path
 * ends in onPayFinish, which clears the isPaying and payPending flags. The current order lives in
 * the shared payParams field, which all these callbacks read. onResume drives a delayed
 * missing-order query, a throttled auto-login for audit builds, and a fallback result when the
 * user returns while a payment is still open. The login openId is stored under one MMKV key and
 * read by both paying and order queries.
 */
package com.brilavan.pay.vivo.agents;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.MMKVUtils;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.common.param.Utils;
import com.brilavan.core.kinetic.jni.MmChnlManager;
import com.brilavan.pay.manager.BasePayAgent;
import com.brilavan.pay.manager.FeeInfo;
import com.brilavan.pay.manager.PayManagerImpl;
import com.brilavan.pay.manager.PayParams;
import com.brilavan.pay.vivo.VivoSignUtils;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Result codes set here: 0 success, 1 failure, 2 cancel, -2 not initialized or abandoned on
 * resume, -3 no matching fee item.
 */
public class VivoAgent extends BasePayAgent {
    public static final String TAG = "VivoAgent";

    public static final int PAYTYPE = 107;

    public static final String PAYFILE = "feedata_vivo.xml";
    public static final int PAYATTR = 3;// 计费点属性

    /**
     * True from pay() until onPayFinish; onResume uses it to detect a payment the user left
     * without a callback.
     */
    public Boolean isPaying = false;
    /**
     * The order in flight; pay() sets it before starting, and the pay, activity-result and
     * missing-order callbacks all write their outcome into it.
     */
    public PayParams payParams = null;

    /**
     * 缺少权限请求码
     */
    public static final int REQUEST_PERMISSION_CODE = 100;
    /**
     * 请求权限数组
     */
    public List<String> permissionsToRequest = new ArrayList<>();

    /**
     * Set when the SDK reports code -100 so the next missing-order batch completes the current
     * order instead of delivering a new one.
     */
    public boolean payPending = false;//支付时在对话框等待

    //登录审核时用到
    public boolean loginChecked = false;//登录状态检查完毕

    /**
     * Maps the SDK pay result onto payParams and, except for code -100, finishes the order.
     */
    public VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
            Log.i(TAG, "CpOrderNumber: " + orderResultInfo.getCpOrderNumber() + " code = " + code);
            if (code == 0) { //支付成功回调
                payParams.setPayResult(0);
                payParams.setReason("支付成功");
                List<String> transList = new ArrayList<String>();//已完成订单的交易号
                transList.add(orderResultInfo.getTransNo());
                // Successful transactions are reported complete so the SDK does not return them
                // again as missing orders.
                VivoUnionSDK.reportOrderComplete(transList, true);
            } else if (code == -1) {//取消支付
                Log.i(TAG, "取消支付 -- price:" + (orderResultInfo != null ? orderResultInfo.getProductPrice() : "orderResultInfo为空"));
                payParams.setPayResult(2);
                payParams.setReason("支付取消");
            } else if (code == -100) {//缺单
                // No result yet: the answer arrives later through the missing-order handler
                // registered in initVivoSdk, so the order stays open here.
                payPending = true;
                queryMissOrder();
                return;
            } else {
                Log.i(TAG, "支付失败回调 -- price:" + (orderResultInfo != null ? orderResultInfo.getProductPrice() : "orderResultInfo为空"));
                payParams.setPayResult(1);
                payParams.setReason("支付失败");
            }
            onPayFinish(payParams);
        }
    };


    //检查权限
    private void checkAndRequestPermissions() {
        // Runtime permission requests only exist from API 23; the request is fired without waiting
        // for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //读手机信息
            if (ContextCompat.checkSelfPermission(CoreManager.getInstance().getActivity(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_PHONE_STATE);
            }
            //存储读写
            if (ContextCompat.checkSelfPermission(CoreManager.getInstance().getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionsToRequest.size() > 0) {
                String[] permissions = new String[permissionsToRequest.size()];
                permissionsToRequest.toArray(permissions);
                ActivityCompat.requestPermissions(CoreManager.getInstance().getActivity(), permissions, REQUEST_PERMISSION_CODE);
            }
        }
    }

    /**
     * 自动登录
     *
     * @return 是否发起了登录
     */
    private boolean autoLogin() {
        // Stored value is empty before the first draw, then "login_true" or "login_false" for
        // good.
        String login_state = SPUtil.getString("vivo", "firstlogin", "");
        int webAuditRate = readAuditRate();
        //没有审核配置且没有首次登录过
        if (webAuditRate == -1 && !TextUtils.equals("login_true", login_state)) {
            return false;
        }

        if (TextUtils.equals("login_true", login_state)) {
            VivoUnionSDK.login(CoreManager.getInstance().getActivity());
            return true;
        } else if (TextUtils.isEmpty(login_state)) {
            // One-time draw: with a rate of 30, nextInt(100) gives 0..99, so about 30 in 100
            // installs store "login_true" and log in on every later launch.
            boolean state = new Random().nextInt(100) < webAuditRate;
            SPUtil.setString("vivo", "firstlogin", "login_" + state);
            if (state) {
                VivoUnionSDK.login(CoreManager.getInstance().getActivity());
                return true;
            }
        }
        return false;
    }

    /**
     * 读取Mmchnl中value为audit审核
     *
     * @return ：审核配置值，未配置或异常返回-1。
     */
    private int readAuditRate() {
        // Any empty or non-numeric value yields -1, which autoLogin treats as no audit
        // configuration.
        String value = MmChnlManager.nativeGetValue("audit");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return -1;
            }
        }
        return -1;
    }

    @Override
    public int getPayType() {
        return PAYTYPE;
    }

    @Override
    public String getFeeInfoFileName() {
        return PAYFILE;
    }

    @Override
    public int getPayAttribute() {
        return PAYATTR;
    }

    @Override
    public boolean init(Context context) {
        // The flag is set before SDK and fee setup, so a repeated call returns at once.
        if (isInited()) {
            return true;
        }
        mIsInited = true;
        initVivoSdk(context);
        // Only a successful fee file load triggers onInitFinish.
        boolean result = initFeeInfo(context);
        if (result) {
            onInitFinish();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Result intent carries a "pay_info" bundle with the transaction number, a success flag, a
        // result code and a message.
        if (requestCode == 10086) {//请求码
            Bundle bundle = data.getBundleExtra("pay_info");//接收VIVO返回
            String transNo = bundle.getString("transNo");
            boolean result = bundle.getBoolean("pay_result");
            String payResultCode = bundle.getString("result_code");
            String resultMsg = bundle.getString("pay_msg");
            if (result) {// 支付成功回调
                payParams.setPayResult(0);
                payParams.setReason("支付成功");
                onPayFinish(payParams);

            } else {
                // Result code "6001" is mapped to cancel (2); every other non-success code becomes
                // failure (1).
                if ("6001".equals(payResultCode)) {
                    Log.i(TAG, "取消支付 -- trans_no:" + transNo);
                    payParams.setPayResult(2);
                    payParams.setReason("支付取消");
                } else {//其他状态码，根据渠道规范添加业务，这里统一作为支付失败处理
                    payParams.setPayResult(1);
                    payParams.setReason("支付失败");
                }
                onPayFinish(payParams);
            }
        }
    }

    @Override
    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String serverName, String serverId, String partyName, int vipLevel, int goldBalance, String zoneName) {
        // Only role id, level (as text) and name are passed; the other parameters are not sent.
        VivoRoleInfo roleInfo = new VivoRoleInfo(roleId, "" + roleLevel, roleName, "", "");
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onPayFinish(PayParams params) {
        // Cleared before delegating so the onResume fallback and the missing-order handler see no
        // open payment afterwards.
        isPaying = false;
        payPending = false;
        super.onPayFinish(params);
    }

    public int resumeCount = 0;

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Only the first resume schedules the missing-order query, 8000 ms later, on the handler
        // of the thread calling onResume.
        if (++resumeCount == 1) {
            // 延迟8秒查补单
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryMissOrder();
                }
            }, 8000);
        }

        //审核时登录，最多尝试3次
        if (!loginChecked) {
            // Set at once so later resumes start no further login threads.
            loginChecked = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int i = 0;//计数
                    // Runs off the main thread; autoLogin is called at most four times, one second
                    // apart, and stops as soon as it starts a login.
                    while (!autoLogin() && i < 3) {
                        i++;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

        // Returning to the app while still paying: after one second, if no callback has finished
        // the order, it is closed with -2.
        if (isPaying) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        CoreManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Rechecked on the UI thread because a real pay result may have
                                // finished the order during the wait.
                                if (isPaying && payParams != null) {
                                    payParams.setPayResult(-2);
                                    onPayFinish(payParams);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private void initVivoSdk(Context context) {
        String appId = PayManagerImpl.getInstance().modifyMeta("wb_vivo_app_id");
        // The SDK is started only for a non-empty app id, which also decides whether the
        // missing-order handler is registered below.
        VivoInit.getInstance().initSDK(context, appId);
        SPUtil.init(CoreManager.getInstance().getActivity());
        // Exit requests go through the SDK's exit dialog on the UI thread; confirming finishes the
        // activity and notifies the pay manager, cancelling does nothing.
        PayManagerImpl.getInstance().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                CoreManager.getInstance().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.exit(CoreManager.getInstance().getActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitConfirm() {
                                CoreManager.getInstance().getActivity().finish();
                                PayManagerImpl.getInstance().onConfirmExitGame();
                            }

                            @Override
                            public void onExitCancel() {

                            }
                        });
                    }
                });
            }
        });
        // Missing orders are matched to fee items by price, since only the price identifies the
        // product here.
        if (VivoInit.getInstance().isSdkInit()) {
            try {
                VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                    @Override
                    public void process(List<OrderResultInfo> list) {
                        if (null != list && list.size() > 0) {
                            List<String> transList = new ArrayList<String>();
                            for (int i = 0; i < list.size(); i++) {
                                Log.i(TAG, "process: " + list.get(i).getCpOrderNumber());
                                //转成FEEID并回调
                                if (null != list.get(i)) {
                                    if (!TextUtils.isEmpty(list.get(i).getProductPrice())) {
                                        // Each fee item whose price equals the order price
                                        // triggers a delivery, so duplicate prices deliver more
                                        // than once.
                                        for (FeeInfo.FeeItem feeItem : mFeeInfo.getFeeItemList()) {
                                            if (feeItem.getPrice() == Integer.parseInt(list.get(i).getProductPrice())) {
                                                // While a -100 result is pending, the recovered
                                                // order is taken as the current one and finished as
                                                // success.
                                                if (payPending) {
                                                    payParams.setPayResult(0);
                                                    payParams.setReason("支付成功");
                                                    onPayFinish(payParams);
                                                } else {
                                                    // Otherwise a fresh PayParams is built from the fee
                                                    // item and delivered as recovered inventory.
                                                    PayParams params = new PayParams();
                                                    params.setPayId(feeItem.getID());
                                                    params.setPayCode(feeItem.getCode());
                                                    params.setPayPrice(feeItem.getPrice());
                                                    params.setPayDesc(feeItem.getDesc());
                                                    params.setPayResult(0);
                                                    PayManagerImpl.getInstance().onGotInventoryFinish(params);
                                                }
                                            }
                                        }
                                    }
                                    // Every non-null order's transaction number is collected,
                                    // matched or not, and all are reported complete in one call.
                                    transList.add(list.get(i).getTransNo());
                                }
                            }
                            VivoUnionSDK.reportOrderComplete(transList, true);
                        }
                    }
                });
            } catch (Throwable e) {
                LogUtil.e(TAG, "vivo pay sdk registerMissOrderEventHandler error", e);
            }
        }
    }

    @Override
    public void pay(Activity activity, PayParams params) {
        // Permissions are requested but not awaited; payment continues straight away.
        checkAndRequestPermissions();
        isPaying = true;
        if (!isInited()) {
            params.setPayResult(-2);
            onPayFinish(params);
            return;
        }

        // Looked up by both pay id and price; no match ends the order with -3.
        FeeInfo.FeeItem feeItem = mFeeInfo.getFeeItem(params.getPayId(), params.getPayPrice());
        if (feeItem != null) {
            String payCode = feeItem.getCode();
            String desc = feeItem.getDesc();
            params.setPayCode(payCode);
            params.setPayDesc(desc);
            // Published to the shared field before PayStarter is built, because its constructor
            // and the callbacks read payParams.
            payParams = params;
            PayStarter payStarter = new PayStarter();
            payStarter.startPay();
        } else {
            params.setPayResult(-3);
            onPayFinish(params);
        }
    }

    //查补单
    private void queryMissOrder() {
        String openId = getOpenId();
        // An empty openId is only logged; the query still goes out.
        if (TextUtils.isEmpty(openId)) {
            LogUtil.i(TAG, "openId is empty");
        }
        VivoUnionSDK.queryMissOrderResult(openId);
    }

    private String buildCpOrderNumber() {
        // Order number layout: 14-digit local time, last 3 digits of epoch millis, 4 random
        // digits, then _project id_device id and optional _userdata.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        long currTimeMillis = System.currentTimeMillis();
        String millsTime = String.valueOf(currTimeMillis);

        String currDate = sdf.format(new Date(currTimeMillis));

        // 日期后接毫秒时间戳的末3位
        String dateAddMills = currDate + millsTime.substring(millsTime.length() - 3, millsTime.length());
        // Masking gives an unsigned 0..4294967295; padding to four digits and keeping the first
        // four digits always gives exactly four characters, e.g. 42 gives "0042", 123456 gives
        // "1234".
        long randomSeq = new Random().nextInt() & 0xffffffffL;
        String randomSeqStr = String.format("%04d", randomSeq);
        String finalCode = dateAddMills + randomSeqStr.substring(0, 4);

        finalCode = finalCode + "_";
        finalCode = finalCode + Utils.get_prjid();
        finalCode = finalCode + "_";
        finalCode = finalCode + Utils.get_imei();
        // Userdata is appended only when non-null and not the same object as the empty literal.
        if (payParams.getUserdata() != null && payParams.getUserdata() != "") {//如果有余下的再塞入
            finalCode = finalCode + "_";
            finalCode = finalCode + payParams.getUserdata();
        }
        return finalCode;
    }

    /**
     * Builds one order from payParams and the app id, cp id and key read from meta data, then runs
     * the login-then-pay flow.
     */
    public class PayStarter {
        public String cpOrderNumber = null;
        public String appId = PayManagerImpl.getInstance().modifyMeta("wb_vivo_app_id");
        public String cpId = PayManagerImpl.getInstance().modifyMeta("wb_vivo_cp_id");
        public String cpKey = PayManagerImpl.getInstance().modifyMeta("wb_vivo_cp_key");
        public double amount = 0.0;
        public String amountText = null;
        public String productDesc = null;
        public String productName = null;
        public String extraInfo = null;
        public String vivoSign = null;

        public PayStarter() {
            cpOrderNumber = buildCpOrderNumber();
            // Numbers of 64 characters or more are cut to 60; 61 to 63 characters pass unchanged.
            if (cpOrderNumber.length() >= 64) {
                cpOrderNumber = cpOrderNumber.substring(0, 60);
            }
            // Price is an integer in hundredths of the currency unit; formatPrice turns it into
            // decimal text first.
            amount = Double.parseDouble(formatPrice(payParams.getPayPrice()));
            amountText = payParams.getPayPrice() + "";
            productDesc = payParams.getPayDesc();
            productName = payParams.getPayDesc();
            extraInfo = null;
            vivoSign = null;
        }

        private String formatPrice(int price) {
            // Examples: 5 gives "0.05", 45 gives "0.45", 1234 gives "12." then 3 then 4, i.e.
            // "12.34"; zero or negative gives "0".
            if (price > 0 && price < 10) return "0.0" + price;
            else if (price >= 10 && price < 100)
                return "0." + price;
            else if (price >= 100)
                return price / 100 + "." + (price % 100) / 10 + price % 10;
            else
                return "0";
        }

        //支付流程
        public void startPay() {
            String openid = getOpenId();
            LogUtil.i(TAG, "openId=" + openid);
            // Without a stored openId, the SDK login runs first and its login callback stores the
            // id and calls startPay again.
            if (TextUtils.isEmpty(getOpenId())) {
                VivoUnionSDK.registerAccountCallback(CoreManager.getInstance().getActivity(), new VivoAccountCallback() {
                    @Override
                    public void onVivoAccountLogin(String userName, String openId, String authToken) {
                        saveOpenId(openId);
                        startPay();
                    }

                    @Override
                    public void onVivoAccountLogout(int logoutCode) {
                        LogUtil.i(TAG, "登录退出回调->logoutCode= " + logoutCode);
                    }

                    @Override
                    public void onVivoAccountLoginCancel() {
                        LogUtil.i(TAG, "登录取消回调->");
                    }

                });
                VivoUnionSDK.login(CoreManager.getInstance().getActivity());
            } else {
                // Progress dialog is shown for 500 ms before the order is signed and sent.
                progressDialog = ProgressDialog.show(CoreManager.getInstance().getContext(), "提示", "正在获取预支付订单...");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        String openid = getOpenId();
                        // Signed fields must match the values set on the builder below, with the
                        // amount as the raw integer price, not the formatted decimal.
                        HashMap<String, String> signMap = new HashMap<>();
                        signMap.put("appId", appId);
                        signMap.put("cpOrderNumber", cpOrderNumber);
                        signMap.put("orderAmount", payParams.getPayPrice() + "");
                        signMap.put("productDesc", payParams.getPayDesc());
                        signMap.put("productName", payParams.getPayDesc());
                        vivoSign = VivoSignUtils.getVivoSign(signMap, cpKey);
                        VivoPayInfo vivoPayInfo;
                        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();

                        builder.setProductName(payParams.getPayDesc())
                                .setProductDesc(payParams.getPayDesc())
                                .setCpOrderNo(cpOrderNumber)
                                .setOrderAmount(payParams.getPayPrice() + "")
                                .setVivoSignature(vivoSign)
                                .setAppId(appId)
                                .setExtUid(openid);
                        vivoPayInfo = builder.build();
                        LogUtil.e(TAG, vivoPayInfo.toMapParams().toString());
                        // The outcome arrives in payCallback.
                        VivoUnionSDK.payV2(CoreManager.getInstance().getActivity(), vivoPayInfo, payCallback);
                    }
                }, 500);
            }
        }

        public ProgressDialog progressDialog;
    }

    private void saveOpenId(String openid) {
        // Same key read by getOpenId, which returns "" when nothing is stored.
        MMKVUtils.getMMKV().putString("vivo_openid", openid);
    }

    private String getOpenId() {
        return MMKVUtils.getMMKV().getString("vivo_openid", "");
    }


}
