/*
 * Callback that receives the tapped cell view and its CardGridItem.
 */
package com.galdarix.caltime;

import android.view.View;

public interface OnCellItemClick {
	public void onCellClick(View view, CardGridItem item);
}
