/*
 * A named ArrayList type for TextView instances that adds no behavior of its own.
 */
package com.belnovik.common.cross_sell.dialogs;

import android.widget.TextView;

import java.util.ArrayList;

class CrossSellTextViewList extends ArrayList<TextView> {
}
