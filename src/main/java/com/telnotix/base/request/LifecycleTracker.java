/*
 * Keeps static, app-wide lists of activities. addActivity and addVisibleActivity skip duplicates.
 * removeActivity drops an activity from all three lists, including the suspended one. Because the
 * lists are static they are shared by every instance, and the constructor passes a null context to
 * the base request.
 */
package com.telnotix.base.request;

import com.telnotix.module.cityo2o.activity.BaseActivity;

import java.util.ArrayList;

public class LifecycleTracker extends BaseRequest {

	protected LifecycleTracker() {
		super(null);
	}
	
	public static ArrayList<BaseActivity> allActivities = new ArrayList<BaseActivity>();
	public static ArrayList<BaseActivity> visibleActivities = new ArrayList<BaseActivity>();
	public static ArrayList<BaseActivity> suspendedActivities = new ArrayList<BaseActivity>();
	
	public static void addActivity(BaseActivity activity) {
		if (!allActivities.contains(activity)) {
			allActivities.add(activity);
		}
	}
	
	public static void removeActivity(BaseActivity activity) {
		allActivities.remove(activity);
		visibleActivities.remove(activity);
		suspendedActivities.remove(activity);
	}
	
	public static void addVisibleActivity(BaseActivity activity) {
		if (!visibleActivities.contains(activity)) {
			visibleActivities.add(activity);
		}
	}
	
	public static void removeVisibleActivity(BaseActivity activity) {
		visibleActivities.remove(activity);
	}
	
}
