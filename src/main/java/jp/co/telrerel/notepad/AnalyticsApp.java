/*
 * Application object that hands screens one lazily created Tracker per TrackerName; getTracker is
 * synchronized so concurrent callers asking for the same name share a single instance.
 */
package jp.co.telrerel.notepad;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * アプリケーション: 画面にトラッカーを渡す
 *
 */
public class AnalyticsApp extends Application {

	public enum TrackerName {
		APP_TRACKER, // アプリ全体のトラッカー
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, new Tracker());
		}
		return mTrackers.get(trackerId);
	}
}
