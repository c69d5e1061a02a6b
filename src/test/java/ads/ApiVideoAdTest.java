package ads;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.common.game.GameActHelper;
import com.self.api.act.VideoAct;

import launcher.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.AdConfigRoutes;
import standin.ApiAdRoutes;
import standin.CreativeRoutes;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The API video of adcfg/api.json's video slot (522): showVideoStatic opens VideoAct with the downloaded
 * video, which reports its start and each progress mark it reaches and shows its close button only after the ad's
 * keep seconds; the game gets afterVideo when the player closes it. */
@RunWith(RobolectricTestRunner.class)
public class ApiVideoAdTest {

    @Test
    public void videoIsClosableAfterKeepSecondsAndRewardsOnClose() throws Exception {
        AdsScreen.prepare(0);
        System.setProperty("host.api", System.getProperty("host.adscfg"));
        AdConfigRoutes.publish(Files.readString(Paths.get("src/test/resources/adcfg/api.json")));
        CreativeRoutes.put("/creative/api/v.mp4", new byte[100]);
        ApiAdRoutes.put(22, "{'isVideoAd':true,'video':'/creative/api/v.mp4','duration':4,'keep':2,'pgtMap':{'50':'half'},'evtMap':{'start':'begin'}}"
                .replace('\'', '"'));
        Flow.openGame();
        Flow.await(GameActHelper::isVideoReadyStatic, "API video ready");

        GameActHelper.showVideoStatic(1);
        Intent started = Flow.nextStarted();
        assertEquals(VideoAct.class.getName(), started.getComponent().getClassName());
        ActivityController<VideoAct> video = Robolectric.buildActivity(VideoAct.class, started).setup();
        View screen = video.get().getWindow().getDecorView();
        Flow.await(() -> events().contains("begin"), "the start reported");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull("no close button before keep seconds", Flow.find(screen, "X"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Flow.await(() -> events().contains("half"), "the half-way mark reported");

        Flow.find(screen, "X").performClick();
        video.pause().stop().destroy();
        Flow.awaitCallback("afterVideo");
    }

    private static List<String> events() {
        return ApiAdRoutes.events().stream().map(event -> event.get("event")).collect(java.util.stream.Collectors.toList());
    }
}
