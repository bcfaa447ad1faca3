/*
 * Runs each channel flow once, in order, on one Robolectric Activity: pay init, a pay and a role
 * report; social init, login and user info; then banner, interstitial, video, reward video,
 * splash, video interstitial, native banner and native plaque ads; and finally the exit
 * confirmation. Results surface only through the two listeners registered first and the social
 * callbacks. The main looper is advanced between steps because SDK callbacks are posted to it.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADDefine;
import com.brilavan.ad.common.ADError;
import com.brilavan.ad.common.ADManager;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.pay.manager.PayManagerImpl;
import com.brilavan.pay.manager.PayParams;
import com.brilavan.pay.vivo.agents.VivoAgent;
import com.brilavan.social.SocialResult;
import com.brilavan.social.SocialResultCallback;
import com.brilavan.social.vivo.VivoSocialAgent;
import com.norneVio.vivo.ADAgents.VivoNativeAgent;
import com.norneVio.vivo.ADAgents.VivoNativeMAgent;
import com.norneVio.vivo.ADAgents.VivoSplashActivity;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;

/**
 * The host's part, as a game does it: hands its Activity to the SDK, creates the channel's agents
 * and calls their jobs, printing every result the SDK hands back. Run it with
 * mvn -B -ntp test -Dtest=VivoChannelExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelExample {

    /**
     * Advances Robolectric's main looper clock by the given time, running every callback due by
     * then.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    @Test
    public void run() throws IOException, InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every agent below is given this same Activity, and the tests also register it with
        // CoreManager before creating any agent.
        CoreManager.getInstance().setActivity(activity);

        // Registered before pay init, so the init notice reaches this listener.
        PayManagerImpl.getInstance().setPayResultListener(new PayManagerImpl.PayResultListener() {
            public void onInitFinish() {
                print("pay init finished");
            }

            public void onPayFinish(PayParams params) {
                print("pay " + params.getPayId() + " finished: result " + params.getPayResult() + " " + params.getReason());
            }

            public void onGotInventoryFinish(PayParams params) {
                print("restored order " + params.getPayId());
            }

            public void onConfirmExitGame() {
                print("exit confirmed");
            }
        });
        ADManager.getInstance().addADParamCallback(new ADManager.ADParamCallback() {
            public void onStatusChanged(ADParam param, int status) {
            }

            public void onOpenResult(ADParam param, ADDefine.ADResult event, ADError error) {
                print("ad " + param.getType() + " " + event + (error == null ? "" : " " + error.getCode() + " " + error.getMessage()));
            }

            public void onClicked(ADParam param) {
                print("ad " + param.getType() + " clicked");
            }

            public void onNativeLoaded(ADParam param) {
                print("ad " + param.getType() + " native data loaded");
            }
        });

        VivoAgent pay = new VivoAgent();
        pay.init(activity);
        PayParams params = new PayParams();
        params.setPayId(1);
        params.setPayPrice(600);
        // The pay signs in first and delivers its result through the looper, so one second is
        // idled, as in the pay tests.
        pay.pay(activity, params);
        idle(1000);
        // Only the role id, level and name reach the SDK role info; the service area fields are
        // left empty there.
        pay.reportUserGameInfo("role1", "Hero", 10, "S1", "1", "", 0, 0, "");

        VivoSocialAgent social = new VivoSocialAgent();
        social.init(activity, new Runnable() {
            public void run() {
                print("social init finished");
            }
        });
        // The login result arrives only after the looper is idled, so updateUserInfo comes after
        // idle(100).
        social.login(new SocialResultCallback() {
            public void onResult(SocialResult result) {
                HashMap<String, String> map = new HashMap<>();
                result.getHashMap(map);
                print("login: " + map);
            }
        });
        idle(100);
        social.updateUserInfo(new SocialResultCallback() {
            public void onResult(SocialResult result) {
                HashMap<String, String> map = new HashMap<>();
                result.getHashMap(map);
                print("user info: " + map);
            }
        });

        // The ad agent shares the simple name VivoAgent with the pay agent, so it is written with
        // its full name.
        com.norneVio.vivo.ADAgents.VivoAgent ads = new com.norneVio.vivo.ADAgents.VivoAgent();
        ADContainer container = new ADContainer(activity);
        ADParam banner = new ADParam(1, "banner", "banner_code", null);
        ads.loadBanner(banner);
        ads.openBanner(banner, container);
        idle(100);
        ads.closeBanner(banner);
        ADParam plaque = new ADParam(2, "plaque", "plaque_code", null);
        ads.loadIntersitial(plaque);
        idle(100);
        ads.openIntersitial(plaque);
        idle(100);
        ADParam video = new ADParam(3, "video", "video_code", null);
        ads.loadVideo(video);
        idle(100);
        ads.openVideo(video);
        idle(100);
        ADParam reward = new ADParam(4, "reward", "reward_code", null);
        ads.loadNewVideo(reward);
        idle(100);
        ads.openNewVideo(reward);
        idle(100);
        ADParam splash = new ADParam(5, "splash", "splash_code", null);
        // The splash activity is only recorded as a started intent, so it is built from that
        // intent to run.
        ads.openSplash("100000000", splash);
        Intent splashIntent = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(VivoSplashActivity.class, splashIntent).setup();
        idle(100);

        VivoNativeMAgent videoPlaque = new VivoNativeMAgent();
        ADParam videoPlaqueParam = new ADParam(6, "videoPlaque", "video_plaque_code", null);
        // A video interstitial must be loaded before it is opened; opening without one fails with
        // -10.
        videoPlaque.loadVideoIntersitial(videoPlaqueParam);
        idle(100);
        videoPlaque.openVideoIntersitial(videoPlaqueParam, container);
        idle(100);

        VivoNativeAgent natives = new VivoNativeAgent();
        ADParam nativeBanner = new ADParam(7, "natBanner", "native_banner_code", null);
        // A new native agent delays its first load by 5000 ms, so the looper is idled for that
        // long.
        natives.loadAD(nativeBanner);
        idle(5000);
        natives.openBanner(nativeBanner, container);
        idle(100);
        // mNativeViews is keyed by ADParam id, and a non-null parent shows the view is attached.
        print("native banner on screen: " + (natives.mNativeViews.get(7).getParent() != null));
        natives.closeBanner(nativeBanner);
        File picture = new File(activity.getCacheDir(), "plaque.png");
        // The native plaque needs a real picture file; a missing one makes the open fail.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NativeResponse response = new NativeResponse();
        response.title = "Native plaque";
        response.materialMode = 1;
        response.imgUrl = Collections.nCopies(3, picture.toURI().toString());
        // VivoNativeAd.next is the response that the next native load receives.
        VivoNativeAd.next = response;
        ADParam nativePlaque = new ADParam(8, "natPlaque", "native_plaque_code", null);
        natives.loadAD(nativePlaque);
        idle(100);
        natives.openIntersitial(nativePlaque, container);
        // The plaque view appears only after its picture loads, so this polls up to 100 times with
        // a real 20 ms sleep plus 10 ms of looper time.
        for (int i = 0; i < 100 && natives.mNativeViews.get(8) == null; i++) {
            Thread.sleep(20);
            idle(10);
        }
        print("native plaque on screen: " + (natives.mNativeViews.get(8) != null && natives.mNativeViews.get(8).getParent() != null));
        natives.closeIntersitial(nativePlaque);
        idle(100);

        // Exit asks for confirmation, which is reported to the listener and finishes the activity.
        PayManagerImpl.getInstance().openExitGame();
        idle(100);
    }
}
