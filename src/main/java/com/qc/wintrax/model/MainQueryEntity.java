/*
 * Serializable record for one contest shown in the main list: name, date text, organiser, large
 * and thumbnail image paths, introduction and a data file name. Being Serializable lets it travel
 * as an Intent extra or inside a Bundle. Every field is a String and has a plain getter and setter
 * that read or assign it unchanged, with no validation or conversion.
 */
package com.qc.wintrax.model;

import java.io.Serializable;

/**
 * 主界面下载压缩包→(显示在界面上的是这一个)
 */
public class MainQueryEntity implements Serializable{

    /**
     * The fields are public as well as wrapped by accessors, so code may read or write them
     * directly; both routes reach the same field.
     */
    public String id;
    public String contest_name;//赛事名称
    public String contest_date_str;//赛事时间
    public String contest_org_name;
    public String contest_all_img_path;//赛事展示大图
    public String contest_all_introduce;
    public String contest_thum_img_path;
    public String data_file_name;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContest_name() {
        return contest_name;
    }

    public void setContest_name(String contest_name) {
        this.contest_name = contest_name;
    }

    public String getContest_date_str() {
        return contest_date_str;
    }

    public void setContest_date_str(String contest_date_str) {
        this.contest_date_str = contest_date_str;
    }

    public String getContest_org_name() {
        return contest_org_name;
    }

    public void setContest_org_name(String contest_org_name) {
        this.contest_org_name = contest_org_name;
    }

    public String getContest_all_img_path() {
        return contest_all_img_path;
    }

    public void setContest_all_img_path(String contest_all_img_path) {
        this.contest_all_img_path = contest_all_img_path;
    }

    public String getContest_all_introduce() {
        return contest_all_introduce;
    }

    public void setContest_all_introduce(String contest_all_introduce) {
        this.contest_all_introduce = contest_all_introduce;
    }

    public String getContest_thum_img_path() {
        return contest_thum_img_path;
    }

    public void setContest_thum_img_path(String contest_thum_img_path) {
        this.contest_thum_img_path = contest_thum_img_path;
    }

    public String getData_file_name() {
        return data_file_name;
    }

    public void setData_file_name(String data_file_name) {
        this.data_file_name = data_file_name;
    }
}
