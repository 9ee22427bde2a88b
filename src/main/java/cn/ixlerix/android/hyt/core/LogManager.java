/*
 * Singleton that buffers log records in a LogDao and drives one background LogUploadTask thread.
 * addLog stores a record and, when the write succeeds, notifies the static lock so a waiting
 * upload thread runs another pass; start and stop set the running flag under that lock, and the
 * task loops while it is true.
 */
package cn.ixlerix.android.hyt.core;

import android.content.Context;

import cn.ixlerix.android.hyt.bean.LogBean;
import cn.ixlerix.android.hyt.dao.LogDao;

import com.dalroro.android.common.utils.LogUtil;

public class LogManager {
	private static volatile LogManager instance;
	Context context;
	LogDao logCache;
	boolean running = false; 
	Runnable uploadTask;
	/**
	 * Shared with LogUploadTask, which waits on it between passes.
	 */
	static Object lock = new Object();
	static long uploadIntervalMs = 3600000;
	static int waitTimeoutMs = 60000 * 10;
	
	private LogManager(Context context){
		uploadTask = new LogUploadTask(this);
		this.context = context;
		logCache = new LogDao(context);
	}
	
	public static LogManager getInstance(Context context){
		if(instance == null){
			synchronized(lock){
				if(instance == null){
					instance = new LogManager(context);
				}
			}
		}
		
		return instance;
	}
	
	public void resetCache(){
		logCache = new LogDao(context);
	}
	
	public void addLog(long id, String content, int status, long time, String logType){
		final long MAX_CACHED_LOG_COUNTS = 1000;
		// Checked before writing, so at exactly 1000 records one more is still accepted.
		if(logCache.countLogs() > MAX_CACHED_LOG_COUNTS){
			LogUtil.error("LogUtils", "日志记录数已超过最大缓存日志数");
			return;
		}
		
		LogBean log = new LogBean(id, content,
				status, time, logType);
		boolean effect = logCache.addLog(log);
		
		//这部分逻辑期望能确保日志数据写入本地数据文件
		int retryCount = 0;
		// Up to three retries, four writes in all; a record that still fails is dropped without
		// any log message.
		while (!effect && retryCount < 3) {
			effect = logCache.addLog(log);
			retryCount ++;
		}
		
		if(effect){
			synchronized(lock)
			{
				lock.notifyAll();
			}
		}
	}
	
	public void start(){
		synchronized(lock){
			if(running){
				return;
			}
			
			running = true;
		}
		
		Thread thread = new Thread(uploadTask);
		thread.start();
	}

	public void stop(){
		synchronized(lock){
			running = false;
			// Wakes the upload thread so it sees running as false and leaves its loop.
			lock.notifyAll();
			LogUtil.debug("LogUtils", "Log Thread exit.");
		}
	}
	
	public boolean isStopped()
	{
		return !running;
	}
}
