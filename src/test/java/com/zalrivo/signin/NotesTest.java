/*
 * Drives the note screens against the test backend: an add without a login goes to the login
 * screen, and a logged-in user writes notes through NoteCreateActivity, sees them at the top of
 * the list and deletes them. The helpers read rows by laying the RecyclerView out at a fixed large
 * size so every row exists as a child view, and each check that waits on the server goes through
 * settle.
 */
package com.zalrivo.signin;

import static com.zalrivo.signin.AppTest.click;
import static com.zalrivo.signin.AppTest.follow;
import static com.zalrivo.signin.AppTest.login;
import static com.zalrivo.signin.AppTest.settle;
import static com.zalrivo.signin.AppTest.start;
import static com.zalrivo.signin.AppTest.text;
import static com.zalrivo.signin.AppTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.zalrivo.signin.ui.activity.LoginActivity;
import com.zalrivo.signin.ui.activity.MyNotesActivity;
import com.zalrivo.signin.ui.activity.NoteCreateActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** The server notes (an orphan screen, started directly): list, write, delete. */
public class NotesTest extends AppTestCase {

    /** The rows the note list shows. */
    private static List<View> rows(MyNotesActivity notes) {
        RecyclerView list = notes.findViewById(R.id.recyclerView_my_record);
        // A tall exact height makes the RecyclerView bind every item at once; without a layout
        // getChildCount would not cover the whole list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100_000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String title(View row) {
        return text(row, R.id.textView_record_title);
    }

    private static boolean listed(MyNotesActivity notes, String title) {
        return rows(notes).stream().anyMatch(row -> title.equals(title(row)));
    }

    /** Writes a note from the list's add button; returns the note screen. */
    private static NoteCreateActivity write(MyNotesActivity notes, String title, String content) {
        click(notes, R.id.btn_add_record);
        NoteCreateActivity create = follow(notes, NoteCreateActivity.class);
        type(create, R.id.et_input_record_title, title);
        type(create, R.id.et_input_record_content, content);
        click(create, R.id.btn_commit_record);
        return create;
    }

    @Test
    public void notesNeedALoginAreWrittenToTheServerListedAndDeleted() {
        MyNotesActivity notes = start(MyNotesActivity.class);
        click(notes, R.id.btn_add_record);
        follow(notes, LoginActivity.class);
        // Kept to show this first screen, whose load failed while logged out, still gains the new
        // note once one is written.
        MyNotesActivity loggedOut = notes; // its notes request failed

        login();
        notes = start(MyNotesActivity.class);
        settle();
        int before = rows(notes).size();
        // nanoTime keeps titles unique against a backend that may hold earlier notes, which is why
        // counts are compared with before rather than fixed.
        String title = "今天跑了五公里 " + System.nanoTime();
        NoteCreateActivity create = write(notes, title, "下次试试十公里");
        MyNotesActivity list = notes;
        settle(() -> listed(list, title));
        assertTrue(create.isFinishing());
        // The newest note is expected at the top, in row 0.
        View row = rows(notes).get(0);
        assertEquals(title, title(row));
        assertEquals("下次试试十公里", text(row, R.id.textView_record_content));
        assertEquals(before + 1, rows(notes).size());
        assertTrue(listed(loggedOut, title));

        String other = "明天休息 " + System.nanoTime();
        write(notes, other, "拉伸十分钟");
        settle(() -> listed(list, other));

        // The list comes from the server: a new screen shows the notes, and no longer once deleted.
        MyNotesActivity again = start(MyNotesActivity.class);
        settle(() -> listed(again, title) && listed(again, other));
        // Both rows deleted at once, the answers coming in order: each removes its own row.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.single());
        try {
            List<View> shown = rows(notes);
            shown.get(0).findViewById(R.id.imageview_delete).performClick();
            shown.get(1).findViewById(R.id.imageview_delete).performClick();
            settle(() -> !listed(list, title) && !listed(list, other));
        } finally {
            // RxJavaPlugins state is global, so defaults come back even if the wait fails.
            RxJavaPlugins.reset();
        }
        assertEquals(before, rows(notes).size());
        MyNotesActivity after = start(MyNotesActivity.class);
        // A new screen reloads from the server, showing the deletes reached it and not just the
        // local list.
        settle(() -> rows(after).size() == before);
        assertFalse(listed(after, title));
    }
}
