/*
 * Shows a searchable contact list where the user picks several contacts to call. Picks go through
 * addSelected and removeSelected, which keep selectedContacts and selectedCount in step and call
 * updateMenu. While anything is selected, updateMenu swaps the shared bottom panel from
 * HBMainBottom for this screen's menu. showCallDialog lists the picks in a dialog with call and
 * add buttons. A letter popup lives in its own window through the WindowManager; onPause takes it
 * off and onResume puts it back.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.adapter.ContactListAdapter;
import com.garneno.app.adapter.SelectedContactAdapter;
import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.PhoneEntry;
import com.garneno.app.bean.SelectedContact;
import com.garneno.app.tools.KeyboardHelper;
import com.garneno.app.main.HBMainBottom;
import com.garneno.app.util.ContactDataHelper;
import com.garneno.app.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群呼
 */
public class HBMultChatApp extends Activity
{
  /** the contact list */
  ListView contactList;
  /** the layout menu */
  private LinearLayout menuLayout;
  /** adapter of the call dialog */
  SelectedContactAdapter callDialogAdapter;
  /**
   * the contact adapter
   */
  ContactListAdapter contactAdapter;
  LinearLayout contactsLayout;
  ImageView contactsImage;
  ContactInfo contactInfo;

  /** the contacts search by keywords layout */
  private LinearLayout keywordLayout;
  /** view WindowManager */
  private WindowManager windowManager;
  /** the view that shows the selected letter */
  TextView letterPopup;
  private FrameLayout contentContainer;
  /**
   * Height of the shared content container, read once in onCreate.
   */
  int containerHeight;

  /** the selected contacts in the interface */
  public ArrayList selectedNames = new ArrayList();
  /** the selected contacts */
  public ArrayList selectedContacts = new ArrayList();
  /** all the contacts in the interface */
  List allContacts;
  boolean listEnabled = true;
  /** the search input */
  private AutoCompleteTextView searchInput;
  private View bottomPanel = null;
  /** add contacts button */
  LinearLayout contactsButton;
  /** the dialog */
  Dialog callDialog = null;
  /** the context */
  Context context;
  /** the letter index */
  String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
      "S", "T", "U", "V", "W", "X", "Y", "Z" };
  int letterCount = 25;
  /** the number of selected contacts */
  int selectedCount;
  /** the touch Y position */
  float touchY;
  /** the contact load data helper */
  ContactDataHelper contactLoader;
  /**
   * True from onCreate until clearFirstRun runs.
   */
  boolean firstRun;

  /**
   * the click listener
   */
  private View.OnTouchListener keywordTouchListener = new MultChatKeywordTouchListener(this);

  private AdapterView.OnItemClickListener contactItemClickListener = new MultChatItemClickListener(this);

  private View.OnClickListener listToggleListener = new ContactListToggleListener(this);

  private View.OnClickListener callButtonListener = new CallButtonListener(this);

  Handler contactsHandler = new ContactsHandler(this);

  /**
   * count is the selection size. A positive count replaces the bottom panel with the menu at
   * the panel's height. Zero restores the panel, drops the selection and closes the call dialog. A
   * negative count changes nothing.
   */
  final void updateMenu(int count)
  {
    // The bottom panel is fetched fresh on each call and kept in bottomPanel for clearSelection.
    // The menu takes the panel's height: a 96 px panel gives a 96 px menu.
    bottomPanel = HBMainBottom.instance.getFunctionView();
    int height = bottomPanel.getHeight();
    if (count > 0)
    {
      bottomPanel.setVisibility(View.GONE);
      menuLayout.setVisibility(View.VISIBLE);

      menuLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height));
      ((RelativeLayout) findViewById(R.id.menu_layout)).setOnClickListener(new MenuClickListener(this));
    }
    else if (count == 0)
    {
      bottomPanel.setVisibility(View.VISIBLE);
      menuLayout.setVisibility(View.GONE);
      selectedNames = new ArrayList();
      this.contactAdapter.setSelectedNames(selectedNames);
      this.contactAdapter.notifyDataSetChanged();
      // selectedCount is left as is; a count of 0 means the caller's count is already zero.
      selectedContacts = new ArrayList();
      if (callDialog != null)
        callDialog.dismiss();
    }
  }

  /**
   * Resets everything updateMenu(0) does and also zeroes selectedCount. It relies on bottomPanel
   * from an earlier updateMenu; onKeyDown calls it only while the menu is visible, which needs a
   * positive updateMenu call first.
   */
  final void clearSelection()
  {
    menuLayout.setVisibility(View.GONE);
    bottomPanel.setVisibility(View.VISIBLE);
    selectedNames = new ArrayList();
    selectedContacts = new ArrayList();
    selectedCount = 0;
    this.contactAdapter.setSelectedNames(selectedNames);
    this.contactAdapter.notifyDataSetChanged();
    if (callDialog != null)
      callDialog.dismiss();
  }

  /**
   * Removes the first pick with the same id and lowers the count. updateMenu runs even when
   * nothing matched, and when the count reaches 0 it clears the whole selection; selectedNames is
   * not changed here.
   */
  static void removeSelected(HBMultChatApp app, ContactInfo contact)
  {
    if (app.selectedContacts != null)
    {
      int size = app.selectedContacts.size();
      for (int i = 0; i < size; i++)
      {
        if (((SelectedContact) app.selectedContacts.get(i)).getId().equals(contact.getId()))
        {
          app.selectedContacts.remove(i);
          app.selectedCount--;
          break;
        }
      }
      app.updateMenu(app.selectedCount);
    }
  }

  /**
   * A contact already picked (same id) is ignored and leaves the menu untouched. The stored phone
   * is the contact's first phone entry, so the contact needs at least one phone or get(0) throws.
   */
  static void addSelected(HBMultChatApp app, ContactInfo contact)
  {
    if (app.selectedContacts == null)
      app.selectedContacts = new ArrayList();
    int size = app.selectedContacts.size();
    boolean isNew = true;
    for (int i = 0; i < size; i++)
    {
      if (((SelectedContact) app.selectedContacts.get(i)).getId().equals(contact.getId()))
      {
        isNew = false;
        break;
      }
    }
    if (isNew)
    {
      SelectedContact selected = new SelectedContact();
      selected.setId(contact.getId());
      selected.setName(contact.getName());
      selected.setPhone(((PhoneEntry) contact.getPhones().get(0)).getNumber());
      app.selectedContacts.add(selected);
      app.selectedCount++;
      app.updateMenu(app.selectedCount);
    }
  }

  /**
   * Clears firstRun and returns false on every call.
   */
  static boolean clearFirstRun(HBMultChatApp app)
  {
    app.firstRun = false;
    return false;
  }

  /**
   * an interactive Dialog
   */
  public final void showCallDialog()
  {
    // An empty selection shows a prompt instead of the call dialog.
    if (selectedContacts.size() == 0)
    {
      DialogUtils.showMessageDialog(context, null, "提示", "您还选择号码，请先选择号码！", "确定", null, -2, -2);
    }
    else
    {
      // A new dialog is built on each call and kept in callDialog, which updateMenu(0) and
      // clearSelection dismiss.
      callDialog = new Dialog(context, R.style.promptdialog);
      callDialog.setContentView(R.layout.multcall_dialog_main);
      callDialog.show();
      ListView dialogList = (ListView) callDialog.findViewById(R.id.multcall_dialog_listview);

      callDialogAdapter = new SelectedContactAdapter(context, selectedContacts);
      dialogList.setAdapter(callDialogAdapter);
      dialogList.requestFocus();
      dialogList.setOnItemClickListener(new DialogItemClickListener(this));

      // Dialog buttons
      Button callBtn = (Button) callDialog.findViewById(R.id.callbtn);
      Button addbtn = (Button) callDialog.findViewById(R.id.addbtn);
      // Both buttons share callButtonListener.
      callBtn.setOnClickListener(callButtonListener);
      addbtn.setOnClickListener(callButtonListener);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.multcall_main);
    firstRun = true;
    context = this;

    contactLoader = new ContactDataHelper();
    // allContacts is loaded once here and given to the list adapter, which also backs the search
    // input.
    allContacts = contactLoader.getContacts();
    if (windowManager != null)
      windowManager = null;

    if (letterPopup != null)
      letterPopup = null;

    // Any failure while creating or adding the popup is ignored, and the screen opens without it.
    try
    {
      // A wrap-content, translucent window that takes neither focus nor touches, so the popup
      // never intercepts input meant for the list.
      WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
          PixelFormat.TRANSLUCENT);

      windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
      letterPopup = ((TextView) LayoutInflater.from(context).inflate(R.layout.letter_position, null));
      // The popup is added hidden and only shown when a letter is selected.
      letterPopup.setVisibility(View.INVISIBLE);
      windowManager.addView(letterPopup, params);
    }
    catch (Exception e)
    {
    }

    // The container and its height come from HBMainBottom, and the height is read only once here.
    contentContainer = HBMainBottom.getContentContainer();

    containerHeight = contentContainer.getHeight();
    contactsLayout = (LinearLayout) findViewById(R.id.tongxunlu);
    menuLayout = (LinearLayout) findViewById(R.id.multcall_menu_logolayout);

    contactsButton = (LinearLayout) findViewById(R.id.tongxunlu_id);
    contactsButton.setOnClickListener(listToggleListener);

    // the search view is the header of the contact list
    LayoutInflater inflater = LayoutInflater.from(context);
    View searchLayout = inflater.inflate(R.layout.search_layout, null);
    searchInput = (AutoCompleteTextView) searchLayout.findViewById(R.id.phone_search);

    contactList = (ListView) findViewById(R.id.tongxunlu_list);
    contactList.setOnItemClickListener(contactItemClickListener);
    contactsImage = (ImageView) findViewById(R.id.tongxunlu_img);

    contactList.addHeaderView(searchLayout);
    // The adapter gets the contacts handler and the current selectedNames list; updateMenu and
    // clearSelection later hand it fresh lists through setSelectedNames.
    contactAdapter = new ContactListAdapter(context, contactsHandler, allContacts, selectedNames);
    contactList.setAdapter(contactAdapter);
    contactList.requestFocus();
    // the search input filters through the contact adapter without showing a drop down
    searchInput.setAdapter(this.contactAdapter);
    searchInput.setDropDownHeight(0);
    KeyboardHelper keyHelper = new KeyboardHelper(context);
    searchInput.setOnKeyListener(keyHelper.keyListener);

    // the contacts search by keywords
    keywordLayout = (LinearLayout) findViewById(R.id.keyword_layout);

    // The keyword strip holds a KeywordView and takes touches through keywordTouchListener.
    keywordLayout.addView(new KeywordView(this, context));
    keywordLayout.setOnTouchListener(keywordTouchListener);
  }

  /**
   * Handles the back key.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back first clears a search text, and otherwise clears a selection while the menu shows; each
    // of these consumes the press. With neither, false leaves the key unhandled.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      if (!searchInput.getText().toString().equals(""))
      {
        searchInput.setText("");
        this.contactAdapter.notifyDataSetChanged();
        return true;
      }
      else if (menuLayout.getVisibility() == View.VISIBLE)
      {
        clearSelection();
        return true;
      }
    }

    return false;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // A null parent means the popup is not attached, so it is never added twice. It goes back with
    // the layout params it was last added with.
    try
    {
      // The letter popup removed on pause goes back on screen.
      if ((windowManager != null) && (letterPopup != null) && (letterPopup.getParent() == null))
        windowManager.addView(letterPopup, letterPopup.getLayoutParams());
    }
    catch (Exception e)
    {
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    try
    {
      // The popup is removed here and added again in onResume. A failure while removing it is
      // ignored.
      if ((windowManager != null) && (letterPopup != null))
      {
        windowManager.removeView(letterPopup);
      }
    }
    catch (Exception e)
    {
    }
  }
}
