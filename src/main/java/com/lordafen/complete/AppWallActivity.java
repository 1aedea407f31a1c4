/*
 * Displays the app wall screen. onCreate sends two server requests, and RequestTask calls back
 * into dataCallback, which routes each reply by its tag string to the recommendation grid, the
 * full list or the detail dialog. Each item gets an icon through loadImage's file cache, a click
 * listener that asks for details, and a download listener that leads to downloadSoft. downloadSoft
 * registers a DownloadRecord in AppWallSDK's static collections and starts AppWallService once.
 * Detail replies go through the managed showDialog/onPrepareDialog pair, so one dialog instance is
 * refilled for every app. Reward labels depend on AppWallSDK.isGoldWall and on the
 * installed-package table that AppWallReceiver fills.
 */
package com.lordafen.complete;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lordafen.complete.listener.DataCallback;
import com.lordafen.complete.listener.Marker;
import com.lordafen.complete.download.Base64Codec;
import com.lordafen.complete.download.RequestTask;
import com.lordafen.complete.download.StorageHelper;
import com.lordafen.complete.storage.ApkDbHelper;
import com.lordafen.complete.storage.DownloadRecord;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every RequestTask started here gets this activity as its DataCallback, so all network results
 * for the screen arrive in dataCallback.
 */
public class AppWallActivity extends Activity implements DataCallback {
	
	String imei;
	String channel;
	/**
	 * Cleared in dataCallback when a detail request answers with the failure marker.
	 */
	boolean isClicked;
	/**
	 * Maps the sid parsed from an abortable request URL to its RequestTask; weak keys let an entry
	 * vanish once its key string is no longer referenced anywhere else.
	 */
	WeakHashMap networkMap;
	/**
	 * Holds the raw detail JSON keyed by the Integer sourceinfoid from each successful detail
	 * reply.
	 */
	Map dialogDataMap;
	/**
	 * Managed-dialog ids: DIALOG_ID is the app detail dialog and DIALOG_LOADING_ID the progress
	 * spinner; onCreateDialog and onPrepareDialog branch on them.
	 */
	int DIALOG_ID = 12288;
	int DIALOG_LOADING_ID = 12289;
	private ApkDbHelper dbHelper;
	public Marker btClickInterface;
	/**
	 * Reassigned on every isNotInstalled call and closed before that call returns.
	 */
	private Cursor cursor;
	/**
	 * Set in onCreate from isGoldWall and sent as the fg parameter of both list requests.
	 */
	private String dataFlag;
	
	// 包名不在已安装记录中时返回true
	private boolean isNotInstalled(String packageName) {
		boolean notInstalled = true;
		// Scans every row and compares column 1 with the package name, so each call reads the
		// whole table; it runs once per list item, grid item and detail dialog.
		cursor = dbHelper.queryAll();
		while (cursor.moveToNext()) {
			if (cursor.getString(1).equals(packageName)) {
				notInstalled = false;
				break;
			}
		}
		// Helper and cursor are closed after every lookup, whether or not a match was found.
		if (dbHelper != null)
			dbHelper.close();
		if (cursor != null)
			cursor.close();
		return notInstalled;
	}

	/**
	 * Starts an asynchronous GET whose text reply comes back to dataCallback tagged with type,
	 * e.g. "list_data" routes it to parseListData.
	 */
	final void loadData(String url, String type, boolean abortable) {
		RequestTask task = new RequestTask(this, this, null);
		task.execute(new String[] { url, "data", type, "get" });
		if (abortable) {
			// Everything after the last '=' becomes the key, so a URL ending "&sid=42" is stored
			// under "42"; onCreate passes false, so its two requests are never stored.
			String sid = url.substring(1 + url.lastIndexOf("="));
			networkMap.put(sid, task);
		}
	}
	
	/**
	 * Returns the cache path even when the file does not exist yet, so callers such as the
	 * download listeners get the path the image will be written to.
	 */
	private String loadImage(String url, ImageView imageview) {
		// The cache file name is the Base64 of the URL bytes, so the same URL always maps to the
		// same file and a later call hits the cache.
		String path = StorageHelper.getStorageDir(this, "i")
				+ new String(Base64Codec.encode(url.getBytes()));
		if (new File(path).exists()) {
			// Cached images are decoded synchronously on the calling thread; a miss is fetched by
			// a RequestTask that carries the ImageView and reports back with tag image_file, which
			// dataCallback ignores.
			imageview.setImageBitmap(BitmapFactory.decodeFile(path));
		} else new RequestTask(this, this, imageview).execute(new String[] {
				url, "file", "image_file", path });
		return path;
	}

	/**
	 * Expects a JSON object whose code is the string "1" and whose results array holds one object
	 * per app; any other code, a null reply or a parse error leaves the list empty, and exceptions
	 * are only printed.
	 */
	private void parseListData(String result) {
		try {
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				if(obj.getString("code").equals("1")) {
					LinearLayout lyout = (LinearLayout) findViewById(getResources().getIdentifier("llyList", "id", getPackageName()));
					JSONArray array = obj.getJSONArray("results");
					for (int i = 0; i < array.length(); i++) {
						// Each row is inflated from a layout looked up by name at run time, and it
						// is added even if parseListItemData fails part way, leaving that row
						// partly filled.
						View childView = getLayoutInflater().inflate(getResources().getIdentifier("appwall_item_list", "layout", getPackageName()), null);
						parseListItemData(childView, array.getJSONObject(i));
						lyout.addView(childView);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void parseListItemData(View view, JSONObject object) {
		try {
			// getInt, getString and parseFloat throw on missing or malformed fields; the catch
			// below stops filling the row at that point, so later views keep their layout
			// defaults.
			int sid = object.getInt("sourceinfoid");
			String name = object.getString("title");
			String pkg = object.getString("package");
			String url = object.getString("downurl");
			// Looked up once here because the reward label in the gold wall branch depends on it.
			boolean notInstalled = isNotInstalled(pkg);
			view.setOnClickListener(new DetailClickListener(this, sid));
			ImageView icon = (ImageView) view.findViewById(getResources().getIdentifier("imvIcon", "id", getPackageName()));  
			// The returned cache path travels with DownloadClickListener so the download record
			// can use the same icon.
			String iconpath = loadImage(object.getString("icon"), icon);
			TextView txvName = (TextView) view.findViewById(getResources().getIdentifier("txvName", "id", getPackageName()));
			txvName.setText(name);
			RatingBar rabRating = (RatingBar) view.findViewById(getResources().getIdentifier("rabRating", "id", getPackageName()));
			rabRating.setRating(Float.parseFloat(object.getString("grad")));
			TextView txvSize = (TextView) view.findViewById(getResources().getIdentifier("txvSize", "id", getPackageName()));
			txvSize.setText("大小: " + object.getString("downbyte"));
			// Gold wall rows show a +N label only when the app pays a nonzero integral and is not
			// yet installed, and use btnDownload; plain rows hide the download block and use
			// txvDownload instead, with the same listener.
			if(AppWallSDK.isGoldWall){
				int integral = object.getInt("integral");
				if(integral != 0 && notInstalled) {
					TextView txvLabel = (TextView) view.findViewById(getResources().getIdentifier("txvLabel", "id", getPackageName()));
					txvLabel.setVisibility(View.VISIBLE);
					txvLabel.setText("+" + integral + "分钟");
				}
				Button btnDownload = (Button) view.findViewById(getResources().getIdentifier("btnDownload", "id", getPackageName()));
				btnDownload.setTag(Boolean.valueOf(false));
				btnDownload.setOnClickListener(new DownloadClickListener(this, sid, name, pkg, iconpath, url));				
			}else{
				View llyDownload = view.findViewById(getResources().getIdentifier("llyDownload", "id", getPackageName()));
				llyDownload.setVisibility(View.GONE);
				TextView txvDownload = (TextView) view.findViewById(getResources().getIdentifier("txvDownload", "id", getPackageName()));
				txvDownload.setVisibility(View.VISIBLE);
				txvDownload.setOnClickListener(new DownloadClickListener(this, sid, name, pkg, iconpath, url));
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * Builds the recommendation grid from the same code/results reply shape as the list, using at
	 * most two rows of four cells.
	 */
	private void parseRecommendData(String result) {
		try {
			if (result != null) {
				JSONObject obj = new JSONObject(result);
				if (obj.getString("code").equals("1")) {
					LinearLayout llyLayout = (LinearLayout) findViewById(getResources().getIdentifier("llyRecommend", "id", getPackageName()));
					JSONArray array = obj.getJSONArray("results");  
					// t = 1 + length/4, capped at 2. For 5 apps t = 2, giving 8 slots of which
					// slots 5 to 7 are invisible; for 4 apps t is also 2, so the whole second row
					// is blank; for 12 apps only the first 8 appear; an empty array still builds
					// one invisible row.
					int t = 1 + (array.length() / 4);
					int i = t > 2 ? 2 : t;
					for (int j = 0; j < i; j++) {
						LinearLayout ll = new LinearLayout(this);
						ll.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// 5 dip converted to pixels for the current screen density, used as the
						// margin on all four sides of each row.
						float f = TypedValue.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP,
								5F,
								getResources().getDisplayMetrics());
						int margin = (int) f;
						rowParams.setMargins(margin,margin,margin,margin);
						ll.setLayoutParams(rowParams);
						// A weight sum of 1 with each item at weight 0.25 gives four equal
						// columns.
						ll.setWeightSum(1F);
						llyLayout.addView(ll);
						for (int k = j * 4; k < (j + 1) * 4; k++) {
							View.inflate(this,android.R.layout.activity_list_item, null);
							View view = getLayoutInflater().inflate(getResources().getIdentifier("appwall_item_row", "layout", getPackageName()), null);
							LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT,
									0.25F);
							// Slots past the last array index stay INVISIBLE rather than GONE, so
							// they keep their quarter of the row and the filled cells stay
							// aligned.
							if (k > array.length() - 1) {
								view.setVisibility(View.INVISIBLE);
							} else parseRowItemData(view, (JSONObject) array.get(k));
							ll.addView(view, itemParams);
						}
					}
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills one grid cell; unlike parseListItemData it reads integral as a string, so both "" and
	 * "0" count as no reward.
	 */
	private void parseRowItemData(View view, JSONObject object) {
		try {
			int sid = object.getInt("sourceinfoid");
			view.setOnClickListener(new DetailClickListener(this, sid));
			ImageView iconImage = (ImageView) view.findViewById(getResources()
					.getIdentifier("imgIcon", "id", getPackageName()));
			loadImage(object.getString("icon"), iconImage);
			if(AppWallSDK.isGoldWall){
				String integral = object.getString("integral");
				boolean notInstalled = isNotInstalled(object.getString("package"));
				if (!integral.equals("") && !integral.equals("0") && notInstalled) {
					TextView lable = (TextView) view.findViewById(getResources().getIdentifier("txvLabel", "id", getPackageName()));
					lable.setVisibility(View.VISIBLE);
					// Three-stop horizontal gradient whose two ends share one colour, drawn behind
					// the reward label.
					int[] c = new int[3];
					c[0] = 0x66e93308;
					c[1] = 0xfee7110e;
					c[2] = 0x66e93308;
					lable.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, c));
					lable.setText("+" + integral + "分钟");
				}
			}
			// The title is set after the reward label, so an exception while reading integral or
			// package leaves the name blank.
			TextView txvName = (TextView) view.findViewById(getResources()
					.getIdentifier("txvName", "id", getPackageName()));
			txvName.setText(object.getString("title"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dataCallback(Object data, Object tag) {
		String type = (String) tag;
		if (type.equals("detail_data")) {
			String json = (String) data;
			try {
				// "faild" is the failure marker, compared literally; any other text must parse as
				// an object whose results object holds an integer sourceinfoid.
				if (!json.equals("faild")) {
					JSONObject response = new JSONObject(json);
					JSONObject results = response.getJSONObject("results");
					int sid = results.getInt("sourceinfoid");
					dialogDataMap.put(sid, json);
					Bundle bundle = new Bundle();
					bundle.putString("json_data", json);
					// The detail dialog is shown before the loading dialog is dismissed; if
					// parsing throws, neither happens and the loading dialog is not dismissed.
					showDialog(DIALOG_ID,bundle);
					dismissDialog(DIALOG_LOADING_ID);
				}else{
					isClicked=false;
					return;
				}
				return;
			} catch (Exception _e) {
				return;
			}
		} 
		if (type.equals("recommand_data")) {
			parseRecommendData((String) data);
			return;
		}
		if (type.equals("list_data")) {
			parseListData((String) data);
			return;
		}
		if (type.equals("apk_file")) {
			return;
		}
		if (!type.equals("image_file"))
			return;
	}
	
	/**
	 * Registers a download job and posts an ongoing notification. A sid already in
	 * AppWallSDK.downloadMap is ignored, so repeated taps do not queue duplicates.
	 */
	protected void downloadSoft(String sid, String name, String pkg, String icon,String url){
		if (AppWallSDK.downloadMap.containsKey(sid)) return;
		DownloadRecord record = new DownloadRecord();
		// The target file is the f storage dir plus the package name, or the app name when the
		// package is empty, with .apk appended.
		record.filePath = StorageHelper.getStorageDir(this, "f") + (pkg.equals("") ? name : pkg) + ".apk";
		record.appName = name;
		record.sourceId = sid;
		record.key = sid;
		record.downloadUrl = url;
		record.packageName = pkg;
		record.downloadedSize = 0;
		record.totalSize = 0;
		record.progress = 0;
		record.storageType = "f";
		// The notification id is 50000 plus the numeric sid, e.g. sid "17" gives 50017; a
		// non-numeric sid throws here, before the record is added to either collection.
		record.notificationId = 50000 + Integer.parseInt(sid);
		record.fileType = "fil";
		record.iconType = "i";
		record.state = "n";
		record.iconPath = icon;
		// The key list and the map are static in AppWallSDK and filled together, keyed by the same
		// sid string.
		AppWallSDK.downKeyList.add(sid);
        AppWallSDK.downloadMap.put(sid, record);
        // Only the first download starts AppWallService with typ "dow"; later calls only add
        // records while the flag stays true.
        if (!AppWallSDK.SERVICELAUNCHED) {
            AppWallSDK.SERVICELAUNCHED = true;
            Intent _intent =new Intent(this, AppWallService.class);
            _intent.putExtra("typ", "dow");
            startService(_intent); 
        }
        NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new Notification(android.R.drawable.stat_sys_download, "正在下载" + name, System.currentTimeMillis());
        // FLAG_NO_CLEAR keeps the user from clearing it; it is posted under record.notificationId,
        // the id AppWallReceiver later cancels.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.setLatestEventInfo(this, name, "准备下载，请稍后", PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_ONE_SHOT));
        notificationManager.notify(record.notificationId, notification);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getResources().getIdentifier("appwall_main", "layout", getPackageName()));
		dbHelper= new ApkDbHelper(this);
		// channel and imei come from the preferences written by AppWallSDK.init and
		// AppWallReceiver; both default to "" when nothing is stored yet.
		SharedPreferences preferences = getSharedPreferences("mMessage", MODE_PRIVATE);
		channel=preferences.getString("cid", "");
		imei=preferences.getString("imi", "");
		dialogDataMap = new HashMap();
		networkMap = new WeakHashMap();
		if(AppWallSDK.isGoldWall) dataFlag="4001";
		else dataFlag="4002";
		// The two requests differ only in ltype, rec for the grid and nor for the list; their
		// replies may arrive in either order because each fills its own container.
		String rec=StorageHelper.getServerUrl()+"?fg="+dataFlag+"&channelid="+channel+"&ltype=rec&imei="+imei+"&versionCode=100";
		loadData(rec, "recommand_data", false);
		String norm=StorageHelper.getServerUrl()+"?fg="+dataFlag+"&channelid="+channel+"&ltype=nor&imei="+imei+"&versionCode=100";
		loadData(norm, "list_data", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle bundle) {
		Dialog d = null;
		if (id == DIALOG_LOADING_ID) {
			// A cancelable spinner with an empty title; DialogCancelListener is given this id for
			// the cancel.
			d = ProgressDialog.show(this, "", "加载中",
					false, true, new DialogCancelListener(this, id));
		}else if(bundle != null) {
			String json = bundle.getString("json_data");
			if (json != null)
				try {
					JSONObject obj = new JSONObject(json);
					if (obj.getString("code").equals("1")) {
						View view = getLayoutInflater().inflate(
								getResources()
								.getIdentifier("appwall_item_detail", "layout", getPackageName()),null);
						d = new Dialog(this);
						d.requestWindowFeature(Window.FEATURE_NO_TITLE);
						d.setContentView(view);
						d.setCanceledOnTouchOutside(false);
						d.setOnDismissListener(new DialogDismissListener(this));
						WindowManager.LayoutParams params = d.getWindow().getAttributes();
						// dimAmount 0 keeps the screen behind the detail dialog undimmed.
						params.dimAmount = 0;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					return d;
				}
		}
		return d;
	}
	
	@Override
	public void onPrepareDialog(int id, Dialog dialog, Bundle bundle) {
		super.onPrepareDialog(id, dialog, bundle);
		if(id==DIALOG_ID)  {
			if(bundle!=null) {
				String json=bundle.getString("json_data");
				try {
					if (json != null) {
						JSONObject obj = new JSONObject(json);
						if (obj.getString("code").equals("1")) {
							JSONObject jsonObject =obj.getJSONObject("results");
							String sourceId=jsonObject.getString("sourceinfoid");
							String title = jsonObject.getString("title");
							String pkgString = jsonObject.getString("package");
							String url=jsonObject.getString("downurl");
							
							ImageView iconImage = (ImageView) dialog.findViewById(getResources().getIdentifier("imvAppIcon", "id", getPackageName()));
							// The icon path goes to the download listener, as it does in the list
							// rows.
							String icon = loadImage(jsonObject.getString("icon"), iconImage);
							
							TextView txvAppName = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppName", "id", getPackageName()));
							txvAppName.setText(title);
							RatingBar appRating = (RatingBar) dialog.findViewById(getResources().getIdentifier("appRating", "id", getPackageName()));
							appRating.setRating(Float.parseFloat(jsonObject.getString("grad")));
							// The label is set GONE explicitly when there is no reward, because
							// the reused dialog may still show the previous app's label.
							if(AppWallSDK.isGoldWall){
								String integral =jsonObject.getString("integral");
								boolean notInstalled =isNotInstalled(pkgString);
								if (!integral.equals("") && !integral.equals("0") && notInstalled){
									dialog.findViewById(getResources().getIdentifier("txvDetailLabel", "id", getPackageName())).setVisibility(View.VISIBLE);
									((TextView) dialog.findViewById(getResources().getIdentifier("txvDetailLabel", "id", getPackageName()))).setText("+"+integral+ " 分钟");
								}else{
									dialog.findViewById(getResources().getIdentifier("txvDetailLabel", "id", getPackageName())).setVisibility(View.GONE);
								}
							}
							TextView txvAppVersion = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppVersion", "id", getPackageName()));
							txvAppVersion.setText("版本：" + jsonObject.getString("version"));
							TextView txvAppSize = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppSize", "id", getPackageName()));
							txvAppSize.setText("大小：" + jsonObject.getString("downbyte"));
							TextView txvAppLanguage = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppLanguage", "id", getPackageName()));
							txvAppLanguage.setText("语言：" + jsonObject.getString("language"));
							TextView txvAppSort = (TextView) dialog.findViewById(getResources().getIdentifier("txvAppSort", "id", getPackageName()));
							// optString yields "" when smalltypename is absent, while the other
							// fields throw and stop the rest of the dialog from being filled.
							txvAppSort.setText("分类：" + jsonObject.optString("smalltypename"));
							TextView txvDesc = (TextView) dialog.findViewById(getResources().getIdentifier("txvDesc", "id", getPackageName()));
							txvDesc.setText(Html.fromHtml(jsonObject.getString("content")));
							LinearLayout llyCaptures = (LinearLayout) dialog.findViewById(getResources().getIdentifier("llyCaptures", "id", getPackageName()));
							// Screenshot views are fixed at 240 by 320 pixels.
							LinearLayout.LayoutParams captureParams = new LinearLayout.LayoutParams(240, 320);
							llyCaptures.removeAllViews();
							JSONArray array = jsonObject.getJSONArray("images");
							for (int i = 0; i < array.length(); i++) {
								String imgUrl = array.getString(i);
								// Only plain http URLs ending in png or jpg are loaded, e.g. an
								// https URL or one ending in gif is skipped.
								if(!imgUrl.startsWith("http://") || (!imgUrl.endsWith("png")&&!imgUrl.endsWith("jpg"))) continue;
								ImageView captImg = new ImageView(this);
								loadImage(imgUrl, captImg);
								llyCaptures.addView(captImg, captureParams);
							}
							// A new listener replaces the previous app's on every show, so the
							// button always downloads the app currently displayed.
							Button btnDownload = (Button) dialog.findViewById(getResources().getIdentifier("btnDownload", "id", getPackageName()));
							btnDownload.setOnClickListener(new DownloadDialogClickListener(this, sourceId,title,pkgString,icon,url));
							ScrollView scvDetail = (ScrollView) dialog.findViewById(getResources().getIdentifier("scvDetail", "id", getPackageName()));
							scvDetail.scrollTo(0, 0);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
}
