/*
 * Drives the user's profile screen. start() reads the stored user and, if one exists, requests
 * fresh user info and the signing quota, saving each result to SharedInfo and passing it to the
 * view. The avatar flow spans several activity results: takePhoto or pickPhoto launches the camera
 * or gallery, startPhotoZoom sends the image to a crop activity that writes a 300x300 JPEG to a
 * temp file, and cropFinish saves it as headImg.jpg and uploads it, after which updateImg sends
 * the returned URL to the server. Each subscription is registered with RxApiManager under a key
 * recorded in keys, which cancelRequests walks. The upload steps read mUserInfoMo, so start() must
 * have run with a stored user first.
 */
package com.hd.kzs.mine.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.hd.kzs.common.Constants;
import com.hd.kzs.mine.mine.MineContract;
import com.hd.kzs.mine.mine.model.AvatarMo;
import com.hd.kzs.mine.mine.model.SigningMo;
import com.hd.kzs.mine.mine.model.UpdateAvatarParams;
import com.hd.kzs.mine.mine.model.UpdateImgMo;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.mine.mine.model.UserInfoParams;
import com.hd.kzs.mine.mine.model.UserSignParams;
import com.hd.kzs.mine.mine.view.MineFragment;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.FileUtils;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.common.UriUtil;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.HttpResult;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MinePresenter implements MineContract.IMinePresenter{
    /**
     * Receives every result; all callbacks below are observed on the main thread, so they can call
     * it directly.
     */
    MineContract.IMineView iMineView;
    /**
     * User read from SharedInfo in start(); its token, id and phone number go into every request
     * here, and it is never replaced by the fresh copy from the server.
     */
    UserInfoMo mUserInfoMo;
    /**
     * Gallery URI, kept only on SDK 22 and below, where it is handed to the crop activity
     * unchanged.
     */
    private Uri pickPhotoImageUri;
    /**
     * Image to crop: the camera's target file set by takePhoto, or on SDK above 22 the path
     * resolved from a gallery pick.
     */
    private String imageFilePath;
    /**
     * Temp file the crop activity writes to and cropFinish reads back.
     */
    private File cropFile;
    /**
     * Request keys to cancel; never cleared, so each call to start() appends its two keys again.
     */
    private List<String> keys = new ArrayList<>();
    public MinePresenter(MineContract.IMineView iMineView){
        this.iMineView = iMineView;

    }
    @Override
    public void start() {
        // Runs before the user check, so the sign area is hidden even when no user is stored.
        iMineView.setSignHidden();
        mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        // With no stored user no request is sent and keys stays unchanged.
        if(mUserInfoMo == null)return;
        UserInfoParams userInfoParams = new UserInfoParams();
        userInfoParams.setUserToken(mUserInfoMo.getUserToken());
        userInfoParams.setUserId(mUserInfoMo.getId());
        userInfoParams.setMobilephone(mUserInfoMo.getMobilephone());
        userInfoParams.setVersion(TelephoneUtil.getVersionName());
        // Work runs on the io scheduler; HttpFunc turns the response into the UserInfoMo the
        // listener receives.
        Subscription subscription = NetWork.getApi().getUserInfo(userInfoParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<>())
                .subscribe(new BaseSubscriber<UserInfoMo>(new BaseSubscriber.SubscriberSuccessListener<UserInfoMo>() {
                    @Override
                    public void onSuccess(UserInfoMo userInfoMo) {
                        if(userInfoMo!=null){
                            // Copies the password flag from the stored user, as it is now (a password
                            // set while this request ran included), onto the fresh object before it
                            // replaces the stored one, so that value carries over.
                            UserInfoMo stored = SharedInfo.getInstance().getValue(UserInfoMo.class);
                            userInfoMo.setPassword((stored != null ? stored : mUserInfoMo).isPassword());
                            // Compares against the status read at start(), so the event is posted
                            // only when the server reports a different authentication status.
                            if(mUserInfoMo.getAuthenticationStatus()!=userInfoMo.getAuthenticationStatus()) {
                                EventBus.getDefault().post(userInfoMo);
                            }
                            // Saved after the comparison; mUserInfoMo still holds the older
                            // object, and the upload calls keep using its token and ids.
                            SharedInfo.getInstance().setValue(UserInfoMo.class, userInfoMo);
                            iMineView.setUserInfo(userInfoMo);
                        }

                    }

                    // Failures are ignored; the view keeps whatever it already shows.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                }, new Gson().toJson(userInfoParams)));
        RxApiManager.get().add("getUserInfo", subscription);
        keys.add("getUserInfo");
        // Sent right after the user-info request without waiting for it, so the two results can
        // arrive in either order.
        UserSignParams signParams = new UserSignParams();
        signParams.setUserToken(mUserInfoMo.getUserToken());
        signParams.setUserId(mUserInfoMo.getId());
        signParams.setMobilephone(mUserInfoMo.getMobilephone());
        signParams.setVersion(TelephoneUtil.getVersionName());
        Subscription subscription1 = NetWork.getApi().getSigningQuota(signParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<>())
                .subscribe(new BaseSubscriber<SigningMo>(new BaseSubscriber.SubscriberSuccessListener<SigningMo>() {
                    @Override
                    public void onSuccess(SigningMo signingMo) {
                        if(signingMo != null){
                            SharedInfo.getInstance().setValue(SigningMo.class, signingMo);
                            iMineView.setSingMoney(signingMo);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                }, new Gson().toJson(userInfoParams)));

        RxApiManager.get().add("getSigning", subscription1);
        keys.add("getSigning");
    }

    @Override
    public void showLoading() {
        iMineView.showLoading();
    }

    @Override
    public void hideLoading() {
        iMineView.hideLoading();
    }

    @Override
    public void cancelRequests() {
        // Cancels by key, so any subscription registered under a listed key is covered, including
        // both avatar steps.
        for (String key:keys) {
            RxApiManager.get().cancel(key);
        }
    }

    @Override
    public void startPhotoZoom(Fragment fragment,Intent data,boolean isPick){
        // A gallery result carries the image URI in data; a camera result relies on imageFilePath
        // set earlier by takePhoto.
        if(isPick){
            if(Build.VERSION.SDK_INT>22)
            {
                imageFilePath = UriUtil.getPathByUri4kitkat(fragment.getActivity(),data.getData());
            }else {
                pickPhotoImageUri = data.getData();
            }
        }
        // A millisecond timestamp names each crop output, so a new crop never writes over an
        // earlier one.
        cropFile = new File(Environment.getExternalStorageDirectory(),"/temp/" + System.currentTimeMillis() + ".jpg");
        if(!cropFile.getParentFile().exists())
        {
            //noinspection ResultOfMethodCallIgnored
            cropFile.getParentFile().mkdirs();
        }
        Uri outputUri ;
        Uri imageUri;
        // On SDK above 22 both sources go through imageFilePath, so a camera crop requires
        // takePhoto to have run first.
        if(Build.VERSION.SDK_INT >22)
        {
            outputUri = UriUtil.file2Uri(fragment.getActivity(),cropFile);
            imageUri = UriUtil.file2Uri(fragment.getActivity(),new File(imageFilePath));
        }else{
            outputUri = Uri.fromFile(cropFile);
            if(isPick){
                imageUri = pickPhotoImageUri;
            }else {
                imageUri = Uri.fromFile(new File(imageFilePath));
            }
        }
        // The extras below ask the crop activity for a square 1:1 crop scaled to 300x300 and saved
        // as JPEG into outputUri; they are requests to whichever activity handles the intent.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // Each activity that can handle the crop intent gets read and write access to outputUri,
        // so whichever one the user picks can write the result.
        List<ResolveInfo> resInfoList = fragment.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList)
        {
            String packageName = resolveInfo.activityInfo.packageName;
            fragment.getActivity().grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Started from the fragment's activity, so the result arrives there with
        // CROP_ACTIVITY_REQUEST_CODE.
        fragment.getActivity().startActivityForResult(intent, MineFragment.CROP_ACTIVITY_REQUEST_CODE);
    }
    @Override
    public void cropFinish(){
        try {
            // decodeFile returns null if the crop wrote nothing; bmp.compress then throws, the
            // catch below logs it, and no upload starts.
            Bitmap bmp=BitmapFactory.decodeFile(cropFile.getPath());
            ByteArrayOutputStream baos=new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG,60,baos);
           // A fixed name means each crop replaces the previous headImg.jpg; uploadImgHttp reads
           // exactly this path.
           FileUtils.saveFile(ActivityUtils.peek(),Constants.ROOT_PATH, "headImg.jpg", bmp);
            uploadImgHttp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void takePhoto(Activity activity) {
        Uri imageUri ;
        // With external storage not mounted nothing is launched and the caller gets no signal.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File imageFile = new File(Environment.getExternalStorageDirectory(),"/temp/" + System.currentTimeMillis() + ".jpg");
            if(!imageFile.getParentFile().exists())
            {
                //noinspection ResultOfMethodCallIgnored
                imageFile.getParentFile().mkdirs();
            }
            // Kept so startPhotoZoom can locate the photo after the camera returns.
            imageFilePath = imageFile.getPath();
            if(Build.VERSION.SDK_INT > 22)
            {
                imageUri = UriUtil.file2Uri(activity,imageFile);
            }
            else
            {
                imageUri = Uri.fromFile(imageFile);
            }
            Intent intent = new Intent();
            // The flags and the loop below give the camera app write access to imageUri so it can
            // store the photo there.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList)
            {
                String packageName = resolveInfo.activityInfo.packageName;
                activity.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            activity.startActivityForResult(intent,MineFragment.CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
    @Override
    public void pickPhoto(Activity activity){
        // The URI in the returned data is what startPhotoZoom reads when isPick is true.
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, MineFragment.PICK_ACTIVITY_REQUEST_CODE);
    }
    private void uploadImgHttp() {
        // Loading is shown here and hidden by an upload error or by either callback of updateImg,
        // so it stays up across both requests.
        showLoading();
        final String path = Constants.ROOT_PATH+ File.separator+"headImg.jpg";
        File file = new File(path);

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody userToken = RequestBody.create(MediaType.parse("text/plain"), mUserInfoMo.getUserToken());
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mUserInfoMo.getId()));
        RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mUserInfoMo.getMobilephone()));
        RequestBody version = RequestBody.create(MediaType.parse("text/plain"), TelephoneUtil.getVersionName());
        Map<String, RequestBody> map = new HashMap<>();
        // The key closes the quoted part name and adds a filename attribute, so when written
        // inside name="..." the header reads name="files"; filename="headImg.jpg".
        map.put("files\"; filename=\"" + file.getName(), requestFile);
        map.put("userToken", userToken);
        map.put("userId",userId);
        map.put("version",version);
        map.put("mobilephone", phone);
        Subscription subscription = NetWork.getApi().uploadImage(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<AvatarMo>>() {
                    // The upload observer is a plain Subscriber rather than BaseSubscriber, so the
                    // HttpResult wrapper arrives unmapped and is unwrapped in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        Toast.showToast("上传头像失败！");
                    }

                    @Override
                    public void onNext(HttpResult<AvatarMo> avatarMoHttpResult) {
                        // The upload only stores the image and returns its URL; the second
                        // request, updateImg, attaches that URL to the user.
                        updateImg(avatarMoHttpResult.getData().getImgUrl());
                    }
                });
        RxApiManager.get().add("uploadImage", subscription);
        keys.add("uploadImage");

    }
    /**
     * Second avatar step: records the uploaded image URL for the user and passes the server's
     * head-image value to the view.
     */
    private void updateImg(String imgUrl) {
        UpdateAvatarParams updateAvatarParams = new UpdateAvatarParams();
        updateAvatarParams.setHeadImg(imgUrl);
        updateAvatarParams.setUserToken(mUserInfoMo.getUserToken());
        updateAvatarParams.setUserId(mUserInfoMo.getId());
        updateAvatarParams.setMobilephone(mUserInfoMo.getMobilephone());
        updateAvatarParams.setVersion(TelephoneUtil.getVersionName());
        Subscription subscription = NetWork.getApi().updateUserAvatar(updateAvatarParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpFunc<>())
                .subscribe(new BaseSubscriber<>(new BaseSubscriber.SubscriberSuccessListener<UpdateImgMo>() {
                    @Override
                    public void onSuccess(UpdateImgMo updateImgMo) {
                        hideLoading();
                        iMineView.setHead(updateImgMo.getHeadImg());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        hideLoading();
                    }
                }, new Gson().toJson(updateAvatarParams)));
        // Reuses the upload step's key, so both avatar requests sit under the name "uploadImage"
        // and keys gains a second copy of it.
        RxApiManager.get().add("uploadImage", subscription);
        keys.add("uploadImage");
    }
}
