/*
 * Moves queued load tasks into the loader's thread pool until the loader is released; an interrupt
 * is logged and the loop continues.
 */
package com.dalroro.android.common.imageloader;

import com.dalroro.android.common.utils.LogUtil;

class ExecuteThread implements Runnable {
	final AsyncImageLoader imageLoader;

	ExecuteThread(AsyncImageLoader imageLoader) {
		super();
		this.imageLoader = imageLoader;
	}

	@Override
	public void run() {
		while (!imageLoader.released) {
			try {
				ImageLoaderTask task = imageLoader.loadQueue.take();
				LogUtil.d("ExecuteThread run", "任务添加到线程池中执行！url="
						+ task.getUrl() + " 剩余队列数：" + imageLoader.loadQueue.size());
				// With a saturated pool, CallerRunsPolicy runs the task here, so this loop blocks
				// until it finishes.
				imageLoader.threadPool.execute(task);
			} catch (InterruptedException e) {
				LogUtil.i("AsyncImageLoader", "ExecuteThread", e);
			}
		}
	}
}
