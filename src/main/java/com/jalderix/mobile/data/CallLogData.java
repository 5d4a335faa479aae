/*
 * Holds one call-log entry for a number, with its formatted date, and the calls listed under it as
 * Record items. Records must be added in time order. Each Record's setDate compares its day with
 * the outer cday, which the previous record wrote, and keeps the day label only when the day
 * changes.
 */
package com.jalderix.mobile.data;

import android.text.TextUtils;

import com.jalderix.mobile.util.DateUtil;
import com.jalderix.mobile.util.PhoneUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CallLogData implements Serializable {
	private static final long serialVersionUID = 1L;
	public int mId;// 主键
	private String mName;// profile name
	private String mPhone;// db phone
	private String mFilterPhone;
	private long mDateTime;// current date
	private String mDate;// format date
	private int mType;// ALL, INCOMING, OUTGOING, MISSED
	private String localName;
	private List<Record> mRecordList = new ArrayList<CallLogData.Record>();

	/**
	 * Day string of the last record added; all Records of this entry share it, and each setDate
	 * updates it.
	 */
	public String cday = "";

	public CallLogData(int id, String name, String phone, long date, int type,
			String filterphone, String localName) {
		mId = id;
		mName = name;
		mPhone = phone;
		mDateTime = date;
		// setDate also stores the formatted string in mDate, so mDateTime and mDate are set
		// together.
		setDate(date);
		mType = type;
		mFilterPhone = filterphone;
		this.localName = localName;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getLocalName() {
		return localName;
	}

	public String getPhone() {
		return mPhone;
	}

	public String getFilterPhone() {
		return mFilterPhone;
	}

	public String getDisplayPhone() {
		return PhoneUtil.phoneSubsection(mFilterPhone);
	}

	public int getType() {
		return mType;
	}

	private void setDate(long milliseconds) {
		mDateTime = milliseconds;
		mDate = DateUtil.dfCallLog(milliseconds);
	}

	public String getDate() {
		return mDate;
	}

	public long getDateTime() {
		return mDateTime;
	}

	public void addRecord(int id, int type, long date, long duration) {
		try {
			Record record = new Record();
			record.id = id;
			record.type = type;
			record.setDate(date);
			record.duration = duration;
			mRecordList.add(record);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	public List<Record> getRecordList() {
		return mRecordList;
	}

	public int getRecordCount() {
		return mRecordList.size();
	}

	/**
	 * An inner, non-static class, so it can reach the outer cday; serializing a Record also
	 * serializes its CallLogData.
	 */
	public class Record implements Serializable {
		private static final long serialVersionUID = 1L;
		public int id;
		public int type;// ALL, INCOMING, OUTGOING, MISSED
		public long duration;
		public String day = "";
		public String time = "";

		public void setDate(long milliseconds) {
			// The first array element is used as the day and the second as the time.
			String[] arr = DateUtil.dfCallLogd(milliseconds);
			time = arr[1];
			// Example: records on days A, A, then B get day labels A, empty, B, while each one
			// gets its time.
			if (!TextUtils.equals(cday, arr[0])) {
				day = arr[0];
			}
			cday = arr[0];
		}
	}
}
