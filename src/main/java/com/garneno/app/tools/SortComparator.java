package com.garneno.app.tools;

import java.util.Comparator;

/**
 * The Class SortComparator.
 */
final class SortComparator implements Comparator {

	/** The contactManager. */
	private ContactManager manager;

	/**
	 * Instantiates a new sort comparator.
	 * 
	 * @param manager
	 *            the manager to set
	 */
	SortComparator(ContactManager manager) {
		this.manager = manager;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public final int compare(Object obj1, Object obj2) {
		// Orders by title in case-sensitive String order. If either title is null, the pair counts
		// as equal. Both arguments must be ItemData or the cast throws.
		int result = 0;

		ItemData contact1 = (ItemData) obj1;
		ItemData contact2 = (ItemData) obj2;

		String pinyin1 = contact1.title;
		String pinyin2 = contact2.title;

		if (pinyin1 != null && pinyin2 != null) {

			result = pinyin1.compareTo(pinyin2);

			if (result == 0) {
				result = pinyin1.compareTo(pinyin2);
			}
		}
		return result;
	}
}
