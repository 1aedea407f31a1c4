/*
 * Application subclass that acts as a process-wide hub. onCreate publishes the instance for
 * getInstance, hands itself to BaseRequest, reads the stored account into hasAccount, registers a
 * listener that keeps hasAccount current, and starts network monitoring; onTerminate undoes the
 * last two. Screens store shared lists, the main screen, the bottom bar and the login result on it
 * through setters and public fields. Login state starts false, is set by setLoggedIn and is
 * checked by requireLogin.
 */
package jzt.max;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.garneno.app.account.UserLoginApp;
import com.garneno.app.account.UserRegisterApp;
import com.garneno.app.dialog.Toaster;
import com.garneno.app.main.HBMainScreen;
import com.garneno.app.main.MaxMainBottom;
import com.garneno.app.tools.ItemData;
import com.garneno.app.util.NetworkStateMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jzt.max.data.SystemConfig;
import jzt.max.net.DeviceInfoRequest;
import jzt.max.net.BaseRequest;
import jzt.max.net.UserLoginRequest;
import jzt.max.net.model.SignInfo;

public class MaxApplication extends Application {
    private boolean started;
    private static MaxApplication instance;
    /**
     * Held in a field because SharedPreferences keeps only weak references to its listeners; a
     * listener created inline could be garbage-collected and stop firing.
     */
    private final PrefsChangeListener prefsListener;
    private boolean ready;
    SharedPreferences prefs;
    public SQLiteDatabase database;
    boolean hasAccount;
    private HashMap cache;
    private boolean busy;
    public boolean syncEnabled;
    private ArrayList pending;
    public ArrayList<ItemData> contacts;
    public List messages;
    public List groups;
    public List records;
    private boolean loggedIn;
    public float scale;
    public int tabIndex;
    public int pageIndex;
    public boolean visible;
    public SignInfo signInfo;
    private HBMainScreen mainScreen;
    private MaxMainBottom mainBottom;
    private NetworkStateMonitor networkMonitor;
    private UserLoginRequest loginResult;
    public String appTag;
    private boolean initialized;
    public boolean notifyEnabled;
    private int progress;

    public MaxApplication() {
        super();
        this.started = false;
        this.prefsListener = new PrefsChangeListener(this);
        this.cache = new HashMap();
        this.busy = false;
        this.pending = new ArrayList();
        this.contacts = new ArrayList();
        this.messages = new ArrayList();
        this.groups = new ArrayList();
        this.records = new ArrayList();
        this.loggedIn = false;
        this.visible = true;
        this.initialized = false;
    }

    /**
     * Returns null until onCreate has run, so helpers that read it, such as HandbbDatabaseHelper,
     * must be built afterwards.
     */
    public static MaxApplication getInstance() {
        return MaxApplication.instance;
    }

    public final void setReady() {
        this.ready = true;
    }

    public final void sendDeviceInfo(Handler handler, String extra) {
        try {
            // Screen size is sent as "width*height", e.g. "1080*1920".
            String screen = this.getResources().getDisplayMetrics().widthPixels + "*" + this.getResources().getDisplayMetrics().heightPixels;
            String model = Build.MODEL;
            TelephonyManager telephony = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
            // Reading phone identifiers needs the phone-state permission. Without it, the
            // SecurityException is caught below and no request is sent.
            String uniqueId = telephony.getSubscriberId();
            // fall back to the device id when no subscriber id is available
            if(uniqueId == null || "".equals(uniqueId)) {
                uniqueId = telephony.getDeviceId();
            }

            // Spaces become underscores, e.g. a model "A B 2" is sent as "A_B_2".
            model = model.replace(" ", "_");
            // The request runs on its own thread so it does not block the calling thread.
            new Thread(new DeviceInfoRequest(handler, screen, uniqueId, model, extra)).start();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public final void setMainScreen(HBMainScreen screen) {
        this.mainScreen = screen;
    }

    public final void setMainBottom(MaxMainBottom view) {
        this.mainBottom = view;
    }

    public final void setLoginResult(UserLoginRequest result) {
        this.loginResult = result;
    }

    // When not logged in, opens registration if no account is stored, otherwise the login screen.
    public final boolean requireLogin(final Context context) {
        boolean result = this.loggedIn;
        if(!result) {
            // Constructing the Toaster shows the not-logged-in notice. The method still returns
            // false after starting the register or login screen, so callers should stop the
            // guarded action.
            new Toaster(this, "\u60a8\u5c1a\u672a\u767b\u5f55,\u8bf7\u8bbe\u7f6e\u6b63\u786e\u7684\u8d26\u53f7\u5bc6\u7801\u540e\u7ee7\u7eed\u4f7f\u7528");
            boolean noAccount = true;
            if(SystemConfig.getAccount() != null && !"".equals(SystemConfig.getAccount())) {
                noAccount = false;
            }

            if(noAccount) {
                context.startActivity(new Intent(context, UserRegisterApp.class));
            }
            else {
                context.startActivity(new Intent(context, UserLoginApp.class));
            }
        }

        return result;
    }

    public final UserLoginRequest getLoginResult() {
        return this.loginResult;
    }

    public final HBMainScreen getMainScreen() {
        return this.mainScreen;
    }

    public final int getBottomHeight() {
        // mainBottom must have been set through setMainBottom first, otherwise this throws
        // NullPointerException; the height is 0 until the view has been laid out.
        int height = this.mainBottom.getHeight();
        return height;
    }

    public final void resetProgress() {
        this.progress = 100;
    }

    public final void setLoggedIn() {
        this.loggedIn = true;
    }

    public final boolean isLoggedIn() {
        return this.loggedIn;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Published first, so anything created during the rest of onCreate can already reach the
        // application through getInstance.
        MaxApplication.instance = this;
        // Display density factor, e.g. 2.0 on a 320 dpi screen.
        this.scale = this.getResources().getDisplayMetrics().density;
        BaseRequest.setContext(this);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String username = this.prefs.getString("account_username", "");
        String password = this.prefs.getString("account_password", "");
        // An account counts as present only when both username and password are non-empty;
        // PrefsChangeListener repeats this rule when either key changes.
        boolean missing = "".equals(username) || ("".equals(password));
        this.hasAccount = !missing;
        this.prefs.registerOnSharedPreferenceChangeListener(this.prefsListener);
        this.networkMonitor = new NetworkStateMonitor();
        this.networkMonitor.startMonitoring(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        this.prefs.unregisterOnSharedPreferenceChangeListener(this.prefsListener);
        this.networkMonitor.stopMonitoring();
    }
}
