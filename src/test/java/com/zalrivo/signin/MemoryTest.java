/*
 * Walks the diary screen opened from the home screen's tab at index 2. A day is picked on the
 * month calendar, an entry is written with a sticker, saved to LitePal, edited through its list
 * row and deleted after a confirmation dialog. The calendar is checked by drawing it onto a Canvas
 * that records each drawText call. It is tapped at a day's cell, worked out from the month's
 * layout. Each step takes the screen started by the step before it, so the steps must run in this
 * order.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.click;
import static com.zalrivo.signin.AppTest.dialog;
import static com.zalrivo.signin.AppTest.follow;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.tab;
import static com.zalrivo.signin.AppTest.tap;
import static com.zalrivo.signin.AppTest.text;
import static com.zalrivo.signin.AppTest.touch;
import static com.zalrivo.signin.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.zalrivo.signin.bean.MemoBean;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.memory.AddMemoActivity;
import com.zalrivo.signin.ui.activity.memory.EditFontActivity;
import com.zalrivo.signin.ui.activity.memory.MemoryActivity;
import com.zalrivo.signin.ui.fragment.MemoryFragment;
import com.zalrivo.signin.utils.LunarUtils;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.litepal.LitePal;

/** A diary entry is written for the day picked in the calendar, edited, then deleted. */
public class MemoryTest extends AppTestCase {

    /** The texts the view draws, in drawing order. */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // An anonymous Canvas subclass records texts in drawing order. This lets a mark be tied to
        // the day number drawn just before it.
        view.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** Taps the day of the shown month, on the month grid under its week header. */
    private static void tapDay(View calendar, LocalDate day) {
        // The week header is taken as 32dp; the rest of the height is shared evenly among the
        // month's rows.
        float header = 32 * calendar.getResources().getDisplayMetrics().density;
        // Weeks start on Sunday: getValue() runs from 1 for Monday to 7 for Sunday, so % 7 puts
        // the 1st in column 0 for Sunday and 1 for Monday.
        int offset = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7;
        // Rows needed, rounded up: a 31-day month starting on a Saturday (offset 6) needs
        // (6+31+6)/7 = 6 rows.
        int rows = (offset + day.lengthOfMonth() + 6) / 7;
        int cell = offset + day.getDayOfMonth() - 1;
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        // Touches the centre of the cell at column cell % 7 and row cell / 7. For example, the 1st
        // at offset 6 is cell 6: column 6 of row 0.
        float y = header + (calendar.getHeight() - header) / rows * (cell / 7 + 0.5f);
        touch(calendar, x, y);
    }

    private static RecyclerView list(Activity screen, int id) {
        // Runs pending work first, so the list has its rows when getChildAt is used.
        settle();
        return screen.findViewById(id);
    }

    /** Like follow, but the memo in the intent arrives as Android delivers it: serialized and read back. */
    private static <T extends Activity> T startAsDelivered(Activity from, Class<T> next) {
        // Writing the started intent to a Parcel and reading it back sends the memo extra through
        // the same serialization as a real delivery. The edit screen therefore gets a new object,
        // not the list's own.
        Parcel parcel = Parcel.obtain();
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(next.getName(), delivered.getComponent().getClassName());
        return start(next, delivered);
    }

    @Test
    public void aDiaryEntryIsWrittenForThePickedDayEditedAndDeleted() {
        HomeActivity home = start(HomeActivity.class);
        tap((MemoryFragment) tab(home, 2), R.id.start_memory);
        MemoryActivity memory = follow(home, MemoryActivity.class);

        LocalDate today = LocalDate.now();
        // Picks the 1st, or the 2nd when today is the 1st, so the picked day differs from today
        // and only the tap can select it.
        LocalDate day = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        View calendar = memory.findViewById(R.id.calendarView);
        tapDay(calendar, day);
        String[] weekdays = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        assertEquals(day.getYear() + "年" + day.getMonthValue() + "月" + day.getDayOfMonth() + "日",
                text(memory, R.id.calendar_date));
        assertEquals(LunarUtils.getLunar(day.getYear(), day.getMonthValue(), day.getDayOfMonth()) + "  "
                        + weekdays[day.getDayOfWeek().getValue() - 1],
                text(memory, R.id.calendar_week));

        // An empty entry is refused; a written one is kept with a sticker picked on the sticker page.
        click(memory, R.id.img_add_memo);
        AddMemoActivity add = follow(memory, AddMemoActivity.class);
        // Saving while title and content are empty must leave the screen open.
        click(add, R.id.pub_title_menu_text);
        assertFalse(add.isFinishing());
        type(add, R.id.et_memo_title, "晨跑");
        type(add, R.id.et_memo_content, "跑了五公里");
        click(add, R.id.tv_memo_tietu);
        // The request intent is kept so the sticker page's result can be handed back by hand with
        // receiveResult.
        Intent stickerRequest = shadowOf(add).peekNextStartedActivityForResult().intent;
        EditFontActivity stickers = follow(add, EditFontActivity.class);
        // Picks the first sticker in the list; its stored name is checked after saving.
        list(stickers, R.id.recyclerView_tiezhi_choose).getChildAt(0).findViewById(R.id.mainLinearLayout).performClick();
        click(stickers, R.id.pub_title_menu_text);
        shadowOf(add).receiveResult(stickerRequest, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        assertEquals(View.VISIBLE, add.findViewById(R.id.img_memo_tietu).getVisibility());
        click(add, R.id.pub_title_menu_text);
        assertTrue(add.isFinishing());

        List<MemoBean> stored = LitePal.findAll(MemoBean.class);
        assertEquals(1, stored.size());
        assertEquals(day.toString(), stored.get(0).getCreateDate());
        assertEquals("晨跑", stored.get(0).getTitle());
        assertEquals("jianli_icon_paobu", stored.get(0).getTieTuUri());
        View row = list(memory, R.id.recycler_view).getChildAt(0);
        assertEquals("跑了五公里", text(row, R.id.tv_content));
        List<String> drawn = drawnTexts(calendar);
        // The day number must be drawn right before the mark, which puts the mark on the picked
        // day.
        assertEquals(String.valueOf(day.getDayOfMonth()), drawn.get(drawn.indexOf("记") - 1));

        // Tapping the row edits that entry in place.
        row.performClick();
        // The row tap starts the edit screen with the tapped memo in its intent.
        AddMemoActivity edit = startAsDelivered(memory, AddMemoActivity.class);
        assertEquals("晨跑", text(edit, R.id.et_memo_title));
        type(edit, R.id.et_memo_content, "跑了十公里");
        click(edit, R.id.pub_title_menu_text);
        stored = LitePal.findAll(MemoBean.class);
        assertEquals(1, stored.size());
        assertEquals("跑了十公里", stored.get(0).getContent());
        row = list(memory, R.id.recycler_view).getChildAt(0);
        assertEquals("跑了十公里", text(row, R.id.tv_content));

        // Deleting asks first, then removes the entry and the day's mark.
        row.findViewById(R.id.img_delete).performClick();
        settle();
        tap(dialog(memory), R.id.btn_my_sure);
        assertEquals(0, LitePal.findAll(MemoBean.class).size());
        // With its only entry gone, the adapter still holds one row: the empty placeholder.
        assertEquals(1, list(memory, R.id.recycler_view).getAdapter().getItemCount()); // the "no content" row
        // No mark is drawn anywhere on the calendar once the entry is deleted.
        assertFalse(drawnTexts(calendar).contains("记"));
    }
}
