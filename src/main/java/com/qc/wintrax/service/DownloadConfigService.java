/*
 * Downloads one URL into a local file on the IntentService worker thread and reports the outcome
 * through the ResultReceiver passed in the Intent. onHandleIntent reads the receiver, source URL
 * and save path, creates the parent directory, then copies the response body to the file in 8 KB
 * chunks. DOWNLOAD_FINISH or DOWNLOAD_ERROR is sent with a Bundle. The static isDownloading flag
 * is shared with pauseDownload: the worker sets it, the copy loop checks it for each chunk, and
 * finally clears it.
 */
package com.qc.wintrax.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.qc.wintrax.utils.FileUtil;
import com.qc.wintrax.utils.ValidatesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadConfigService extends IntentService {
    /**
     * The name is passed to IntentService, which uses it to name its worker thread.
     */
    private final static String DOWNLOAD_CONFIG_SERVICE_NAME = "download_config_service";

    public final static String DOWNLOAD_RECEIVER = "download_receiver";
    public final static String REQUEST_PATH = "REQUEST_PATH";
    public final static String SAVE_PATH = "SAVE_PATH";

    public final static int DOWNLOAD_ERROR = 2103;
    public final static int DOWNLOAD_FINISH = 2104;

    //返回消息
    public final static String DOWNLOAD_ERROR_MSG = "download_error";

    private ResultReceiver mReceiver = null;
    private String mRequestPath = null;
    private String mSavePath = null;

    //下载标识
    public static boolean isDownloading = false;

    public DownloadConfigService(String name) {
        super(name);
    }

    /**
     * Android creates services through this public no-argument constructor.
     */
    public DownloadConfigService(){
        this(DOWNLOAD_CONFIG_SERVICE_NAME);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        HttpURLConnection conn = null;//连接
        InputStream is = null;//输入流
        FileOutputStream fos = null;//输出流

        Bundle resultData = new Bundle();
        mReceiver = intent.getParcelableExtra(DOWNLOAD_RECEIVER);
        mRequestPath = intent.getStringExtra(REQUEST_PATH);
        mSavePath = intent.getStringExtra(SAVE_PATH);

        // Missing inputs throw on the worker thread instead of being reported through the
        // receiver.
        if(mReceiver==null){
            throw new RuntimeException("DownloadConfigService ResultReceiver is empty.");
        }

        if(ValidatesUtil.isEmpty(mRequestPath) || ValidatesUtil.isEmpty(mSavePath)){
            throw new RuntimeException("mRequestPath or mSavePath is empty.");
        }

        File saveFile = new File(mSavePath);
        File parentFile = saveFile.getParentFile();
        // getParentFile is null for a bare name such as "a.txt"; directory creation is then
        // skipped.
        if(parentFile!=null){
            FileUtil.createDirectory(parentFile.getPath());
        }

        try{

            // Set before connecting, so a pauseDownload call made earlier is overwritten. A pause
            // during connect stops the loop before its first write.
            isDownloading = true;

            byte[] buffer = new byte[8192];
            URL url = new URL(mRequestPath);
            conn = (HttpURLConnection)url.openConnection();
            // The connect timeout is 10 000 ms; a timeout arrives as an IOException and is
            // reported as DOWNLOAD_ERROR.
            conn.setConnectTimeout(10*1000);
            conn.connect();

            //获取数据长度
            int contentLength = conn.getContentLength();

            // Completion is judged against this length; an unknown length (-1, a chunked reply) is
            // read to the end of the stream, and a zero length gives an empty file.
            if(contentLength>=-1){
                //本地文件输出
                fos = new FileOutputStream(mSavePath);
                is = conn.getInputStream();

                // countSize is an int, so it counts bytes written up to Integer.MAX_VALUE.
                int countSize = 0, l = -1;
                // The read happens before the flag is checked, so after a pause one more chunk is
                // read and then discarded.
                while((l = is.read(buffer)) != -1 && isDownloading){
                    countSize += l;
                    fos.write(buffer,0,l);
                }

                fos.flush();

                //判断下载结果
                if(countSize==contentLength || contentLength==-1 && isDownloading){
                    // Finish is reported only when the byte count equals Content-Length, or the
                    // stream of an unknown length ended; e.g. 8192 of 10000 bytes after a pause
                    // sends no message.
                    resultData.putString("result","finish");
                    mReceiver.send(DOWNLOAD_FINISH, resultData);
                }

            }

        }catch (IOException e){
            e.printStackTrace();
            resultData.putString(DOWNLOAD_ERROR_MSG, e.toString());
            // The error Bundle carries the exception's toString under DOWNLOAD_ERROR_MSG.
            // HttpURLConnection.getInputStream throws for statuses of 400 and above, so those end
            // here too.
            mReceiver.send(DOWNLOAD_ERROR, resultData);
        }finally {
            // Cleared after every run, whether it succeeded, failed or was paused, so the flag
            // marks only a transfer in progress.
            isDownloading = false;
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }

            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止下载
     */
    public static void pauseDownload(){
        // Only clears the flag. The worker stops at its next chunk and leaves the partial file on
        // disk, and no finish message is sent unless the byte count already matches.
        isDownloading = false;
    }
}
