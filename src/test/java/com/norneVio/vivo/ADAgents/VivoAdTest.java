/*
 * Drives the vivo ad agents with test hooks on the SDK ad classes and records, through an
 * ADManager callback, each open result as id:RESULT[:code] and each Closed status as id:closed.
 * Tests load, open and close ads, idling the main looper where SDK callbacks are posted. expect()
 * compares the log so far and then clears it, so each check covers only the events since the
 * previous one.
 */
package com.norneVio.vivo.ADAgents;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brilavan.ad.common.*;
import com.brilavan.core.kinetic.api.CoreManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.video.VivoVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoAdTest {
    private final List<String> log = new ArrayList<>();
    private final VivoAgent agent = new VivoAgent();
    private Activity act;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        CoreManager.getInstance().setActivity(act);
        ADManager.getInstance().addADParamCallback(new ADManager.ADParamCallback() {
            public void onStatusChanged(ADParam p, int s) {
                if (s == ADParam.ADItemStaus_Closed) log.add(p.getId() + ":closed");
            }

            public void onOpenResult(ADParam p, ADDefine.ADResult r, ADError e) {
                log.add(p.getId() + ":" + r + (e == null ? "" : ":" + e.getCode()));
            }

            public void onClicked(ADParam p) {
            }

            public void onNativeLoaded(ADParam p) {
            }
        });
    }

    /**
     * Each ad uses the code c followed by its id, for example c4 for id 4.
     */
    private static ADParam p(int id) {
        return new ADParam(id, "t", "c" + id, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void expect(String... events) {
        assertEquals(asList(events), log);
        log.clear();
    }

    @Test
    public void bannerOpensIntoContainerAndCloses() {
        ADParam p = p(1);
        agent.loadBanner(p);
        agent.openBanner(p, new ADContainer(act));
        // The banner sits inside the content view, shorter than it and flush with its bottom edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ViewGroup content = act.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        View banner = content.getChildAt(0);
        assertTrue(banner.getHeight() > 0 && banner.getHeight() < content.getHeight());
        assertEquals(content.getHeight(), banner.getBottom());
        expect("1:SHOW", "1:OPEN_SUCCESS");
        agent.closeBanner(p);
        assertEquals(0, content.getChildCount());
        expect("1:closed");
    }

    @Test
    public void interstitialLoadsOpensAndCloses() {
        // Opening without a loaded ad fails with -10, and here no closed status is logged.
        agent.openIntersitial(p(9));
        expect("9:OPEN_FAIL:-10");
        ADParam p = p(2);
        agent.loadIntersitial(p);
        idle();
        agent.openIntersitial(p);
        idle();
        expect("2:DATA_LOADED", "2:SHOW", "2:OPEN_SUCCESS", "2:closed");
    }

    @Test
    public void videoSucceedsOnlyWhenWatchedToTheEnd() {
        ADParam p = p(3);
        agent.loadVideo(p);
        idle();
        agent.openVideo(p);
        idle();
        expect("3:DATA_LOADED", "3:SHOW", "3:OPEN_SUCCESS", "3:closed");
        // onResume after a completed video reports nothing.
        agent.onResume();
        expect();
        // Closing the video before its end turns the result into OPEN_FAIL -17; the already loaded
        // video opens again without a new DATA_LOADED.
        VivoVideoAd.closeEarly = true;
        agent.openVideo(p);
        idle();
        expect("3:SHOW", "3:OPEN_FAIL:-17", "3:closed");
    }

    @Test
    public void rewardVideoShowsOncePerLoadAndSucceedsOnlyWhenWatched() {
        ADParam p = p(4);
        agent.loadNewVideo(p);
        idle();
        agent.openNewVideo(p);
        idle();
        expect("4:DATA_LOADED", "4:SHOW", "4:OPEN_SUCCESS", "4:closed");
        // A reward video cannot be shown twice from one load: the second open fails with -10 and
        // then closes.
        agent.openNewVideo(p);
        expect("4:OPEN_FAIL:-10", "4:closed");
        agent.loadNewVideo(p);
        idle();
        UnifiedVivoRewardVideoAd.closeEarly = true;
        agent.openNewVideo(p);
        idle();
        expect("4:DATA_LOADED", "4:SHOW", "4:OPEN_FAIL:-17", "4:closed");
    }

    /**
     * openSplash starts VivoSplashActivity with the app id and the code as extras; Robolectric
     * only records the started intent, so the activity is built from that intent.
     */
    private Activity splash(ADParam p) {
        agent.openSplash("app1", p);
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals("app1", i.getStringExtra("ad_appid"));
        assertEquals(p.getCode(), i.getStringExtra("ad_code"));
        Activity s = Robolectric.buildActivity(VivoSplashActivity.class, i).setup().get();
        idle();
        return s;
    }

    @Test
    public void splashEndReachesGame() {
        // A splash that runs to its end reports show, success and closed, and its activity
        // finishes.
        assertTrue(splash(p(5)).isFinishing());
        expect("5:SHOW", "5:OPEN_SUCCESS", "5:closed");
    }

    @Test
    public void splashFailureReachesGameAndFinishes() {
        // A splash error finishes the activity and reports only the failure, with the SDK's code.
        UnifiedVivoSplashAd.nextError = new VivoAdError(40218, "no ad");
        assertTrue(splash(p(6)).isFinishing());
        expect("6:OPEN_FAIL:40218");
    }

    @Test
    public void videoInterstitialQueueLoadsNextAfterCloseErrorOrLoadFailure() {
        VivoNativeMAgent ma = new VivoNativeMAgent();
        ADContainer c = new ADContainer(act);
        ma.openVideoIntersitial(p(10), c);
        expect("10:OPEN_FAIL:-10", "10:closed");
        // The next load fails with 500, but the queued load for 11 still runs after it.
        UnifiedVivoInterstitialAd.nextLoadError = new VivoAdError(500, "none");
        ma.loadVideoIntersitial(p(9));
        ma.loadVideoIntersitial(p(11));
        idle();
        expect("9:LOAD_FAIL:500", "11:DATA_LOADED");
        // Only one video interstitial is loaded at a time: 12 waits until 11 closes, and 13 loads
        // after 12 fails with 402 and closes.
        ma.loadVideoIntersitial(p(12));
        ma.openVideoIntersitial(p(11), c);
        idle();
        expect("11:SHOW", "11:OPEN_SUCCESS", "11:closed", "12:DATA_LOADED");
        ma.loadVideoIntersitial(p(13));
        UnifiedVivoInterstitialAd.nextVideoError = new VivoAdError(402, "bad");
        ma.openVideoIntersitial(p(12), c);
        idle();
        expect("12:SHOW", "12:OPEN_FAIL:402", "12:closed", "13:DATA_LOADED");
    }
}
