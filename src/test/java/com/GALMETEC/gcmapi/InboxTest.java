/*
 * Robolectric tests of the inbox. Launching MainActivity shows Fragment_List_Messages in frag with
 * no rows. Messages saved through DB_Helper before launch appear with the later one first. Tapping
 * a row swaps in Fragment_Single_Messages and retitles the action bar, and Back returns to the
 * full list. The empty-inbox check relies on Robolectric giving each test a fresh application and
 * database.
 */
package com.GALMETEC.gcmapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.GALMETEC.gcmapi.Activities.MainActivity;
import com.GALMETEC.gcmapi.DB.DB_Helper;
import com.GALMETEC.gcmapi.DB.GCMSMS_db;
import com.GALMETEC.gcmapi.Fragments.Fragment_List_Messages;
import com.GALMETEC.gcmapi.Fragments.Fragment_Single_Messages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    /**
     * setup() drives create, start, resume and visible, so the list fragment's views exist and are
     * laid out before the tests look them up.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyInboxShowsNoRows() {
        MainActivity activity = launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frag) instanceof Fragment_List_Messages);
        assertEquals(0, ((ListView) activity.findViewById(R.id.listforall)).getCount());
    }

    @Test
    public void storedMessagesShowNewestFirstAndOpenOnTap() {
        DB_Helper db = new DB_Helper(RuntimeEnvironment.getApplication());
        // New is added after Old and must come out as row 0, which the assertions on child 0 below
        // rely on.
        db.addSMessage(new GCMSMS_db("Old", "first text", "1-12-2026"));
        db.addSMessage(new GCMSMS_db("New", "second text", "2-12-2026"));
        MainActivity activity = launch();

        ListView list = (ListView) activity.findViewById(R.id.listforall);
        // getChildCount counts laid-out row views, not adapter items, so this also checks that
        // both rows were actually drawn.
        assertEquals(2, list.getChildCount());
        assertEquals("New", text(list.getChildAt(0), R.id.txt_subject));
        assertEquals("second text", text(list.getChildAt(0), R.id.txt_message));
        assertEquals("2-12-2026", text(list.getChildAt(0), R.id.txt_date));
        assertEquals("Old", text(list.getChildAt(1), R.id.txt_subject));

        // Row 1 is Old. The click goes through the adapter's listener to the fragment, and idle()
        // runs the fragment transaction the click queued on the main looper.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frag) instanceof Fragment_Single_Messages);
        View single = activity.findViewById(R.id.frag);
        assertEquals("Old", text(single, R.id.txt_title));
        assertEquals("first text", text(single, R.id.txt_detail));
        assertEquals("Message", activity.getSupportActionBar().getTitle());

        // Back pops the single-message fragment. The list view is recreated, so it is looked up
        // again after idle() lets the pop run.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ListView) activity.findViewById(R.id.listforall)).getCount());
    }
}
