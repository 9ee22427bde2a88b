/*
 * Loads one image URL as a Drawable on whatever thread runs it, first from the file recorded in
 * ImagesDao and otherwise over HTTP, then hands the result, possibly null, to the listener. When
 * saveToDisk is set and storage is mounted, a download is written to a file under external storage
 * and registered in ImagesDao, so later tasks find it in the cache. Otherwise it is decoded
 * straight from the response. getCachePath and saveImage are also used by BitmapLoadTask, which
 * replaces the decoding step.
 */
package com.dalroro.android.common.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.dalroro.android.common.db.ImagesDao;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加载图片的任务。
 */
public class ImageLoaderTask implements Runnable {

    protected String url;
    /**
     * This is static and overwritten by each constructor call, so getCachePath uses the directory
     * of the most recently built task for every task.
     */
    private static String imageDir = "dalroro/temp/images";
    protected ImageLoadListener listener;
    protected Context context;
    protected boolean saveToDisk;

    public ImageLoaderTask(Context context, String url, String imageDir, boolean saveToDisk, ImageLoadListener listener) {
        this.url = url;
        this.context = context;
        ImageLoaderTask.imageDir = imageDir;
        this.listener = listener;
        this.saveToDisk = saveToDisk;
    }

    /**
     * Builds the cache file path for url under the external storage directory plus imageDir,
     * creating the directory when it is absent. It returns null when url is null or storage is not
     * mounted. A file name without a dot gets .jpg appended, so avatar becomes avatar.jpg.
     */
    public static String getCachePath(String url) {
        String path = null;
        if (url != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filename = ActivityUtils.getFileName(url);
            if (filename.lastIndexOf(".") == -1) {
                filename = ActivityUtils.getFileName(url) + ".jpg";
            }

            // Create a temp image directory.
            String dir = Environment.getExternalStorageDirectory().getPath() + "/" + imageDir;
            File tempImageDir = new File(dir);
            if (!tempImageDir.exists()) {
                tempImageDir.mkdirs();
            }

            path = dir + "/" + filename;
        }

        return path;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Copies the stream to the cache file for url and records it through dao.saveImage, setting
     * the bean's path first so the caller can read it back. An existing file is kept and the
     * stream is left unread. The result is true only when a path was built and the DAO save
     * succeeds.
     */
    public boolean saveImage(String url, BufferedInputStream inputStream, ImagesDao dao, ImagesBean imagesBean) {
        boolean result = false;
        String cachePath = getCachePath(url);
        if (cachePath != null) {
            FileOutputStream outputStream = null;
            try {
                File image = new File(cachePath);
                if (!image.exists()) {
                    outputStream = new FileOutputStream(image);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                }

                imagesBean.setPath(cachePath);
                if (dao.saveImage(imagesBean)) {
                    result = true;
                }
            } catch (FileNotFoundException fe) {
                LogUtil.error("ImageLoaderTask saveImage", "saveImage FileNotFoundException", fe);
            } catch (IOException ie) {
                LogUtil.error("ImageLoaderTask saveImage", "saveImage IOException", ie);
                // A partial file is deleted only when this call opened it for writing, so a file
                // that already existed is never removed here.
                if (outputStream != null) {
                    new File(cachePath).delete();
                }
            } catch (Exception ee) {
                LogUtil.error("ImageLoaderTask saveImage", "saveImage Exception", ee);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ie) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Loads the cached file for this task's url with Drawable.createFromPath. An exception while
     * loading deletes the DAO row for the url. The read time is updated only after a successful
     * load, and failures there are ignored.
     */
    public Drawable loadImageFromCache(String url, ImagesDao dao) {
        Drawable image = null;
        ApiResult<ImagesBean> imagesBeanApiResult = dao.getImage(this.url);
        if (imagesBeanApiResult.isSuccess()) {
            ImagesBean imagesBean = imagesBeanApiResult.getData();
            if (imagesBean != null) {
                String path = imagesBean.getPath();

                LogUtil.debug("ImageLoadTask", "path=" + path);
                try {
                    image = Drawable.createFromPath(path);
                } catch (Exception e) {
                    dao.deleteImage(url); //删除数据库中图片数据行
                }

                if (image == null) {
                    return image;
                }

                try {
                    dao.updateReadTime(imagesBean.getId(), DateUtil.format(System.currentTimeMillis()));
                } catch (Exception ee) {
                }
            }
        }

        return image;
    }

    /**
     * Downloads url with 20-second timeouts and returns null for 406, 404, 400 or any other
     * non-200 status, rethrowing an IOException for run. The body stream is closed and the
     * connection disconnected on every path.
     */
    public Drawable loadImageFromUrl(String url, ImagesDao dao, boolean saveToDisk) throws IOException {
        Drawable image = null;
        BufferedInputStream inputStream = null;
        HttpURLConnection bmConn = null;
        try {
            URL bmUrl = new URL(url);
            bmConn = (HttpURLConnection) bmUrl.openConnection();
            bmConn.setConnectTimeout(20000);
            bmConn.setReadTimeout(20000);
            bmConn.connect();

            int code = bmConn.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                LogUtil.error("ImageLoaderTask loadImageFromUrl", "图片加载失败!HttpURLConnection.HTTP_NOT_ACCEPTABLE url=" + url);
                return image;
            }

            if (code == HttpURLConnection.HTTP_NOT_FOUND || code == 400) {
                LogUtil.error("ImageLoaderTask loadImageFromUrl", "图片加载失败!HttpURLConnection.HTTP_NOT_FOUND url=" + url);
                return image;
            }

            if (code != HttpURLConnection.HTTP_OK) {
                LogUtil.error("ImageLoaderTask loadImageFromUrl", "图片加载失败! url=" + url);
                return image;
            }

            InputStream stream = bmConn.getInputStream();
            inputStream = new BufferedInputStream(stream, 8192);

            // With saveToDisk set and storage mounted, the image is saved and loaded from the saved
            // file; otherwise it is loaded straight from the response.
            if (saveToDisk && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ImagesBean imagesBean = new ImagesBean();
                imagesBean.setUrl(url);

                boolean saveImageResult = saveImage(url, inputStream, dao, imagesBean);
                if (saveImageResult) {
                    String path = imagesBean.getPath();
                    // If saving failed, image stays null instead of reading the response body,
                    // which saveImage may already have consumed.
                    image = Drawable.createFromPath(path);
                }
            } else {
                // The second argument is only the source name given to the Drawable.
                image = Drawable.createFromStream(inputStream, "src");
            }
        } catch (IOException ioe) {
            throw ioe;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (bmConn != null) {
                bmConn.disconnect();
            }
        }

        return image;
    }

    @Override
    public void run() {
        ImagesDao dao = new ImagesDao(context);
        //判断缓存中是否存在如果存在就不需要下载图片了
        Drawable image = null;
        try {
            // Unlike BitmapLoadTask, this method has no option to skip the cache.
            image = loadImageFromCache(this.url, dao);
            if (image == null) //从网络上获取图片
            {
                image = loadImageFromUrl(this.url, dao, saveToDisk);
            }
        } catch (IOException e1) {
            LogUtil.error("ImageLoaderTask run", "loadImageFromUrl error", e1);
        } catch (OutOfMemoryError oe) {
            // Caught so the listener is still notified after an oversized image; System.gc only
            // requests a collection.
            LogUtil.error("ImageLoaderTask run", "OutOfMemoryError error", oe);
            System.gc();
        } catch (Exception ee) {
            LogUtil.error("ImageLoaderTask run", "Exception error", ee);
        } finally {
            // Runs on every path, so the listener always hears back, with null when nothing
            // loaded.
            if (listener != null) {
                listener.onImageLoaded(image, url);
            }
        }
    }
}
