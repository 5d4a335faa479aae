/*
 * Checks CallLogData's records and display. Only the first call of each day gets a day label;
 * later calls that day get an empty day and their time. The display number is the digits in a
 * group of three, then groups of four.
 */
package com.jalderix.mobile.data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CallLogDataTest {
    @Test
    public void recordsLabelTheFirstCallOfEachDayAndTheNumberShowsGrouped() {
        // GregorianCalendar counts months from 0, so 11 is the twelfth month. The second record is
        // one hour after the first, on the same day, and the third falls on the next day.
        long first = new GregorianCalendar(2026, 11, 16, 9, 5).getTimeInMillis();
        long nextDay = new GregorianCalendar(2026, 11, 17, 8, 0).getTimeInMillis();
        CallLogData data = new CallLogData(1, "Alice", "+86 138-0013-8000", first, 1, "13800138000", "Alice");
        data.addRecord(1, 1, first, 60);
        data.addRecord(2, 2, first + 3600000, 30);
        data.addRecord(3, 3, nextDay, 0);

        List<CallLogData.Record> records = data.getRecordList();
        assertEquals("2026-12-16", records.get(0).day);
        assertEquals("", records.get(1).day);
        assertEquals("10:05", records.get(1).time);
        assertEquals("2026-12-17", records.get(2).day);
        // getDate formats the time passed to the constructor, not the time of the last record.
        assertEquals("2026-12-16 09:05", data.getDate());
        assertEquals("138 0013 8000", data.getDisplayPhone());
    }
}
