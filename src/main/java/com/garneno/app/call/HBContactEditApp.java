/*
 * Edits one contact passed in the launching intent under "sel_contact". onCreate builds an
 * editable row for each loaded phone, postal address, note, company field, contact method and
 * email, and the add buttons and label dialog append more rows through addRow. Phone, method and
 * email rows sit in Vectors paired by index with their entry lists, while address, note and
 * company rows share addressViews and find their entries by id and caption. save copies each row's
 * text back into the entries, stores the contact through ContactSaveTask and sends the reloaded
 * contact to the main handler. The remove methods keep each entry list and its row list in step.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.adapter.LabelListAdapter;
import com.garneno.app.bean.MethodEntry;
import com.garneno.app.bean.PostalAddressEntry;
import com.garneno.app.bean.CompanyEntry;
import com.garneno.app.bean.ContactDao;
import com.garneno.app.bean.ContactInfo;
import com.garneno.app.bean.EmailEntry;
import com.garneno.app.bean.NoteEntry;
import com.garneno.app.bean.PhoneEntry;
import com.garneno.app.bean.helper.ContactDictionary;
import com.garneno.app.bean.helper.ContactValidator;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.util.ContactSaveTask;

import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Pattern;

public class HBContactEditApp extends Activity
{
  Context context;
  ContactDictionary contactDictionary;
  LinearLayout phoneLayout;
  LinearLayout selfLayout;
  LinearLayout methodLayout;
  LinearLayout emailLayout;
  private Button phoneAddButton;
  private Button selfAddButton;
  private Button methodAddButton;
  private Button emailAddButton;
  private EditText nameEdit;
  private String name;
  /**
   * Entry lists. onCreate replaces them with the lists returned by the loaded contact, and save
   * writes the row texts into their entries.
   */
  ArrayList phones = new ArrayList();
  ArrayList emails = new ArrayList();
  ArrayList notes = new ArrayList();
  ArrayList addresses = new ArrayList();
  ArrayList methods = new ArrayList();
  ArrayList companies = new ArrayList();
  private ContactInfo contact;
  private LayoutInflater inflater;
  /**
   * Row lists: the EditRow at index i of phoneViews, methodViews or emailViews belongs to the
   * entry at index i of phones, methods or emails. addressViews holds the rows of addresses, notes
   * and companies together, matched to entries by id and caption instead.
   */
  Vector phoneViews = new Vector();
  Vector addressViews = new Vector();
  Vector methodViews = new Vector();
  Vector emailViews = new Vector();
  /**
   * Type keys passed to addRow and showLabelDialog; index 1 covers addresses, notes and companies
   * in one section.
   */
  String[] typeNames = { "phones", "selfs", "methods", "emails" };
  /**
   * dialog, currentType, labels and typeIds are set by showLabelDialog and read when a label in
   * the dialog is picked.
   */
  Dialog dialog;
  String currentType;
  String[] labels;
  int typeIds[];

  private View.OnClickListener clickListener = new AddClickListener(this);

  Handler editHandler = new EditHandler(this);

  AdapterView.OnItemClickListener labelItemClickListener = new LabelItemClickListener(this);

  /**
   * Returns 0 when every step runs without an exception and -1 when one throws, which includes the
   * case where onCreate loaded no contact. A zero id from ContactSaveTask still returns 0 but
   * sends nothing to the main handler.
   */
  final int save()
  {
    try
    {
      ContactInfo newContact = new ContactInfo();
      newContact.setId(contact.getId());
      // Either way name ends up as the edit box text; the comparison only skips a needless
      // assignment.
      if (!name.equals(nameEdit.getText().toString()))
        name = nameEdit.getText().toString();
      newContact.setName(name);

      int i = 0;
      // phones is read at the row's own index, so a phone row and its entry must share an index; a
      // row list longer than the entry list throws and save returns -1.
      int size = phoneViews.size();
      while (i < size)
      {
        ((PhoneEntry) phones.get(i)).setNumber(((EditRow)phoneViews.get(i)).editText.getText().toString());
        i++;
      }
      newContact.setPhones(phones);

      i = 0;
      size = addressViews.size();
      while (i < size)
      {
        // The caption picks the entry list the same way as in removeSelfItem.
        String type = ((EditRow)addressViews.get(i)).getLabel();
        if (!type.equals("工作地址") && !type.equals("家庭地址"))
        {
          if (type.equals("备注"))
          {
            int j = 0;
            int jSize = notes.size();
            while (j < jSize)
            {
              if (((NoteEntry) notes.get(j)).getId() == ((EditRow) addressViews.get(i)).getId())
              {
                ((NoteEntry) notes.get(j)).setNote(((EditRow)addressViews.get(i)).getEditText().getText().toString());
                break;
              }
              j++;
            }
          }
          else
          {
            int k = 0;
            int kSize = companies.size();
            while (k < kSize)
            {
              if (((CompanyEntry) companies.get(k)).getId() == ((EditRow)addressViews.get(i)).getId())
              {
                // A company and its title are two rows over one CompanyEntry with the same id, so
                // the caption decides the field: 公司 writes the company, and any other caption
                // reaching here writes the title.
                if (type.equals("公司"))
                {
                  ((CompanyEntry) companies.get(k)).setCompany(((EditRow)addressViews.get(i)).getEditText().getText().toString());
                  break;
                }
                ((CompanyEntry) companies.get(k)).setTitle(((EditRow)addressViews.get(i)).getEditText().getText().toString());
                break;
              }
              k++;
            }
          }
        }
        else
        {
          int j = 0;
          int jSize = addresses.size();
          while (j < jSize)
          {
            if (((PostalAddressEntry) addresses.get(j)).getId() == ((EditRow)addressViews.get(i)).getId())
            {
              ((PostalAddressEntry) addresses.get(j)).setAddress(((EditRow)addressViews.get(i)).getEditText().getText().toString());
              break;
            }
            j++;
          }
        }
        i++;
      }
      newContact.setNotes(notes);
      newContact.setAddresses(addresses);
      newContact.setCompanies(companies);

      i = 0;
      size = methodViews.size();
      while (i < size)
      {
        ((MethodEntry) methods.get(i)).setValue(((EditRow)methodViews.get(i)).getEditText().getText().toString());
        i++;
      }
      newContact.setMethods(methods);

      i = 0;
      size = emailViews.size();
      while (i < size)
      {
        ((EmailEntry) emails.get(i)).setAddress(((EditRow)emailViews.get(i)).getEditText().getText().toString());
        i++;
      }
      newContact.setEmails(emails);

      // newId is the id returned by the save task; zero skips the reload and the message.
      int newId = new ContactSaveTask(context, newContact).save();

      Handler mainHandler = ActivityNavigator.getHandler();
      if ((mainHandler != null) && (newId != 0))
      {
        // reload the saved contact and pass it on to the main handler
        ContactDao newDao = new ContactDao();
        newDao.setContentResolver(this.context.getContentResolver());
        ContactInfo reloaded = newDao.getContact(String.valueOf(newId));
        // matches compares the contact as loaded with the one read back. When it is true the
        // message carries arg1 31; otherwise arg1 keeps the Message default of 0.
        boolean matches = ContactValidator.compare(this.contact, reloaded);

        Message message = new Message();
        message.what = 14;
        if (matches)
        {
          message.arg1 = 31;
        }

        // A contact that cannot be read back sends no message at all.
        if (reloaded != null)
        {
          message.obj = reloaded;
          mainHandler.sendMessage(message);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return -1;
    }
    return 0;
  }

  /**
   * Removes the phone entry with this id and the row at the same index, relying on the index
   * pairing; an id with no entry changes nothing.
   */
  static void removePhone(HBContactEditApp app, int id)
  {
    try
    {
      int size = app.phones.size();
      for (int i = 0; i < size; i++)
      {
        if (((PhoneEntry) app.phones.get(i)).getId() == id)
        {
          app.phones.remove(i);
          app.phoneViews.remove(i);
          return;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The label picks the list to search: the two address captions mean addresses, 备注 means notes,
   * and any other caption means companies. The row removed from addressViews is the entry's own
   * (same id and caption), as the lists' indexes differ from the rows'.
   */
  static void removeSelfItem(HBContactEditApp app, int id, String label)
  {
    try
    {
      if (!label.equals("工作地址") && !label.equals("家庭地址"))
      {
        if (label.equals("备注"))
        {
          int size = app.notes.size();
          for (int i = 0; i < size; i++)
          {
            if (((NoteEntry) app.notes.get(i)).getId() == id)
            {
              app.notes.remove(i);
              removeRow(app, id, label);
              return;
            }
          }
          // No note has this id, so the row stays in addressViews.
          return;
        }
        int size = app.companies.size();
        for (int i = 0; i < size; i++)
        {
          if (((CompanyEntry) app.companies.get(i)).getId() == id)
          {
            // A company and its title share one entry: the deleted row blanks its own field, and
            // the entry goes once both are blank.
            CompanyEntry company = (CompanyEntry) app.companies.get(i);
            if (label.equals("公司"))
              company.setCompany("");
            else
              company.setTitle("");
            if (company.getCompany().equals("") && company.getTitle().equals(""))
              app.companies.remove(i);
            removeRow(app, id, label);
            return;
          }
        }
        return;
      }
      int size = app.addresses.size();
      for (int i = 0; i < size; i++)
      {
        if (((PostalAddressEntry) app.addresses.get(i)).getId() == id)
        {
          app.addresses.remove(i);
          removeRow(app, id, label);
          return;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Matches on caption as well as id because a company and its title are two rows with one id;
   * only the first match is removed.
   */
  private static void removeRow(HBContactEditApp app, int id, String label)
  {
    for (int i = 0; i < app.addressViews.size(); i++)
    {
      EditRow row = (EditRow) app.addressViews.get(i);
      if (row.getId() == id && row.getLabel().equals(label))
      {
        app.addressViews.remove(i);
        return;
      }
    }
  }

  /** Shows the dialog with the labels that can be chosen for the given type. */
  static void showLabelDialog(HBContactEditApp app, String type, String title)
  {
    // The dialog is shown before its title and list views are looked up and filled.
    app.dialog = new Dialog(app.context, R.style.promptdialog);
    app.dialog.setContentView(R.layout.sim_main);
    app.dialog.show();
    ((TextView) app.dialog.findViewById(R.id.sim_title)).setText(title);
    ListView labelList = (ListView) app.dialog.findViewById(R.id.sim_listview);
    // A type matching none of the four keys leaves labels and typeIds from the previous call (null
    // on the first call), while currentType still changes.
    if (type.equals(app.typeNames[0]))
    {
      app.labels = app.contactDictionary.phoneLabels;
      app.typeIds = app.contactDictionary.phoneTypes;
    }
    else if (type.equals(app.typeNames[1]))
    {
      app.labels = app.contactDictionary.selfLabels;
      app.typeIds = app.contactDictionary.selfTypes;
    }
    else if (type.equals(app.typeNames[2]))
    {
      app.labels = app.contactDictionary.methodLabels;
      app.typeIds = app.contactDictionary.methodTypes;
    }
    else if (type.equals(app.typeNames[3]))
    {
      app.labels = app.contactDictionary.emailLabels;
      app.typeIds = app.contactDictionary.emailTypes;
    }
    // typeIds[k] is read alongside labels[k], the same pairing onCreate uses for email types and
    // labels.
    app.currentType = type;
    labelList.setAdapter(new LabelListAdapter(app.context, app.labels));
    labelList.setOnItemClickListener(app.labelItemClickListener);
  }

  /**
   * An empty text with id 0 and create false makes addRow build a new entry and give it an id.
   */
  static void addEmptyRow(HBContactEditApp app, String text, String caption, String hint, String type)
  {
    app.addRow(text, caption, 0, hint, type, false);
  }

  /**
   * text is the editable text and caption is the label shown before it. For the selfs type, the
   * caption also decides which list a new entry joins.
   */
  final void addRow(String text, String caption, int id, String hint, String type, boolean create)
  {
    // A null text adds neither a row nor an entry.
    if (text == null)
      return;
    // When loading existing data (create true), a blank address, note or company field gets no
    // row (those rows match their entries by id). Blank phones, methods and emails keep theirs, as
    // their rows pair with the entries by position.
    if ((create) && (text.equals("")) && (type.equals(this.typeNames[1])))
      return;

    inflater = LayoutInflater.from(this.context);

    View rowView = inflater.inflate(R.layout.contact_edit_list, null);
    TextView title = (TextView) rowView.findViewById(R.id.contact_edit_tv);
    EditText editText = (EditText) rowView.findViewById(R.id.contact_edit);
    editText.setText(text);
    Button deleteBtn = (Button) rowView.findViewById(R.id.del_btn);
    // The caption is shown with a colon and space after it, for example "备注: ".
    title.setText(caption + ": ");

    if (type.equals(this.typeNames[0]))
    {
      // Only a new row (create false) creates a backing entry, flagged "3", and the row takes that
      // entry's id. Otherwise the caller's id is used.
      if (!create)
      {
        PhoneEntry e = new PhoneEntry("", hint);
        e.setFlag("3");
        phones.add(e);
        id = e.getId();
      }
      rowView.setTag(Integer.valueOf(id));

      this.phoneLayout.addView(rowView);
      EditRow phoneEditRow = new EditRow(this, id, editText);
      this.phoneViews.add(phoneEditRow);
      deleteBtn.setOnClickListener(new PhoneDeleteListener(this, rowView));
    }
    else if (type.equals(this.typeNames[1]))
    {
      this.selfLayout.addView(rowView);
      // Empty text here only comes from a new row (create false), since loaded blanks returned
      // above. Any caption other than the two address captions and 备注, including 职务, creates a
      // CompanyEntry, so a new title row gets an entry of its own.
      if (text.equals(""))
      {
        if ((caption.equals("工作地址")) || (caption.equals("家庭地址")))
        {
          PostalAddressEntry addressEntry = new PostalAddressEntry("", "", "", "", "", "", hint);
          addressEntry.setFlag("3");
          addresses.add(addressEntry);
          id = addressEntry.getId();
        }
        else if (caption.equals("备注"))
        {
          NoteEntry noteEntry = new NoteEntry("");
          noteEntry.setFlag("3");
          notes.add(noteEntry);
          id = noteEntry.getId();
        }
        else
        {
          CompanyEntry companyEntry = new CompanyEntry("", "");
          companyEntry.setFlag("3");
          companies.add(companyEntry);
          id = companyEntry.getId();
        }
      }
      rowView.setTag(Integer.valueOf(id));
      EditRow addressEditRow = new EditRow(this, id, editText);
      addressEditRow.setLabel(caption);

      this.addressViews.add(addressEditRow);
      // The caption goes to the delete listener along with the row, since removing a self row
      // needs it to pick the list and the field.
      deleteBtn.setOnClickListener(new LabelDeleteListener(this, rowView, caption));
    }
    else if (type.equals(this.typeNames[2]))
    {
      if (!create)
      {
        MethodEntry e = new MethodEntry("", hint);
        e.setFlag("3");
        methods.add(e);
        id = e.getId();
      }
      rowView.setTag(Integer.valueOf(id));
      EditRow contactMethodEditRow = new EditRow(this, id, editText);
      this.methodViews.add(contactMethodEditRow);

      this.methodLayout.addView(rowView);
      deleteBtn.setOnClickListener(new MethodDeleteListener(this, rowView));
    }
    else if (type.equals(this.typeNames[3]))
    {
      if (!create)
      {
        EmailEntry e = new EmailEntry("", hint);
        e.setFlag("3");
        emails.add(e);
        id = e.getId();
      }
      rowView.setTag(Integer.valueOf(id));
      EditRow emailEditRow = new EditRow(this, id, editText);
      emailViews.add(emailEditRow);

      this.emailLayout.addView(rowView);
      deleteBtn.setOnClickListener(new EmailDeleteListener(this, rowView));
    }
  }

  /**
   * Sends what 29 to the main handler and closes the activity. With no main handler the activity
   * stays open, and any exception is dropped silently.
   */
  final void finishEditing()
  {
    try
    {
      Handler mainHandler = ActivityNavigator.getHandler();
      if (mainHandler != null)
      {
        Message message = new Message();
        message.what = 29;
        mainHandler.sendMessage(message);
        finish();
      }
    }
    catch (Exception e)
    {

    }
  }

  /**
   * Same index pairing as removePhone, applied to methods and methodViews.
   */
  static void removeMethod(HBContactEditApp app, int id)
  {
    try
    {
      int size = app.methods.size();
      for (int i = 0; i < size; i++)
      {
        if (((MethodEntry) app.methods.get(i)).getId() == id)
        {
          app.methods.remove(i);
          app.methodViews.remove(i);
          return;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Same index pairing as removePhone, applied to emails and emailViews.
   */
  static void removeEmail(HBContactEditApp app, int id)
  {
    try
    {
      int size = app.emails.size();
      for (int i = 0; i < size; i++)
      {
        if (((EmailEntry) app.emails.get(i)).getId() == id)
        {
          app.emails.remove(i);
          app.emailViews.remove(i);
          return;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Loaded data is added with create true, so rows reuse the entries' ids and no new entries are
   * made.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.contact_edit);
    this.context = this;
    this.contactDictionary = new ContactDictionary();
    this.phoneLayout = ((LinearLayout) findViewById(R.id.phone_layout));
    this.selfLayout = ((LinearLayout) findViewById(R.id.self_layout));
    this.methodLayout = ((LinearLayout) findViewById(R.id.contact_method_layout));
    this.emailLayout = ((LinearLayout) findViewById(R.id.email_layout));

    this.phoneAddButton = ((Button) findViewById(R.id.phone_add));
    this.selfAddButton = ((Button) findViewById(R.id.self_add));
    this.methodAddButton = ((Button) findViewById(R.id.contact_method_add));
    this.emailAddButton = ((Button) findViewById(R.id.email_add));

    this.phoneAddButton.setOnClickListener(this.clickListener);
    this.selfAddButton.setOnClickListener(this.clickListener);
    this.methodAddButton.setOnClickListener(this.clickListener);
    this.emailAddButton.setOnClickListener(this.clickListener);

    ((TextView) findViewById(R.id.center_text)).setText("编辑联系人");

    this.nameEdit = ((EditText) findViewById(R.id.contact_name));

    Button cancelButton = (Button) findViewById(R.id.left_but);
    try
    {
      Bundle extras = getIntent().getExtras();
      if (extras != null)
      {
        // Without extras, contact and name stay null, and save later ends in its catch and returns
        // -1.
        this.contact = ((ContactInfo) extras.getSerializable("sel_contact"));
        this.phones = this.contact.getPhones();

        for (int i = 0; i < this.phones.size(); i++)
        {
          String label = this.contactDictionary.getPhoneLabel(((PhoneEntry) this.phones.get(i)).getType());
          addRow(((PhoneEntry) this.phones.get(i)).getNumber(), label, ((PhoneEntry) this.phones.get(i)).getId(), ((PhoneEntry) this.phones.get(i)).getType(), this.typeNames[0], true);
        }

        this.addresses = this.contact.getAddresses();
        for (int i = 0; i < this.addresses.size(); i++)
        {
          String label = this.contactDictionary.getSelfLabel(((PostalAddressEntry) this.addresses.get(i)).getType());
          addRow(((PostalAddressEntry) this.addresses.get(i)).getAddress(), label, ((PostalAddressEntry) this.addresses.get(i)).getId(), ((PostalAddressEntry) this.addresses.get(i)).getType(), this.typeNames[1], true);
        }

        this.notes = this.contact.getNotes();
        for (int i = 0; i < this.notes.size(); i++)
        {
          // Notes use the fixed caption 备注 and hint "997"; companies below use 公司 with "998" and
          // 职务 with "999".
          addRow(((NoteEntry) this.notes.get(i)).getNote(), "备注", ((NoteEntry) this.notes.get(i)).getId(), "997", this.typeNames[1], true);
        }

        this.companies = this.contact.getCompanies();
        for (int i = 0; i < this.companies.size(); i++)
        {
          // A company with both fields set yields two rows sharing one id; a blank field yields no
          // row, and blank notes or addresses are skipped inside addRow.
          if (!((CompanyEntry) this.companies.get(i)).getCompany().equals(""))
            addRow(((CompanyEntry) this.companies.get(i)).getCompany(), "公司", ((CompanyEntry) this.companies.get(i)).getId(), "998", this.typeNames[1], true);
          if (!((CompanyEntry) this.companies.get(i)).getTitle().equals(""))
            addRow(((CompanyEntry) this.companies.get(i)).getTitle(), "职务", ((CompanyEntry) this.companies.get(i)).getId(), "999", this.typeNames[1], true);
        }

        this.methods = this.contact.getMethods();
        for (int i = 0; i < this.methods.size(); i++)
        {
          String label = this.contactDictionary.getMethodLabel(((MethodEntry) this.methods.get(i)).getType());
          addRow(((MethodEntry) this.methods.get(i)).getValue(), label, ((MethodEntry) this.methods.get(i)).getId(), ((MethodEntry) this.methods.get(i)).getType(), this.typeNames[2], true);
        }

        this.emails = this.contact.getEmails();
        int j = this.emails.size();
        if (j > 0)
          for (int i = 0; i < j; i++)
          {
            String type = ((EmailEntry) this.emails.get(i)).getType();
            String label;
            // numeric types are looked up in the dictionary, anything else gets the first label
            if (type != null && !"".equals(type) && Pattern.compile("[0-9]*").matcher(type).matches())
            {
              // For example, type "2" is looked up at the index k where emailTypes[k] is 2 and
              // takes emailLabels[k]; a number not in emailTypes keeps emailLabels[0]. A digit
              // string too large for an int throws here.
              int typeId = Integer.parseInt(type);
              int length = this.contactDictionary.emailTypes.length;
              label = this.contactDictionary.emailLabels[0];
              for (int k = 0; k < length; k++)
              {
                if (this.contactDictionary.emailTypes[k] == typeId)
                {
                  label = this.contactDictionary.emailLabels[k];
                  break;
                }
              }
            }
            else
            {
              label = this.contactDictionary.emailLabels[0];
            }
            addRow(((EmailEntry) this.emails.get(i)).getAddress(), label, ((EmailEntry) this.emails.get(i)).getId(), ((EmailEntry) this.emails.get(i)).getType(), this.typeNames[3], true);
          }
        // The name is set only after all rows load, so an exception in any row stops the rest of
        // the loading and leaves the name box empty and name null.
        this.name = this.contact.getName();
        this.nameEdit.setText(this.name);
      }
    }
    catch (Exception e)
    {
    }

    // left and right title buttons
    cancelButton.setOnClickListener(this.clickListener);

    // The done button shares clickListener with the cancel and add buttons.
    Button doneButton = (Button) findViewById(R.id.right_but);
    doneButton.setOnClickListener(clickListener);
  }

  /**
   * Handles the back key.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only the first back press starts finishEditing; repeats are ignored. Every key returns
    // false, reporting it as not handled.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
    {
      finishEditing();
    }

    return false;
  }
}
