/*
 * Runs a police call screen, which is entered either as an outgoing call with a mode from the
 * intent or as an incoming call with a call id and a bjxxId. initViews builds the message list and
 * a location client, then asks for location and audio permissions. A grant starts location
 * updates, the first good fix asks for the camera, and a camera grant gives that fix to the
 * CallClient and connects. After that, CallClient state changes set the visible panels and button
 * labels, and received messages are appended to the list. The user's text, address and picked
 * images go out through the same session; an image is uploaded first. The static callActive flag
 * is set in initViews and cleared in finish, so startComingCall opens no second screen while one
 * is active.
 */
package com.brirelin.policecall.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.brirelin.libcore.adapter.BaseRecyclerAdapter;
import com.brirelin.policecall.R;
import com.brirelin.policecall.bean.CallMsg;
import com.brirelin.policecall.db.SettingsStore;
import com.brirelin.policecall.net.MassesApi;
import com.brirelin.policecall.ui.adapter.CallMsgAdapter;
import com.brirelin.policecall.util.CallClient;
import com.brirelin.policecall.util.DisplayUtil;
import com.brirelin.libcore.net.rest.transformer.ErrorHandlingTransformer;
import com.brirelin.libcore.util.ToastUtils;
import com.brirelin.ui.base.BaseUIActivity;
import com.brirelin.webrtc.signaling.CallSignaling;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.webrtc.SurfaceViewRenderer;

public class PoliceCallActivity extends BaseUIActivity {
    @BindView(R.id.sv_call_full)
    SurfaceViewRenderer svCallFull;
    @BindView(R.id.sv_call_mini)
    SurfaceViewRenderer svCallMini;
    @BindView(R.id.btn_close_call)
    TextView btnCloseCall;
    @BindView(R.id.iv_call_addr)
    LinearLayout ivCallAddr;
    @BindView(R.id.iv_call_message)
    LinearLayout ivCallMessage;
    @BindView(R.id.iv_call_pic)
    LinearLayout ivCallPic;
    @BindView(R.id.et_input_address)
    EditText etInputAddress;
    @BindView(R.id.ll_input_address)
    LinearLayout llInputAddress;
    @BindView(R.id.et_input_msg)
    EditText etInputMsg;
    @BindView(R.id.ll_input_msg)
    LinearLayout llInputMsg;
    @BindView(R.id.ll_base)
    LinearLayout llBase;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.rl_bottom_buttons)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.ll_call_coming)
    LinearLayout llCallComing;

    /**
     * Static, so it is shared by every instance; only initViews sets it true and only finish sets
     * it false.
     */
    private static boolean callActive = false;

    /**
     * The default is replaced in initViews by the "MODEL" extra. startComingCall puts no such
     * extra, so for incoming calls this becomes null.
     */
    CallSignaling.CallMode callMode = CallSignaling.CallMode.video;
    private AMapLocationClient locationClient = null;
    /**
     * Holds the last fix that was reported, or the first fix. It is null until a fix with error
     * code 0 arrives, and onLocationChanged uses that null to spot the first fix.
     */
    private AMapLocation lastLocation;
    /**
     * Latest state pushed by the CallClient listener; confirmHangup reads it to decide whether to
     * ask before closing.
     */
    CallClient.CallState callState;

    CallMsgAdapter messageAdapter;
    LinearLayoutManager layoutManager;
    InputMethodManager inputMethodManager;
    RxPermissions permissionRequester;
    private CallClient callSession;
    /**
     * A non-empty value marks this screen as answering an incoming call (see hasComingAddress).
     */
    private String comingCallId;
    private String bjxxId;
    /**
     * Request code passed to PictureSelector and matched again in onActivityResult.
     */
    private final int CHOOSE_REQUEST = 200;

    /**
     * Outgoing calls pass only the mode and are not blocked by callActive.
     */
    public static void startCall(Activity context, CallSignaling.CallMode callMode){
        Intent intent = new Intent(context, PoliceCallActivity.class);
        intent.putExtra("MODEL", callMode);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK is needed because the context may not be an Activity. The call is ignored while
     * another call screen has callActive set.
     */
    public static void startComingCall(Context context, String callId, String bjId){
        if (!callActive) {
            Intent intent = new Intent(context, PoliceCallActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("COMING_CALL", callId);
            intent.putExtra("BJXXID", bjId);
            context.startActivity(intent);
        }
    }

    @Override
    public void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams. FLAG_KEEP_SCREEN_ON);
        callActive = true;
        // getSerializableExtra returns null when no "MODEL" extra was put, as on the incoming
        // path.
        callMode = (CallSignaling.CallMode) getIntent().getSerializableExtra("MODEL");
        comingCallId = getIntent().getStringExtra("COMING_CALL");
        bjxxId = getIntent().getStringExtra("BJXXID");
        permissionRequester = new RxPermissions(this);
        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        layoutManager = new LinearLayoutManager(context);
        mRvList.setLayoutManager(layoutManager);
        messageAdapter = new CallMsgAdapter();
        mRvList.setAdapter(messageAdapter);
        // Audio.equals is null-safe, so a null mode also gets the header. It adds a blank 160 dp
        // row as the first item, which keeps the first messages that far below the list top.
        if (!CallSignaling.CallMode.Audio.equals(callMode)) {
            View view = new View(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getInstance().dp2px(context, 160));
            view.setLayoutParams(params);
            messageAdapter.addHeaderView(view);
        }

        // Tapping the list makes it INVISIBLE, while tapping an item makes it GONE; ll_chart and
        // the input buttons show it again.
        mRvList.setOnClickListener(v -> PoliceCallActivity.this.onListClick(v));
        messageAdapter.setOnItemClickListener((adapter, view, position) -> PoliceCallActivity.this.onItemClick(adapter, view, position));
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(location -> PoliceCallActivity.this.onLocationChanged(location));
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Fixes are asked for every 4000 ms once startLocation runs. Each result goes to
        // onLocationChanged, which ignores error fixes.
        option.setInterval(4000);
        option.setOnceLocationLatest(true);
        option.setWifiScan(true);
        option.setNeedAddress(true);
        option.setMockEnable(false);
        option.setLocationCacheEnable(false);
        locationClient.setLocationOption(option);
        // RxPermissions emits one Boolean for the whole group, and it is true only if every listed
        // permission is granted.
        permissionRequester.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.RECORD_AUDIO
        ).subscribe(granted -> PoliceCallActivity.this.onLocationPermission(granted));
        // Runs synchronously, before any permission result can arrive, so callSession exists by
        // the time onLocationChanged or onCameraPermission uses it.
        initCall();
    }

    private void onListClick(View view) {
        mRvList.setVisibility(View.INVISIBLE);
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        mRvList.setVisibility(View.GONE);
    }

    private void onLocationChanged(AMapLocation location){
        if (location.getErrorCode() == 0) {
            if (lastLocation != null) {
                CoordinateConverter converter = new CoordinateConverter(context);
                // Distance in metres between the new fix and the last reported one. For example, a
                // fix 3 m away is dropped and lastLocation is kept, so small steps add up until
                // the point is more than 5 m from the last report.
                float distance = converter.calculateLineDistance(new DPoint(location.getLatitude(), location.getLongitude()),
                        new DPoint(lastLocation.getLatitude(), lastLocation.getLongitude()));
                // only report moves of more than 5 metres
                if (distance > 5) {
                    lastLocation = location;
                    callSession.sendLocation(String.valueOf(lastLocation.getLatitude()), String.valueOf(lastLocation.getLongitude()));
                }
            } else {
                lastLocation = location;
                // Only the first good fix asks for the camera, so fixes that come while its dialog
                // is open add no request. Connecting therefore waits for location permission, a
                // first fix and the camera grant, in that order.
                requestCameraPermission();
            }
        }
    }

    private void onLocationPermission(Boolean granted) {
        if (granted) {
            // Starts the periodic updates set up in initViews; without this grant no fix arrives
            // and the call never connects.
            locationClient.startLocation();
        } else {
            ToastUtils.showToast(context, R.string.hint_no_police_permissions);
            finish();
        }
    }

    @Override
    public void finish() {
        // callActive is cleared here, so a screen that closes through finish lets the next
        // incoming call open again.
        super.finish();
        callActive = false;
    }

    @Override
    public ImmersionBar initImmersionBar(ImmersionBar immersionBar) {
        // With keyboardEnable on, ImmersionBar calls onPanelToggle each time the soft keyboard
        // opens or closes.
        immersionBar.keyboardEnable(true).setOnKeyboardListener(this::onPanelToggle);
        return super.initImmersionBar(immersionBar);
    }

    /**
     * 软键盘切换回调
     */
    private void onPanelToggle(boolean isOpen, int height){
        // Opening the keyboard hides llBase and scrolls to the newest message. The count check
        // avoids scrolling to position -1 on an empty list.
        if (isOpen) {
            llBase.setVisibility(View.GONE);
            if (messageAdapter != null && layoutManager != null && messageAdapter.getItemCount() > 0) {
                layoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        } else {
            // Closing the keyboard brings llBase back and hides whichever input bar was open, so
            // the bar only shows while typing.
            llBase.setVisibility(View.VISIBLE);
            if (llInputAddress.getVisibility() == View.VISIBLE) {
                llInputAddress.setVisibility(View.GONE);
            }
            if (llInputMsg.getVisibility() == View.VISIBLE) {
                llInputMsg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set only by a camera grant; once true, later calls to requestCameraPermission ask nothing.
     */
    boolean cameraReady = false;
    /**
     * Asked once, on the first fix; a grant connects and a refusal closes the screen.
     */
    public void requestCameraPermission(){
        if(!cameraReady) {
            permissionRequester.request(
                    new String[]{Manifest.permission.CAMERA}
            ).subscribe((Boolean granted) -> PoliceCallActivity.this.onCameraPermission(granted));
        }
    }

    private void onCameraPermission(Boolean granted) {
        if (granted) {
            // lastLocation is non-null here because the camera is only asked for after the first
            // fix has been stored.
            cameraReady = true;
            startCallWithLocation();
        } else {
            ToastUtils.showToast(context, R.string.hint_no_camera_permissions);
            finish();
        }
    }

    private boolean hasComingAddress(){
        return !TextUtils.isEmpty(comingCallId);
    }

    private void initCall(){
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        // The logged-in user's account number identifies this side of the call to CallClient.
        String phone = SettingsStore.getInstance().getUser().getAccountNumber();
        callSession = new CallClient(phone);
        callSession.setCallType(callMode);

        // For an incoming call, the caller id, the case id and the info flag go to the session
        // before the renderers are set. The close button stays hidden until onCallTypeSelected
        // shows it.
        if (hasComingAddress()) {
            callSession.setCallFrom(comingCallId);
            callSession.setCaseId(bjxxId);
            callSession.setHasCallInfo(true);
            btnCloseCall.setVisibility(View.GONE);
        }
        // These two renderers belong to the session until onDestroy disconnects it and then
        // releases them.
        callSession.initRenderers(svCallFull, svCallMini);
        svCallMini.setOnClickListener(v -> PoliceCallActivity.this.onMiniViewClick(v));

        callSession.setCallListener(state -> PoliceCallActivity.this.onCallStateChanged(state));
        callSession.setMessageListener(msg -> PoliceCallActivity.this.addMessage(msg));
    }

    private void onMiniViewClick(View view) {
        callSession.toggleSwap();
    }

    private void onCallStateChanged(CallClient.CallState state) {
        callState = state;
        // Every state is saved in callState first; states without a case here change nothing on
        // screen.
        switch (state) {
            // Shows the accept and reject bar that leads to onViewClicked's tv_coming_accept and
            // tv_coming_reject cases.
            case Coming:
                llCallComing.setVisibility(View.VISIBLE);
                break;
            case RejectAnswer:
                // The dialog's only button closes the screen through onRejectConfirmed.
                new AlertDialog.Builder(context)
                        .setMessage(R.string.reject_answer)
                        .setPositiveButton(R.string.ok, (dialog, which) -> PoliceCallActivity.this.onRejectConfirmed(dialog, which)
                        ).show();
                break;
            // Answer is the only state in which confirmHangup asks before closing.
            case Answer:
                mRelativeLayout.setVisibility(View.VISIBLE);
                btnCloseCall.setText(R.string.hang_up);
                break;
            case Hangup:
                finish();
                break;
            case TransferCall:
                btnCloseCall.setText(R.string.call_transfer);
                break;
            case WaitAnswer:
                btnCloseCall.setText(R.string.wait_answer);
                break;
            case WaitLineUp:
                btnCloseCall.setText(R.string.call_wait_line_up);
                break;
        }
    }

    private void onRejectConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Used for messages coming from the session; each one is appended and the list scrolls to it.
     */
    private void addMessage(CallMsg msg) {
        messageAdapter.addData(msg);
        layoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    /**
     * The stored fix's address, coordinates and ad code are set before connect, so the session has
     * a location when it connects.
     */
    private void startCallWithLocation(){
        callSession.setLocation(
                lastLocation.getAddress(),
                String.valueOf(lastLocation.getLatitude()),
                String.valueOf(lastLocation.getLongitude()),
                lastLocation.getAdCode()
        );
        callSession.connect();
    }

    @OnClick({
            R.id.btn_close_call,
            R.id.ll_chart,
            R.id.iv_call_addr,
            R.id.iv_call_message,
            R.id.iv_call_pic,
            R.id.iv_switch_camera,
            R.id.btn_send_address,
            R.id.btn_send_msg,
            R.id.tv_coming_accept,
            R.id.tv_coming_reject
    })
    public void onViewClicked(View view) {
        // One handler serves every id wired in the ViewBinding class and switches on the clicked
        // view's id.
        switch (view.getId()) {
            case R.id.btn_close_call:
                confirmHangup();
                break;
            case R.id.ll_chart:
                mRvList.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_call_addr:
                // Shows the address bar and list, then focuses the field and asks for the
                // keyboard. Opening the keyboard runs onPanelToggle, which hides llBase.
                llInputAddress.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.VISIBLE);
                if (inputMethodManager != null) {
                    etInputAddress.requestFocus();
                    inputMethodManager.showSoftInput(etInputAddress, 0);
                }
                break;
            case R.id.iv_call_message:
                mRvList.setVisibility(View.VISIBLE);
                llInputMsg.setVisibility(View.VISIBLE);
                if (inputMethodManager != null) {
                    etInputMsg.requestFocus();
                    inputMethodManager.showSoftInput(etInputMsg, 0);
                }
                break;
            case R.id.iv_call_pic:
                // pick an image; the result arrives in onActivityResult
                PictureSelector.create(this)
                        .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                        .imageEngine(new com.brirelin.policecall.util.GlideEngine())
                        .theme(R.style.Album)
                        .isCamera(false)
                        .maxSelectNum(1)
                        .compress(true)
                        .minimumCompressSize(100)
                        .forResult(CHOOSE_REQUEST);
                break;
            case R.id.iv_switch_camera:
                callSession.switchCamera();
                break;
            case R.id.btn_send_address:
                // The text is trimmed, so input that is blank or only spaces sends nothing.
                String address = etInputAddress.getText().toString().trim();
                if (!TextUtils.isEmpty(address)) {
                    CallMsg message = new CallMsg();
                    message.setType("txt");
                    // The address is sent as a text message with a fixed label in front of it.
                    message.setMsg("当前位置:" + address);
                    message.setSend(true);
                    // Sent first, then added locally with send=true; the session's message
                    // listener is not used for the user's own messages.
                    callSession.sendMessage(message);
                    messageAdapter.addData(message);
                    etInputAddress.setText(null);
                    layoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
                break;
            case R.id.btn_send_msg:
                String msg = etInputMsg.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    CallMsg message = new CallMsg();
                    message.setType("txt");
                    message.setMsg(msg);
                    message.setSend(true);
                    callSession.sendMessage(message);
                    messageAdapter.addData(message);
                    etInputMsg.setText(null);
                    layoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
                }
                break;
            case R.id.tv_coming_accept:
                // The item index chosen here is mapped to a call mode in onCallTypeSelected.
                new AlertDialog.Builder(context).setItems(new String[]{"视频接听", "静默接听", "语音接听"}, (dialog, which) -> PoliceCallActivity.this.onCallTypeSelected(dialog, which)
                ).show();
                break;
            case R.id.tv_coming_reject:
                // The reject response is sent before the screen closes.
                callSession.sendRejectResponse();
                finish();
                break;
        }
    }

    private void onCallTypeSelected(DialogInterface dialog, int which) {
        // Index 0 maps to video, 1 to video_Only and 2 to Audio; the video default covers any
        // other index.
        CallSignaling.CallMode mode = CallSignaling.CallMode.video;
        switch (which) {
            case 0:
                mode = CallSignaling.CallMode.video;
                break;
            case 1:
                mode = CallSignaling.CallMode.video_Only;
                break;
            case 2:
                mode = CallSignaling.CallMode.Audio;
                break;
        }
        // Starts the offer in the chosen mode, then swaps the incoming bar for the close button.
        callSession.startOffer(mode);
        llCallComing.setVisibility(View.GONE);
        btnCloseCall.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    private void confirmHangup() {
        // Only during Answer does the user confirm; any other state, or a null state, closes at
        // once. The null negative listener just dismisses the dialog.
        if (callState == CallClient.CallState.Answer) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.cancel_police_call)
                    .setPositiveButton(R.string.hang_up_call, (dialog, which) -> PoliceCallActivity.this.onHangupConfirmed(dialog, which)
                    ).setNegativeButton(R.string.hang_up_call_no, null
            ).show();
        } else {
            finish();
        }
    }

    private void onHangupConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request code, is ignored.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_REQUEST) {
            // Takes the first selected item, the only one since maxSelectNum is 1, and uses its
            // compressed file path.
            String picPath = PictureSelector.obtainMultipleResult(data).get(0).getCompressPath();
            com.orhanobut.logger.Logger.d("压缩图片：：" + picPath);
            CallMsg message = new CallMsg();
            // The local copy shows the device path and is not sent; the uploaded address is sent
            // later in onUploadSuccess.
            message.setType("url");
            message.setMsg(picPath);
            messageAdapter.addData(message);
            layoutManager.scrollToPosition(messageAdapter.getItemCount() - 1);
            // upload the image, then send the returned address to the other side
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Sends the image as one multipart form part named "file", using the file's own name
            // and an octet-stream body.
            builder.addFormDataPart("file", new File(picPath).getName(), RequestBody.create(MediaType.parse("application/octet-stream"), new File(picPath)));
            // bindToLifecycle ties the upload to this screen's lifecycle, so a result that comes
            // after the screen is gone is not delivered.
            presenter.createService(MassesApi.class).uploadImport(builder.build())
                    .compose(new ErrorHandlingTransformer<>())
                    .compose(bindToLifecycle())
                    .subscribe(s -> PoliceCallActivity.this.onUploadSuccess(s), PoliceCallActivity::onUploadError);
        }
    }

    /**
     * The upload result's toString is sent to the other side as a url message. It is not added to
     * the list, because the local copy was already shown.
     */
    private void onUploadSuccess(Object msg) {
        com.orhanobut.logger.Logger.d(msg.toString());
        CallMsg message = new CallMsg();
        message.setType("url");
        message.setMsg(msg.toString());
        callSession.sendMessage(message);
    }

    private static void onUploadError(Throwable throwable){

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and handled like the close button, so during Answer it asks
        // before leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmHangup();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The session is disconnected before the renderers given to it in initCall are released.
        if (callSession != null) {
            callSession.disconnect();
        }
        // Each renderer is released and nulled once; the null checks skip fields that unbind has
        // already cleared.
        if (svCallFull != null) {
            svCallFull.release();
            svCallFull = null;
        }
        if (svCallMini != null) {
            svCallMini.release();
            svCallMini = null;
        }
        super.onDestroy();
        // Stops and frees the location client that initViews created.
        locationClient.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        // The layout whose view ids the ViewBinding class looks up.
        return R.layout.activity_police_call;
    }

}
