/*
 * Sends error reports to the server and writes throwable stack traces to files.
 * uploadInterfaceExcep fills the caller's params with the stored user's identity and the app
 * version, then posts them and deletes the last dumped file once the request ends either way.
 * dumpThrowable asks the top activity for storage permission; when it is granted, it writes the
 * stack trace to a time-stamped file under Constants.EXCEPTION_PATH and reads it back. mFile links
 * the two methods, so a dump and a later upload must share one instance, such as the one
 * newInstance returns.
 */
package com.hd.kzs.util.common;

import android.Manifest;
import android.util.Log;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.Constants;
import com.hd.kzs.common.model.AddExcepInfoParams;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.permission.PermissionsResultListener;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.sputils.SharedInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 异常上传工具类，接口异常上传
 */
public class ExcepUploadUtil {

    private final static String FILE_NAME = "exception-";
    /**
     * log文件的后缀名
     */
    private final static String FILE_NAME_SUFFIX = ".txt";

    /**
     * Shared instance handed out by newInstance and created on first use.
     */
    private static ExcepUploadUtil instans = null;

    /**
     * Last stack-trace file written by dumpThrowable; both upload callbacks delete it.
     */
    File mFile = null;

    /**
     * Instances built directly do not share mFile with the one from newInstance.
     */
    public ExcepUploadUtil() {
    }

    public static ExcepUploadUtil newInstance() {

        if (instans == null) {
            instans = new ExcepUploadUtil();
        }

        return instans;
    }

    public void uploadInterfaceExcep(AddExcepInfoParams params) {

        if (params == null) {
            return;
        }

        UserInfoMo userInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        // Without params or a saved user, nothing is sent.
        if (userInfo == null) {
            return;
        }
        // The app version and version fields both get the version name, and the type is always 1
        // for these reports.
        params.setAppVersion(TelephoneUtil.getVersionName());
        params.setMobilephone(userInfo.getMobilephone());
        params.setUserId(userInfo.getId());
        params.setUserToken(userInfo.getUserToken());
        params.setType(1);
        params.setVersion(TelephoneUtil.getVersionName());

        // The request runs on the IO scheduler and its result is handled on the main thread, after
        // HttpFunc maps the response.
        NetWork.getApi().addExcepInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<>())
                .subscribe(new Subscriber<AddExcepInfoParams>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("uploadInterfaceExcep", "uploadInterfaceExcep error");
                        // The local file is deleted on failure as well as on success, so dump
                        // files do not pile up.
                        if( mFile != null ){
                            FileUtils.delete(mFile);
                        }
                    }

                    @Override
                    public void onNext(AddExcepInfoParams addExcepInfoParams) {
                        Log.e("uploadInterfaceExcep", "uploadInterfaceExcep success");
                        if( mFile != null ){
                            FileUtils.delete(mFile);
                        }
                    }
                });
    }

    public String dumpThrowable(final Throwable e) {

        // Final so the anonymous permission callback can append to it; the method returns the text
        // it holds at return time.
        final StringBuffer exception = new StringBuffer();

        ((BaseActivity) ActivityUtils.peek()).performRequestPermissions(ActivityUtils.peek().getResources().getString(R.string.open_camera_gallery_permissions_tips), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0, new PermissionsResultListener() {
            @Override
            public void onPermissionGranted() {

                // mkdirs' result is not checked, so a directory that cannot be made shows up as an
                // exception from FileWriter below, which is caught and logged.
                File dir = new File(Constants.EXCEPTION_PATH);

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                long current = System.currentTimeMillis();
                // The file name carries the current time formatted with the DateFormatter SS
                // pattern.
                String time = new SimpleDateFormat(DateFormatter.DateFormatEnum.SS.getValue()).format(new Date(current));
                mFile = new File(Constants.EXCEPTION_PATH + File.separator + FILE_NAME + time + FILE_NAME_SUFFIX);
                try {
                    PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(mFile)));
                    // The stack trace is written through a PrintWriter, closed, then read back
                    // line by line.
                    e.printStackTrace(pw);
                    pw.close();

                    StringBuffer sb = new StringBuffer();

                    File readFile = new File(mFile.getPath());
                    BufferedReader br = new BufferedReader(new FileReader(readFile));
                    String readLine = "";
                    while ((readLine = br.readLine()) != null) {
                        // readLine strips line breaks, so the frames are joined with no separators
                        // in the result.
                        sb.append(readLine);
                    }
                    br.close();

                    exception.append(sb.toString());
                } catch (Exception e1) {
                    // Any write or read error is only logged, and the exception text then stays
                    // empty.
                    Log.e("dumpThrowable", "dump crash info failed");
                }
            }

            @Override
            public void onPermissionDenied() {

            }
        });

        return exception.toString();
    }
}
