/*
 * A KeywordLayout built from HBMultChatApp's letters; it adds nothing of its own.
 */
package com.garneno.app.call;

import android.content.Context;

/**
 * The letter strip of HBMultChatApp's contact list (tongxunlu_list).
 */
final class KeywordView extends KeywordLayout {
	KeywordView(HBMultChatApp app, Context context) {
		super(context, app.letters);
	}
}
