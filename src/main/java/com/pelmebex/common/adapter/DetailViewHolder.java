/*
 * Caches the three text views of one detail_item row, set when the row is inflated.
 */
package com.pelmebex.common.adapter;

import android.widget.TextView;

class DetailViewHolder {
		TextView nameText;
		TextView countText;
		TextView moneyText;
}
