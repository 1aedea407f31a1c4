/*
 * Lists the top-up methods as selectable rows. onCreate builds five fixed menu items from the
 * parallel labels and icons arrays and renders them into secondLayout. It then starts a
 * ContentListRequest thread that reports to FillListHandler and shows a loading dialog.
 * populateLayout inflates one row per GridItem and marks the first row selected. It also picks the
 * row background from the row's position and gets the icon from a drawable id, a cached file or a
 * remote URL. Rows are collected into firstItems or secondItems, depending on which parent they go
 * into.
 */
package com.garneno.app.fill;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.util.CustomDialog;
import com.garneno.app.util.DialogUtils;
import com.garneno.app.util.UrlImageLoader;

import java.util.ArrayList;

import jzt.max.net.ContentListRequest;
import jzt.max.net.model.GridItem;
import jzt.max.data.ImageUtil;

public class HBFillListApp extends Activity {

	Context context;
	boolean chargeSelf;
	CustomDialog loadingDialog;

	LinearLayout firstLayout;

	private LinearLayout secondLayout;

	private LayoutInflater inflater;

	/**
	 * Both selected-item fields hold the layout of the row shown as selected. populateLayout sets
	 * them to the first row of each parent.
	 */
	LinearLayout firstSelectedItem;

	LinearLayout secondSelectedItem;

	/**
	 * Row layouts added to firstLayout, kept in the order they were added. secondItems does the
	 * same for secondLayout.
	 */
	private ArrayList firstItems;

	private ArrayList secondItems;

	ArrayList items;
	private ArrayList menuItems;
	private String title;

	private UrlImageLoader imageLoader;
	private final String mobileLabel = "移动充值卡";
	private final String unicomLabel = "联通充值卡";
	private final String alipayLabel = "支付宝充值";
	private final String moreCardLabel = "更多充值卡";
	private final String bankTransferLabel = "银行转账";
	
	/**
	 * labels and icons are read by the same index, so they must have the same length and order.
	 */
	private String[] labels = { mobileLabel,unicomLabel,alipayLabel,moreCardLabel,bankTransferLabel };
	private int[] icons = { R.drawable.fill_motion,
			R.drawable.fill_unicom, R.drawable.fill_alipay_icon, R.drawable.fill_morecard, R.drawable.fill_trans_acc};

	private View.OnClickListener itemClickListener = new FillItemClickListener(HBFillListApp.this);
	private View.OnClickListener chargeClickListener = new FillListButtonListener(this);
	/**
	 * The label is stored as the icon URL, so each fixed row's tag is its label text. The badge
	 * holds the local drawable id.
	 */
	private ArrayList buildMenuItems() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < this.labels.length; i++) {
			GridItem gridItem = new GridItem();
			gridItem.setLabel(this.labels[i]);
			gridItem.setIconUrl(this.labels[i]);
			gridItem.setBadge(this.icons[i]);
			list.add(gridItem);
		}
		return list;

	}

	final void populateLayout(LinearLayout parent,
			ArrayList list) {
		int count = list.size();
		for (int i = 0; i < count; i++) {
			GridItem gridItem = (GridItem) list.get(i);
			View itemView = this.inflater.inflate(R.layout.charge_item_view,
					null);

			// 当前的选中按钮
			LinearLayout itemLayout = (LinearLayout) itemView
					.findViewById(R.id.setBtn_layout);

			// Each call sets the first row as the selected item of its parent and gives it the
			// selected radio image, replacing any earlier selection.
			if (i == 0) {
				if (parent.equals(this.firstLayout)) {
					this.firstSelectedItem = itemLayout;
				} else {
					this.secondSelectedItem = itemLayout;
				}
				((ImageView) itemView.findViewById(R.id.radioImg))
						.setBackgroundResource(R.drawable.sms_del_sel);
			}
			int backgroundId;
			// Background by position: a single row gets the single selector. With three rows, for
			// example, indices 0, 1 and 2 get top, middle and bottom.
			if (count == 1) {
				backgroundId = R.xml.single_list_selector;
			} else {
				if (i == 0)
					backgroundId = R.xml.list_top_selector;
				else if (i == count - 1)
					backgroundId = R.xml.list_bottom_selector;
				else {
					backgroundId = R.xml.list_middle_selector;
				}

			}
			itemLayout.setBackgroundResource(backgroundId);
			itemLayout
					.setOnClickListener(new SelectionClickListener(
							this, parent, itemLayout));
			// The tag is getIconUrl, which for items from buildMenuItems is the label, such as the
			// Alipay label.
			itemLayout.setTag(gridItem.getIconUrl());
			ImageView iconView = (ImageView) itemView
					.findViewById(R.id.set_icon);
			if (parent.equals(this.firstLayout)) {
				// A fixed 42×42 icon with a left margin of 10 is applied only to rows in
				// firstLayout. These values are pixels, since LayoutParams does not scale them.
				LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
						42, 42);
				iconParams.leftMargin = 10;
				// 设置图片左右边距
				iconView.setLayoutParams(iconParams);
			}

			// A non-zero badge means a local drawable. Zero means the default icon, with the hint
			// used as the image URL and the description as the local file path.
			if (gridItem.getBadge() != 0) {

				int badgeDrawableId = gridItem.getBadge();

				iconView.setBackgroundResource(badgeDrawableId);

			}else {
				// 判断热点图标,热点图标需要加载远程图标
				iconView
						.setBackgroundResource(R.drawable.app_menu_defaulf_icon);

				String imgUrl = gridItem.getHint();

				if (imgUrl != null && !"".equals(imgUrl)) { // 加载网络资源图表
					// A file already on disk at the description path is used first, and the loaded
					// drawable is also stored on the item.
					if (ImageUtil.fileExists(gridItem.getDescription())) {
						Drawable drawable = ImageUtil
								.loadDrawable(gridItem.getDescription());
						if (drawable != null) {
							iconView.setBackgroundDrawable(drawable);
							gridItem.setIcon(drawable);
						}

					} else {
						// 加载远程图标
						iconView.setTag(imgUrl);
						// The view is tagged with the URL before loading. A non-null return from
						// the loader is applied right away.
						Drawable drawable = this.imageLoader.loadDrawable(
								imgUrl, new DrawableLoadHandler(this,
										gridItem));

						if (drawable != null) {
							iconView.setBackgroundDrawable(drawable);
						}

					}
				}
			}
			TextView labelView = (TextView) itemView
					.findViewById(R.id.set_txt);
			labelView.setText(gridItem.getLabel());
			
			if (parent.equals(this.firstLayout)) {					
				// Only rows in firstLayout get the 15sp label size and the fixed text color.
				labelView.setTextSize(15.0F);
				labelView.setTextColor(-11513776);
				this.firstItems.add(itemLayout);
			} else {
				this.secondItems.add(itemLayout);
			}
			parent.addView(itemView);

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_list_menu);
		this.context = this;
		this.inflater = LayoutInflater.from(this);
		this.firstItems = new ArrayList();
		this.secondItems = new ArrayList();

		this.imageLoader = new UrlImageLoader();
		
		// Intent extras must be present. CHARGE_SELF chooses between the self top-up title and the
		// title for topping up someone else.
		chargeSelf=getIntent().getExtras().getBoolean("CHARGE_SELF");
		title="充值升级";
		if(!chargeSelf)title="代人充值";
		
		((TextView) findViewById(R.id.tv_title)).setText(title);		
        // The back area and the balance button share one listener.
        findViewById(R.id.title_bar_left_layout).setOnClickListener(chargeClickListener);
        findViewById(R.id.title_bar_right_layout).setVisibility(View.VISIBLE);
        ImageView imgBtn=(ImageView)findViewById(R.id.btn_right);
        imgBtn.setBackgroundResource(R.drawable.check_balance_selector);
        imgBtn.setOnClickListener(chargeClickListener);
        findViewById(R.id.charge_btn).setOnClickListener(itemClickListener);
		this.menuItems = buildMenuItems();
		this.firstLayout = ((LinearLayout) findViewById(R.id.setlayout_1));
		this.secondLayout = ((LinearLayout) findViewById(R.id.setlayout_2));
		// Only the fixed menu goes into secondLayout here. firstLayout is only looked up in this
		// method.
		populateLayout(this.secondLayout, this.menuItems);
		
		// handler is a field initializer, so it already exists when the request thread is started.
		new Thread(new ContentListRequest(handler)).start();
		
		// The loading dialog is shown after the request thread has started.
		loadingDialog = DialogUtils.showProgressDialog(
				context, false, "正在处理...", true,
				true);

	}

	Handler handler = new FillListHandler(this);
	
	/**
	 * A first back press (repeat count 0) finishes the activity. Any other key returns false
	 * without calling super, so this method never consumes it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}

		return false;
	}
}
