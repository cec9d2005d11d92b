package com.qc.wintrax.service;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries the form fields of an upload (name to value) as one Serializable intent extra, read by
 * UploadIntentService from UPLOAD_DATA.
 */
public class SerializableMap implements Serializable {
    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }
}
