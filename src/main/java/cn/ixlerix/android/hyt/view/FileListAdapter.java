/*
 * List adapter showing conference files for ScheduleDatum, one row per ConferenceFileBean with its
 * name and a readable size. Rows are inflated once and reused through a FileViewHolder tag, and
 * backgrounds alternate between ScheduleDatum's white and gray resources by row position.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.ConferenceFileBean;

import com.dalroro.android.common.BaseListAdapter;

import java.math.BigDecimal;
import java.util.List;

class FileListAdapter extends BaseListAdapter {
	final ScheduleDatum datum;
	Context context;
	LayoutInflater inflater;

	public FileListAdapter(ScheduleDatum param, Context context, List lists) {
		super(context, lists);
		this.datum = param;
		this.context = context;
		this.inflater = this.getInflater();
	}

	/**
	 * Divides by 1024 at scale 2 with rounding mode 6 (ROUND_HALF_EVEN), stepping up a unit while
	 * the value is at least 1024. Example: 1536 bytes gives 1.50, printed "1.5KB"; 5242880 bytes
	 * gives 5120.00 KB, then 5.00, printed "5.0MB". Larger values end in GB with no further unit.
	 */
	private String formatSize(long bytes) {
		BigDecimal value = new BigDecimal(bytes);
		BigDecimal datumBigDecimal = new BigDecimal(1024);
		BigDecimal scaled = value.divide(datumBigDecimal, 2, 6);
		String result;
		if (scaled.floatValue() < 1024.0F)
			result = scaled.floatValue() + "KB";
		else {
			scaled = scaled.divide(datumBigDecimal, 2, 6);
			if (scaled.floatValue() < 1024.0F)
				result = scaled.floatValue() + "MB";
			else {
				float gigabytes = scaled.divide(datumBigDecimal, 2, 6).floatValue();
				result = gigabytes + "GB";
			}
		}

		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileViewHolder datum_holder;
		// A row is inflated only when no recycled view is passed; recycled views already carry
		// their holder as tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(this.datum.resources.getLayoutId("listview_datum_item"), null);
			datum_holder = new FileViewHolder(this);
			datum_holder.fileNameView = (TextView) convertView.findViewById(datum.resources.getViewId("fileName"));
			datum_holder.fileSizeView = (TextView) convertView.findViewById(datum.resources.getViewId("fileSize"));
			convertView.setTag(datum_holder);
		} else {
			datum_holder = (FileViewHolder) convertView.getTag();
		}

		Object item = this.getItem(position);
		if (item != null) {
			ConferenceFileBean bean = (ConferenceFileBean) item;
			datum_holder.fileNameView.setText(bean.name);
			String sizeString;
			// Sizes from 1 to 1023 are shown in plain bytes; zero or negative sizes show empty
			// text.
			if (bean.size > 0L && bean.size < 1024L) {
				sizeString = bean.size + "B";
			} else if (bean.size >= 1024L) {
				sizeString = this.formatSize(bean.size);
			} else {
				sizeString = "";
			}

			datum_holder.fileSizeView.setText(sizeString);
			// Position parity picks the background, so recycled rows are recolored for their new
			// position.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(datum.whiteBgId);
			} else {
				convertView.setBackgroundResource(datum.grayBgId);
			}
		}

		return convertView;
	}

}
