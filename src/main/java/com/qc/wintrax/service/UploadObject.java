package com.qc.wintrax.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file part of an upload: the form field name, the local file and its content type.
 * UploadIntentService reads a list of them from UPLOAD_FILES, so it is Parcelable.
 */
public class UploadObject implements Parcelable {
    public String formName;
    public String filePath;
    public String contentType;

    public UploadObject(String formName, String filePath, String contentType) {
        this.formName = formName;
        this.filePath = filePath;
        this.contentType = contentType;
    }

    protected UploadObject(Parcel in) {
        formName = in.readString();
        filePath = in.readString();
        contentType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(formName);
        dest.writeString(filePath);
        dest.writeString(contentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UploadObject> CREATOR = new Creator<UploadObject>() {
        @Override
        public UploadObject createFromParcel(Parcel in) {
            return new UploadObject(in);
        }

        @Override
        public UploadObject[] newArray(int size) {
            return new UploadObject[size];
        }
    };
}
