/*
 * Keeps MaxApplication.hasAccount in step with the stored credentials after startup by recomputing
 * it whenever the username or password preference changes.
 */
package jzt.max;

import android.content.SharedPreferences;

final class PrefsChangeListener implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
    private MaxApplication app;

    public PrefsChangeListener(MaxApplication app) {
        super();
        this.app = app;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Other keys are ignored. The values are reread from app.prefs, which is the same
        // preferences object this listener is registered on.
        if(("account_username".equals(key)) || ("account_password".equals(key))) {
            String username = this.app.prefs.getString("account_username", "");
            String password = this.app.prefs.getString("account_password", "");
            boolean missing = "".equals(username) || ("".equals(password));
            this.app.hasAccount = !missing;
        }
    }
}
