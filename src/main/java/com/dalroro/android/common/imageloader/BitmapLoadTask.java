/*
 * Loads one image URL as a Bitmap, using the cache lookup, download and disk-saving steps
 * inherited from ImageLoaderTask, but decoding with a sample size and RGB_565 pixels to limit
 * memory. run first tries the file recorded in ImagesDao for the URL and falls back to HTTP,
 * unless preferNetwork sends it straight to the network. A download is decoded directly from the
 * response or, when saveToDisk is set and external storage is mounted, written to the cache file
 * by saveImage and decoded from that file. The listener then receives the result, which is null on
 * any failure.
 */
package com.dalroro.android.common.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dalroro.android.common.db.ImagesDao;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 加载图片的任务,返回为Bitmap
 */
public class BitmapLoadTask extends ImageLoaderTask {
    /**
     * Sample size passed to the decoder. Zero or below means pick one from the byte size with
     * sampleSizeFor, and the picked value is stored back here, so a later decode in the same task
     * reuses it instead of recomputing it.
     */
    private int sampleSize;

    /**
     * When true, run skips the cache lookup and always downloads; it starts false, so the cache is
     * tried first unless a caller sets it.
     */
    public boolean preferNetwork;

    public BitmapLoadTask(Context context, String url, String imageDir, boolean saveToDisk, int sampleSize,
            ImageLoadListener listener) {
        super(context, url, imageDir, saveToDisk, listener);
        this.sampleSize = sampleSize;
        preferNetwork = false;
    }

    /**
     * Maps a byte count to a sample size in steps: up to 50 KB gives 1, up to 100 KB gives 2, up
     * to 300 KB gives 3, up to 600 KB gives 4, up to 1 MB gives 5, up to 3 MB gives 8, and
     * anything larger gives 10. For example, 204800 bytes (200 KB) falls in the third step and
     * gives 3. A negative size, such as an unknown Content-Length, gives 1.
     */
    public static int sampleSizeFor(long size) {
        return size <= 50 * 1024 ? 1 :
                size > 50 * 1024 && size <= 100 * 1024 ? 2 :
                        size > 100 * 1024 && size <= 300 * 1024 ? 3 :
                                size > 300 * 1024 && size <= 600 * 1024 ? 4 :
                                        size > 600 * 1024 && size <= 1024 * 1024 ? 5 :
                                                size > 1024 * 1024 && size <= 3 * 1024 * 1024 ? 8 : 10;
    }

    /**
     * Decodes the stream once with the given sample size and 2-byte RGB_565 pixels, returning null
     * when BitmapFactory cannot decode the data; the stream is not closed here, so callers close
     * it.
     */
    public static Bitmap decodeSampled(InputStream inputStream, int sampledSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = sampledSize;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    /**
     * Looks up the ImagesDao entry for this task's url and decodes the file at its stored path.
     * Any error opening or decoding the file is swallowed and yields null, which makes run fall
     * back to the network. The read time is updated only after a successful decode, and a failure
     * there is logged without dropping the bitmap.
     */
    public Bitmap loadBitmapFromCache(String url, ImagesDao dao) {
        Bitmap bitmap = null;
        ApiResult<ImagesBean> imagesBeanApiResult = dao.getImage(this.url);
        if (imagesBeanApiResult.isSuccess()) {
            ImagesBean imagesBean = imagesBeanApiResult.getData();
            if (imagesBean != null) {
                String path = imagesBean.getPath();
                File file = new File(path);
                long length = file.length();
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    if (sampleSize <= 0) {
                        sampleSize = BitmapLoadTask.sampleSizeFor(length);
                    }
                    bitmap = BitmapLoadTask.decodeSampled(inputStream, sampleSize);
                } catch (Exception e) {
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                        }
                    }
                }
                if (bitmap == null) {
                    return bitmap;
                }
                try {
                    dao.updateReadTime(imagesBean.getId(), DateUtil.format(System.currentTimeMillis()));
                } catch (Exception ee) {
                    LogUtil.error("BitmapLoadTask run", "updateReadTime Exception error", ee);
                }
            }
        }
        return bitmap;
    }

    /**
     * Downloads url with 20-second connect and read timeouts. Status 406, 404 and 400 are logged
     * and return null, as does any other non-200 status, while an IOException is rethrown for run
     * to log. The finally block closes the body stream and any error stream and then disconnects,
     * on every path including the early returns.
     */
    public Bitmap loadBitmapFromUrl(String url, ImagesDao dao, boolean saveToDisk) throws IOException {
        Bitmap bitmap = null;
        BufferedInputStream inputStream = null;
        HttpURLConnection bmConn = null;
        try {
            URL bmUrl = new URL(url);
            bmConn = (HttpURLConnection) bmUrl.openConnection();
            bmConn.setConnectTimeout(20000);
            bmConn.setReadTimeout(20000);
            bmConn.connect();

            int code = bmConn.getResponseCode();
            int imageLen = bmConn.getContentLength();
            if (code == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                LogUtil.error("BitmapLoadTask loadBitmapFromUrl", "图片加载失败!HttpURLConnection.HTTP_NOT_ACCEPTABLE url=" + this.url);
                return bitmap;
            }

            if (code == HttpURLConnection.HTTP_NOT_FOUND || code == 400) {
                LogUtil.error("BitmapLoadTask loadBitmapFromUrl", "图片加载失败!HttpURLConnection.HTTP_NOT_FOUND url=" + this.url);
                return bitmap;
            }

            if (code == HttpURLConnection.HTTP_OK) {
                InputStream stream = bmConn.getInputStream();
                inputStream = new BufferedInputStream(stream, 8192);
                // Without saveToDisk or mounted external storage nothing is cached. The bitmap is
                // decoded straight from the response.
                if (!saveToDisk || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Here the size comes from Content-Length, which is -1 when the server sends
                    // none, and sampleSizeFor then gives 1.
                    if (sampleSize <= 0) {
                        sampleSize = BitmapLoadTask.sampleSizeFor(imageLen);
                    }
                    bitmap = BitmapLoadTask.decodeSampled(inputStream, sampleSize);
                } else {
                    ImagesBean imagesBean = new ImagesBean();
                    imagesBean.setUrl(url);

                    // saveImage writes the body to the cache file, registers it in ImagesDao and
                    // sets the bean's path; if it returns false, the bitmap stays null.
                    boolean saveImageResult = saveImage(url, inputStream, dao, imagesBean);
                    if (saveImageResult) {
                        String path = imagesBean.getPath();
                        File file = new File(path);
                        long length = file.length();
                        FileInputStream fileInputStream = null;
                        try {
                            fileInputStream = new FileInputStream(file);
                            // Sizing uses the saved file's actual length rather than the response
                            // header.
                            if (sampleSize <= 0) {
                                sampleSize = BitmapLoadTask.sampleSizeFor(length);
                            }
                            bitmap = BitmapLoadTask.decodeSampled(fileInputStream, sampleSize);
                        } catch (Exception e) {
                            LogUtil.warn("BitmapLoadTask", "Load Bitmap from path error, url=" + this.url, e);
                        } finally {
                            if (fileInputStream != null) {
                                try {
                                    fileInputStream.close();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            } else {
                LogUtil.error("BitmapLoadTask loadBitmapFromUrl", "图片加载失败! url=" + this.url);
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
                try {
                    InputStream errorStream = bmConn.getErrorStream();
                    if (errorStream != null) {
                        errorStream.close();
                    }
                } catch (Exception e) {
                }
                bmConn.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    public void run() {
        ImagesDao dao = new ImagesDao(context);
        //判断缓存中是否存在如果存在就不需要下载图片了
        Bitmap bitmap = null;
        try {
            if (preferNetwork) {
                bitmap = loadBitmapFromUrl(url, dao, saveToDisk);
            } else {
                bitmap = loadBitmapFromCache(url, dao);
                if (bitmap == null) {
                    bitmap = loadBitmapFromUrl(url, dao, saveToDisk);
                }
            }
        } catch (IOException e1) {
            LogUtil.error("BitmapLoadTask run", "loadBitmapFromUrl error", e1);
        } catch (OutOfMemoryError oe) {
            LogUtil.error("BitmapLoadTask run", "OutOfMemoryError error", oe);
            System.gc();
        } catch (Exception ee) {
            LogUtil.error("BitmapLoadTask run", "Exception error", ee);
        } finally {
            // Runs on every path, so the listener is called once per run, with null whenever
            // nothing was decoded.
            if (listener != null) {
                listener.onImageLoaded(bitmap, url);
            }
        }
    }
}
