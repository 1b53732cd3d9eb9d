/*
 * Tests BaseApplication against its database and the stub server. One test checks that a month's
 * entries load on a direct query and on an EntryChangedEvent, with an EntryUpdateEvent posted. The
 * other checks that stopping a screen reports app/open, with type 0 the first time and 1 after
 * that.
 */
package com.velrevik.jiufang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.velrevik.jiufang.event.EntryChangedEvent;
import com.velrevik.jiufang.event.EntryUpdateEvent;
import com.velrevik.jiufang.ui.mine.AgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class BaseApplicationTest extends AppTest {

    @Test
    public void loadsAMonthsEntriesOnQueryAndOnEntryChangedEvent() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Calendar start = Calendar.getInstance();
        // set leaves the milliseconds untouched, so the next line clears them to get the exact
        // first instant of the month.
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), 1, 0, 0, 0);
        start.set(Calendar.MILLISECOND, 0);
        long first = start.getTimeInMillis();
        // Opened without the create flag, so this relies on the app having already created note.db
        // and its entry table.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("note.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // Inserts one row 1 ms before the month, one at its first instant and one now; the current
        // month must hold the last two, showing that the start bound is inclusive.
        for (long time : new long[]{first - 1, first, System.currentTimeMillis()}) {
            db.execSQL("INSERT INTO entry (money, time) VALUES (?, ?)", new Object[]{1.5, time});
        }
        db.close();
        List<EntryUpdateEvent> updates = new ArrayList<>();
        EventBus.getDefault().register(new Object() {
            @Subscriber
            void onUpdate(EntryUpdateEvent event) {
                updates.add(event);
            }
        });

        Calendar now = Calendar.getInstance();
        app.queryEntry(now);
        assertEquals(2, app.getEntries().size());
        // The update event carries the very calendar that was passed in, not a copy.
        assertSame(now, updates.get(updates.size() - 1).getCalendar());

        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Posting the event alone must trigger the reload; only the row at first - 1 falls in last
        // month.
        EventBus.getDefault().post(new EntryChangedEvent(last));
        assertEquals(1, app.getEntries().size());
        assertEquals(first - 1, app.getEntries().get(0).getTime());
        assertSame(last, app.getCalendar());
    }

    @Test
    public void lastStoppedScreenReportsAppOpenFirstAsType0ThenType1() {
        // A unique channel lets opens() pick this test's reports out of everything the shared stub
        // server has recorded.
        BaseApplication.CHANNEL = "and-open-" + System.nanoTime();
        Robolectric.buildActivity(AgreementActivity.class).setup().pause().stop();
        waitFor(() -> opens().size() == 1);
        Robolectric.buildActivity(AgreementActivity.class).setup().pause().stop();
        waitFor(() -> opens().size() == 2);
        List<Map<String, String>> opens = opens();
        assertEquals("0", opens.get(0).get("type"));
        assertEquals("1", opens.get(1).get("type"));
        long st = Long.parseLong(opens.get(1).get("st")), et = Long.parseLong(opens.get(1).get("et"));
        // st and et are in seconds, so they are compared with the current time divided by 1000.
        assertTrue(st <= et && et <= System.currentTimeMillis() / 1000);
    }

    private static List<Map<String, String>> opens() {
        return server.recorded("app/open").stream()
                .filter(m -> BaseApplication.CHANNEL.equals(m.get("channel"))).collect(Collectors.toList());
    }
}
