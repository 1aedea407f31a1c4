/*
 * Hosts the app's main tabbed screen: a bottom bar switches tabs inside a frame container, and the
 * screen drives background account work through the shared TaskManager. onCreate binds the views
 * and registers this screen with the application, then checks or starts auto registration and
 * queries server information. Each background task is keyed by name, and this screen either
 * creates it, attaches taskHandler to it while it runs, or takes its result once it is done.
 * Incoming intents, both at creation and through onNewIntent, go through handleIntent to pick the
 * tab and any number to dial. The back key needs a double press to exit, which starts a contact
 * sync and sends the exit message.
 */
package com.garneno.app.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garneno.app.R;
import com.garneno.app.PendingTask;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.Logger;
import com.garneno.app.TaskManager;
import com.garneno.app.call.MaxContactApp;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.SyncTask;
import com.garneno.app.util.HBFrameModule;
import com.garneno.app.util.CarrierUtils;
import com.garneno.app.util.GroupLoader;
import com.garneno.app.util.MessageLoader;

import java.util.ArrayList;
import java.util.Timer;

import jzt.max.AppState;
import jzt.max.MaxApplication;
import jzt.max.data.SystemConfig;
import jzt.max.net.UserLoginRequest;
import jzt.max.net.NewsRequest;
import jzt.max.net.RegisterRequest;

public class HBMainScreen extends ActivityGroup {

  public MaxMainBottom bottomBar;
  Dialog dialog;
  private HBFrameModule frameModule;
  private MaxApplication application;
  Context context;

  /**
   * Number handed in through the LAUNCH_AS_DIALER extra; getDialNumber reads it and
   * clearDialNumber resets it to null, so null means no dial is pending.
   */
  private String dialNumber;

  private String fromSource;

  public final String getDialNumber() {
    return this.dialNumber;
  }

  public final void clearDialNumber() {
    this.dialNumber = null;
  }

  /**
   * Widget extras are applied first, then "key", so when both are present the tab named by "key"
   * wins.
   */
  private void handleIntent(Intent intent) {
    String from = intent.getStringExtra("COME_FROM");
    this.fromSource = intent.getStringExtra("FROM");

    Logger.info("from --> " + from);
    if (from != null) {
      if ("WIDGET_CALL".equals(from)) {
        bottomBar.switchTab("call");
      } else if ("WIDGET_RECORD".equals(from)) {
        bottomBar.switchTab("call_history");
      } else if ("WIDGET_CONTACT".equals(from)) {
        bottomBar.switchTab("contact");
      } else if ("WIDGET_SMS".equals(from)) {
        bottomBar.switchTab("sms");
      }
    }
    // The old screens (WelcomeNewUser, acc.*, HBShowTipsApp) return here with the tab in "key".
    String key = intent.getStringExtra("key");
    if (key != null) {
      bottomBar.switchTab(key);
    }

    // Below is the code to deal with start from dialer activity
    String dialContent = intent.getStringExtra("LAUNCH_AS_DIALER");

    Logger.info("lanuch as dialer, start dial --> ", dialContent);
    if (dialContent != null) {
      this.dialNumber = dialContent;

      // The call tab is forced only when the bottom bar's tag is not already "call", so the
      // current tab is not rebuilt for a dial request.
      if (!"call".equals(this.bottomBar.getTag())) {
        this.bottomBar.showCallTab();
      }
    }
  }

  /**
   * Builds and shows the offer dialog and keeps it in screen.dialog so onResume can dismiss it
   * later; list holds the numbers the confirm button may act on.
   */
  static void showNewestPreferentialDialog(HBMainScreen screen, String content, ArrayList list) {
    screen.dialog = new Dialog(screen.context, R.style.CustomDialogStyle);
    View view = LayoutInflater.from(screen.context).inflate(R.layout.newest_preferential_dialog_layout, null);
    TextView titleView = (TextView) view.findViewById(R.id.title);
    TextView contentView = (TextView) view.findViewById(R.id.content);
    Button okButton = (Button) view.findViewById(R.id.btn_ok);
    ImageView choiceView = (ImageView) view.findViewById(R.id.btn_choice);
    // Hide the "save phone" choice when the user opted out or there is nothing to save.
    if (screen.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE)
        .getBoolean("do_not_show_choice_for_save_phone", false) || list == null || list.size() == 0) {
      view.findViewById(R.id.save_phone_for_customer_service_layout).setVisibility(View.GONE);
    }
    // The choice image starts tagged true; both the toggle listener and the confirm listener
    // receive this same view.
    choiceView.setTag(Boolean.valueOf(true));
    choiceView.setOnClickListener(new SavePhoneToggleClick(screen));
    titleView.setText("\u6700\u65b0\u4f18\u60e0");
    contentView.setText(content);
    okButton.setOnClickListener(new SavePhoneConfirmClick(screen, choiceView, list));
    screen.dialog.setContentView(view);
    screen.dialog.show();
  }

  /**
   * The time is stored when the request thread starts, not when it succeeds, so a failed request
   * still waits the full period. Example: with no stored time the default 0 plus 86400000 is
   * always in the past, so the first call always queries.
   */
  static void checkNewsOncePerDay(HBMainScreen screen) {
    SharedPreferences prefs = screen.context.getSharedPreferences("more_settings_shared", Context.MODE_PRIVATE);
    // Query news at most once every 24 hours.
    if (prefs.getLong("the_time_for_show_news", 0L) + 86400000L <= System.currentTimeMillis()) {
      new Thread(new NewsRequest(screen.taskHandler)).start();
      SharedPreferences.Editor editor = prefs.edit();
      editor.putLong("the_time_for_show_news", System.currentTimeMillis());
      editor.commit();
    }
  }

  /**
   * Queries the server information in the background once both user id and
   * device id are known, reusing a pending task when there is one.
   */
  public final void queryServerInformation() {

    String account = SystemConfig.getAccount();
    String devId = SystemConfig.getPassword();
    // Runs only when both the account and the value read by getPassword are non-empty; otherwise
    // nothing is queued.
    if (!"".equals(account) && !"".equals(devId)) {
      PendingTask pendingTask = this.taskManager.getTask("query_server_information");

      // No task under this name yet: create the request and register it with code 4096 so
      // taskHandler receives the result.
      if (pendingTask == null) {
        UserLoginRequest cfgReq = new UserLoginRequest(
            taskManager.getHandler(),
            SystemConfig.getAccount());
        taskManager.addTask(
            "query_server_information",
            cfgReq,
            taskHandler, 4096);
      } else {
        // A running task gets taskHandler attached, while a finished one is asked to redeliver its
        // result, so calling this repeatedly never starts a second query.
        if (!pendingTask.isDone()) {
          Logger.info("HBMainScreen", "--------> attach handler to login backgrond task........");
          pendingTask.addHandler(taskHandler);
        } else {
          Logger.info("HBMainScreen", "--------> attach handler to login backgrond task........");
          pendingTask.redeliver();
        }
      }
    }
  }

  /**
   * Queries the server information and updates the guidance popup of the contact screen.
   */
  public final void refreshAccountAndContacts() {

    // The contact screen's guidance popup is always dismissed first, and it is rescheduled with
    // delay argument 500 only while the password is still empty.
    queryServerInformation();

    if (MaxContactApp.instance != null) {
      MaxContactApp.instance.dismissGuidancePopup();
    }
    if ("".equals(SystemConfig.getPassword())) {
      if (MaxContactApp.instance != null) {
        MaxContactApp.instance.scheduleGuidancePopup(500);
      }
    }
  }

  /**
   * Time of the last back press that showed the exit toast, compared against the next press to
   * detect a double press.
   */
  private long lastBackPressTime = 0L;

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      if (event.getRepeatCount() == 0) {
        // On the first down event of a back press, an open detail view (tag "isDetail") is removed
        // from the frame and the tag is reset; the exit check below still runs.
        if ("isDetail".equals(this.frameModule.getTag())) {
          this.frameModule.removeViewAt(1);
          this.frameModule.setTag("");
        }
      }

      Logger.info("------------> back key pressed. " + String.valueOf(this.lastBackPressTime)
          + ":" + String.valueOf(System.currentTimeMillis()));
      // Example: last press at 0 and now 5000 gives 5000 > 2000, so the toast shows and 5000 is
      // stored; a press at 6500 gives 1500, so the exit path runs.
      if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
        Toast.makeText(this.context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        this.lastBackPressTime = System.currentTimeMillis();
      } else {
        Logger.info("--------------> exit program");
        // Exit path: sync contacts in the background, empty the starred contacts list, then post
        // arg1 0 to exitHandler.
        new Thread(new SyncTask(this, this.application.contacts)).start();

        ContactManager.getInstance(this.context).getStarredContacts().clear();

        Message msg = this.exitHandler.obtainMessage();
        msg.arg1 = 0;
        this.exitHandler.sendMessage(msg);
      }
      // Every back key-down is consumed here, so the default back behaviour never finishes this
      // activity.
      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  /**
   * Sends the same exit message as a double back press, but without the sync or the clearing of
   * starred contacts.
   */
  public final void postExit() {
    Message msg = this.exitHandler.obtainMessage();
    msg.arg1 = 0;
    this.exitHandler.sendMessage(msg);
  }

  @Override
  protected void onActivityResult(int request, int result, Intent data) {
    // The result is dropped only for request 100 with RESULT_OK while both account and password
    // are still empty; every other combination goes to super.
    if ((request != 100) || (result != Activity.RESULT_OK)
        || !"".equals(SystemConfig.getAccount()) || !"".equals(SystemConfig.getPassword())) {
      super.onActivityResult(request, result, data);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Orientation is fixed before super.onCreate, and the window feature is requested below before
    // setContentView, as Android requires.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.max_main_module_layout);

    String flagStr = SystemConfig.getSpareFlag();

    // Integer.decode also accepts hex and octal forms; an empty flag counts as 1, so it falls into
    // the branch below.
    int spare_flag = !flagStr.equals("") ? Integer.decode(flagStr).intValue() : 1;
    this.context = this;

    if (spare_flag < 2) {
      SharedPreferences unread = this.context.getSharedPreferences("unread_num", Context.MODE_PRIVATE);
      unread.edit().putInt("1", 1).commit();
      unread.edit().putInt("2", 1).commit();
    }

    this.bottomBar = ((MaxMainBottom) findViewById(R.id.bottom_btn_layout));
    this.application = ((MaxApplication) getApplication());
    // Registering with the application lets other screens reach this one, for example
    // HBRecordScreen passes application.getMainScreen() to its observer.
    this.application.setMainScreen(this);
    this.frameModule = ((HBFrameModule) findViewById(R.id.containerBody));
    this.taskManager = TaskManager.getInstance();
    Intent intent = getIntent();

    // The bottom bar must be initialized before handleIntent, because that method switches tabs
    // through it.
    this.bottomBar.initialize(this.context, this.frameModule, "call", (LinearLayout) findViewById(R.id.bottom_sel));

    // No user id yet: check the result of the auto register.
    if ("".equals(SystemConfig.getAccount())) {

      Logger.info("double check auto register result...");

      // A missing account means the auto-register task is inspected: create it, attach to it, or
      // read its finished result.
      PendingTask pendingTask = this.taskManager.getTask("auto_register");

      if (pendingTask == null) {
        String userPhone = SystemConfig.getUserPhone();

        // Auto registration is started only for an 11-character account and only when no
        // auto-register task exists yet.
        if (userPhone != null) {
          if (userPhone.length() == 11) {
            Logger.info("HBMainScreen", "Create AutoRe gister here...");

            RegisterRequest autoRegReq = new RegisterRequest(this.taskManager.getHandler(),
                SystemConfig.getUserPhone());

            // Code 4116 registers taskHandler to receive this task's result.
            this.taskManager.addTask("auto_register", autoRegReq, taskHandler, 4116);
          }

        }
      } else if (!pendingTask.isDone()) {
        Logger.info("HBMainScreen", "--------> attach handler to auto register backgrond task........");
        pendingTask.addHandler(taskHandler);
      } else {
        // Background task has finished. Just get the result and continue.
        RegisterRequest result = (RegisterRequest) pendingTask.getTask();
        // A successful result with only an account stores the account; when a password is also
        // present both are stored, and the query then runs with them.
        if (result.isSuccess()) {

          if (result.getAccount() != null) {
            SystemConfig.setAccount(result.getAccount());
            Logger.info("HBMainScreen", "AutoRegister got account only...");
          }

          if ((result.getAccount() != null) &&
              (result.getPassword() != null)) {
            Logger.info("------->",
                new StringBuilder().append("Auto register success. account is:  ").append(result.getAccount())
                    .toString());

            SystemConfig.setAccount(result.getAccount());
            SystemConfig.setPassword(result.getPassword());
          }

          refreshAccountAndContacts();
          queryServerInformation();
        } else {
          Logger.info("------->", new StringBuilder().append("Auto register failed. ")
              .append(result.getErrorText(result.getErrorCode()))
              .toString());
        }
      }
    }

    queryServerInformation();

    ((MaxApplication) getApplication()).setMainBottom(this.bottomBar);
    this.application.resetProgress();

    // The register screen is opened for request 100 when both credentials are empty, unless
    // AppState.count is 2 and the application is marked visible.
    if (((AppState.count != 2) || !this.application.visible)
        && "".equals(SystemConfig.getAccount()) && "".equals(SystemConfig.getPassword())) {
      Intent loginActivity = new Intent(this.context, UserRegisterApp.class);
      startActivityForResult(loginActivity, 100);
    }

    Logger.debug("comeFrom" + intent.getStringExtra("COME_FROM"));

    handleIntent(intent);

    this.application.messages = MessageLoader.load(this);
    this.application.groups = GroupLoader.load(this);

    Logger.debug(this.application.messages.toString());

    // Registered on the phone-data URI and unregistered in onDestroy, so each onCreate is paired
    // with one onDestroy.
    getContentResolver().registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
        false, this.callLogObserver);
    // The phone's contacts, for the dial pad, the pickers and the invite list from the start.
    ContactManager.getInstance(this.context).loadLocalContacts();

    // Runs MainScreenTimerTask once, 10000 ms after creation, on the Timer's own thread.
    new Timer().schedule(new MainScreenTimerTask(this), 10000L);
  }

  private TaskManager taskManager;

  /**
   * These handlers are field initializers, so they exist before onCreate runs and can be passed to
   * tasks there.
   */
  private Handler exitHandler = new MainExitHandler(this);

  Handler taskHandler = new MainScreenHandler(this);

  protected void onDestroy() {
    super.onDestroy();
    Logger.info("HBMainScreen___onDestroy");

    CarrierUtils.cancelNotification(this);

    // Clears the shared TaskManager singleton, dropping every task registered under a name.
    TaskManager.getInstance().clear();

    getContentResolver().unregisterContentObserver(this.callLogObserver);
  }

  protected void onNewIntent(Intent intent) {
    // setIntent makes later getIntent calls return this intent rather than the one that created
    // the activity.
    setIntent(intent);

    handleIntent(intent);
  }

  Handler messageHandler = new MainHandler(this);

  protected void onResume() {
    super.onResume();
    // Any dialog still showing when the screen returns to the front is closed.
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
  }

  /**
   * Built with a Handler created during construction, so observer callbacks go to that thread's
   * looper.
   */
  private ContentObserver callLogObserver = new CallLogObserver(this, new Handler());
}
