/*
 * Lets the user turn push notifications on or off for five lotteries. onCreateView reads each
 * saved flag from preferences into both a field and its toggle; the key is the prefix plus the
 * lottery code, and the flag defaults to false. onClick picks the lottery by view id and passes
 * the old flag to setSubscribed, which adds or removes the push tag and saves the flipped value.
 * onClick then flips the field, so the field, the toggle and the stored value stay in step.
 */
package com.pelmebex.common.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.pelmebex.common.numeric.PushHelper;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.PrefsManager;
import com.melvirex.tag.PushTag;

public class SubscriptionFragment extends BaseFragment implements View.OnClickListener {

	private ToggleButton ssqToggle, dltToggle, sd11x5Toggle, pk10Toggle, kl8Toggle;

	/**
	 * Last known state per lottery; onClick reads it before flipping it, so it must mirror the
	 * stored preference.
	 */
	private boolean ssqSubscribed, dltSubscribed, sd11x5Subscribed, kl8Subscribed, pk10Subscribed;

	// Flips the push subscription for the given lottery and stores the new state
	private void setSubscribed(String code, boolean originalSubscribed) {
		// Example: an original false means not subscribed, so the tag is added and true is stored.
		if (!originalSubscribed) {
			PushHelper.getInstance(this.getActivity().getApplicationContext()).addTags(new PushTag[]{PushHelper.createTag(code)});
		} else {
			PushHelper.getInstance(this.getActivity().getApplicationContext()).removeTags(new PushTag[]{PushHelper.createTag(code)});
		}
		// Saved after the tag call, so a later onCreateView shows the toggle in the state just
		// requested.
		PrefsManager.getInstance().putBoolean("key_sub_prefix_" + code, !originalSubscribed);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.fragment_subscription, container, false);

		ssqToggle = (ToggleButton) view.findViewById(ViewIds.push_ssq);
		dltToggle = (ToggleButton) view.findViewById(ViewIds.push_dlt);
		sd11x5Toggle = (ToggleButton) view.findViewById(ViewIds.push_sd11x5);
		pk10Toggle = (ToggleButton) view.findViewById(ViewIds.push_pk10);
		kl8Toggle = (ToggleButton) view.findViewById(ViewIds.push_kl8);

		ssqToggle.setOnClickListener(this);
		dltToggle.setOnClickListener(this);
		sd11x5Toggle.setOnClickListener(this);
		pk10Toggle.setOnClickListener(this);
		kl8Toggle.setOnClickListener(this);
		// These flags must be loaded before any click, since onClick treats them as the current
		// state.
		ssqSubscribed = PrefsManager.getInstance().getBoolean(
				"key_sub_prefix_" + TrendManager.getCode(LotteryType.SHUANGSEQIU), false);
		dltSubscribed = PrefsManager.getInstance().getBoolean(
				"key_sub_prefix_" + TrendManager.getCode(LotteryType.DALETOU), false);
		sd11x5Subscribed = PrefsManager.getInstance().getBoolean(
				"key_sub_prefix_" + TrendManager.getCode(LotteryType.SHANGHAI11XUAN5), false);
		kl8Subscribed = PrefsManager.getInstance().getBoolean(
				"key_sub_prefix_" + TrendManager.getCode(LotteryType.KUAILE8), false);
		pk10Subscribed = PrefsManager.getInstance().getBoolean(
				"key_sub_prefix_" + TrendManager.getCode(LotteryType.PK10), false);
		ssqToggle.setChecked(ssqSubscribed);
		dltToggle.setChecked(dltSubscribed);
		sd11x5Toggle.setChecked(sd11x5Subscribed);
		pk10Toggle.setChecked(pk10Subscribed);
		kl8Toggle.setChecked(kl8Subscribed);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.push_ssq) {
			setSubscribed(TrendManager.getCode(LotteryType.SHUANGSEQIU), ssqSubscribed);
			// Flipped only after setSubscribed, which needs the old value to choose between adding
			// and removing.
			ssqSubscribed = !ssqSubscribed;
		} else if (v.getId() == ViewIds.push_dlt) {
			setSubscribed(TrendManager.getCode(LotteryType.DALETOU), dltSubscribed);
			dltSubscribed = !dltSubscribed;
		} else if (v.getId() == ViewIds.push_sd11x5) {
			setSubscribed(TrendManager.getCode(LotteryType.SHANGHAI11XUAN5), sd11x5Subscribed);
			sd11x5Subscribed = !sd11x5Subscribed;
		} else if (v.getId() == ViewIds.push_kl8) {
			setSubscribed(TrendManager.getCode(LotteryType.KUAILE8), kl8Subscribed);
			kl8Subscribed = !kl8Subscribed;
		} else if (v.getId() == ViewIds.push_pk10) {
			setSubscribed(TrendManager.getCode(LotteryType.PK10), pk10Subscribed);
			pk10Subscribed = !pk10Subscribed;
		}
	}

}
