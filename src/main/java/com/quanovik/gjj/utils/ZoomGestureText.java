/*
 * Turns two-finger pinch gestures on a WebView into font-size steps. Each new size is sent to the
 * page through a changeFontSize JavaScript call and named in a toast. onMyTouch must receive the
 * view's touch events in order: a second finger going down records the starting points. Each move
 * compares finger spacing with the previous move, and lifting the last finger clears the points.
 */
package com.quanovik.gjj.utils;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.quanovik.gjj.GjjApplication;

public class ZoomGestureText {
	/**
	 * Sizes are 3 apart, so each pinch step moves exactly one entry; the constructor picks the pad
	 * or mobile table and starts at the fourth entry, 23 or 21.
	 */
	final int[] TEXT_MOBILE = new int[] {12, 15, 18, 21, 24 };
	final int[] TEXT_PAD = new int[] {14,17,20,23,26};
	int[] TEXT_SIZE;
	Context context;
	WebView webview;
	int textsize;// 缺省
	/**
	 * Both flags reset to -1 when a step moves away from a limit. At the smallest size the toast
	 * shows once until a zoom-in resets zoomout_flg, and zoomin_flg does the same at the largest
	 * size.
	 */
	int zoomout_flg = -1, zoomin_flg = -1;
	float OldX1, OldX2, OldY1, OldY2, NewX1, NewX2, NewY1, NewY2;
	final String SMALLER = "超小字体";
	final String SMALL = "小号字体";
	final String MIDDLE = "中号字体";
	final String BIG = "大号字体";
	final String BIGGER = "超大字体";

	public ZoomGestureText(Context context, WebView webview) {
		this.context = context;
		this.webview = webview;
		if (GjjApplication.ispad) {
			TEXT_SIZE = TEXT_PAD;
		} else {
			TEXT_SIZE = TEXT_MOBILE;
		}
		textsize = TEXT_SIZE[3];
	}

	public void onMyTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		// 手指离开屏幕时重置旧点
		case MotionEvent.ACTION_UP:
			if (event.getPointerCount() < 2) {
				OldX1 = -1.0f;
				OldY1 = -1.0f;
				OldX2 = -1.0f;
				OldY2 = -1.0f;
			}
			break;

		// 已经有一根手指按到屏幕上了，之后又有一根手指按到屏幕上（不论其序号）才会执行这个函数
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				// point1旧点赋值
				OldX1 = event.getX(0);
				OldY1 = event.getY(0);
				// point2旧点赋值
				OldX2 = event.getX(1);
				OldY2 = event.getY(1);
			}
			break;

		// 在这个方法里面处理事件（主要是这个方法里面处理）
		case MotionEvent.ACTION_MOVE:
			// 手指放到屏幕上才处理移动事件
			if (event.getPointerCount() == 2) {
				// ACTION_UP sets the old points to -1, and moves are ignored while both x values
				// are still -1.
				if ((OldX1 != -1.0) || (OldX2 != -1.0)) {
						NewX1 = event.getX(0);
						NewY1 = event.getY(0);
						// point2赋值
						NewX2 = event.getX(1);
						NewY2 = event.getY(1);
						float disNew = (float) Math.sqrt(Math.pow((NewX2 - NewX1), 2) + Math.pow(
								(NewY2 - NewY1), 2));
						float disOld = (float) Math.sqrt(Math.pow((OldX2 - OldX1), 2) + Math.pow(
								(OldY2 - OldY1), 2));

						Log.e("onTouch", "disOld=" + disOld + "|disNew=" + disNew);

						// A move changes the size only when the spacing shrinks or grows by 30 px
						// or more since the last move; for example, 300 to 265 is a 35 px shrink,
						// taking 21 down to 18.
						if ((disOld - disNew) >= 30.0) {
							// 缩小等级限制
								textsize -= 3;
							if (textsize<TEXT_SIZE[0]) {
								textsize = TEXT_SIZE[0];
							}
							webview.loadUrl("javascript:changeFontSize(" + textsize + ")");
							zoomin_flg = -1;
							if (textsize>TEXT_SIZE[0]) {
								showFontSizeToast(textsize);
							}else if(textsize==TEXT_SIZE[0]){
								if (zoomout_flg==-1) {
									showFontSizeToast(textsize);
									zoomout_flg++;
								}
							}
							Log.e("onTouch", "zoomOut");
						} else if ((disNew - disOld) >= 30.0) {
							// 放大等级限制
								textsize += 3;
							if (textsize>TEXT_SIZE[4]) {
								textsize = TEXT_SIZE[4];
							}
							webview.loadUrl("javascript:changeFontSize(" + textsize + ")");
							zoomout_flg = -1;
							if (textsize<TEXT_SIZE[4]) {
								showFontSizeToast(textsize);
							}else if (textsize==TEXT_SIZE[4]) {
								if (zoomin_flg==-1) {
									showFontSizeToast(textsize);
									zoomin_flg++;
								}
							}
							Log.e("onTouch", "zoomIn");
						}

						// 新值替换旧值
						OldX1 = NewX1;
						OldX2 = NewX2;
						OldY1 = NewY1;
						OldY2 = NewY2;
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void showFontSizeToast(int fontsize) {
		// The cases cover both tables, so 14 on a pad and 12 on a phone both read as the smallest
		// label; any other value shows nothing.
		switch (fontsize) {
		case 12:
		case 14:
			showToast(SMALLER);
			break;
		case 15:
		case 17:
			showToast(SMALL);
			break;
		case 18:
		case 20:
			showToast(MIDDLE);
			break;
		case 21:
		case 23:
			showToast(BIG);
			break;
		case 24:
		case 26:
			showToast(BIGGER);
			break;

		default:
			break;
		}
	}
	

  void showToast(String str){
	  Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
  }
	
}
