/*
 * Callback receiving a finished request's response text and its integer tag.
 */
package com.vellaza.utils;

public interface RequestTaskInterface {

	public void postExecute(String result, int requType);

}
