/*
 * Shows short or long toasts, either with default placement or centred on screen. Each Safe
 * variant checks AppUtils.isMainThread(). When that is true, it shows the toast at once. Otherwise
 * it wraps the same plain call in a Runnable handed to AppUtils.post rather than calling Toast
 * from the current thread.
 */
package com.example.dawn.dawnsutils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

	public static void showShortToast(Context mContext,String message){
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
	
	public static void showLongToast(Context mContext, String message){
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}
	

	public static void showShortCenterToast(Context mContext,String message){
		 Toast mToast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);   
        // Centring replaces the default placement; the zero offsets keep it exactly at the middle.
        mToast.setGravity(Gravity.CENTER, 0, 0);                           
        mToast.show();      
	}
	
	public static void showLongCenterToast(Context mContext, String message){
			Toast mToast = Toast.makeText(mContext, message, Toast.LENGTH_LONG);   
	        mToast.setGravity(Gravity.CENTER, 0, 0);                           
	        mToast.show();   
	}
	
	/**
	 * The parameters are final so the anonymous Runnable can capture them, and they are held until
	 * the posted task runs.
	 */
	public static void showSafeShortToast(final Context mContext,final String message){
		if(AppUtils.isMainThread()){
			showShortToast(mContext,message);
		}else {
			AppUtils.post(new Runnable() {
				@Override
				public void run() {
					showShortToast(mContext,message);
				}
			});
		}
	}
	
	public static void showSafeLongToast(final Context mContext,final String message){
		if (AppUtils.isMainThread()) {
			showLongToast(mContext, message);
		} else {
			AppUtils.post(new Runnable() {
				@Override
				public void run() {
					showLongToast(mContext, message);
				}
			});
		}
	}
	
	public static void showSafeCenterShortToast(final Context mContext, final String message){
		if(AppUtils.isMainThread()){
			showShortCenterToast(mContext, message);
		}
		else{
			AppUtils.post(new Runnable() {
				@Override
				public void run() {
					showShortCenterToast(mContext, message);
				}
			});
		}
	}
	
	public static void showSafeCenterLongToast(final Context mContext,final String message){
		if (AppUtils.isMainThread()) {
			showLongCenterToast(mContext, message);
		} else {
			AppUtils.post(new Runnable() {
				@Override
				public void run() {
					showLongCenterToast(mContext, message);
				}
			});
		}
	}
}
