/*
 * Tests RequestTask against the Backend. Its callback runs on the main thread with the reply and
 * the request code given at construction, here 7, for both POST and GET, and an unsupported method
 * yields an empty string.
 */
package com.vellaza;

import static org.junit.Assert.*;

import android.os.Looper;

import com.vellaza.bean.Constants;
import com.vellaza.utils.RequestTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

public class RequestTaskTest extends BackendTestBase {
	private String result;
	private int requType;

	private String request(String url, String content, String type) {
		// Reset so that waitFor waits for this request's callback, not an earlier one.
		result = null;
		new RequestTask((body, requType) -> {
			assertSame(Looper.getMainLooper(), Looper.myLooper());
			this.result = body;
			this.requType = requType;
		}, url, content, type, RuntimeEnvironment.getApplication(), 7).execute();
		waitFor(() -> result != null);
		assertEquals(7, requType);
		return result;
	}

	@Test
	public void postsAndGets() throws Exception {
		// Posting the current version gets code 1 back.
		String posted = request(Constants.appurl, "<root><version>" + Constants.iVersionCode + "</version></root>", "POST");
		assertEquals("<root><code>1</code></root>", posted);
		File apk = File.createTempFile("app", ".apk");
		Files.write(apk.toPath(), "apk body".getBytes("UTF-8"));
		backend.apk = apk;
		assertEquals("apk body", request("http://api.example:8008/update/app.apk", null, "GET"));
	}

	@Test
	public void otherTypesGiveEmptyString() {
		assertEquals("", request(Constants.appurl, "<root/>", "PUT"));
	}
}
