/*
 * Shows a rotating advert list in an ImageSwitcher and resolves advert images by URL. Setting a
 * list cancels any running timer and task. When the new list is non-empty, one AdRotateTask is
 * then scheduled on a Timer to run 100 ms later. Images come from a chain of sources with a
 * soft-reference memory cache in front, and getCurrentItem reads the advert at currentIndex.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;

import cn.ixlerix.android.hyt.bean.AdvertBean;
import cn.ixlerix.android.hyt.core.AppConstants;

import com.dalroro.android.common.db.ImagesDao;
import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.imageloader.ImageLoaderTask;
import com.dalroro.android.common.imageloader.ImagesBean;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class MyAdview extends ImageSwitcher {

	private Context context;

	private Timer timer;

	Drawable defDrawable;

	List<AdvertBean> adverts;

	Handler handler = new AdImageHandler(this);

	private AdRotateTask refreshTask;

	/**
	 * Soft references let the garbage collector drop cached images, so a key can be present while
	 * its drawable is gone; loadDrawable treats that case as a miss and goes on to the other
	 * sources.
	 */
	private HashMap<String, SoftReference<Drawable>> drawableCache = new HashMap<String, SoftReference<Drawable>>();

	private AsyncImageLoader imageLoader;

	int currentIndex;

	public MyAdview(Context context, AttributeSet attrs) {
		super(context, attrs);

		imageLoader = AsyncImageLoader.getInstance(context);
		imageLoader.configure(AppConstants.tempImageDir,
				"http://conference.example:8080/hyt/", AppConstants.confDataDir);

		this.context = context;
	}

	/**
	 * Timer.schedule with a delay runs the task once. The Timer is created lazily and kept until
	 * setAdverts cancels it. A null or empty list schedules nothing.
	 */
	private void scheduleSwitch() {
		if (adverts != null && adverts.size() > 0) {
			refreshTask = new AdRotateTask(this, adverts);
			if (timer == null) {
				timer = new Timer();
			}
			timer.schedule(refreshTask, 100);
		}
	}

	// Memory cache first, then the local image store, then the stored image record, finally a download.
	public Drawable loadDrawable(String url) {
		Drawable result = null;
		if (!TextUtils.isEmpty(url)) {
			if (drawableCache.containsKey(url)) {
				SoftReference<Drawable> srDrawable = drawableCache.get(url);
				result = srDrawable.get();
				if (result != null) {
					return result;
				}
			}
			// A local hit is put into the memory cache by the else branch below; a miss falls
			// through to the stored image record.
			result = imageLoader.loadLocalImage(Drawable.class, url, 1);
			if (result == null) {
				String originalUrl = url;
				ImagesDao imageDao = new ImagesDao(context);
				ApiResult<ImagesBean> re = imageDao.getImage(url);
				if (re.isSuccess()) {
					ImagesBean imgBean = re.getData();
					if (imgBean != null) {
						String filePath = imgBean.getPath();
						try {
							result = Drawable.createFromPath(filePath);
						} catch (Exception ex) {
						}
						// A record whose file decodes is returned right away, after a best-effort
						// update of its read time. Exceptions from decoding or from the update are
						// swallowed.
						if (result != null) {
							try {
								imageDao.updateReadTime(imgBean.getId(),
										DateUtil.format(new Date()));
							} catch (Exception ex) {
							}
							return result;
						}
					}
				}

				// Download is the last source. An IOException or OutOfMemoryError is logged and
				// leaves result null, so nothing is cached and null is returned.
				ImageLoaderTask it = new ImageLoaderTask(context, url,
						AppConstants.tempImageDir, true, null);
				try {
					result = it.loadImageFromUrl(url, imageDao, true);
				} catch (IOException ex) {
					LogUtil.error("ImageLoaderTask run", "loadImageFromUrl error", ex);
				} catch (OutOfMemoryError ex) {
					LogUtil.error("ImageLoaderTask run", "OutOfMemoryError error", ex);
					System.gc();
				}

				if (result != null) {
					drawableCache.put(originalUrl, new SoftReference<Drawable>(
							result));
				}
			} else {
				drawableCache
						.put(url, new SoftReference<Drawable>(result));
			}
		}
		return result;
	}

	public List<AdvertBean> getAdverts() {
		return adverts;
	}

	public AdvertBean getCurrentItem() {
		AdvertBean ad = null;
		// Returns null for a null or empty list, or when currentIndex lies outside 0..size-1, for
		// example index 3 with two adverts.
		if (adverts != null && adverts.size() >= 1) {
			if (currentIndex >= 0 && currentIndex < adverts.size()) {
				ad = adverts.get(currentIndex);
			}
		}
		return ad;
	}

	public void setAdverts(List<AdvertBean> adverts) {
		this.adverts = adverts;
		// A non-null timer implies refreshTask was set, since scheduleSwitch assigns the task
		// before creating the timer. A cancelled Timer cannot schedule again, so it is dropped and
		// scheduleSwitch builds a new one.
		if (timer != null) {
			refreshTask.cancel();
			timer.cancel();
			timer = null;
		}
		scheduleSwitch();
	}

	public void setDefDrawable(Drawable defDrawable) {
		this.defDrawable = defDrawable;
	}
}
