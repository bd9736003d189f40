/*
 * Starts the screens no navigation reaches and checks what each does: the exercise GIFs load, the
 * countdown timer runs, pauses and resets, the two music screens drive their services' players,
 * the video screens play the resource passed in, and the relax tab allows one free open per
 * feature. Media and services run under Robolectric shadows, so the tests advance the main looper
 * and read shadow state in place of real playback.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.click;
import static com.zalrivo.signin.AppTest.dialog;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.tap;
import static com.zalrivo.signin.AppTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.contrarywind.view.WheelView;
import com.zalrivo.signin.service.ArfaMusicService;
import com.zalrivo.signin.service.MusicService;
import com.zalrivo.signin.ui.activity.RewardRuleActivity;
import com.zalrivo.signin.ui.activity.relax.ActionRelaxActivity;
import com.zalrivo.signin.ui.activity.relax.ArfaMusicBox;
import com.zalrivo.signin.ui.activity.relax.MusicBox;
import com.zalrivo.signin.ui.activity.relax.SleepVideoActivity;
import com.zalrivo.signin.ui.activity.relax.TimerActivity;
import com.zalrivo.signin.ui.activity.relax.VideoPlayActivity;
import com.zalrivo.signin.ui.fragment.RelaxFragment;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/**
 * The screens no other screen opens (the relax tab's screens, which Home never shows, and the reward rules),
 * started directly, and the relax tab's own gate hosted in a plain activity.
 */
public class OrphanScreensTest extends AppTestCase {

    @Test
    public void theExercisePageShowsItsSixAnimations() {
        ActionRelaxActivity page = start(ActionRelaxActivity.class);
        int[] ids = {R.id.iv_action1, R.id.iv_action2, R.id.iv_action3, R.id.iv_action4, R.id.iv_action5, R.id.iv_action6};
        // Glide loads off the main thread, so settle repeats until all six ImageViews hold a
        // GifDrawable.
        settle(() -> {
            for (int id : ids) {
                if (!(((ImageView) page.findViewById(id)).getDrawable() instanceof GifDrawable)) {
                    return false;
                }
            }
            return true;
        });
    }

    private static int secondsLeft(TimerActivity timer) {
        // Parses the mm:ss text, e.g. 01:02 gives 1 * 60 + 2 = 62 seconds.
        String[] shown = text(timer, R.id.textview_timer).split(":");
        return Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]);
    }

    @Test
    public void theTimerCountsDownPausesContinuesAndFinishes() {
        TimerActivity timer = start(TimerActivity.class);
        // Play with both wheels at zero is refused with a dialog and the setting panel stays
        // shown.
        click(timer, R.id.imageView_play);
        assertEquals("您还没有设置倒计时间！", text(dialog(timer).getView(), R.id.dialog_content));
        assertEquals(View.VISIBLE, timer.findViewById(R.id.ll_timer_set).getVisibility());

        ((WheelView) timer.findViewById(R.id.wv_min)).setCurrentItem(1);
        ((WheelView) timer.findViewById(R.id.wv_second)).setCurrentItem(2);
        click(timer, R.id.imageView_play);
        assertEquals(View.VISIBLE, timer.findViewById(R.id.Rl_timer_show).getVisibility());
        settle(() -> secondsLeft(timer) > 0 && secondsLeft(timer) < 62);

        // A second play press pauses: the finish and continue panel shows and the value must not
        // move over 1.5 seconds of wall time.
        click(timer, R.id.imageView_play);
        assertEquals(View.VISIBLE, timer.findViewById(R.id.ll_finish_continue).getVisibility());
        int paused = secondsLeft(timer);
        long end = System.currentTimeMillis() + 1500;
        settle(() -> System.currentTimeMillis() > end);
        assertEquals(paused, secondsLeft(timer));

        click(timer, R.id.imageView_continue);
        settle(() -> secondsLeft(timer) < paused);

        // Finish resets the display to 00:00, shows the setting panel again and rolls the minute
        // wheel back to 0.
        click(timer, R.id.imageView_finish);
        assertEquals("00:00", text(timer, R.id.textview_timer));
        assertEquals(View.VISIBLE, timer.findViewById(R.id.ll_timer_set).getVisibility());
        assertEquals(0, ((WheelView) timer.findViewById(R.id.wv_min)).getCurrentItem());
    }

    /** Opens the player screen, starts the service it asks for, plays, pauses, resumes to the end, closes both. */
    private static void playAndPause(Class<? extends Activity> box, String updateAction,
            Class<? extends Service> service, Supplier<MediaPlayer> player) {
        // The tracks are the app's own assets; what they sound like is no business of the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(box).setup();
        Activity screen = opened.get();
        // The screen asks for its service during setup; Robolectric does not run started services
        // by itself, so the test checks the class and creates the service from the same intent.
        Intent started = shadowOf(screen).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        ServiceController<? extends Service> running = Robolectric.buildService(service, started).create();

        ImageView play = screen.findViewById(R.id.play);
        click(screen, R.id.play);
        // player is a supplier because the service's static field is only read after the service
        // has created it; the play icon flips between the two mipmaps with each state.
        assertEquals(State.STARTED, shadowOf(player.get()).getState());
        assertEquals(R.mipmap.zhumian_icon_zaiting, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(screen, R.id.play);
        assertEquals(State.PAUSED, shadowOf(player.get()).getState());
        assertEquals(R.mipmap.zhumian_icon_bofnag, shadowOf(play.getDrawable()).getCreatedFromResId());
        click(screen, R.id.play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Captured before the service is destroyed so the final check looks at the player that was
        // playing.
        MediaPlayer played = player.get();
        assertEquals(State.PLAYBACK_COMPLETED, shadowOf(played).getState());
        // The closed screen listens no more, and the stopped service lets its player go.
        opened.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // No receiver left for the update action shows the screen unregistered on destroy.
        assertTrue(shadowOf(screen.getApplication()).getReceiversForIntent(new Intent(updateAction)).isEmpty());
        running.destroy();
        assertEquals(State.END, shadowOf(played).getState());
    }

    @Test
    public void theSleepAndAlphaMusicPlayAndPauseThroughTheirServices() {
        playAndPause(MusicBox.class, MusicBox.UPDATE_ACTION, MusicService.class, () -> MusicService.mPlayer);
        playAndPause(ArfaMusicBox.class, ArfaMusicBox.UPDATE_ACTION, ArfaMusicService.class, () -> ArfaMusicService.myPlayer);
    }

    @Test
    public void theVideoScreensPlayTheVideoTheyAreGiven() {
        for (Class<? extends Activity> screen : List.of(VideoPlayActivity.class, SleepVideoActivity.class)) {
            // R.raw.alarm serves only as a raw resource id to pass as videoId; the check is that
            // the view gets the android.resource URI built from it.
            Intent open = new Intent(AppTest.app(), screen).putExtra("videoId", R.raw.alarm);
            VideoView video = start(screen, open).findViewById(R.id.videoView);
            assertEquals("android.resource://" + AppTest.app().getPackageName() + "/" + R.raw.alarm,
                    shadowOf(video).getVideoURIString());
        }
    }

    @Test
    public void theRelaxTabOpensEachPaidFeatureOnceForFreeAndAlwaysForMembers() {
        // The fragment goes into a bare activity because Home never shows it; commitNow attaches
        // it at once so the taps work.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RelaxFragment tab = new RelaxFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tap(tab, R.id.img_relax_timer);
        assertEquals(TimerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // A second open of the same feature without membership starts nothing and shows the VIP
        // dialog.
        tap(tab, R.id.img_relax_timer);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("此功能是vip功能，你暂未开通vip哦", text(dialog(host).getView(), R.id.dialog_content));
        // Each feature has its own free open.
        tap(tab, R.id.img_relax_bird_sound);
        assertEquals(MusicBox.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // As a member the same feature opens twice, and the timer, whose free open is used up,
        // opens again.
        AppTest.login();
        AppTest.makeMember();
        for (int i = 0; i < 2; i++) {
            tap(tab, R.id.img_relax_wave_sound);
            assertEquals(ArfaMusicBox.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
        tap(tab, R.id.img_relax_timer);
        assertEquals(TimerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRewardRulesPageShowsItsTitle() {
        RewardRuleActivity rules = start(RewardRuleActivity.class);
        assertEquals(rules.getString(R.string.reword_rule_title), text(rules, R.id.pub_title_title));
    }
}
