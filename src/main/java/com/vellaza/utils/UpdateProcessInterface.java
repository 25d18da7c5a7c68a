/*
 * Single-method callback that receives a progress value as an integer.
 */
package com.vellaza.utils;

public interface UpdateProcessInterface {

	public void processUpate(int percent);
}
