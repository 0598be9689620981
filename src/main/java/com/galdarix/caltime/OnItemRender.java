/*
 * Callback that gets each CheckableLayout cell along with its CardGridItem.
 */
package com.galdarix.caltime;

public interface OnItemRender{

	void onRender(CheckableLayout view, CardGridItem item);

}
