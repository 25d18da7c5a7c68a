/*
 * Joins Volley's string success listener and its error listener into one type.
 */
package com.vellaza.volly;

import com.android.volley.Response;

public interface VolleyListener extends Response.Listener<String>, Response.ErrorListener {
}
