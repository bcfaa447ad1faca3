/*
 * Exercises VivoNativeAgent's load and render paths under Robolectric: load() hands the next
 * NativeResponse to the VivoNativeAd test hook and loads an ADParam, and the opening tests then
 * inspect the views added to the activity's content. The callback logs status changes as id s
 * status, open results as id, event and code, plus clicks and native loads. setUp clears
 * isFirstTime so that loads skip the first-load delay shown in nativeLoadPerMaterialMode. An idle
 * alone does not finish picture loading, so await() mixes real sleeps with looper time.
 */
package com.norneVio.vivo.ADAgents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilavan.ad.common.*;
import com.brilavan.ad.nat.*;
import com.brilavan.core.kinetic.api.CoreManager;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.*;
import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VivoNativeAgentTest {
    private final List<String> log = new ArrayList<>();
    private Activity activity;
    private ViewGroup content;
    private VivoNativeAgent agent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoreManager.getInstance().setActivity(activity);
        content = activity.findViewById(android.R.id.content);
        agent = new VivoNativeAgent();
        agent.isFirstTime = false;
        ADManager.getInstance().addADParamCallback(new ADManager.ADParamCallback() {
            public void onStatusChanged(ADParam p, int status) {
                log.add(p.getId() + "s" + status);
            }

            public void onOpenResult(ADParam p, ADDefine.ADResult event, ADError e) {
                log.add(p.getId() + "" + event + (e == null ? "" : e.getCode()));
            }

            public void onClicked(ADParam p) {
                log.add(p.getId() + "click");
            }

            public void onNativeLoaded(ADParam p) {
                log.add(p.getId() + "native");
            }
        });
    }

    /**
     * materialMode selects which native data is built; calling with no image arguments leaves
     * imgUrl null.
     */
    private ADParam load(int id, String type, int mode, String... imgs) {
        NativeResponse r = new NativeResponse();
        r.title = "t" + id;
        r.adMarkText = "ad";
        r.materialMode = mode;
        r.imgUrl = imgs.length > 0 ? Arrays.asList(imgs) : null;
        VivoNativeAd.next = r;
        ADParam p = new ADParam(id, type, "pos", null);
        agent.loadAD(p);
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    /**
     * Waits up to 200 rounds of a 10 ms sleep plus 20 ms of looper time for the entry, failing
     * with the whole log as the message.
     */
    private void await(String entry) throws Exception {
        for (int i = 0; i < 200 && !log.contains(entry); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(log.toString(), log.contains(entry));
    }

    /**
     * Writes a real 200x100 PNG to the cache dir and returns its file URI, so picture loading has
     * something to decode.
     */
    private String png() throws Exception {
        File f = new File(activity.getCacheDir(), "p.png");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.toURI().toString();
    }

    private NativePlaqueView openPlaque(ADParam p) throws Exception {
        agent.openIntersitial(p, new ADContainer(activity));
        await(p.getId() + "SHOW");
        return (NativePlaqueView) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void nativeLoadPerMaterialMode() {
        // On its first load the agent waits 5000 ms: at 4999 ms nothing is logged, and at 5000 ms
        // the mode 1 response with three images has render type GroupImgs.
        agent.isFirstTime = true;
        VivoNativeAd.next = new NativeResponse();
        VivoNativeAd.next.materialMode = 1;
        VivoNativeAd.next.imgUrl = Arrays.asList("a", "b", "c");
        ADParam p = new ADParam(1, "natPlaque", "pos", null);
        agent.loadAD(p);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertTrue(log.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("GroupImgs", p.getNativeData().getRenderType());

        // Mode 0 fails with -12 as a plaque but still yields native data as a banner; mode 4 gives
        // a NativeVideoView with render type video.
        load(2, "natPlaque", 0);
        assertTrue(log.contains("2LOAD_FAIL-12"));
        assertNotNull(load(3, "natBanner", 0).getNativeData());
        NativeAdData video = load(4, "natPlaque", 4).getNativeData();
        assertTrue(video.getMediaView() instanceof NativeVideoView);
        assertEquals("video", video.getRenderType());
    }

    private static Bitmap bitmapOf(View view) {
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    @Test
    public void nativeBannerRegistersShowsMarkAndCloses() throws Exception {
        ADParam p = load(5, "natBanner", 0);
        agent.openBanner(p, new ADContainer(activity));
        await("5SHOW");
        // Status 3 is logged when the banner shows, and status 4 when it closes.
        assertTrue(log.contains("5s3"));
        NativeBannerView banner = (NativeBannerView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, banner.getChildCount());
        // The banner holds one ad container. Its first child is a row of views laid out left to
        // right without overlap, whose last view closes the banner; its second child shows the ad
        // logo bitmap.
        ViewGroup ad = (VivoNativeAdContainer) banner.getChildAt(0);
        ViewGroup row = (ViewGroup) ad.getChildAt(0);
        assertSame(p.getNativeData().getAdLogo(), bitmapOf(ad.getChildAt(1)));
        assertTrue(row.getChildAt(1).getLeft() >= row.getChildAt(0).getRight());
        assertTrue(row.getChildAt(2).getLeft() >= row.getChildAt(1).getRight());
        row.performClick();
        assertTrue(log.contains("5click"));
        row.getChildAt(row.getChildCount() - 1).performClick();
        assertNull(banner.getParent());
        assertTrue(log.contains("5s4"));
    }

    @Test
    public void nativeInterstitialRegistersClickAndCloses() throws Exception {
        String url = png();
        ADParam p = load(6, "natPlaque", 1, url, url, url);
        NativePlaqueView plaque = openPlaque(p);
        // The plaque is plaqueWidth wide and half that plus 54 high; a width of 600, for example,
        // gives a height of 354.
        assertEquals(agent.plaqueWidth, plaque.getLayoutParams().width);
        assertEquals(agent.plaqueWidth / 2 + 54, plaque.getLayoutParams().height);
        VivoNativeAdContainer ad = (VivoNativeAdContainer) plaque.getChildAt(0);
        assertEquals(1, plaque.getChildCount());
        // In the ad container, the logo is the second-to-last child and the close control is the
        // last; clicking the first child reports a click.
        assertSame(p.getNativeData().getAdLogo(), bitmapOf(ad.getChildAt(ad.getChildCount() - 2)));
        ad.getChildAt(0).performClick();
        assertTrue(log.contains("6click"));
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        assertNull(plaque.getParent());
        assertTrue(log.containsAll(Arrays.asList("6OPEN_SUCCESS", "6s4")));
    }

    @Test
    public void nativeVideoEventsReachGameAndVideoIsReleasedOnClose() throws Exception {
        ADParam p = load(7, "natPlaque", 4, png());
        NativeAdData data = p.getNativeData();
        List<String> events = new ArrayList<>();
        data.setMediaListener(new NativeAdData.MediaListener() {
            public void onVideoLoad() { events.add("load"); }
            public void onVideoAdStartPlay() { events.add("start"); }
            public void onVideoAdPaused() { events.add("paused"); }
            public void onVideoAdContinuePlay() { events.add("play"); }
            public void onVideoAdComplete() { events.add("complete"); }
            public void onVideoError(int code, String msg) { events.add("error"); }
        });
        NativePlaqueView plaque = openPlaque(p);
        // After 100 ms, the resume, pause, resume, close, resume and late start calls must
        // together yield exactly load, start, paused, play, paused, and closing clears
        // shownVideoView.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        agent.onResume();
        agent.onPause();
        agent.onResume();
        ViewGroup ad = (ViewGroup) plaque.getChildAt(0);
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        agent.onResume();
        ((NativeVideoView) data.getMediaView()).start();
        assertEquals(Arrays.asList("load", "start", "paused", "play", "paused"), events);
        assertNull(agent.shownVideoView);
    }

    @Test
    public void interstitialFailsWithoutDataOrPicture() throws Exception {
        // Opening with no loaded data fails at once with -10; with missing picture files, the open
        // fails asynchronously.
        agent.openIntersitial(new ADParam(8, "natPlaque", "pos", null), new ADContainer(activity));
        assertTrue(log.contains("8OPEN_FAIL-10"));
        String missing = new File(activity.getCacheDir(), "none.png").toURI().toString();
        agent.openIntersitial(load(9, "natPlaque", 1, missing, missing, missing), new ADContainer(activity));
        await("9OPEN_FAIL");
    }
}
