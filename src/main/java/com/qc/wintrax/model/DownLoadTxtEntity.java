package com.qc.wintrax.model;

import java.io.Serializable;

/**
 * 压缩包下载的三个文件
 */
public class DownLoadTxtEntity implements Serializable {
    /**
     * point_file_name : 赛事数据文件
     * real_file_name :标定数据文件
     * support_file_name :支撑数据文件
     */

    public String point_file_name;//赛事数据文件
    /**
     * Plain public fields; nothing here checks them for null.
     */
    public String real_file_name;//标定数据文件
    public String support_file_name;//支撑数据文件
}
