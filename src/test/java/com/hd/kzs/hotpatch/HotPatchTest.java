/*
 * Covers both ends of the Tinker hot-patch flow. The first test publishes a version with a patch
 * file on BackendServer, logs in and starts MainActivity. It then waits for the patch to be
 * written to a fixed path on external storage, and for a pending JobScheduler job that points
 * Tinker's patch service at that file with TinkerResultService as the result class. The second
 * test calls TinkerResultService.onPatchResult directly. A failed result keeps the file and shows
 * no restart toast; a successful one deletes the file, shows the toast and kills the process.
 */
package com.hd.kzs.hotpatch;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;

import com.hd.kzs.AppTestSupport;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.push.PushTest;
import com.hd.kzs.util.tinkerutil.TinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import standin.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** A patch published for the installed version is fetched by the silent version check and handed to Tinker. */
@RunWith(RobolectricTestRunner.class)
public class HotPatchTest extends AppTestSupport {

    @Test
    public void publishedPatchIsDownloadedAndHandedToTinker() throws Exception {
        BackendServer.reset();
        // 3000 bytes of one value, so the downloaded file can be compared whole with what was
        // published.
        byte[] patch = new byte[3000];
        Arrays.fill(patch, (byte) 7);
        // Published before MainActivity is built, so the silent version check finds the patch when
        // the activity starts.
        BackendServer.publishVersion(24, 1, null, BackendServer.putFile("patch_24_1.apk", patch));
        Intent main = PushTest.login("13800000001");
        // PushTest.login returns the intent a login would start, and it must target MainActivity
        // for the check to run.
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();

        File file = new File(Environment.getExternalStorageDirectory(), "kzsapk/patch_signed_7zip.apk");
        // Both existence and full length are awaited, because the file can exist while it is still
        // being written.
        waitFor(() -> file.exists() && file.length() == patch.length, 8000);
        assertArrayEquals(patch, Files.readAllBytes(file.toPath()));
        JobScheduler jobs = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        waitFor(() -> !jobs.getAllPendingJobs().isEmpty(), 3000);
        // The job's extras name the patch path and the result service class that Tinker reports
        // back to.
        JobInfo job = jobs.getAllPendingJobs().get(0);
        assertEquals("com.tencent.tinker.lib.service.TinkerPatchService$JobServiceRunner", job.getService().getClassName());
        assertEquals(file.getAbsolutePath(), job.getExtras().getString("patch_path_extra"));
        assertEquals(TinkerResultService.class.getName(), job.getExtras().getString("patch_result_class"));
    }

    @Test
    public void patchResultDeletesAppliedPatchAndRestartsApp() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "kzsapk/patch_signed_7zip.apk");
        file.getParentFile().mkdirs();
        // Any content will do, since only whether the file exists is checked.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        TinkerResultService service = Robolectric.buildService(TinkerResultService.class).create().get();
        PatchResult result = new PatchResult();
        result.rawPatchFilePath = file.getAbsolutePath();
        result.patchVersion = "0123456789abcdef0123456789abcdef";

        // The failure case runs first on the same result object, so the file it must keep is still
        // there for the success case to delete.
        result.isSuccess = false;
        service.onPatchResult(result);
        assertTrue(file.exists());
        assertNotEquals("当前有更新，应用即将关闭，请重新启动", ShadowToast.getTextOfLatestToast());

        result.isSuccess = true;
        service.onPatchResult(result);
        assertFalse(file.exists());
        assertEquals("当前有更新，应用即将关闭，请重新启动", ShadowToast.getTextOfLatestToast());
        // The process kill is polled for rather than checked at once, because it follows the toast
        // asynchronously.
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()), 4000);
    }
}
