/*
 * Robolectric tests of the achievement card flow against the shared replacement server: a check-in
 * on a target with the prompt on offers today's card, and taking it stores an AchieveCard through
 * LitePal and creates a card on the server. The card, history, background chooser and share
 * screens then show or change that card. Helpers build each test's state: promptTarget stores a
 * target, while addServerCard and serverCards call MethodsRequest directly and wait on a
 * one-element flag array that the observer sets. Tests then drive screens with start, follow,
 * click and tap, and compare the local record with the server's copy. serverFails swaps one route
 * in the server's private map for a throwing one and restores it afterwards.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.checkIn;
import static com.zalrivo.signin.AppTest.click;
import static com.zalrivo.signin.AppTest.dialog;
import static com.zalrivo.signin.AppTest.follow;
import static com.zalrivo.signin.AppTest.login;
import static com.zalrivo.signin.AppTest.makeMember;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.tap;
import static com.zalrivo.signin.AppTest.text;
import static com.zalrivo.signin.AppTest.toast;
import static com.zalrivo.signin.AppTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.BackendServer;
import com.google.android.material.tabs.TabLayout;
import com.thl.recycleviewutils.swipeRefresh.SwipeRefreshLayout;
import com.zalrivo.signin.bean.AchieveCard;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.bean.request.CardAddRequestBean;
import com.zalrivo.signin.bean.response.AchieveCardVo;
import com.zalrivo.signin.bean.response.AchieveImgCliVo;
import com.zalrivo.signin.config.MyConstant;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.ui.activity.BackgroundChooseActivity;
import com.zalrivo.signin.ui.activity.CardRecordActivity;
import com.zalrivo.signin.ui.activity.CardShowAcitivity;
import com.zalrivo.signin.ui.activity.CardShowNewActivity;
import com.zalrivo.signin.ui.activity.CountActivity;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.ShareActivity;
import com.zalrivo.signin.ui.fragment.BackgroundItemFragment;
import com.zalrivo.signin.ui.fragment.PosterFragment;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.MyUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Today's achievement card, the card history, one card, its background, sharing it. */
public class AchievementCardTest extends AppTestCase {

    /**
     * A target with the card prompt on, stored as the target screen stores it; its window 0:00-24:00
     * lets a check-in pass at any minute (the app's end minute is exclusive).
     */
    private static void promptTarget(String title) {
        TargetBean target = new TargetBean();
        target.setTitle(title);
        target.setColor(0xFF4CAF50);
        // Starting today keeps the target ongoing, and the ISO end date 30 days ahead keeps it
        // current for the whole run.
        target.setStartDate(DateUtils.getTodayStr());
        target.setEndDate(LocalDate.now().plusDays(30).toString());
        target.setStartTime("0:00");
        target.setEndTime("24:00");
        // The prompt flag is what makes a check-in offer the card.
        target.setPrompt(true);
        // save writes the target to the LitePal database, where the Target tab reads it.
        target.save();
    }

    /** Checks in on the target titled title and takes the card the dialog offers ("立即领取"). */
    private static CardShowNewActivity takeTodaysCard(HomeActivity home, String title) {
        checkIn(home, title);
        MyDialog offer = dialog(home);
        // Checking the button text makes a plain success dialog, one with no card on offer, fail
        // here rather than later.
        assertEquals("立即领取", text(offer.getView(), R.id.btn_my_sure));
        tap(offer, R.id.btn_my_sure);
        // peekNextStartedActivity leaves the intent queued, so follow can still take it; without
        // this wait follow could find nothing started yet and fail.
        settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        return follow(home, CardShowNewActivity.class);
    }

    /** A member's card taken today after a check-in, on its card screen. */
    private static CardShowNewActivity memberTakesTodaysCard() {
        login();
        // login clears any membership on the test number, so makeMember must come after it.
        makeMember();
        // nanoTime makes the title unique, so targetRow finds this target and not one stored
        // earlier.
        String title = "card " + System.nanoTime();
        promptTarget(title);
        return takeTodaysCard(start(HomeActivity.class), title);
    }

    /** The user's cards as the server lists them (all pages). */
    private static List<AchieveCardVo> serverCards() {
        List<AchieveCardVo> cards = new ArrayList<>();
        // An array is used because the anonymous observer cannot assign a captured local; its one
        // slot is the flag.
        boolean[] done = {false};
        // The answer is posted to the main looper, which settle runs until onNext sets the flag;
        // if onNext never runs, settle fails after 15 seconds.
        MethodsRequest.getAchievementCardList(new BaseObserver<BaseEntity<List<AchieveCardVo>>>() {
            @Override
            public void onNext(BaseEntity<List<AchieveCardVo>> answer) {
                cards.addAll(answer.getData());
                done[0] = true;
            }
        });
        settle(() -> done[0]);
        return cards;
    }

    private static AchieveCardVo serverCard(long id) {
        for (AchieveCardVo card : serverCards()) {
            // Matched against the id the server gave the card, which the app keeps as serverId.
            if (card.getId() == id) {
                return card;
            }
        }
        // A missing card fails the test with its id rather than returning null.
        throw new AssertionError("the server has no card " + id);
    }

    /** Creates a card on the server as the app does when a card is taken (addAchievementEx). */
    private static void addServerCard(String aside) {
        CardAddRequestBean card = new CardAddRequestBean();
        card.setAside(aside);
        // The reference follows from the aside: aside "x" gives "ref x", which the card screen
        // shows as "# ref x".
        card.setReference("ref " + aside);
        // Every card added here uses bg_1, which is why the history header is expected to show
        // that image.
        card.setOrgImg(AppTest.server().url() + "img/bg_1.png");
        boolean[] done = {false};
        MethodsRequest.addAchievementCardNoFile(card, new BaseObserver<BaseEntity<AchieveCardVo>>() {
            @Override
            public void onNext(BaseEntity<AchieveCardVo> answer) {
                done[0] = true;
            }
        });
        settle(() -> done[0]);
    }

    /** The card history, opened from the statistics screen's card area. */
    private static CardRecordActivity cardHistory() {
        CountActivity count = start(CountActivity.class);
        click(count, R.id.rl_card_info);
        CardRecordActivity history = follow(count, CardRecordActivity.class);
        SwipeRefreshLayout refresh = history.findViewById(R.id.swipe_refresh_layout);
        // Waiting for the refresh to end means the first page has arrived before a test reads the
        // list.
        settle(() -> !refresh.isRefreshing());
        return history;
    }

    /** The aside shown on row position of the card history list (scrolled into view). */
    private static String rowAside(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // scroll and settle come first.
        rows.scrollToPosition(position);
        settle();
        return text(rows.findViewHolderForAdapterPosition(position).itemView, R.id.tv_card_record_aside);
    }

    /** The picture the view was last asked to show (Glide keeps its request on the view). */
    private static Object shownImage(ImageView view) throws Exception {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The stored request's private model field holds the object given to load, such as the URL
        // string the tests compare.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** Picks the image at index of the first background tab from the screen's edit action, then cancels. */
    private static void pickAndCancel(FragmentActivity screen, int index) {
        click(screen, R.id.tv_card_edit);
        BackgroundChooseActivity chooser = follow(screen, BackgroundChooseActivity.class);
        ViewPager pages = chooser.findViewById(R.id.view_pager);
        // The pager's adapter is set after the screen starts, so the wait needs both the adapter
        // and its three pages.
        settle(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        RecyclerView grid = ((BackgroundItemFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0))
                .getView().findViewById(R.id.recycler_view);
        // The first tab's grid must hold exactly two images, so callers pass index 0 or 1.
        settle(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        grid.getChildAt(index).findViewById(R.id.iv_background).performClick();
        settle();
        // The dialog is looked up on screen and not on the chooser, because the pick comes back to
        // the screen that opened it.
        tap(dialog(screen), R.id.btn_my_cancel);
    }

    @Test
    public void aCheckInOffersTodaysCardOnceAndTakingItOpensTheCard() {
        login();
        makeMember();
        String first = "first " + System.nanoTime();
        String second = "second " + System.nanoTime();
        promptTarget(first);
        // The first check-in takes the card; the second shows what a check-in does once today's
        // card is taken.
        promptTarget(second);
        HomeActivity home = start(HomeActivity.class);

        CardShowNewActivity card = takeTodaysCard(home, first);

        AchieveCard stored = LitePal.findFirst(AchieveCard.class);
        // The stored card must carry today's date and the taken flag, and its serverId must lead
        // to a server copy with the same aside and image.
        assertEquals(DateUtils.getTodayStr(), stored.getRecordDate());
        assertTrue(stored.isGet());
        AchieveCardVo onServer = serverCard(stored.getServerId());
        assertEquals(stored.getAside(), onServer.getAside());
        assertEquals(stored.getOrgImg(), onServer.getOrgImg());
        assertTrue(stored.getAside().length() > 0);
        assertEquals(stored.getAside(), text(card, R.id.tv_aside));
        // The reference is shown with "# " in front of it.
        assertEquals("# " + stored.getReference(), text(card, R.id.tv_reference));
        // The edit action shows on the card taken today; on a card opened from the history it is
        // gone.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_card_edit).getVisibility());

        // The card is taken: a second check-in today only says it succeeded.
        checkIn(home, second);
        assertEquals("叮~打卡成功!", text(dialog(home).getView(), R.id.dialog_content));
        // Still one stored card, so the second check-in made no new one.
        assertEquals(1, LitePal.findAll(AchieveCard.class).size());
    }

    /** Runs during while the server answers path unsuccessfully, as a server in trouble does. */
    @SuppressWarnings("unchecked")
    private static void serverFails(String path, Runnable during) throws Exception {
        Field field = BackendServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, Function<Object, Object>> routes = (Map<String, Function<Object, Object>>) field.get(AppTest.server());
        // put returns the route it replaces, so the finally block can put it back even when during
        // throws, and later tests see a working server.
        Function<Object, Object> route = routes.put(path, r -> {
            throw new IllegalStateException("out of order");
        });
        try {
            during.run();
        } finally {
            routes.put(path, route);
        }
    }

    @Test
    public void aCardThatCouldNotBeFetchedOrClaimedIsOfferedAgain() throws Exception {
        login();
        makeMember();
        // One target per attempt: the first fails when fetching, the second when claiming, and the
        // third succeeds.
        String[] titles = {"third " + System.nanoTime(), "fourth " + System.nanoTime(), "fifth " + System.nanoTime()};
        for (String title : titles) {
            promptTarget(title);
        }
        HomeActivity home = start(HomeActivity.class);
        serverFails("/diary/achievement/getPreAchievement", () -> {
            checkIn(home, titles[0]);
            tap(dialog(home), R.id.btn_my_sure);
        });
        // With the fetch route failing, no card is stored at all.
        assertEquals(0, LitePal.findAll(AchieveCard.class).size());
        serverFails("/diary/achievement/addAchievementEx", () -> {
            checkIn(home, titles[1]);
            tap(dialog(home), R.id.btn_my_sure);
        });
        // With the claim route failing, the fetched card is stored but not marked as taken.
        assertFalse(LitePal.findFirst(AchieveCard.class).isGet());

        CardShowNewActivity card = takeTodaysCard(home, titles[2]);
        AchieveCard stored = LitePal.findFirst(AchieveCard.class);
        assertTrue(stored.isGet());
        // The third check-in takes the card already stored rather than adding another, so the
        // count stays at one.
        assertEquals(1, LitePal.findAll(AchieveCard.class).size());
        assertEquals(stored.getAside(), text(card, R.id.tv_aside));
    }

    @Test
    public void aCardUpdateWhileNoCardIsHeldIsIgnored() {
        start(CountActivity.class);
        // The statistics screen and a PosterFragment are both live, and neither holds a card, when
        // the event is posted.
        start(HomeActivity.class).getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PosterFragment()).commitNow();
        // Clearing the log first means the scan below sees only what the post produced; EventBus
        // logs "Could not dispatch event" when a subscriber throws.
        ShadowLog.clear();
        EventBus.getDefault().post(new AchieveCardVo());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.startsWith("Could not dispatch event"));
        }
    }

    @Test
    public void theHistoryListsTheNewestCardFirstAndLoadsTheNextPageAtTheEnd() {
        // A new device user has no cards yet.
        AppTest.server();
        // Fetches the device user without any login, and the wait ends once userInfo is set.
        MyUtils.getAndSaveUserInfo(AppTest.app(), false);
        settle(() -> MyApplication.userInfo != null);
        CardRecordActivity empty = cardHistory();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_content).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rl_first_card).getVisibility());

        // Fifteen cards fill page 1 exactly: the empty page 2 asked for at the end, like a success
        // without a list, keeps the cards shown.
        for (int i = 0; i < 15; i++) {
            addServerCard("device card " + i);
        }
        // Page 1 holds 15 cards: the header shows the newest and the list rows the other 14, so
        // scrolling to row 13 reaches the end and asks for page 2.
        CardRecordActivity full = cardHistory();
        ((RecyclerView) full.findViewById(R.id.recyclerView_card_record)).smoothScrollToPosition(13);
        // There is no count change to wait for, so the wait spends 2 s of wall time, each pass
        // idling the looper by 100 ms.
        long end = System.currentTimeMillis() + 2000;
        settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return System.currentTimeMillis() > end;
        });
        BaseEntity<List<AchieveCardVo>> noList = new BaseEntity<>();
        noList.setStatus(BaseEntity.SUCCESS_CODE);
        // A success answer whose data is null, fed straight into showList, must leave the header
        // shown and the empty view hidden.
        full.showList(noList);
        assertEquals(View.VISIBLE, full.findViewById(R.id.rl_first_card).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.ll_no_content).getVisibility());

        // From here the cards belong to the test number's user, not to the device user that got
        // the 15 above.
        login();
        String tag = "history " + System.nanoTime() + " ";
        // 16 cards, newest first, with 15 on page 1: the header is tag 15 and rows 0 to 13 are
        // tags 14 down to 1. Page 2 starts with tag 0, and older cards of this user fall after it.
        for (int i = 0; i < 16; i++) {
            addServerCard(tag + i);
        }
        CardRecordActivity history = cardHistory();
        assertEquals(View.GONE, history.findViewById(R.id.ll_no_content).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.rl_first_card).getVisibility());
        LocalDate today = LocalDate.now();
        // The header shows today's month number with the app's suffix, and the day of the month
        // alone.
        assertEquals(today.getMonthValue() + "月", text(history, R.id.tv_month));
        assertEquals(String.valueOf(today.getDayOfMonth()), text(history, R.id.tv_day));
        RecyclerView rows = history.findViewById(R.id.recyclerView_card_record);
        assertEquals(14, rows.getAdapter().getItemCount());
        assertEquals(tag + 14, rowAside(rows, 0));

        // Scrolled to the end, the list asks for page 2, which starts with the oldest of the 16.
        rows.smoothScrollToPosition(13);
        settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The wait ends once page 2 has been appended after the 14 rows of page 1.
            return rows.getAdapter().getItemCount() > 14;
        });
        assertEquals(tag + 0, rowAside(rows, 14));
    }

    @Test
    public void aCardFromTheHistoryShowsItsTextsAndDateWithoutEditAndCloses() {
        login();
        String aside = "aside " + System.nanoTime();
        addServerCard(aside);
        CardRecordActivity history = cardHistory();
        // The header card is the newest one, the card just added by this test.
        click(history, R.id.iv_card_bg);
        CardShowNewActivity card = follow(history, CardShowNewActivity.class);
        assertEquals(aside, text(card, R.id.tv_aside));
        assertEquals("# ref " + aside, text(card, R.id.tv_reference));
        LocalDate today = LocalDate.now();
        assertEquals(today.getMonthValue() + "月", text(card, R.id.tv_month));
        assertEquals(String.valueOf(today.getDayOfMonth()), text(card, R.id.tv_day));
        assertEquals(View.GONE, card.findViewById(R.id.tv_card_edit).getVisibility());

        // A release on the image keeps the card; one outside it closes the screen.
        View image = card.findViewById(R.id.iv_card_image);
        int[] at = new int[2];
        image.getLocationInWindow(at);
        // getLocationInWindow gives the image's top-left in the decor view's coordinates, so this
        // touch lands at the image's centre.
        touch(card.getWindow().getDecorView(), at[0] + image.getWidth() / 2f, at[1] + image.getHeight() / 2f);
        assertFalse(card.isFinishing());
        // A point at the window's top-left corner, which the test expects to lie outside the
        // image.
        touch(card.getWindow().getDecorView(), 1, 1);
        assertTrue(card.isFinishing());
    }

    @Test
    public void aPickedBackgroundReplacesTheCardsImageOnTheServerAndLocally() {
        CardShowNewActivity card = memberTakesTodaysCard();
        click(card, R.id.tv_card_edit);
        BackgroundChooseActivity chooser = follow(card, BackgroundChooseActivity.class);
        TabLayout tabs = chooser.findViewById(R.id.tb_layout);
        // The tabs arrive after the screen starts, so the wait is needed before reading their
        // labels.
        settle(() -> tabs.getTabCount() == 3);
        assertEquals("简约", tabs.getTabAt(0).getText().toString());
        assertEquals("温暖", tabs.getTabAt(2).getText().toString());
        ViewPager pages = chooser.findViewById(R.id.view_pager);
        RecyclerView grid = ((BackgroundItemFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0))
                .getView().findViewById(R.id.recycler_view);
        settle(() -> grid.getAdapter() != null && grid.getChildCount() == 2);

        // Grid item 1 is the picture the test later expects as bg_2.
        grid.getChildAt(1).findViewById(R.id.iv_background).performClick();
        settle();
        // Picking closes the chooser and returns to the card screen, which then asks for
        // confirmation.
        assertTrue(chooser.isFinishing());
        MyDialog confirm = dialog(card);
        assertEquals("是否替换卡片背景？", text(confirm.getView(), R.id.dialog_content));
        // The storage permissions are granted to the Robolectric application before the
        // confirmation runs.
        shadowOf(card.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(confirm, R.id.btn_my_sure);

        String picked = AppTest.server().url() + "img/bg_2.png";
        AchieveCard stored = LitePal.findFirst(AchieveCard.class);
        // settle polls the LitePal record until its image equals the bg_2 URL; the server's copy
        // must then hold the same URL.
        settle(() -> picked.equals(LitePal.findFirst(AchieveCard.class).getOrgImg()));
        assertEquals(picked, serverCard(stored.getServerId()).getOrgImg());
    }

    @Test
    public void cancellingASecondPickedBackgroundShowsTheCardsOwnAgain() throws Exception {
        CardShowNewActivity card = memberTakesTodaysCard();
        String own = LitePal.findFirst(AchieveCard.class).getOrgImg();
        // Picks the grid item that differs from the card's own image: a card on bg_1 gives item 1,
        // and any other gives item 0.
        int other = own.endsWith("bg_1.png") ? 1 : 0;
        ImageView image = card.findViewById(R.id.iv_card_image);
        pickAndCancel(card, other);
        // Two rounds, so the check sees that the second cancel restores the card's own image and
        // not the first pick.
        pickAndCancel(card, other);
        assertEquals(own, shownImage(image));

        // The card history's header card (its image is bg_1) alike.
        addServerCard("background " + System.nanoTime());
        CardRecordActivity history = cardHistory();
        ImageView header = history.findViewById(R.id.iv_card_bg);
        pickAndCancel(history, 1);
        pickAndCancel(history, 1);
        assertEquals(AppTest.server().url() + "img/bg_1.png", shownImage(header));
    }

    @Test
    public void theCardScreenOpenedWithoutACardKeepsTheCardItGets() throws Exception {
        login();
        File photo = new File(AppTest.app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x40 PNG in the cache directory gives the album case a file that exists.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each pair is a type and an image: a chooser tab's background URL, or the album type with
        // a local file path.
        String[][] picks = {{"简约", AppTest.server().url() + "img/bg_2.png"}, {"photo_album", photo.getPath()}};
        for (String[] pick : picks) {
            // The number of stored cards before this round marks the index where the new card will
            // be.
            int before = LitePal.findAll(AchieveCard.class).size();
            CardShowAcitivity screen = start(CardShowAcitivity.class);
            AchieveImgCliVo picked = new AchieveImgCliVo();
            picked.setType(pick[0]);
            picked.setOrgImg(pick[1]);
            // The picked image reaches the card screen through EventBus, as the chooser would send
            // it.
            EventBus.getDefault().post(picked);
            click(screen, R.id.bt_share);
            settle(() -> LitePal.findAll(AchieveCard.class).size() > before);
            AchieveCard stored = LitePal.findAll(AchieveCard.class).get(before);
            assertTrue(stored.isGet());
            // The stored image must equal the server copy's image, whichever kind of pick was
            // made.
            assertEquals(serverCard(stored.getServerId()).getOrgImg(), stored.getOrgImg());
        }
    }

    @Test
    public void theAlbumBackgroundIsForMembersOnly() {
        // login clears any membership on the test number and nothing grants one here, so the album
        // action must refuse.
        login();
        BackgroundChooseActivity chooser = start(BackgroundChooseActivity.class);
        click(chooser, R.id.pub_title_menu_text);
        assertEquals("此功能是vip功能，你暂未开通vip哦",
                text(dialog(chooser).getView(), R.id.dialog_content));
    }

    @Test
    public void sharingSavesThePosterAndAnswersThatNeitherWeChatNorQqIsThere() {
        CardShowNewActivity card = memberTakesTodaysCard();
        click(card, R.id.tv_card_share);
        ShareActivity share = follow(card, ShareActivity.class);
        // The sign count shown reflects the single check-in made in memberTakesTodaysCard.
        assertEquals("第1天", text(share, R.id.tv_sign_num));
        assertEquals(text(card, R.id.tv_aside), text(share, R.id.tv_aside));
        assertEquals(text(card, R.id.tv_reference), text(share, R.id.tv_reference));

        click(share, R.id.share_wx);
        // The first share saves the poster as exactly one non-empty file under the cache path of
        // the external files directory.
        File[] saved = new File(share.getExternalFilesDir(null), MyConstant.CACH_PATH).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // No WeChat client exists in the Robolectric environment, so the share ends in a toast.
        assertEquals("操作失败，请安装微信客户端！", toast());
        // Reset so that the next toast check reads the moments share's toast and not the earlier
        // one.
        ShadowToast.reset();
        click(share, R.id.btn_share_pyq);
        assertEquals("操作失败，请安装微信客户端！", toast());

        // The QQ failure shows only in the log, so the log is cleared and then scanned for the
        // message.
        ShadowLog.clear();
        click(share, R.id.share_qq);
        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            failed |= item.msg.contains("qq error:QQ未安装");
        }
        assertTrue("QQ share did not fail", failed);
    }

    @Test
    public void objectCloneCopiesSameNamedFieldsAndSkipsTheRest() {
        AchieveCardVo vo = new AchieveCardVo();
        vo.setId(7);
        vo.setAside("aside");
        vo.setReference("reference");
        vo.setOrgImg("http://img/1.png");
        vo.setRecordDate("2024-03-05");
        AchieveCard card = new AchieveCard();
        card.setServerId(9);
        card.setGet(true);
        // Fields are copied by name from vo into card: id 7 overwrites the target's id, while
        // serverId 9 and the taken flag stay, since vo has no such fields.
        MyUtils.objectClone(card, vo);
        assertEquals(7, card.getId());
        assertEquals("aside", card.getAside());
        assertEquals("reference", card.getReference());
        assertEquals("http://img/1.png", card.getOrgImg());
        assertEquals("2024-03-05", card.getRecordDate());
        assertEquals(9, card.getServerId());
        assertTrue(card.isGet());

        // A source field the target lacks (type) is skipped; the others are still copied.
        AchieveImgCliVo image = new AchieveImgCliVo();
        image.setType("photo_album");
        image.setOrgImg("/sdcard/a.jpg");
        // AchieveImgCliVo has a type field that AchieveCard lacks; the copy still sets orgImg and
        // leaves aside unchanged.
        MyUtils.objectClone(card, image);
        assertEquals("/sdcard/a.jpg", card.getOrgImg());
        assertEquals("aside", card.getAside());
    }
}
