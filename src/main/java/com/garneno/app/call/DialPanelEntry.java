/*
 * Mutable row model of MaxVoipDialPanel's list. The four string fields carry different meanings
 * depending on what filled the row, as the comment below explains.
 */
package com.garneno.app.call;

/**
 * One dial-pad row. For a contact (ContactLoader) name holds the number, phone the display name,
 * type the index letter and id the T9 digits of the pinyin. For a quick-dial slot name holds the
 * position, phone the label and type the number.
 */
public final class DialPanelEntry {
	public String name;
	public String phone;
	public String type;
	public String id;
	private MaxVoipDialPanel owner;

	public DialPanelEntry(MaxVoipDialPanel owner) {
		this.owner = owner;
	}
}
