/*
 * An Intent whose context-and-class constructor also stores the caller's class name as the
 * activity_name extra; the empty constructor adds no extra.
 */
package com.telnotix.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

@SuppressLint("ParcelCreator") 
public class ActivityIntent extends Intent{

	public ActivityIntent(Context context, Class<?> cls){
		super(context,cls);
		putExtra("activity_name", context.getClass().getName());
	}
	
	public ActivityIntent(){
		super();
	}
}
