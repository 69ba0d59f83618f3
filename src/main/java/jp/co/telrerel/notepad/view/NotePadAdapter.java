/*
 * ArrayAdapter that draws each NotePadUtil into a two-line row layout, putting txtVal1 into text1
 * and txtVal2 into text2.
 */
package jp.co.telrerel.notepad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.co.telrerel.notepad.util.NotePadUtil;

/**
 * 一覧の行: text1 にタイトル、text2 に日付
 *
 */
public class NotePadAdapter extends ArrayAdapter<NotePadUtil> {

	/**
	 * Layout inflated for new rows; it must contain views with the ids text1 and text2, as
	 * simple_list_item_2 does.
	 */
	private int mResource;

	public NotePadAdapter(Context context, int resource, List<NotePadUtil> objects) {
		super(context, resource, objects);
		mResource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only its two texts are overwritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
		}
		NotePadUtil np = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(np.getTxtVal1());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(np.getTxtVal2());
		return convertView;
	}
}
