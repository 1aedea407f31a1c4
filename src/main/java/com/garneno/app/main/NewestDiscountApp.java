/*
 * Shows a discount detail screen: the title and description come from the launch extras, and the
 * images named in the "imageUrl" extra are fetched and shown in an auto-flipping ViewFlipper with
 * one dot per image. The static helpers take the activity as a parameter and move the flipper
 * forward or back, keeping index and the dots in step with the displayed child. Touches go to a
 * gesture detector, and the title bar's left area and right button share one click listener.
 */
package com.garneno.app.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garneno.app.R;
import com.garneno.app.util.UrlImageLoader;

public class NewestDiscountApp extends Activity {

	Context context;
	ViewFlipper flipper;
	/**
	 * Zero-based position of the image being shown.
	 */
	int index;
	Animation.AnimationListener animationListener = new AnimationEndListener(
			this);

	private GestureDetector gestureDetector;

	ImageView[] dots;

	private TextView descriptionView;
	private String imageUrl;
	private UrlImageLoader loader;

	private LinearLayout dotContainer;

	/**
	 * 切换到下一张图片，到最后一张后回到第一张
	 */
	static void showNextImage(NewestDiscountApp app) {
		// Wraps to the first image after the last one: with three dots, index 2 becomes 0.
		if (app.index < app.dots.length - 1) {
			app.index++;
		} else {
			app.index = 0;
		}
		app.flipper.setInAnimation(AnimationUtils.loadAnimation(app.context,
				R.anim.left_in));
		app.flipper.setOutAnimation(AnimationUtils.loadAnimation(app.context,
				R.anim.left_out));
		app.flipper.showNext();
		// The listener is attached after the new in-animation is set, because setInAnimation
		// replaces the previous animation object.
		app.flipper.getInAnimation().setAnimationListener(app.animationListener);
	}

	/**
	 * 切换到上一张图片
	 */
	static void showPreviousImage(NewestDiscountApp app) {
		// At the first image nothing happens, because going back does not wrap.
		if (app.index > 0) {
			app.index--;
			app.flipper.setInAnimation(AnimationUtils.loadAnimation(app.context,
					R.anim.right_in));
			app.flipper.setOutAnimation(AnimationUtils.loadAnimation(
					app.context, R.anim.right_out));
			app.flipper.showPrevious();
			app.flipper.getInAnimation().setAnimationListener(
					app.animationListener);
		}
	}

	/**
	 * 根据当前显示的图片更新 点 的状态
	 */
	static void updateDots(NewestDiscountApp app) {
		// index is resynchronised from the flipper, so the dots follow automatic flips as well as
		// manual ones. The loop is skipped when no dots were created.
		app.index = app.flipper.getDisplayedChild();
		if (app.dots != null) {
			for (int i = 0; i < app.dots.length; i++) {
				if (i == app.index) {
					app.dots[i].setImageResource(R.drawable.discount_dot_sel);
				} else {
					app.dots[i].setImageResource(R.drawable.discount_dot_unsel);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newest_discount_layout);
		context = this;
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				clickListener);
		Button button = (Button) findViewById(R.id.btn_right_txt);
		button.setOnClickListener(clickListener);
		button.setText("充值");
		button.setVisibility(View.VISIBLE);
		descriptionView = (TextView) findViewById(R.id.description_content);
		dotContainer = ((LinearLayout) findViewById(R.id.linear));
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String description = bundle.getString("key");
			// 显示 最新实惠详情 信息
			descriptionView.setText(description);
			// 设置 标题文字
			((TextView) findViewById(R.id.tv_title)).setText(bundle
					.getString("title"));
			imageUrl = bundle.getString("imageUrl");
		}

		flipper = (ViewFlipper) this.findViewById(R.id.flipper);
		index = 0;
		flipper.setInAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.push_left_out));
		// The listener goes on the initial animation too, so it also fires for flips made by
		// startFlipping.
		flipper.getInAnimation().setAnimationListener(animationListener);
		flipper.startFlipping();
		loader = new UrlImageLoader();
		if (imageUrl != null) {
			// The extra holds several URLs joined by "~~~~". Each URL is loaded with its own
			// callback and gets one dot, and only the first dot starts selected.
			String[] imageUrls = imageUrl.split("~~~~");
			for (int i = 0; i < imageUrls.length; i++) {
				loader.loadDrawable(imageUrls[i], new DrawableCallback(this));
			}

			// 设置 点 的个数
			dots = new ImageView[imageUrls.length];
			for (int i = 0; i < imageUrls.length; i++) {
				dots[i] = new ImageView(this);
				if (i == 0) {
					dots[i].setImageResource(R.drawable.discount_dot_sel);
				} else {
					dots[i].setImageResource(R.drawable.discount_dot_unsel);
				}
				dotContainer.addView(dots[i]);
			}
		}
		gestureDetector = new GestureDetector(new FlingGestureListener(this));
	}

	/**
	 * 点击监听器
	 */
	private View.OnClickListener clickListener = new NewestDiscountClickListener(
			this);

	/*** 按下返回键 **/
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the first back press finishes the screen. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * 手指滑动事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
