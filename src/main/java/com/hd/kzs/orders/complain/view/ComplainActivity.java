/*
 * Lets the user file a complaint against an order, with a contact phone, a reason and up to four
 * pictures, sent as one multipart request. createView takes the order number and canteen id from
 * the launching intent and the user data from SharedInfo. The picture grid is a list of UriMo
 * ending in an add placeholder. Tapping an item asks for camera and storage permission and shows a
 * camera-or-gallery dialog, and onActivityResult hands the result to savePic, which puts the
 * picture at the tapped position and a compressed copy into files. Submitting validates the fields
 * and uploads them, and on success it posts order events on EventBus and opens MainActivity.
 */
package com.hd.kzs.orders.complain.view;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.orders.allorderlist.model.OrdersMo;
import com.hd.kzs.orders.complain.model.ComplainParams;
import com.hd.kzs.orders.complain.model.UriMo;
import com.hd.kzs.orders.complain.presenter.ComplainAdapter;
import com.hd.kzs.orders.orderdetail.model.OrderDetailMo;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.BitmapUtil;
import com.hd.kzs.util.common.CheckUtils;
import com.hd.kzs.util.common.TelephoneUtil;
import com.hd.kzs.util.common.UriUtil;
import com.hd.kzs.util.customview.UploadAvatarDialog;
import com.hd.kzs.util.permission.PermissionsResultListener;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.retrofitnetwork.BaseSubscriber;
import com.hd.kzs.util.retrofitnetwork.HttpFunc;
import com.hd.kzs.util.retrofitnetwork.NetWork;
import com.hd.kzs.util.retrofitnetwork.RxApiManager;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplainActivity extends BaseActivity {

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.tv_sure)
    TextView mSureText;
    @BindView(R.id.picRecycler)
    RecyclerView mRecycler;
    @BindView(R.id.edt_phone)
    TextView mPhoneEdt;
    @BindView(R.id.edt_reason)
    TextView mReasonEdt;
    UserInfoMo mUserInfoMo;
    ComplainAdapter mAdapter;
    /**
     * Grid position of the last tapped item; savePic inserts or replaces the new picture there.
     */
    private int mCurrentPosition = -1;
    /**
     * Shared with ComplainAdapter; it holds up to four entries, with the placeholder last whenever
     * there are fewer than four pictures.
     */
    List<UriMo> datas=new ArrayList<>();
    /**
     * Compressed copies of the chosen pictures, uploaded in complain(). Entries follow the grid
     * positions of the pictures (null where saving failed), so removing a picture removes its file.
     */
    List<File> files = new ArrayList<>();
    private String mOrderNo = "";
    private long mCanteenId = 0;

    public static final int REQUEST_CODE_GALLERY = 100;
    public static final int REQUEST_CODE_CAMERA = 101;

    private Uri photo,pickPhotoImageUri;
    /**
     * Path of the file a camera shot is written to, or, above API level 22, the resolved path of a
     * gallery pick; savePic reads it.
     */
    private String imageFilePath;
    UploadAvatarDialog uploadAvatarDialog;

    /**
     * Keys registered with RxApiManager and cancelled together in onStop; each submit appends
     * "complain" again.
     */
    private List<String> keys = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    public void createView() {
        mTitleText.setText(getResources().getString(R.string.orders_complain));
        UserInfoMo userInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        // The phone field is prefilled from the stored user and left empty if no mobile number is
        // stored.
        if (userInfoMo.getMobilephone()!=null){
            mPhoneEdt.setText(userInfoMo.getMobilephone());
        }
        Intent intent = getIntent();
        if (intent!=null){
            // Without these extras mOrderNo may become null and mCanteenId stays 0, and complain()
            // then sends nothing.
            mOrderNo = intent.getStringExtra("orderNo");
            mCanteenId = intent.getLongExtra("canteenId",0);
        }
        mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        initRecycler();
    }

    private void initRecycler(){
        UriMo uriMo = new UriMo();
        uriMo.setUri(getDefaultUri());
        uriMo.setShowDelete(false);
        datas.add(uriMo);
        mAdapter = new ComplainAdapter(this,R.layout.item_comment_pic,datas);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new GridLayoutManager(this,4));
        mAdapter.setItemAndChildPressListener(new BaseRecyclerAdapter.OnItemAndChildPressListener() {
            @Override
            public void onItemPress(int position) {
                // The dialog only appears after permission is granted and the user chooses a
                // source, so mCurrentPosition is already set before any picture result arrives.
                getPicDialog();
                mCurrentPosition = position;
            }

            @Override
            public void onItemChildViewPress(int status, int position) {
                // files has no entry for the placeholder, so this guard keeps the removal in
                // range.
                if (position < files.size()){
                    files.remove(position);
                }
                // A last item with its delete flag set means four pictures and no placeholder, so
                // after the removal the placeholder is appended again. For example, removing
                // position 1 of four pictures leaves three pictures and the placeholder.
                if (datas.get(datas.size()-1).isShowDelete()){
                    datas.remove(position);
                    UriMo uriMo = new UriMo();
                    uriMo.setUri(getDefaultUri());
                    uriMo.setShowDelete(false);
                    datas.add(uriMo);
                }else {
                    datas.remove(position);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    private void getPicDialog(){
        if(uploadAvatarDialog==null){
            uploadAvatarDialog = new UploadAvatarDialog(this,this);
        }
        uploadAvatarDialog.setListener(new UploadListener());
        performRequestPermissions(getResources().getString(R.string.open_camera_gallery_permissions_tips),
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                0,
                new PermissionsResultListener() {
                    @Override
                    public void onPermissionGranted() {
                        uploadAvatarDialog.show();
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                }
        );

    }

    //拍照
    private void takePhoto() {
        //SDCard是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Camera shots go into a temp folder on external storage, named by the current time in
            // milliseconds; nothing happens if storage is not mounted.
            File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/temp");
            if (!pictureFileDir.exists()) {
                pictureFileDir.mkdirs();
            }
            File photoFile = new File(pictureFileDir, System.currentTimeMillis() + ".jpg");
            imageFilePath = photoFile.getPath();
            Uri imageUri ;
            // Above API level 22 the Uri comes from UriUtil.file2Uri rather than a file Uri;
            // either way it is the EXTRA_OUTPUT the camera writes to.
            if (Build.VERSION.SDK_INT > 22) {
                imageUri = UriUtil.file2Uri(this, photoFile);
            } else {
                imageUri = Uri.fromFile(photoFile);
            }
            Intent takePictureIntent = new Intent();
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            //指定照片保存路径
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Each activity that can handle the capture intent gets read and write access to the
            // output Uri, so it can save the photo there.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            this.startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
        }
    }

    //选择
    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    // Above API level 22 a gallery result is turned into a file path, which
                    // savePic turns back into a Uri; older levels keep the returned Uri as it is.
                    if (data != null && resultCode == RESULT_OK) {
                        if (Build.VERSION.SDK_INT > 22) {
                            imageFilePath = UriUtil.getPathByUri4kitkat(this, data.getData());
                        } else {
                            pickPhotoImageUri = data.getData();
                        }
                        savePic(true);
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    if (resultCode == RESULT_OK) {
                        // The camera has already written to imageFilePath, so nothing from the
                        // result intent is needed.
                        savePic(false);
                    }
                    break;
            }
        }
        // super is called for every result, cancelled ones included.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void savePic(boolean isPick) {
        if (Build.VERSION.SDK_INT > 22) {
            photo  = UriUtil.file2Uri(this,new File(imageFilePath));
        } else {
            photo = isPick ? pickPhotoImageUri : Uri.fromFile(new File(imageFilePath));
        }
        UriMo uriMo = new UriMo();
        // With four items, the tapped entry (picture or placeholder) is replaced along with its
        // file. Tapping the placeholder at position 3 after three pictures leaves four pictures
        // and no placeholder, and the new UriMo keeps its default delete flag of true, which the
        // adapter and the remove handler rely on. Below four items the picture is inserted at the
        // tapped position, so tapping the placeholder at 0 gives one picture followed by the
        // placeholder.
        if (datas.size() == 4){
            datas.remove(mCurrentPosition);
            if (mCurrentPosition < files.size()){
                files.remove(mCurrentPosition);
            }
        }
        uriMo.setUri(photo);
        datas.add(mCurrentPosition,uriMo);
        mAdapter.notifyDataSetChanged();

        // The file behind photo is compressed and saved again under its own name, and the returned
        // copy takes the tapped position in files, in line with the grid.
        File file = UriUtil.getFileByUri(this,photo);
        // Only the compressed copy is uploaded. It is not uploaded if saving returns null.
        file = BitmapUtil.saveBitmap(BitmapUtil.compressImage(file.getPath()),file.getName());
        files.add(mCurrentPosition, file);

    }

    /**
     * Builds an android.resource Uri for the add_pic_default drawable, so the placeholder loads
     * through the same Uri image path as real pictures.
     */
    public Uri getDefaultUri(){
        Resources r = getResources();
        Uri uri = Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        r.getResourcePackageName(R.drawable.add_pic_default) + "/" +
                        r.getResourceTypeName(R.drawable.add_pic_default) + "/" +
                        r.getResourceEntryName(R.drawable.add_pic_default) );
        return uri;
    }

    public class UploadListener implements UploadAvatarDialog.UploadAvatarListener{

        @Override
        public void camera() {
            takePhoto();
        }

        @Override
        public void choose() {
            pickPhoto();
        }
    }

    @OnClick(R.id.tv_sure)
    public void sure(){
        // The phone must be non-empty and pass CheckUtils.checkPhone, and the reason must be
        // non-empty; if either check fails, a toast is shown and nothing is sent.
        if (mPhoneEdt.getText().toString().isEmpty() || !CheckUtils.checkPhone(mPhoneEdt.getText().toString())){
            Toast.showToast("请输入正确的联系电话！");
            return;
        }

        if (mReasonEdt.getText().toString().isEmpty()){
            Toast.showToast("请输入您的投诉原因！");
            return;
        }
        complain();
    }

    @OnClick(R.id.framelayout_back)
    public void back(){
        finish();
    }

    private void complain(){
        // The loading dialog is shown before the order checks, and the request is built only when
        // there is a non-empty order number and a nonzero canteen id.
        mLoadingDialog.show();
        if (mOrderNo!=null && !TextUtils.isEmpty(mOrderNo) && mCanteenId!=0){
            Map<String, RequestBody> map = new HashMap<>();
            if (files!=null){
                for (File file : files ) {
                    if (file != null){
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // Each file becomes one part whose map key carries its filename after
                        // fileImgs; since this is a HashMap key, two files with the same name keep
                        // only the last one.
                        map.put("fileImgs\"; filename=\""+file.getName(), requestFile);
                    }
                }
            }

            // The remaining fields go as text/plain parts, taken from the stored user, the two
            // input fields, the intent extras and the app version name.
            RequestBody userToken = RequestBody.create(MediaType.parse("text/plain"),mUserInfoMo.getUserToken() );
            map.put("userToken",userToken);

            RequestBody contractPhone = RequestBody.create(MediaType.parse("text/plain"), mPhoneEdt.getText().toString());
            map.put("contractPhone",contractPhone);

            RequestBody cause = RequestBody.create(MediaType.parse("text/plain"), mReasonEdt.getText().toString());
            map.put("cause",cause);

            RequestBody orderNo = RequestBody.create(MediaType.parse("text/plain"), mOrderNo);
            map.put("orderNo",orderNo);

            RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mUserInfoMo.getId()));
            map.put("userId",userId);
            RequestBody canteenId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mCanteenId));
            map.put("canteenId",canteenId);
            RequestBody version = RequestBody.create(MediaType.parse("text/plain"),TelephoneUtil.getVersionName() );
            map.put("version",version);
            RequestBody mobilephone = RequestBody.create(MediaType.parse("text/plain"),mUserInfoMo.getMobilephone() );
            map.put("mobilephone",mobilephone);

            // The call runs on an io thread, and its result is handled on the main thread.
            Subscription subscription =
                    NetWork.getApi().complain(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map(new HttpFunc<>())
                            .subscribe(new BaseSubscriber<ComplainParams>(new BaseSubscriber.SubscriberSuccessListener<ComplainParams>() {
                                @Override
                                public void onSuccess(ComplainParams complainParams) {
                                    // On success, empty OrdersMo and OrderDetailMo events are
                                    // posted on the default EventBus before MainActivity is
                                    // opened.
                                    mLoadingDialog.close();
                                    EventBus.getDefault().post(new OrdersMo());
                                    EventBus.getDefault().post(new OrderDetailMo());
                                    ActivityUtils.push(ComplainActivity.this, MainActivity.class);
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    mLoadingDialog.close();
                                }
                            },new Gson().toJson(map)));
            // Registered under "complain" so that cancelRequests can cancel it from onStop.
            RxApiManager.get().add("complain", subscription);
            keys.add("complain");
        }

    }

    public void cancelRequests() {
        for (String key : keys) {
            RxApiManager.get().cancel(key);
        }
    }

    @Override
    protected void onStop() {
        // Any running request is cancelled and the loading dialog closed whenever the activity
        // stops, such as when it goes to the background.
        cancelRequests();
        mLoadingDialog.close();
        super.onStop();
    }
}
