/*
 * Tests the startup update check. When the Backend reports the current version, a toast shows and
 * MainActivity opens after about two seconds. When it reports a newer one, the dialog's update
 * button downloads update.apk and installs it only if its signer matches the app's. Cancelling, a
 * foreign signer, a failed download and an unreachable Backend all lead to MainActivity.
 */
package com.vellaza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;

import com.vellaza.bean.Constants;
import com.vellaza.utils.AnalysisXML;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class WelcomeStartActivityTest extends BackendTestBase {
	/**
	 * Two distinct signatures: OURS is given to the installed app, THEIRS to a foreign archive.
	 */
	private static final Signature OURS = new Signature("0a0b"), THEIRS = new Signature("0c0d");

	@Test
	public void noUpdateOpensMainAfterTwoSeconds() {
		backend.latestVersion = Constants.iVersionCode;
		WelcomeStartActivity activity = Robolectric.buildActivity(WelcomeStartActivity.class).setup().get();
		waitForToast("当前已是最新版本");
		long shown = System.currentTimeMillis();
		assertEquals(MainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
		// The delay is checked with some slack, as more than 1.5 s of real time.
		assertTrue(System.currentTimeMillis() - shown > 1500);
	}

	@Test
	public void updateDownloadsAndInstallsApkOfSameSigner() throws Exception {
		byte[] apk = offerUpdate();
		File target = new File(Environment.getExternalStorageDirectory(), "update.apk");
		// The signer answer is registered for the download's target path before the activity
		// downloads there.
		archiveSignedBy(target, OURS);
		WelcomeStartActivity activity = Robolectric.buildActivity(WelcomeStartActivity.class).setup().get();
		// The dialog puts 更新 on its negative button and 取消 on its positive one.
		answerDialog(DialogInterface.BUTTON_NEGATIVE, "更新");
		Intent install = waitForStarted(activity);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(target), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file on disk holds exactly the bytes the Backend served.
		assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void updateCancelledOrOfOtherSignerOpensMain() throws Exception {
		offerUpdate();
		WelcomeStartActivity cancelled = Robolectric.buildActivity(WelcomeStartActivity.class).setup().get();
		answerDialog(DialogInterface.BUTTON_POSITIVE, "取消");
		assertEquals(MainActivity.class.getName(), waitForStarted(cancelled).getComponent().getClassName());

		// Same target path, now reported as signed by another key.
		archiveSignedBy(new File(Environment.getExternalStorageDirectory(), "update.apk"), THEIRS);
		WelcomeStartActivity refused = Robolectric.buildActivity(WelcomeStartActivity.class).setup().get();
		answerDialog(DialogInterface.BUTTON_NEGATIVE, "更新");
		waitForToast("安装包校验失败");
		assertEquals(MainActivity.class.getName(), waitForStarted(refused).getComponent().getClassName());
	}

	@Test
	public void failedDownloadOrCheckStillOpensMain() throws Exception {
		offerUpdate();
		// With no apk the download fails, and startup still goes on.
		backend.apk = null; // the apk is not found
		WelcomeStartActivity download = Robolectric.buildActivity(WelcomeStartActivity.class).setup().get();
		answerDialog(DialogInterface.BUTTON_NEGATIVE, "更新");
		assertEquals(MainActivity.class.getName(), waitForStarted(download).getComponent().getClassName());

		// A stopped Backend makes the version check itself fail.
		backend.stop();
		WelcomeStartActivity check = Robolectric.buildActivity(WelcomeStartActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), waitForStarted(check).getComponent().getClassName());
	}

	@Test
	public void analysisXmlGivesNullForMissingTag() {
		assertNull(new AnalysisXML().paramXml("<root><code>1</code></root>", "url"));
	}

	private byte[] offerUpdate() throws Exception {
		File apk = File.createTempFile("app", ".apk");
		Files.write(apk.toPath(), "new version".getBytes("UTF-8"));
		backend.apk = apk;
		// Reporting one version above the app's own makes the update dialog appear.
		backend.latestVersion = Constants.iVersionCode + 1;
		return Files.readAllBytes(apk.toPath());
	}

	/** Robolectric reads no apk signatures: give the package manager's answer for the file, as the device would. */
	private static void archiveSignedBy(File file, Signature signature) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The installed app is made to carry OURS, so the check compares the archive against it.
		shadowOf(pm).getInternalMutablePackageInfo("com.vellaza").signatures = new Signature[] { OURS };
		PackageInfo archive = new PackageInfo();
		archive.packageName = "com.vellaza";
		archive.signatures = new Signature[] { signature };
		// The package manager returns this archive info for the file's path.
		shadowOf(pm).setPackageArchiveInfo(file.getAbsolutePath(), archive);
	}

	private static void answerDialog(int button, String text) {
		// Waits until the dialog both exists and is showing.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		assertEquals(text, dialog.getButton(button).getText().toString());
		dialog.getButton(button).performClick();
		// Reset so that a later answerDialog in the same test waits for a new dialog.
		ShadowAlertDialog.reset();
	}
}
