/*
 * Contact picker screen. onCreate loads the contact list from ContactManager and uses one
 * AddressBookAdapter for both the search field and the list. It also wires the letter index, a
 * scroll listener and five quick-match text views. Helper objects such as HideHeaderTask,
 * SearchCallback and ListScrollListener are built with this activity, so they can use its
 * package-private fields. The two static helpers fill or blank the five match views. Each filled
 * view carries its hit's list position as an Integer tag for the shared IndexClickListener.
 */
package com.garneno.app.call;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garneno.app.R;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;

import java.util.ArrayList;
import java.util.List;

public class AddressBookApp extends Activity {

	ListView listView;

	AddressBookAdapter adapter;

	AutoCompleteTextView searchView;

	LinearLayout matchedWordList;

	TextView matchedWordCharacter;

	private TextView matchedFirstCharacter;

	private TextView matchedSecondCharacter;

	private TextView matchedThirdCharacter;

	private TextView matchedForthCharacter;

	private TextView matchedFifthCharacter;

	/**
	 * Holds the five match TextViews in order, first to fifth. Hit number i in showMatchedWords is
	 * drawn into the view at index i.
	 */
	ArrayList matchedViews = new ArrayList();

	/**
	 * This field is static, so it holds the letter view of whichever instance ran onCreate most
	 * recently.
	 */
	public static MyLetterListView letterListView;

	List<ItemData> contacts;

	String keyword;

	Handler handler;

	HideHeaderTask hideTask;

	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	private View.OnClickListener matchClickListener = new IndexClickListener(this);

	// Puts the matched words into the quick index views, tagged with their positions
	static void showMatchedWords(AddressBookApp app, ArrayList list) {
		// Callers must pass at most five hits, one per view. Views beyond list.size() keep their
		// old text, so clearMatchedWords is the way to blank all five.
		if (list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				SearchHit word = (SearchHit) list.get(i);
				TextView view = (TextView) app.matchedViews.get(i);
				view.setTag(Integer.valueOf(word.position));
				view.setText(word.name);
			}
		}
	}

	/**
	 * Only the text is cleared; the position tags set by showMatchedWords stay on the views.
	 */
	static void clearMatchedWords(AddressBookApp app) {
		for (int i = 0; i < app.matchedViews.size(); i++) {
			((TextView) app.matchedViews.get(i)).setText("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addressbook_main);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("选择联系人");
		findViewById(R.id.title_bar_left_layout).setOnClickListener(
				new BackClickListener(this));
		listView = (ListView) findViewById(R.id.listView);
		hideTask = new HideHeaderTask(AddressBookApp.this);
		handler = new Handler();
		searchView = (AutoCompleteTextView) findViewById(R.id.edit_Search);
		letterListView = (MyLetterListView) findViewById(R.id.letter_view);
		// The callback is assigned straight to the view's public field rather than through a
		// setter.
		letterListView.listener = new SearchCallback(AddressBookApp.this);
		matchedWordList = (LinearLayout) findViewById(R.id.matched_word_list);
		matchedWordCharacter = (TextView) findViewById(R.id.matched_word_charater);
		matchedFirstCharacter = (TextView) findViewById(R.id.matched_first_charater);
		matchedViews.add(matchedFirstCharacter);
		matchedSecondCharacter = (TextView) findViewById(R.id.matched_second_charater);
		matchedViews.add(matchedSecondCharacter);
		matchedThirdCharacter = (TextView) findViewById(R.id.matched_third_charater);
		matchedViews.add(matchedThirdCharacter);
		matchedForthCharacter = (TextView) findViewById(R.id.matched_forth_charater);
		matchedViews.add(matchedForthCharacter);
		matchedFifthCharacter = (TextView) findViewById(R.id.matched_fifth_charater);
		matchedViews.add(matchedFifthCharacter);

		// All five match views share one click listener; the tag on each view tells which hit was
		// tapped.
		for (int i = 0; i < matchedViews.size(); ++i) {
			((TextView) matchedViews.get(i))
					.setOnClickListener(matchClickListener);
		}

		// contacts must be set before the hint line below, which reads its size. It is loaded on
		// the UI thread during onCreate.
		contacts = ContactManager.getInstance(this).getContacts();
		adapter = new AddressBookAdapter(this);
		searchView.setHint("搜索联系人 - 共有" + contacts.size() + "个联系人");
		searchView.setAdapter(adapter);
		// A zero drop-down height keeps the suggestion popup from taking up space. The same
		// adapter still backs listView.
		searchView.setDropDownHeight(0);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);

	}

}
