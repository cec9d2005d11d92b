/*
 * Sends a multipart/form-data POST and reports the result through the ResultReceiver taken from
 * the Intent. onHandleIntent copies the URL, optional headers, text fields, file list and receiver
 * into fields, then calls uploadData. uploadData writes one part per text field, then one part per
 * existing file, then the closing boundary. It reads the response body and sends UPLOAD_FINISH
 * with it, or sends UPLOAD_ERROR. The static isUploading flag is shared with stopUploading: the
 * file copy loop checks it, and the check before the closing boundary turns a stop into an error.
 */
package com.qc.wintrax.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.qc.wintrax.utils.ValidatesUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UploadIntentService extends IntentService {
    private final static String UPLOAD_INTENT_SERVICE_NAME = "upload_intent_service";

    //传递参数
    public final static String UPLOAD_URL = "upload_url";
    public final static String UPLOAD_RECEIVER = "upload_receiver";
    public final static String UPLOAD_HEADER = "upload_header";
    public final static String UPLOAD_DATA = "upload_data";
    public final static String UPLOAD_FILE_LENGTH = "upload_file_length";
    public final static String UPLOAD_FILES = "upload_files";

    public final static int UPLOAD_FINISH = 2101;
    public final static int UPLOAD_ERROR = 2102;

    //返回消息
    public final static String UPLOAD_ERROR_MSG = "upload_error";

    /**
     * The server splits the body on PREFIX + BOUNDARY, so that sequence must not occur inside any
     * field value or file content.
     */
    private final static String BOUNDARY = "--------------Innovation";
    private final static String LINE_END = "\r\n";
    private final static String PREFIX = "--";
    private final static String CHARSET = "utf-8";// 设置编码
    private final static int CONNECT_TIME_OUT = 5 * 1000;// 超时时间
    private final static int READ_TIME_OUT = 120 * 1000;// 读数据超时时间

    private ResultReceiver mReceiver = null;
    /**
     * Applied after the default request properties, so an entry with the same key, such as
     * Content-Type, replaces the default.
     */
    private HashMap<String, String> mHeader = null;
    private String mUploadUrl = null;
    private String mFileLength = null;
    private HashMap<String, String> mDatas = null;
    private ArrayList<UploadObject> mFiles = null;

    /**
     * 发送方式
     */
    private final static String SEND_TYPE = "POST";

    //是否正在上传
    public static boolean isUploading = false;

    /**
     * The name is passed to IntentService, which uses it to name its worker thread.
     */
    public UploadIntentService(String name) {
        super(name);
    }

    /**
     * Android creates services through this public no-argument constructor.
     */
    public UploadIntentService(){
        this(UPLOAD_INTENT_SERVICE_NAME);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle resultData = new Bundle();
        mUploadUrl = intent.getStringExtra(UPLOAD_URL);
        mFileLength = intent.getStringExtra(UPLOAD_FILE_LENGTH);

        // Unlike the header map, the data extra is required: if it is missing, calling getData on
        // null throws a NullPointerException before any upload starts.
        SerializableMap dataSerializable = (SerializableMap)intent.getSerializableExtra(UPLOAD_DATA);
        mDatas = dataSerializable.getData();
        SerializableMap headerSerializable = (SerializableMap)intent.getSerializableExtra(UPLOAD_HEADER);
        mHeader = headerSerializable == null ? null : headerSerializable.getData();
        mFiles = intent.getParcelableArrayListExtra(UPLOAD_FILES);
        mReceiver = intent.getParcelableExtra(UPLOAD_RECEIVER);

        // The receiver is checked only after every extra has been read.
        if(mReceiver==null){
            throw new RuntimeException("UploadIntentService ResultReceiver is empty.");
        }

        //执行上传
        uploadData(resultData);
    }

    private void uploadData(Bundle resultData){
        DataOutputStream ds = null;//输出流
        HttpURLConnection conn = null;//连接

        try {
            isUploading = true;

            //设置链接地址
            URL url = new URL(mUploadUrl);
            //进行连接
            conn = (HttpURLConnection) url.openConnection();
            // 允许Input、Output，不使用Cache
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // 读取超时 毫秒
            conn.setReadTimeout(READ_TIME_OUT);
            // 连接超时 毫秒
            conn.setConnectTimeout(CONNECT_TIME_OUT);
            // 设置是POST还是GET
            conn.setRequestMethod(SEND_TYPE);
            //设置请求头
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Connection", "Keep-Alive");
            // The boundary named here must match the one written into the body below; otherwise
            // the server cannot find the parts.
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + BOUNDARY);

            //设置header
            if(mHeader!=null){
                Set<Map.Entry<String,String>> entrys =  mHeader.entrySet();
                for(Map.Entry<String,String> entry : entrys){
                    conn.setRequestProperty(entry.getKey(),entry.getValue());
                }
            }

            ds = new DataOutputStream(conn.getOutputStream());

            //添加数据
            if(!ValidatesUtil.isEmpty(mDatas)){
                // For an entry foo=bar the part is "--" + BOUNDARY, CRLF, the Content-Disposition
                // line with name="foo", the text/plain line, an empty line, "bar", CRLF.
                StringBuilder sBuffer = new StringBuilder();
                for(Map.Entry<String,String> entry : mDatas.entrySet()){
                    sBuffer.append(PREFIX).append(BOUNDARY).append(LINE_END);
                    sBuffer.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                    sBuffer.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END + LINE_END);
                    sBuffer.append(entry.getValue());
                    sBuffer.append(LINE_END);
                }
                // getBytes uses the platform default charset, which is UTF-8 on Android and
                // matches CHARSET.
                ds.write(sBuffer.toString().getBytes());
            }

            /** 文件上传 **/
            if(!ValidatesUtil.isEmpty(mFiles)){
                for(UploadObject uploadObject : mFiles){
                    File file = new File(uploadObject.filePath);
                    // A path that does not exist is skipped silently: no part is written and no
                    // error is reported.
                    if(file.exists()){
                        StringBuilder fileBuffer = new StringBuilder();
                        //添加分割
                        fileBuffer.append(PREFIX).append(BOUNDARY).append(LINE_END);
                        //设置头
                        fileBuffer.append("Content-Disposition: form-data; name=\"").append(uploadObject.formName);
                        // Only the last path segment is sent as the filename, e.g.
                        // "/sdcard/a/log.txt" becomes "log.txt".
                        fileBuffer.append("\"; filename=\"").append(new File(uploadObject.filePath).getName()).append("\"")
                                .append(LINE_END);
                        fileBuffer.append("Content-Type: ").append(uploadObject.contentType).append("; charset=").append(CHARSET)
                                .append(LINE_END);
                        fileBuffer.append(LINE_END);
                        //写入
                        ds.write(fileBuffer.toString().getBytes());
                        //发送文件
                        InputStream fis = new FileInputStream(file);
                        byte[] buffer = new byte[32768];
                        int len = 0;
                        //写入文件内容，停止上传时中断
                        while ((len = fis.read(buffer)) != -1 && isUploading) {
                            // isUploading is checked per 32 KB chunk; after stopUploading the file
                            // part is cut short and the request is not sent (see below).
                            ds.write(buffer, 0, len);
                        }

                        fis.close();
                        // The CRLF ends the file content before the next boundary line.
                        ds.write(LINE_END.getBytes());
                    }
                }
            }

            // A stopped upload is not completed: the body is buffered until getResponseCode.
            if (!isUploading) {
                throw new IOException("upload stopped");
            }
            // 请求结束标志
            ds.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());

            ds.flush();
            ds.close();
            // 得到响应码
            int res = conn.getResponseCode();
            // Only 200 counts as success; any other status, e.g. 201, sends UPLOAD_ERROR with an
            // empty Bundle and no message.
            if (res == HttpURLConnection.HTTP_OK) {
                InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                BufferedReader bf = new BufferedReader(isr);
                String result = "";
                String tmp = "";
                // readLine drops line breaks, so a body "a\nb" is reported as "ab".
                while ((tmp = bf.readLine()) != null) {
                    result += tmp;
                }
                Log.i("yc-result",result);
                resultData.putString("result",result);
                mReceiver.send(UPLOAD_FINISH,resultData);
            } else {
                mReceiver.send(UPLOAD_ERROR,resultData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultData.putString(UPLOAD_ERROR_MSG, e.toString());
            mReceiver.send(UPLOAD_ERROR,resultData);
        }finally {
            // Cleared after every run, so a new upload must set it again before copying.
            isUploading = false;
            try {
                if (ds != null) {
                    ds.close();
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
     * 关闭上传结点
     */
    public static void stopUploading(){
        // Only clears the flag. A stop made before the check ahead of the closing boundary ends in
        // UPLOAD_ERROR; a stop made after that check lets the request finish normally.
        isUploading = false;
    }
}
