/*
 * After a two-second delay, deletes expired image records through ImagesDao using the loader's
 * latest context.
 */
package com.dalroro.android.common.imageloader;

import com.dalroro.android.common.db.ImagesDao;

class DelayedStartupTask implements Runnable {
	final AsyncImageLoader imageLoader;

	DelayedStartupTask(AsyncImageLoader imageLoader) {
		super();
		this.imageLoader = imageLoader;
	}

	@Override
	public void run() {
		try {
			// An interrupt only shortens the delay; cleanup still runs.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		ImagesDao dao = new ImagesDao(AsyncImageLoader.appContext);
		dao.deleteExpiredImages();
	}
}
