/*
 * Keeps one TB_IMAGES row per image url, holding its local file path and last read time, using
 * BaseDao's reflective queries into ImagesBean. Rows are upserted by url and have their read time
 * refreshed by id. A row is removed together with the file at its path, either by url or once its
 * last read time is older than thirty days. DAO failures are caught and logged; the methods then
 * report false or an unsuccessful ApiResult, except deleteExpiredImages, which returns true.
 */
package com.dalroro.android.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.dalroro.android.common.imageloader.ImageDbHelper;
import com.dalroro.android.common.imageloader.ImagesBean;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.LogUtil;

import java.io.File;
import java.util.List;

public class ImagesDao extends BaseDao {
	/**
	 * The alias maps last_read_time onto the lastReadTime field, because these lookups pass no
	 * columnMap. Each listed name must match a field declared on ImagesBean, or the query throws.
	 */
	private static final String[] COLUMNS = new String[] { "id", "url", "path", "last_read_time as lastReadTime",
			"crdate" };

	/**
	 * super(context) passes a null table name, so getTableName() already yields TB_IMAGES; this
	 * assignment sets the same value again.
	 */
	public ImagesDao(Context context) {
		super(context);
		this.tableName = "TB_IMAGES";
	}

	@Override
	public SQLiteOpenHelper createOpenHelper(Context context) {
		return createImageHelper(context);
	}

	@Override
	public String getTableName() {
		return "TB_IMAGES";
	}

	public boolean saveImage(ImagesBean image) {
		boolean result = false;
		String url = image.getUrl();

		ContentValues values = new ContentValues();
		values.put("url", image.getUrl());
		values.put("path", image.getPath());
		values.put("last_read_time", image.getLastReadTime());

		try {
			// A lookup failure arrives here unchecked through rethrow and is handled by the catch
			// of Exception below.
			ImagesBean oldImage = queryDefaultObject(ImagesBean.class, "url=?", new String[] { url }, COLUMNS, null);
			if (oldImage != null) {
				Long id = oldImage.getId();
				image.setId( id );
				// For an existing url, its id is copied into image and only url, path and
				// last_read_time are rewritten, so crdate keeps its first value.
				result = update(values, "id=" + id, null);
			} else {
				// crdate is written only when the row is first inserted.
				values.put("crdate", image.getCrdate());
				result = insert(values);
			}
		} catch (Exception e) {
			LogUtil.logException("ImagesDao", "ImagesDao addImage error", e);
			result = false;
		}

		return result;
	}

	/**
	 * 获取图片信息
	 * 
	 * @param url
	 * @return
	 */
	public ApiResult<ImagesBean> getImage(String url) {
		// success stays false when no row matches or when the lookup fails.
		ApiResult<ImagesBean> result = new ApiResult<ImagesBean>(false);
		try {
			ImagesBean info = queryDefaultObject(ImagesBean.class, "url=?", new String[] { url }, COLUMNS, null);
			if (info != null) {
				result.setSuccess(true);
				result.setData(info);
			}
		} catch (Exception e) {
			LogUtil.logException("ImagesDao getImage", "ImagesDao getImage error", e);
		}
		return result;
	}
	
	/**
	 * 更新上次阅读时间
	 * 
	 * @return
	 */
	public boolean updateReadTime(long id, String readTime) {
		boolean result = false;
		try {
			ContentValues values = new ContentValues();
			values.put("last_read_time", readTime);
			result = update(values, "id=" + id, null);
		} catch (Exception e) {
			LogUtil.logException("ImagesDao", "updateReadTime error", e);
		}
		return result;
	}

	/**
	 * 删除图片文件和信息
	 * 
	 * @param url
	 * @return
	 */
	public boolean deleteImage(String url) {
		boolean result = false;
		try {
			// A null or empty url does nothing and returns false.
			if (url != null && !"".equals(url)) {
				String[] selectionArgs = { url };
				// The file is removed only while external storage is mounted. The row is deleted
				// either way, and a failed file lookup is only logged.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					try {
						ImagesBean info = queryDefaultObject(ImagesBean.class, "url=?", new String[] { url }, COLUMNS,
								null);
						if (info != null) {
							String path = info.getPath();
							File filePath = new File(path);
							if (filePath.exists())
								filePath.delete();
						}
					} catch (Exception e) {
						LogUtil.logException("ImagesDao getImage", "ImagesDao getImage error", e);
					}
				}
				result = delete("url=?", selectionArgs);
			}
		} catch (Exception e) {
			LogUtil.logException("ImagesDao", "deleteImage error", e);
		}
		return result;
	}

	/**
	 * 删除30天都没更新过的图片
	 * @return
	 */
	public boolean deleteExpiredImages() {
		// Thirty days in milliseconds is 2,592,000,000, which exceeds the int maximum of
		// 2,147,483,647, so 30L forces long arithmetic. Rows whose last_read_time compares below
		// this formatted string count as expired.
		String time = DateUtil.formatTime(System.currentTimeMillis() - 30L * 1000 * 60 * 60 * 24);
		try {
			List<ImagesBean> imageList = queryDefaultList(ImagesBean.class, "last_read_time<?", new String[] { time }, COLUMNS, null,
					null);
			// Files are removed first, then the rows are deleted with the same condition. When
			// nothing matches, no delete is issued.
			if (imageList != null && imageList.size() > 0) {
				for (ImagesBean info : imageList) {
					String path = info.getPath();
					File filePath = new File(path);
					if (filePath.exists())
						filePath.delete();
				}
				delete("last_read_time<?", new String[] { time });
			}
		} catch (DaoException e) {
			LogUtil.logException("ImagesDao getImage", "ImagesDao getImage error", e);
		}
		// Returns true in every case; a DaoException is only logged.
		return true;
	}

	/**
	 * Runs from BaseDao's constructor through createOpenHelper, before ImagesDao's own constructor
	 * body executes.
	 */
	public ImageDbHelper createImageHelper(Context context) {
		return new ImageDbHelper(context);
	}
}
