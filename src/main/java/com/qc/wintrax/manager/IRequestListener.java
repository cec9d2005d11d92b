/*
 * Callback pair for a tagged request: success with JSON text, or Volley error.
 */
package com.qc.wintrax.manager;

import com.android.volley.VolleyError;

public interface IRequestListener {
    public void onRequestSuccess(String tag ,String jsonString);
    public void onRequestError(String tag ,VolleyError volleyError);
}
