/*
 * Shows the call history as one list that can be filtered into missed, answered, outgoing, all,
 * and unnamed-number records. buildRecordLists scans application.records and fills each filtered
 * list, keeping only the first record seen for each phone number, and it also groups every record
 * by number in recordsByNumber. A popup chooses which list the single adapter shows, and each show
 * method resets the selection, swaps the list, and closes the popup. loadCallRecords merges server
 * records with the device call log and sorts them, and refresh work runs on background threads
 * through RecordRefreshTask.
 */
package com.garneno.app.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.CallRecordComparator;
import com.garneno.app.util.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jzt.max.MaxApplication;
import jzt.max.data.session.CallRecord;
import jzt.max.data.CallRecordHelper;

public class HBRecordScreen extends Activity
{
  private Button allTab;
  /**
   * One-shot flag: when set, the next onResume shows the missed list and clears the flag.
   */
  public static boolean showMissedOnResume = false;
  Context context;
  RelativeLayout titleLayout;
  PopupWindow popupWindow;
  private View popupView;
  private LinearLayout contactTab;
  private TextView titleText;
  ImageView arrowImage;
  private ListView listView;
  CallRecordAdapter adapter;
  /**
   * Filtered views of application.records, rebuilt by buildRecordLists; the adapter holds
   * whichever one is selected.
   */
  List missedList = new ArrayList();
  private List outgoingList = new ArrayList();
  private List strangerList = new ArrayList();

  private List answeredList = new ArrayList();

  List allList = new ArrayList();
  /**
   * Index of the selected row; -1 means none, and every list switch resets it.
   */
  public int selectedIndex = -1;

  /**
   * Phone number to a list of every record for that number, duplicates included, in scan order.
   */
  HashMap recordsByNumber = new HashMap();

  HashMap avatarCache = new HashMap();
  RecordHolder rowHolder;
  boolean showPhoto;
  MaxApplication application;
  CustomDialog progressDialog;
  public static List allCallRecords = new ArrayList();
  /**
   * Last created instance, set in onCreate.
   */
  public static HBRecordScreen instance;

  /**
   * Deletion runs on a new thread, so the caller returns before the record is removed.
   */
  static void deleteRecord(HBRecordScreen screen, CallRecord rec)
  {
    new Thread(new DeleteRecordTask(screen, rec)).start();
  }

  /**
   * Linear scan by phone equality, so each buildRecordLists pass costs about n squared comparisons
   * over n records.
   */
  private static boolean containsRecord(CallRecord rec, List results)
  {
    boolean isContainRecord = false;
    for (int j = 0; j < results.size(); j++) {
      if (((CallRecord)results.get(j)).getPhone().equals(rec.getPhone()))
      {
        isContainRecord = true;
        break;
      }
    }
    return isContainRecord;
  }

  static void deleteNumberRecords(HBRecordScreen screen, CallRecord rec)
  {
    new Thread(new DeleteContactRecordsTask(screen, rec)).start();
  }

  /**
   * Inflates one detail row for rec: the icon depends on the source and the type, the label on the
   * type, and the time comes from getShortDate.
   */
  static View buildRecordDetailView(HBRecordScreen screen, CallRecord rec)
  {
    View view = ((LayoutInflater)screen.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(R.layout.record_detail_list, null, false);
    view.setBackgroundColor(Color.TRANSPARENT);
    ImageView typeImage = (ImageView)view.findViewById(R.id.img_callrecord_type);
    TextView numberText = (TextView)view.findViewById(R.id.text_callrecord_type);
    TextView talkTimeText = (TextView)view.findViewById(R.id.talk_time);
    String duration = rec.getDurationText();
    int level = rec.getType();
    String time = rec.getShortDate();
    int outgoingIcon = R.drawable.detail_dial;
    int incomingIcon;
    int missedIcon;
    // Records not coming from source 2 use the local icons.
    if (rec.getSource() != 2) {
      incomingIcon = R.drawable.local_income;
      missedIcon = R.drawable.local_miss;
      outgoingIcon = R.drawable.local_outcome;
    } else {
      missedIcon = R.drawable.detail_miss;
      incomingIcon = R.drawable.detail_recive;
    }
    // Types 1 to 3 set an icon, a label and a duration; any other type gets only the outgoing icon
    // and keeps the layout's default texts.
    switch (level) {
    case 1:
      typeImage.setImageResource(incomingIcon);
      numberText.setText(R.string.incoming);
      talkTimeText.setText(duration);
      break;
    case 2:
      typeImage.setImageResource(outgoingIcon);
      numberText.setText(R.string.out_going);
      talkTimeText.setText(duration);
      break;
    case 3:
      {
        // The ring prefix is added only when the duration differs from CallRecordHelper.unansweredLabel.
        String ringText = !duration.equals(CallRecordHelper.unansweredLabel) ? "\u54cd\u94c3" + duration : duration;
        // Example: a duration other than the unanswered label is shown with the ring prefix; the
        // label itself is shown unchanged.
        typeImage.setImageResource(missedIcon);
        numberText.setText(R.string.missed);
        talkTimeText.setText(ringText);
        break;
      }
    default:
      typeImage.setImageResource(outgoingIcon);
      break;
    }
    ((TextView)view.findViewById(R.id.callrecord_time)).setText(time);
    return view;
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.callrecord_main);
    this.context = this;
    instance = this;
    this.application = ((MaxApplication)getApplication());
    this.allTab = ((Button)findViewById(R.id.AllRecordTab));
    this.allTab.setBackgroundResource(R.drawable.btn_friend_down);
    this.contactTab = ((LinearLayout)findViewById(R.id.ContactTab));
    this.titleText = ((TextView)findViewById(R.id.record_type));
    this.titleLayout = ((RelativeLayout)findViewById(R.id.mainTitle));
    this.arrowImage = ((ImageView)findViewById(R.id.arrow));
    this.listView = ((ListView)findViewById(R.id.callrecord_listview));

    // The adapter starts on allList; the show methods later swap its list with setRecords.
    this.adapter = new CallRecordAdapter(this, this.allList, this.listView);
    this.listView.setAdapter(this.adapter);
    this.contactTab.setOnClickListener(this.clickListener);

    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.popupView = inflater.inflate(R.layout.record_popup_window, null);
    // The final true makes the popup focusable, so it takes touches and closes when the user taps
    // outside it.
    this.popupWindow = new PopupWindow(this.popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
    this.popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.record_select_back));
    this.popupWindow.setOnDismissListener(new PopupDismissListener(this));

    ((LinearLayout)this.popupView.findViewById(R.id.all_record)).setOnClickListener(this.clickListener);
    ((LinearLayout)this.popupView.findViewById(R.id.miss_record)).setOnClickListener(this.clickListener);
    ((LinearLayout)this.popupView.findViewById(R.id.call_record)).setOnClickListener(this.clickListener);
    ((LinearLayout)this.popupView.findViewById(R.id.receive_record)).setOnClickListener(this.clickListener);
    ((LinearLayout)this.popupView.findViewById(R.id.unknow_record)).setOnClickListener(this.clickListener);

    // Lists must be built before updateEmptyView, which reads the adapter's count.
    buildRecordLists();
    updateEmptyView();
    getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, false, new CallLogObserver(application.getMainScreen(), new Handler()));
  }

  /**
   * The empty view counts as the case where the adapter is null or has no rows; the divider is
   * hidden while the empty view shows.
   */
  final void updateEmptyView() {
    if ((this.adapter == null) || (this.adapter.getCount() == 0)) {
      // The empty view is also made clickable.
      findViewById(R.id.no_record_id).setVisibility(View.VISIBLE);
      findViewById(R.id.no_record_id).setOnClickListener(this.clickListener);
      findViewById(R.id.line_id).setVisibility(View.GONE);
    } else {
      findViewById(R.id.no_record_id).setVisibility(View.GONE);
      findViewById(R.id.line_id).setVisibility(View.VISIBLE);
    }
  }

  /**
   * Each list is cleared first, so repeated calls rebuild the lists rather than appending to them.
   */
  final void buildRecordLists() {
    this.missedList.clear();
    this.outgoingList.clear();
    this.answeredList.clear();
    this.strangerList.clear();
    this.allList.clear();
    this.recordsByNumber.clear();

    for (int loop = 0; loop < this.application.records.size(); loop++) {
      CallRecord rec = (CallRecord)this.application.records.get(loop);
      // The type branches exclude each other, so a record lands in at most one of missed (3),
      // answered (1) and outgoing (2); all and strangers are checked for every type.
      if (rec.getType() == 3) {
        if (!containsRecord(rec, this.missedList)) {
          this.missedList.add(rec);
        }
      }
      else if (rec.getType() == 1) {
        if (!containsRecord(rec, this.answeredList)) {
          this.answeredList.add(rec);
        }
      }
      else if ((rec.getType() == 2) && 
        (!containsRecord(rec, this.outgoingList))) {
        this.outgoingList.add(rec);
      }

      if (!containsRecord(rec, this.allList))
        this.allList.add(rec);
      // A null or empty name marks a stranger. Example: records A type 3, A type 3, B type 2 with
      // no name give missed [A], outgoing [B], all [A, B], strangers [B], and recordsByNumber A to
      // two records, B to one.
      if (((rec.getName() == null) || (rec.getName().equals(""))) && 
        (!containsRecord(rec, this.strangerList))) {
        this.strangerList.add(rec);
      }
      if (this.recordsByNumber.get(rec.getPhone()) != null) {
        ((List)this.recordsByNumber.get(rec.getPhone())).add(rec);
      }
      else {
        List list = new ArrayList();
        list.add(rec);
        this.recordsByNumber.put(rec.getPhone(), list);
      }
    }
  }

  public final void reloadRecords() {
    new Thread(new RecordRefreshTask(this)).start();
  }

  /**
   * Uses rowHolder set elsewhere; the avatar background changes only when photos are off, while
   * the name color always changes.
   */
  public final void updateRowStyle(int textColor, int btnResId) {
    if (!this.showPhoto) {
      this.rowHolder.avatarImage.setBackgroundResource(btnResId);
    }

    this.rowHolder.nameText.setTextColor(textColor);
  }

  /**
   * A missing preference counts as true, so photos show by default.
   */
  public final void reloadPhotoSetting() {
    this.showPhoto = ((Boolean)HBSettingsApp.loadPreference(this, "show_photo_switch", Boolean.valueOf(true))).booleanValue();

    if (this.allList != null)
      this.adapter.notifyDataSetChanged();
  }

  /**
   * If either source throws, the exception is caught and the records already added are returned
   * unsorted; with no error the merged list is sorted by CallRecordComparator.
   */
  public static ArrayList loadCallRecords(Context context)
  {
    ArrayList list = new ArrayList();
    try
    {
      List fromServerList = CallRecordHelper.getAllRecords();
      if (fromServerList != null) {
        list.addAll(fromServerList);
      }
      ArrayList calllogList = (ArrayList)CallRecordHelper.getAllCallLogs(context);
      list.addAll(calllogList);

      Collections.sort(list, new CallRecordComparator());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

  private View.OnClickListener clickListener = new RecordTabClickListener(this);

  public Handler handler = new RecordHandler(this);

  public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(0, 2, 1, "\u8BB0\u5F55\u8BBE\u7F6E").setIcon(R.drawable.btn_more_settings);
    return super.onCreateOptionsMenu(menu);
  }

  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    // Item id 2 matches the id added in onCreateOptionsMenu and opens the settings screen.
    case 2:
      ActivityNavigator.switchActivity(this, HBSettingsApp.class, null);
      break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Like the other show methods: clear the selection, set the title, give the adapter its list,
   * refresh it, and close the popup if it is open.
   */
  protected final void showAnswered()
  {
    this.selectedIndex = -1;
    this.titleText.setText("\u5df2\u63a5\u7535\u8bdd");
    this.adapter.setRecords(this.answeredList);
    this.adapter.notifyDataSetChanged();
    if (this.popupWindow.isShowing())
      this.popupWindow.dismiss();
  }

  protected final void showStrangers()
  {
    this.selectedIndex = -1;
    this.titleText.setText("\u964C\u751F\u7535\u8BDD");
    this.adapter.setRecords(this.strangerList);
    this.adapter.notifyDataSetChanged();
    if (this.popupWindow.isShowing())
      this.popupWindow.dismiss();
  }

  protected final void showOutgoing()
  {
    this.selectedIndex = -1;
    this.titleText.setText("\u547c\u51fa\u7535\u8bdd");
    this.adapter.setRecords(this.outgoingList);
    this.adapter.notifyDataSetChanged();
    if (this.popupWindow.isShowing())
      this.popupWindow.dismiss();
  }

  protected final void showAll()
  {
    this.selectedIndex = -1;
    this.titleText.setText("\u5168\u90E8\u7535\u8BDD");
    this.adapter.setRecords(this.allList);
    this.adapter.notifyDataSetChanged();
    if (this.popupWindow.isShowing())
      this.popupWindow.dismiss();
  }

  protected final void showMissed()
  {
    this.selectedIndex = -1;
    this.titleText.setText("\u672A\u63A5\u7535\u8BDD");
    this.adapter.setRecords(this.missedList);
    this.adapter.notifyDataSetChanged();
    if (this.popupWindow.isShowing())
      this.popupWindow.dismiss();
  }

  /**
   * notifyDataSetChanged runs right away with the current lists, before the refresh thread has
   * finished.
   */
  public final void refreshRecords() {
    new Thread(new RecordRefreshTask(this)).start();
    this.adapter.notifyDataSetChanged();
  }

  protected void onResume() {
    if (this.adapter != null) {
      // Unless the one-shot flag is set, each resume returns to the full list, dropping any filter
      // chosen before.
      if (showMissedOnResume) {
        showMissed();
        showMissedOnResume = false;
      } else {
        showAll();
      }
      this.selectedIndex = -1;
      this.adapter.notifyDataSetChanged();
      updateEmptyView();
    }
    this.showPhoto = ((Boolean)HBSettingsApp.loadPreference(this, "show_photo_switch", Boolean.valueOf(true))).booleanValue();
    super.onResume();
    overridePendingTransition(R.anim.left_in, R.anim.left_out);
  }
}
