/*
 * Keeps push tags in step between PushTagManager and a local copy in preferences. Tags are saved
 * under "key_push_keys" as names joined by "&", and loadSavedTags reads them back. addTags and
 * removeTags rebuild the full list from that saved copy and send it through applyTags. The local
 * copy changes only when the manager returns status 0, so a failed send leaves the saved list as
 * it was.
 */
package com.pelmebex.common.numeric;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import com.melvirex.tag.PushTag;
import com.melvirex.tag.PushTagManager;
import com.pelmebex.core.util.Logger;
import com.pelmebex.core.util.PrefsManager;

public class PushHelper {

	private Context context;
	/**
	 * Lazily created shared instance. The Context from the first getInstance call is kept for all
	 * later calls.
	 */
	public static PushHelper instance;

	public PushHelper(Context context) {
		this.context = context;
	}


	public static PushTag createTag(String tag) {
		PushTag pushTag = new PushTag();
		pushTag.setName(tag);
		return pushTag;
	}

	public static PushHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PushHelper(context);
		}
		return instance;
	}

	public static PushTag[] loadSavedTags() {
		// Names are split on "&" when read back, so a name containing "&" comes back as several
		// tags.
		String sTags = PrefsManager.getInstance().getStringOrEmpty("key_push_keys");
		if (!TextUtils.isEmpty(sTags)) {
			String[] tagStrings = sTags.split("&");
			if (tagStrings != null && tagStrings.length > 0) {
				return parseTags(tagStrings);
			}
		}
		return new PushTag[0];
	}

	public static PushTag[] parseTags(String[] tagStrings) {
		PushTag[] tags = new PushTag[tagStrings.length];
		for (int i = 0; i < tagStrings.length; i++) {
			tags[i] = new PushTag();
			tags[i].setName(tagStrings[i]);
		}
		return tags;
	}

	/**
	 * An empty list clears the tags.
	 */
	public void setTagList(ArrayList myTags) {
		PushTag[] ptArr = new PushTag[myTags.size()];
		for (int i = 0; i < myTags.size(); i++) {
			ptArr[i] = (PushTag) myTags.get(i);
		}

		applyTags(ptArr);
	}

	/**
	 * 设置标签；状态为 0 时把标签保存到本地
	 */
	public void applyTags(PushTag[] tags) {
		int iStatus = PushTagManager.getInstance().setTags(context, tags);
		if (iStatus == 0) {
			// Set to true after any successful send, whatever the tags were.
			PrefsManager.getInstance().putBoolean("key_is_setted_default_tags", true);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tags.length; i++) {
				sb.append(tags[i].getName());
				if (i < tags.length - 1) {
					sb.append("&");
				}
			}
			String sTags = sb.toString();
			// E.g. tags "a" and "b" are saved as "a&b"; no tags are saved as "".
			PrefsManager.getInstance().putString("key_push_keys", sTags);

			Logger.verboseTagged("test", "=PushHelper=> sTags=" + sTags);
		}
		Logger.verboseTagged("test", "=PushHelper=> setTags()=" + iStatus);
	}

	/**
	 * Sends saved tags followed by the new ones, duplicates included.
	 */
	public void addTags(PushTag[] newTags) {
		// Null or empty input does nothing, not even a resend of the saved tags.
		if (newTags != null && newTags.length > 0) {
			PushTag[] savedTags = loadSavedTags();
			PushTag[] allTags = new PushTag[newTags.length + savedTags.length];
			for (int i = 0; i < savedTags.length; i++) {
				allTags[i] = savedTags[i];
			}
			for (int j = 0; j < newTags.length; j++) {
				allTags[savedTags.length + j] = newTags[j];
			}
			applyTags(allTags);
		}
	}

	public void removeTags(PushTag[] delTags) {
		if (delTags != null && delTags.length > 0) {
			PushTag[] savedTags = loadSavedTags();
			ArrayList myTags = new ArrayList();
			for (int i = 0; i < savedTags.length; i++) {
				boolean hasDeleted = false;
				for (int j = 0; j < delTags.length; j++) {
					// Names are compared after trimming, so " a" removes a saved "a". A saved tag
					// is dropped if it matches any name in delTags.
					if (savedTags[i].getName().trim().equals(delTags[j].getName().trim())) {
						hasDeleted = true;
						break;
					}
				}
				if (!hasDeleted) {
					myTags.add(savedTags[i]);
				}
			}
			// If every saved tag is removed, an empty list is sent and "" is saved on success.
			setTagList(myTags);
		}
	}

}
