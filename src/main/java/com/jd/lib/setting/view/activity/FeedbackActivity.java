/*
 * Runs a feedback form screen: the user picks a question type, types or dictates a description,
 * optionally attaches up to three local images and a phone number, then submits. The screen asks
 * the view model for a configuration, and the config observer fills the type titles, background,
 * voice button, notice bar and image grid, then requests the carousel of earlier feedback.
 * Submitting checks that every attached file still exists, uploads the images one by one through
 * the view model's LiveData, and only after all succeed sends the text with the upload results.
 * Failed or cancelled steps re-enable the form and offer a retry dialog, and a confirmed
 * submission finishes the screen.
 */
package com.jd.lib.setting.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.setting.R;
import com.jd.lib.setting.aac.viewmodel.FeedBackViewModel;
import com.jd.lib.setting.core.common.MtaReporter;
import com.jd.lib.setting.core.common.PreferenceHelper;
import com.jd.lib.setting.core.common.TextFilter;
import com.jd.lib.setting.core.common.pics.CooImage;
import com.jd.lib.setting.core.common.pics.DragAdapter;
import com.jd.lib.setting.core.common.pics.ImageLocation;
import com.jd.lib.setting.core.common.pics.UploadImage;
import com.jd.lib.setting.core.common.pics.UploadImageWrap;
import com.jd.lib.setting.model.entity.FeedbackSubmitInfoEntity;
import com.jd.lib.setting.model.entity.OptimizedFeedbackEntity;
import com.jd.lib.setting.model.entity.OptimizedFeedbackList;
import com.jd.lib.setting.model.params.FeedbackImgUploadParam;
import com.jd.lib.setting.model.params.FeedbackSubmitInfoParam;
import com.jd.lib.setting.presenter.adapter.TitlesAdapter;
import com.jd.lib.setting.view.FeedbackPersonalBaseActivity;
import com.weltetia.app.mall.voice.JDVoiceInputUtils;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseConstants;
import com.weltetia.common.deeplinkhelper.DeepLinkVoiceHelper;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.entity.personal.NoticeParament;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.network.BaseParam;
import com.weltetia.common.permission.PermissionHelper;
import com.weltetia.common.ui.CommonNotifyView;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.ui.JDGridView;
import com.weltetia.common.unification.uniutil.UnFileUtils;
import com.weltetia.common.unification.uniwidget.draggable.DragViewController;
import com.weltetia.common.unification.uniwidget.draggable.DraggableGridViewPager;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.TempTitle;
import com.weltetia.common.widget.photo.AlbumListActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.widget.ExceptionDrawable;
import com.weltetia.sdk.aac.navigator.BaseNavigator;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.PatternSyntaxException;

/**
 * 设置 > 意见反馈界面。
 */
public class FeedbackActivity extends FeedbackPersonalBaseActivity implements TitlesAdapter.OnTitleSelectedListener {

    /**
     * Tag for the debug and error logs written when photo paths are sent to or read back from the
     * album picker.
     */
    public static final String TAG = FeedbackActivity.class.getName();

    /**
     * Hard limit enforced by the content watcher: any text past 480 characters is deleted and a
     * toast shown.
     */
    private static final int EDITTEXT_LIMITE_MAX_LENGTH = 480;
    /**
     * Shown as the denominator of the counter, and the limit the voice callback checks against, so
     * the counter can read 480/500 while typing stops at 480.
     */
    private static final int EDITTEXT_MAX_LENGTH = 500;
    public static final String NEXT_JUMP_TO_MY_JD = "NEXT_JUMP_TO_MY_JD";
    /**
     * Runtime class name, passed as the page argument in the send, cancel, input and
     * title-selection events.
     */
    final String pageName = this.getClass().getName();
    /**
     * Request code for the album picker started in getFromLocal; onActivityResult replaces the
     * image list when it returns.
     */
    private static final int SCAN_PICTURE = 1;         //选择图片请求码
    /**
     * Request code whose result carries URI strings to remove from the image list in
     * onActivityResult.
     */
    private static final int DELETE_PICTURE = 2;       //删除图片请求码
    /**
     * Used both as the ImageLocation capacity and as the album's maxCount, so the picker cannot
     * return more images than the grid holds.
     */
    private static final int IMG_SIZE = 3;              //批量上传图片上限
    //图片相关对象
    ImageLocation mImageLocation = new ImageLocation(IMG_SIZE);
    private ImageView feedbackTopImage;
    private TextView mFeedbackQuestionSentence;
    private JDGridView mTitlesView;
    SimpleDraweeView mVoiceView;
    ImageView mVoiceGuide;
    /**
     * mDatas, mDatasHint and mFunctionIds are filled together in showConfigData, so index i of
     * each describes the same title; checkEditText reads the hint and function id by the adapter
     * position.
     */
    private List<String> mDatas;
    private List<String> mDatasHint;
    private List<String> mFunctionIds;
    TitlesAdapter mTitlesAdapter;
    /**
     * Shared by the empty-content dialog and the leave-confirmation dialog; the back key and
     * onDestroy dismiss whichever one it holds last.
     */
    JDDialog alertDialog;
    JDDialog reUploadDialog;
    EditText editTextContent;
    TextView countControlText;
    /**
     * Current length of the content text, refreshed by the content watcher after any truncation
     * and shown in the counter.
     */
    private int count;
    private long countFromNet;
    private DragAdapter dragAdapter;
    private DraggableGridViewPager mDragView;

    EditText personalPhone;

    Button mSubmitButton;
    TempTitle mTitleBar;
    ScrollView scrollView;
    /**
     * These three flags gate the keyboard layout listener: hiding the area under the edit box only
     * happens once per focus or resume, after which the listener clears them.
     */
    boolean editTextIsFocus;
    boolean isEditTextContent;
    boolean isPersonalPhone;
    private ViewFlipper mViewFlipper;

    /**
     * Set when the album picker opens, so onResume sends one more page view on return and then
     * clears it.
     */
    private boolean shouldUploadPV;

    private LinearLayout carouselLayout;

    CommonNotifyView noticeLayout;
    private RelativeLayout activityRoot;

    /**
     * Visible window height seen at the previous layout pass; it starts at 0, so the first pass
     * always takes the "grown" branch and shows the area under the edit box.
     */
    int rootViewVisibleHeight;
    LinearLayout editUnderContainer;

    private RelativeLayout containerRl;
    private View mMainErrorView;
    private Button mMainLoadingBut;
    private ImageView mMainErrorImage;
    /**
     * True after the config load returned nothing; it picks the error view in onHideModal and lets
     * the retry button fire.
     */
    boolean netFailure;

    HomeMoreResponse mHomeMoreResponse;
    NoticeParament noticeParament;
    String url;

    /**
     * Created lazily either by upLoad or by the upload observer, then reused for every later image
     * and retry.
     */
    FeedbackImgUploadParam mFeedbackImgUploadParam;
    private FeedbackSubmitInfoParam mFeedbackSubmitInfoParam;

    private SimpleDraweeView carouselLabel;
    private TextView carouseMoreTv;

    protected int createLayout() {
        return R.layout.new_feedbacks;
    }

    @Override
    public FeedBackViewModel createViewModel() {
        return getViewModel(FeedBackViewModel.class);
    }

    //来源，默认为 0
    private String fromWhere = "";
    /**
     * Read from the "from" extra; getFromWhere falls back to "qita" when it is empty, and that
     * value labels every reported event.
     */
    private String source;
    //语音输入输入内容字符数
    int voiceInput = 0;
    //总共语音输入字符数
    int totalVoiceInput = 0;
    //总共输入内容的字符数
    int totalInput = 0;

    public void onShowModal() {

    }

    /**
     * Shows the error tips and makes the form INVISIBLE (keeping its space) when netFailure is
     * set; otherwise hides the tips and shows the form. Nothing happens before both views are
     * found.
     */
    public void onHideModal() {
        if (mMainErrorView != null && containerRl != null) {
            if (netFailure) {
                mMainErrorView.setVisibility(View.VISIBLE);
                containerRl.setVisibility(View.INVISIBLE);
            } else {
                mMainErrorView.setVisibility(View.GONE);
                containerRl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry, and the window resizes for it, so the visible frame
        // shrinks when it opens, which the global layout listener relies on.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Intent intent = getIntent();
        if (intent != null) {
            this.fromWhere = intent.getStringExtra("fromWhere");
            this.source = intent.getStringExtra("from"); //服务端区分使用
        }

        // fromWhere defaults to "0" when the extra is missing or empty; it is only used for the
        // page view sent in onResume.
        if (TextUtils.isEmpty(this.fromWhere)) {
            this.fromWhere = "0";
        }

        // Views are found before the config request and observer registration, because the
        // observers write into those views as soon as results arrive.
        initViews();
        setUseBasePV(false);
        // The page view is sent here with the source label from getFromWhere, not with fromWhere.
        JDMtaUtils.sendPagePv(this, this, getFromWhere(), "MyJD_Feedback", shop_id);
        requestConfigData();

        registerObserves();
    }


    /**
     * Binds the config, image upload, submission and carousel results to this activity's
     * lifecycle; each observer is a field defined below.
     */
    public void registerObserves() {
        getViewModel().getHomeMoreResponseLiveData().observe(this, mHomeMoreResponseObserver);
        getViewModel().getUploadImageLiveData().observe(this, mUploadImageObserver);
        getViewModel().getFeedbackSubmitInfoLiveData().observe(this, mFeedbackSubmitInfoObserver);
        getViewModel().getOptimizedFeedbackListLiveData().observe(this, mOptimizedFeedbackListObserver);
    }

    /**
     * Entry point of the config load started by requestConfigData; on success showConfigData in
     * turn requests the carousel data.
     */
    private final Observer<HomeMoreResponse> mHomeMoreResponseObserver = (HomeMoreResponse homeMoreResponse) -> {
        // No config (a failed load) shows the error view; a config shows the form.
        setNetFailure(homeMoreResponse == null);
        onHideModal();
        if (homeMoreResponse != null) {
            mHomeMoreResponse = homeMoreResponse;
            showConfigData(homeMoreResponse);
            showTopNoticeView(homeMoreResponse);
        }
    };

    /**
     * Moves the view model's upload queue: each single-image result goes back to the view model,
     * which sends the next image or a retry; the batch results reach the activity. A null wrap, an
     * empty or an unknown state counts as a failed upload.
     */
    private final Observer<UploadImageWrap> mUploadImageObserver = (UploadImageWrap wrap) -> {
        // A switch on a null String throws, so a null wrap or state is mapped to "" and falls into
        // default as a failure.
        String state = wrap == null || wrap.state == null ? "" : wrap.state;
        // A per-image result can arrive before upLoad has built the param, so it is created here
        // with this activity set.
        if (("up_load_one_image_success".equals(state) || "up_load_one_image_failed".equals(state))
                && mFeedbackImgUploadParam == null) {
            mFeedbackImgUploadParam = new FeedbackImgUploadParam();
            mFeedbackImgUploadParam.setActivity(this);
        }
        switch (state) {
            case "up_load_one_image_success":
                getViewModel().oneImageUploadSuccess(mFeedbackImgUploadParam, wrap.uploadImage);
                break;
            case "up_load_one_image_failed":
                getViewModel().oneImageUploadFailed(mFeedbackImgUploadParam);
                break;
            case "up_load_all_image_success":
                onAllImageLoadSuccess(wrap.imageList);
                break;
            case "up_load_one_image_canceled":
                onImagesLoadCancel();
                break;
            default:
                onImagesLoadFail();
                break;
        }
    };

    /**
     * Any non-null entity is an accepted submission; null means the submission failed.
     */
    private final Observer<FeedbackSubmitInfoEntity> mFeedbackSubmitInfoObserver = (FeedbackSubmitInfoEntity entity) -> {
        if (entity != null) {
            onAllInfoSuccess(entity.message);
        } else {
            onInfosLoadFailed();
        }
    };


    /**
     * Any null, empty or missing list hides the whole carousel row instead of showing an empty
     * flipper.
     */
    private final Observer<OptimizedFeedbackList> mOptimizedFeedbackListObserver = (OptimizedFeedbackList result) -> {
        if (result != null && result.feedbackList != null && result.feedbackList.size() > 0) {
            showOptimizedFeedback(result, result.feedbackList);
        } else {
            //没数据返回需要隐藏跑马灯区域
            hideOptimizedFeedback();
        }
    };

    /**
     * Called from onCreate and from the error view's retry button; the result arrives in
     * mHomeMoreResponseObserver.
     */
    public void requestConfigData() {
        BaseParam baseParam = new BaseParam();
        baseParam.setActivity(this);
        getViewModel().getConfigData(baseParam);
    }

    /**
     * Detects the soft keyboard from changes in the visible window height: it assumes growth means
     * the keyboard closed and shrinkage means it opened.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = () -> {
        Rect rootRect = new Rect();
        scrollView.getWindowVisibleDisplayFrame(rootRect);
        // E.g. a frame from top 0 to bottom 1800 gives 1800; if the keyboard opens and bottom
        // drops to 1000, the height 1000 is less than the stored 1800 and the "opened" branch
        // runs.
        int currentRootViewVisibleHeight = rootRect.bottom - rootRect.top;
        if (currentRootViewVisibleHeight > rootViewVisibleHeight) {
            //软键盘隐藏
            editUnderContainer.setVisibility(View.VISIBLE);
        } else if (currentRootViewVisibleHeight < rootViewVisibleHeight) {
            //软键盘弹出
            if (isEditTextContent && ((editTextIsFocus && scrollView.getScrollY() == 0)
                    || (personalPhone.isFocused() && isPersonalPhone))
            ) {
                editUnderContainer.setVisibility(View.GONE);
                if (scrollView.getScrollY() == 0) {
                    editTextIsFocus = false;
                }
                isEditTextContent = false;
                isPersonalPhone = false;
            }
        }
        // Stored after both branches so the next layout pass compares against this height.
        rootViewVisibleHeight = currentRootViewVisibleHeight;
    };

    private void initViews() {
        mTitleBar = findViewById(R.id.feedback_titlebar);
        // Back in the title bar asks for confirmation when trimmed content exists; otherwise it
        // finishes at once.
        mTitleBar.setOnTitleClickListener(new TempTitle.TitleClickListener() {
            @Override
            public void OnClickLeft(View view) {
                super.OnClickLeft(view);
                if (contentExist()) {
                    // 确认离开
                    showSubmitDialog();
                } else {
                    finish();
                }
            }
        });


        scrollView = findViewById(R.id.feedback_scrollview);
        scrollView.setOnTouchListener(onTouchListener);
        // Removed again in onDestroy with the API-level branch there.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        noticeLayout = findViewById(R.id.personal_notify_message_temp_layout);
        noticeLayout.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The close event is reported only when notice parameters and config exist, but
                // the bar closes in every case.
                if (noticeParament != null && noticeParament.closeParament != null && mHomeMoreResponse != null) {
                    MtaReporter.reportEvent(FeedbackActivity.this, noticeParament.closeEventId
                            , FeedbackActivity.this.getClass().getName(), getViewModel().getFeedbackNoticeId(mHomeMoreResponse)
                            , noticeParament.closePageId);
                }
                closeCommonNotifyView(noticeLayout);
            }
        });

        // When the notice bar's animation ends it is closed and the view model is told about the
        // "feedbackTongzhilan" item.
        noticeLayout.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                closeCommonNotifyView(noticeLayout);
                if (mHomeMoreResponse != null) {
                    getViewModel().getCloseConfigItem(mHomeMoreResponse, "feedbackTongzhilan");
                }
            }
        });

        feedbackTopImage = findViewById(R.id.feedback_top_draweeview);

        mFeedbackQuestionSentence = findViewById(R.id.feedback_question_sentence);
        mTitlesView = findViewById(R.id.feedback_titles_view);

        mVoiceView = findViewById(R.id.feedback_voice_img);
        mVoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // totalVoiceInput counts taps on the voice button, not characters; totalInput only
                // grows from inserted voice text.
                totalVoiceInput ++;
                // Event label is source, character count and tap count joined by underscores, e.g.
                // "qita_0_1" for a first tap with no source extra and no voice text yet.
                MtaReporter.reportEvent(FeedbackActivity.this,"MyJD_Feedback_Input",FeedbackActivity.this.pageName,getFromWhere() + "_" + totalInput + "_" + totalVoiceInput,"MyJD_Feedback");
                checkRecordAudioPermission();
            }
        });
        mVoiceGuide = findViewById(R.id.feedback_voice_guide);

        mDatas = new ArrayList<>();
        mDatasHint = new ArrayList<>();
        mFunctionIds = new ArrayList<>();
        // The adapter shares mDatas, so showConfigData fills the list and only needs
        // notifyDataSetChanged.
        mTitlesAdapter = new TitlesAdapter(this, mDatas);
        mTitlesView.setAdapter(mTitlesAdapter);
        mTitlesAdapter.setOnTitleSelectedListener(this);

        editTextContent = findViewById(R.id.feedback_edit_content);
        // Gaining focus re-arms both keyboard flags; losing focus leaves them as they are.
        editTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isEditTextContent = true;
                    editTextIsFocus = true;
                }

            }
        });
        editTextContent.setOnTouchListener(onTouchListener);
        editTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    count = s.toString().length();
                    // 限制最大输入字数
                    if (count > EDITTEXT_LIMITE_MAX_LENGTH) {
                        // Deleting from the Editable triggers this watcher again with 480
                        // characters, which then only updates the counter.
                        s.delete(EDITTEXT_LIMITE_MAX_LENGTH, editTextContent.getText().length());
                        ToastUtils.shortToast(FeedbackActivity.this, R.string.lib_setting_feedback_content_limite);
                        count = editTextContent.getText().length();
                    }
                    if (count >= 0) {
                        countControlText.setText(String.valueOf(count) + "/" + EDITTEXT_MAX_LENGTH);
                    }
                } else {
                    setSubmitButton(false);
                    count = 0;
                    countControlText.setText(String.valueOf(count) + "/" + EDITTEXT_MAX_LENGTH);
                }
                //控件可用则设为可点击
                if (TextUtils.isEmpty(editTextContent.getText().toString())) {
                    setSubmitButton(false);
                } else {
                    setSubmitButton(true);
                }
            }
        });

        countControlText = findViewById(R.id.feedback_control_text);
        mDragView = findViewById(R.id.feedback_dragView);
        // 10 dp gap between image cells, converted to pixels.
        mDragView.setGridGap(DPIUtil.dip2px(10.0F));
        mDragView.setOnTouchListener(onTouchListener);
        /****************************上传图片相关*******************************/
        mDragView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
                // Hides the pressed cell and recomputes the grid height; returning false leaves
                // the event unconsumed for the drag view.
                view.setVisibility(View.INVISIBLE);
                DragViewController.setDragViewHeight(mDragView, mImageLocation.getBitmapList().size());
                return false;
            }
        });
        mDragView.setOnItemClickListener((parent, view, position, id) -> {
            // 点击末尾加号时选择本地图片
            if (mImageLocation.getBitmapList().get(position).tag == 1) {
                getFromLocal();
            }
        });
        mDragView.setOnRearrangeListener(new DraggableGridViewPager.OnRearrangeListener() {
            @Override
            public void onRearrange(int oldIndex, int newIndex) {
                // The moved image is re-tagged 2, removed from its old index, passed to
                // setNewImageByPostion, inserted at the new index, and the grid is refreshed.
                CooImage image = mImageLocation.getBitmapList().get(oldIndex);
                image.tag = 2;
                mImageLocation.removeImagePosition(oldIndex);
                mImageLocation.setNewImageByPostion(image);
                mImageLocation.addItem(newIndex, image);
                notifyImgDataSetChanged();
            }
        });
        // Sizes the grid for the initial list before the adapter is attached.
        DragViewController.setDragViewHeight(mDragView, mImageLocation.getBitmapList().size());
        dragAdapter = new DragAdapter(FeedbackActivity.this, mImageLocation.getBitmapList());
        mDragView.setAdapter(dragAdapter);
        //判断list中末尾有没有加号，有就不移动图片
        if (mImageLocation.getBitmapList().size() != 0 && mImageLocation.getBitmapList().get(mImageLocation.getBitmapList().size() - 1).tag != 1) {
            mDragView.isLastMove(true);
        } else {
            mDragView.isLastMove(false);
        }

        /************************电话相关**********************************/
        personalPhone = findViewById(R.id.feedback_personal_phone);
        personalPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                int length = content.length();
                // Caps the phone field at 15 characters, e.g. 16 typed digits become the first 15
                // with the cursor at the end.
                if (length > 15) {
                    content = content.substring(0, 15);
                    // setText re-runs this watcher with 15 characters, which passes the check, so
                    // there is no loop.
                    personalPhone.setText(content);
                    personalPhone.setSelection(content.length());
                }
            }
        });
        personalPhone.setOnTouchListener(onTouchListener);

        /**************************提交相关**************************************/
        mSubmitButton = findViewById(R.id.feedback_submit_button);
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editString = editTextContent.getText().toString();
                // Both text and a selected type are required; otherwise a dialog explains and
                // nothing is uploaded.
                if (TextUtils.isEmpty(editString) || TextUtils.isEmpty(mTitlesAdapter.getSelectedItemType())) {
                    showEmptyContentDialog();
                } else {
                    // The button is disabled before upload so a second tap cannot start another
                    // one; the missing-file, cancel and empty-dialog paths turn it back on.
                    setSubmitButton(false);
                    upLoad();
                }
            }
        });
        // Submit starts disabled until the content watcher sees text.
        setSubmitButton(false);

        activityRoot = findViewById(R.id.feedback_root);
        editUnderContainer = findViewById(R.id.edit_under_container);
        containerRl = findViewById(R.id.container_rl);
        mMainErrorView = findViewById(R.id.main_loading_error_tips);
        // The error view's button, image and two text lines are taken from the shared tip layout
        // and filled with this screen's strings.
        mMainLoadingBut = mMainErrorView.findViewById(com.weltetia.common.R.id.jd_tip_button);
        mMainLoadingBut.setText(getString(R.string.lib_setting_feedback_load_again));
        mMainErrorImage = mMainErrorView.findViewById(com.weltetia.common.R.id.jd_tip_image);
        mMainErrorImage.setBackgroundResource(com.weltetia.common.R.drawable.y_03);
        ((TextView) mMainErrorView.findViewById(com.weltetia.common.R.id.jd_tip_tv1)).setText(getString(R.string.lib_setting_feedback_net_fail));
        ((TextView) mMainErrorView.findViewById(com.weltetia.common.R.id.jd_tip_tv2)).setText(getString(R.string.lib_setting_feedback_check_net));
        mMainLoadingBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only while netFailure is true (the last load failed). Clearing it here
                // blocks repeat taps until setNetFailure sets it again; onHideModal uses the same
                // flag to choose between the error view and the content.
                if (netFailure) {
                    netFailure = false;
                    requestConfigData();
                }
            }
        });

        jdVoiceInputUtils = new JDVoiceInputUtils();
        jdVoiceInputUtils.setListener(new JDVoiceInputUtils.OnActivityResultListener() {
            @Override
            public void onActivityResult(StringBuilder orgContent, StringBuilder delContent, StringBuilder addContent) {
                // Only the added text from the voice result is used; the original and deleted
                // parts are ignored.
                voiceStringInput = addContent;
                // The check is against 500 while the watcher cuts at 480, e.g. 470 characters plus
                // 20 spoken pass here, are inserted, and then the watcher trims to 480 with its
                // toast.
                if (voiceStringInput.length() + editTextContent.getText().length() <= EDITTEXT_MAX_LENGTH) {
                    voiceInput = voiceStringInput.length();
                    totalInput += voiceInput;
                    // The raw length is counted in totalInput before optimizeVoiceString tidies
                    // the text for insertion.
                    String voiceText = JDVoiceInputUtils.optimizeVoiceString(voiceStringInput.toString());
                    // Inserted at the selection start, so dictated text goes where the cursor is
                    // instead of being appended.
                    editTextContent.getText().insert(editTextContent.getSelectionStart(), voiceText);
                } else {
                    ToastUtils.shortToast(FeedbackActivity.this, R.string.lib_setting_feedback_voice_limite);
                }

            }
        });
        carouselLayout = findViewById(R.id.carousel_layout);
        carouselLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the carousel row opens the feedback history page, labelled
                // with the source value.
                JumpUtil.execJumpByDes(BaseConstants.JUMP_TO_FEEDBACK_HISTORY_PAGE, FeedbackActivity.this, null, "", FeedbackActivity.this.getFromWhere());
            }
        });
        carouselLabel = findViewById(R.id.feedback_carousel_label);
        mViewFlipper = findViewById(R.id.feedback_carousel_viewflipper);
        carouseMoreTv = findViewById(R.id.feedback_carousel_more);

    }

    /**
     * 输入为空点击提交的提示弹框
     */
    final void showEmptyContentDialog() {
        // The confirm button only dismisses; it re-enables submit when both a type and trimmed
        // content exist.
        this.alertDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(this, getString(R.string.lib_setting_feedback_not_empty), getString(R.string.lib_setting_feedback_not_empty_button));
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FeedbackActivity.this.alertDialog != null && FeedbackActivity.this.alertDialog.isShowing()) {
                    FeedbackActivity.this.alertDialog.dismiss();
                    if (typeAndContentAllExist()) {
                        setSubmitButton(true);
                    }
                }
            }
        });
        alertDialog.show();
    }

    /**
     * 设置 可用/不可用
     */
    final void setViewEnable(boolean isOk) {
        // Locks back navigation, both inputs and scrolling while images upload; failure and cancel
        // handlers unlock them.
        mTitleBar.setLeftEnabled(isOk);
        editTextContent.setEnabled(isOk);
        personalPhone.setEnabled(isOk);
        scrollView.setEnabled(isOk);
    }

    /**
     * 点击提交按钮触发图片上传&&验证可否上传(只要有一张无法上传则全部无法提交)
     */
    final void upLoad() {
        // index is the 1-based position among real images, used in the toast naming the first
        // missing file.
        int index = 1;
        // Scanning stops at the first missing file; an item with tag 1 is skipped and does not
        // count.
        for (CooImage image : mImageLocation.getBitmapList()) {
            if (image.tag == 1) {
                continue;
            }
            // E.g. three real images where the second file was deleted: the first passes and index
            // becomes 2, the second fails and the toast names image 2.
            File file = UnFileUtils.getFile(FeedbackActivity.this, image.getImgUri());
            if (file != null && file.exists()) {
                index++;
                continue;
            }
            ToastUtils.shortToast(FeedbackActivity.this, getString(R.string.lib_setting_feedback_delete_hint_) + index + getString(R.string.lib_setting_feedback_delete_hint));
            if (typeAndContentAllExist()) {
                setSubmitButton(true);
            }
            // Returns before upload, so no request is made while any attached file is missing.
            return;
        }

        // Views are locked only after all files are confirmed present.
        setViewEnable(false);

        if (mFeedbackImgUploadParam == null) {
            mFeedbackImgUploadParam = new FeedbackImgUploadParam();
            mFeedbackImgUploadParam.setActivity(this);
        }
        // Starts the image queue; progress comes back through mUploadImageObserver, and the final
        // success calls onAllImageLoadSuccess.
        getViewModel().uploadAllImages(mFeedbackImgUploadParam, mImageLocation);
    }

    private void showReUploadDialog() {
        // Used after a failed image upload and after a failed submission; retry reruns upLoad from
        // the file check.
        reUploadDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(
                FeedbackActivity.this,
                getString(R.string.lib_setting_feedback_try_load_after_fail),
                "",
                getString(R.string.lib_setting_cancel),
                getString(R.string.lib_setting_feedback_try_again)
        );
        reUploadDialog.setCanceledOnTouchOutside(true);

        // Dismissing the dialog without a button (outside tap or back) returns focus to the
        // window, and onWindowFocusChanged then runs this as a cancel.
        onTouchOutsideListener = new OnTouchOutsideListener() {
            @Override
            public void onTouchOutside() {
                onImagesLoadCancel();
            }
        };

        reUploadDialog.negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismiss so the focus return does not also report a cancel.
                onTouchOutsideListener = null;
                onImagesLoadCancel();
                reUploadDialog.dismiss();
            }
        });

        reUploadDialog.posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouchOutsideListener = null;
                upLoad();
                reUploadDialog.dismiss();
                // Views are locked again after dismiss because a retry is in progress.
                setViewEnable(false);
            }
        });
        reUploadDialog.show();
    }


    /**
     * Both enabled and clickable are set, and only the background drawable changes between the two
     * states.
     */
    final void setSubmitButton(boolean enabled) {
        mSubmitButton.setEnabled(enabled);
        mSubmitButton.setClickable(enabled);

        if (enabled) {
            mSubmitButton.setTextColor(ContextCompat.getColor(this, com.weltetia.common.R.color.white));
            mSubmitButton.setBackgroundResource(com.weltetia.common.R.drawable.button_b_feedback);
        } else {
            mSubmitButton.setTextColor(ContextCompat.getColor(this, com.weltetia.common.R.color.white));
            mSubmitButton.setBackgroundResource(com.weltetia.common.R.drawable.button_b_03);
        }

    }


    /**
     * 隐藏软键盘
     */
    final void hideSoftKeyboard(View v) {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only asks the input method to hide when it reports active.
        if (keyboard.isActive()) {
            keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    final void getFromLocal() {
        // Marks that returning from the album should send a fresh page view in onResume.
        shouldUploadPV = true;
        Intent intent = new Intent(FeedbackActivity.this, AlbumListActivity.class);
        intent.putExtra("maxCount", IMG_SIZE);
        intent.putExtra("source_to_album", 3);
        // Current file paths are sent so the picker can show them as already selected.
        intent.putStringArrayListExtra("photos", getSelectedPhoto());
        startActivityForResultNoException(intent, SCAN_PICTURE);
    }

    private ArrayList<String> getSelectedPhoto() {
        ArrayList<String> results = new ArrayList<>();
        ArrayList<CooImage> images = mImageLocation.getBitmapList();
        if (images != null) {
            for (CooImage image : images) {
                Uri uri = image.getImgUri();
                if (uri != null && uri.getScheme().equalsIgnoreCase("file")) {
                    if (Log.D)
                        Log.d(TAG, uri.getPath());
                    results.add(uri.toString().replaceFirst("file://", ""));
                }
            }
        }
        return results;
    }


    /**
     * 系统方法相关
     * onResume & onPause
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resuming re-arms both keyboard flags, so the next keyboard opening can hide the area
        // under the edit box again.
        isEditTextContent = true;
        isPersonalPhone = true;
        if (shouldUploadPV) {
            JDMtaUtils.sendPagePv(this, this, fromWhere, "MyJD_Feedback", shop_id);
            shouldUploadPV = false;
        }

    }

    @Override
    protected void onPause() {
        // The keyboard is hidden before the activity pauses, using the scroll view's window token.
        hideSoftKeyboard(scrollView);
        super.onPause();
    }


    /**
     * Fills the form from the config items "feedbackTitle", "shangchuantupian" and "yuyinshuru",
     * then requests the carousel data.
     */
    public void showConfigData(HomeMoreResponse homeMoreResponse) {
        initTopBackGround(homeMoreResponse);
        HomeConfig feedbackTitleConfig = getViewModel().getConfigItem(homeMoreResponse, "feedbackTitle");
        if (feedbackTitleConfig != null) {
            mFeedbackQuestionSentence.setText(feedbackTitleConfig.lableName);
            editTextContent.setHint(feedbackTitleConfig.content);
            List<HomeConfig> titleConfigs = feedbackTitleConfig.showItem;
            // Old titles are cleared only when a new non-empty list arrives; otherwise the
            // previous titles stay.
            if (titleConfigs != null && !titleConfigs.isEmpty()) {
                mDatas.clear();
                mDatasHint.clear();
                mFunctionIds.clear();
                for (HomeConfig titleConfig : titleConfigs) {
                    mDatas.add(titleConfig.lableName);
                    mDatasHint.add(titleConfig.content);
                    mFunctionIds.add(titleConfig.functionId);
                }
                mTitlesAdapter.notifyDataSetChanged();
            }
        }

        // The image grid is shown only when its config item exists.
        HomeConfig imageConfig = getViewModel().getConfigItem(homeMoreResponse, "shangchuantupian");
        if (imageConfig != null) {
            mDragView.setVisibility(View.VISIBLE);
        } else {
            mDragView.setVisibility(View.GONE);
        }


        HomeConfig voiceConfig = getViewModel().getConfigItem(homeMoreResponse, "yuyinshuru");
        // A voice item without an image leaves the button's visibility as it was; only a missing
        // item hides it.
        if (voiceConfig != null) {
            if (voiceConfig.lableImage != null) {
                JDImageUtils.displayImage(voiceConfig.lableImage, mVoiceView);
                mVoiceView.setVisibility(View.VISIBLE);
            }
        } else {
            mVoiceView.setVisibility(View.GONE);
        }

        // The guide shows once per install: the stored flag defaults to true, is set false here,
        // and the guide is hidden again after 5000 ms or on the first touch.
        if (PreferenceHelper.getJdSharedPreferences().getBoolean("myJdFeedbackVoiceGuide", true) && mVoiceView.getVisibility() == View.VISIBLE) {
            mVoiceGuide.setVisibility(View.VISIBLE);
            PreferenceHelper.getJdSharedPreferences().edit().putBoolean("myJdFeedbackVoiceGuide", false).apply();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mVoiceGuide.setVisibility(View.GONE);
                }
            }, 5000);
        }

        //跑马灯数据请求
        BaseParam baseParam = new BaseParam();
        // Carousel request; the result arrives in mOptimizedFeedbackListObserver.
        getViewModel().getOptimizedFeedback(baseParam);

    }

    public void initTopBackGround(HomeMoreResponse homeMoreResponse) {
        // Without the "feedbackBeijing" item, or when the image callback gives null, the top image
        // shows the fallback drawable.
        HomeConfig backgroundConfig = getViewModel().getConfigItem(homeMoreResponse, "feedbackBeijing");
        ExceptionDrawable exceptionDrawable = new ExceptionDrawable("商城");
        if (backgroundConfig != null) {
            JDDisplayImageOptions options = new JDDisplayImageOptions();
            options.setPlaceholder(21);
             JDImageUtils.displayImage(backgroundConfig.lableImage, feedbackTopImage, options, true, new JDImageUtils.IDecryptCallback() {
                 @Override
                 public void onDecryptDrawable(Drawable drawable) {
                     if (drawable == null) {
                         feedbackTopImage.setImageDrawable(exceptionDrawable);
                     } else {
                         feedbackTopImage.setImageDrawable(drawable);
                     }
                 }
             }, null);

            feedbackTopImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The jump URL is read on click, so an empty one makes the tap do nothing.
                    String url = backgroundConfig.jumpUrl;

                    if (!TextUtils.isEmpty(url)) {
                        JumpUtil.execCloseJumpByDes("", FeedbackActivity.this, url, "", getFromWhere());
                    }

                }
            });
        }
        else {
            feedbackTopImage.setImageDrawable(exceptionDrawable);
        }
    }


    /**
     * Only stores the flag; onHideModal applies it to the views.
     */
    public void setNetFailure(boolean netFailure) {
        this.netFailure = netFailure;
    }


    public void onAllImageLoadSuccess(List<UploadImage> list) {
        // Submission is skipped if any view needed for the text fields is missing.
        if (mTitlesAdapter == null || editTextContent == null || personalPhone == null) {
            return;
        }
        String typeStr = mTitlesAdapter.getSelectedItemType();

        if (mFeedbackSubmitInfoParam == null) {
            mFeedbackSubmitInfoParam = new FeedbackSubmitInfoParam();
            mFeedbackSubmitInfoParam.setActivity(this);
        }

        mFeedbackSubmitInfoParam.titleItemType = typeStr;
        // Content and phone are trimmed before sending; the uploaded image results are attached as
        // given.
        mFeedbackSubmitInfoParam.editTextContent = editTextContent.getText().toString().trim();
        mFeedbackSubmitInfoParam.personalPhone = personalPhone.getText().toString().trim();

        mFeedbackSubmitInfoParam.imageList = list;
        mFeedbackSubmitInfoParam.source = source;

        // The answer arrives in mFeedbackSubmitInfoObserver: a non-null entity finishes the
        // screen, null shows the retry dialog.
        getViewModel().submitInfo(mFeedbackSubmitInfoParam);

    }

    /**
     * 图片上传失败
     */
    public void onImagesLoadFail() {
        // Views unlock first so the retry dialog can be used.
        setViewEnable(true);
        showReUploadDialog();
    }

    /**
     * Unlocks the form and re-enables submit without checking the type or content again.
     */
    public void onImagesLoadCancel() {
        ToastUtils.shortToast(FeedbackActivity.this, getString(R.string.lib_setting_feedback_commit_cancel));
        setViewEnable(true);
        setSubmitButton(true);
    }

    /**
     * Reports the send event with the input counters, finishes, then shows the server message as a
     * toast.
     */
    public void onAllInfoSuccess(String msg) {
        MtaReporter.reportEvent(this, "MyJD_Feedback_Send", pageName, getFromWhere() + "_" + totalInput + "_" + totalVoiceInput, "MyJD_Feedback");
        // isFinishing guards against a second finish call, which would also repeat the jump in
        // finish.
        if (!isFinishing()) {
            finish();
        }
        ToastUtils.showToast(FeedbackActivity.this, msg);
    }

    /**
     * Event label used everywhere: the "from" extra, or "qita" when it is empty.
     */
    private String getFromWhere() {
        return TextUtils.isEmpty(source) ? "qita" : source;
    }

    /**
     * Submission failures go to the same retry dialog as image failures, and retry uploads the
     * images again.
     */
    public void onInfosLoadFailed() {
        showReUploadDialog();
    }


    public void showTopNoticeView(HomeMoreResponse homeMoreResponse) {
        // The notice bar shows only when isShowNotice agrees and parameters exist; otherwise it is
        // set GONE.
        noticeParament = optionsHomeConfigToNoticeParament(homeMoreResponse, "feedbackTongzhilan");
        if (isShowNotice(homeMoreResponse, "feedbackTongzhilan") && noticeParament != null) {
            noticeLayout.setText(noticeParament.message);
            noticeLayout.setOnRootClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (noticeParament != null) {
                        MtaReporter.reportEvent(FeedbackActivity.this, noticeParament.eventId
                                , FeedbackActivity.this.getClass().getName(), getViewModel().getFeedbackNoticeId(mHomeMoreResponse)
                                , noticeParament.pageId);
                    }
                    closeCommonNotifyView(noticeLayout);
                    // Tapping the notice reports it, closes the bar, tells the view model, then
                    // jumps to its URL when one is set.
                    if (homeMoreResponse != null) {
                        getViewModel().getCloseConfigItem(mHomeMoreResponse, "feedbackTongzhilan");
                    }
                    String url = noticeParament.url;
                    if (!TextUtils.isEmpty(url)) {
                        JumpUtil.execCloseJumpByDes("", FeedbackActivity.this, url, "", getFromWhere());
                    }
                }
            });
            optionsViewVisible(noticeLayout, View.VISIBLE);
        } else {
            optionsViewVisible(noticeLayout, View.GONE);
        }

    }

    /**
     * No navigator is supplied for this screen.
     */
    protected BaseNavigator createNavigator() {
        return null;
    }

    /**
     * Opens the system settings, where the microphone permission can be given.
     */
    final void startAppSettings() {
        // Opens the general system settings with a plain action string, not this app's details
        // page.
        startActivity(new Intent("android.settings.SETTINGS"));
    }

    /**
     * Every finish path, including back, leave-confirm and successful submission, jumps to "myJd"
     * first when the caller passed NEXT_JUMP_TO_MY_JD as true.
     */
    @Override
    public void finish() {
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra(NEXT_JUMP_TO_MY_JD, false)) {
            JumpUtil.execJumpByDes("myJd", this, new Bundle());
        }
        super.finish();
    }

    /**
     * Back cancels the dialog but outside taps do not; the left button dismisses it and finishes
     * the screen only when isFinished is true.
     */
    private void showCustomDialog(String title, String message, final boolean isFinished) {
        final JDDialog customDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1(this, title, message);
        customDialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
                if (isFinished) {
                    finish();
                }
            }
        });
        customDialog.setCancelable(true);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    /**
     * xss攻击过滤掉
     *
     * @param value xss攻击过滤掉
     * @return 过滤掉xss攻击字符
     * @throws java.util.regex.PatternSyntaxException
     *
     */
    static String stripXSS(String value) throws PatternSyntaxException {
        return TextFilter.filter(value);
    }


    /**
     * Title callback: reports the function id at this position, refreshes the titles, sets submit
     * from the untrimmed content length and swaps in that title's hint.
     */
    @Override
    public void checkEditText(int position) {
        HomeConfig feedbackTitleConfig = getViewModel().getConfigItem(mHomeMoreResponse, "feedbackTitle");
        if (feedbackTitleConfig != null) {
            MtaReporter.reportEvent(this, feedbackTitleConfig.eventId, pageName, mFunctionIds.get(position), feedbackTitleConfig.pageId);
        }
        mTitlesAdapter.notifyDataSetChanged();
        if (editTextContent.getText().toString().length() > 0) {
            setSubmitButton(true);
        } else {
            setSubmitButton(false);
        }
        editTextContent.setHint(mDatasHint.get(position));
        // Picking a type re-arms both keyboard flags, like focus and resume do.
        isEditTextContent = true;
        isPersonalPhone = true;

    }

    /**
     * Adds one image through ImageLocation.setBitmapList; callers refresh the grid afterwards.
     */
    public void setBitmapByPostion(CooImage bitmap) {
        mImageLocation.setBitmapList(bitmap);
    }

    /**
     * Every image list change recomputes grid height, redraws the adapter and resets isLastMove;
     * nothing runs before the adapter exists.
     */
    final void notifyImgDataSetChanged() {
        if (dragAdapter != null) {
            DragViewController.setDragViewHeight(mDragView, mImageLocation.getBitmapList().size());
            dragAdapter.notifyDataSetChanged();
            if (mImageLocation.getBitmapList().size() != 0 && mImageLocation.getBitmapList().get(mImageLocation.getBitmapList().size() - 1).tag != 1) {
                mDragView.isLastMove(true);
            } else {
                mDragView.isLastMove(false);
            }
        }
    }

    /**
     * 图片选择与删除结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the image list unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCAN_PICTURE:
                    ArrayList<String> photos = data.getStringArrayListExtra("photos");
                    // The album returns the full selection, so the list is cleared and rebuilt
                    // instead of merged.
                    mImageLocation.clearBitmapList();
                    for (String s : photos) {
                        Log.e(TAG, "strUri____________________" + s);
                        Uri imgUri = Uri.parse("file://" + s);
                        if (imgUri != null) {
                            setBitmapByPostion(new CooImage(imgUri));
                        }
                    }
                    //刷新列表
                    notifyImgDataSetChanged();
                    break;
                case DELETE_PICTURE:
                    ArrayList<String> list = data.getStringArrayListExtra("extra_img_uri_list_delete");
                    if (list != null && list.size() > 0) {
                        Iterator<CooImage> iterator = mImageLocation.getBitmapList().iterator();
                        while (iterator.hasNext()) {
                            CooImage image = iterator.next();
                            // The tag 1 item is never removed; a real image goes when its URI
                            // string exactly equals one in the list.
                            if (image.tag != 1) {
                                for (String s : list) {
                                    if (image.getImgUri().toString().equals(s)) {
                                        // Removal goes through the iterator so the list can shrink
                                        // while it is being walked.
                                        iterator.remove();
                                        break;
                                    }

                                }
                            }
                        }
                        //刷新列表
                        notifyImgDataSetChanged();
                    }
                    break;
            }
        }
    }

    final void showSubmitDialog() {
        this.alertDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6
                (
                        this,
                        getString(R.string.lib_setting_feedback_not_commit_leave),
                        "",
                        getString(R.string.lib_setting_cancel),
                        getString(R.string.lib_setting_ok)
                );
        // An outside tap just closes the dialog, the same as cancel.
        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FeedbackActivity.this.alertDialog != null && FeedbackActivity.this.alertDialog.isShowing()) {
                    FeedbackActivity.this.alertDialog.dismiss();
                }
            }
        });

        alertDialog.posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming reports the cancel event, stops any image upload in progress and
                // finishes the screen.
                MtaReporter.reportEvent(FeedbackActivity.this, "MyJD_Feedback_Cannel", pageName, getFromWhere(), "MyJD_Feedback");
                getViewModel().stopUploadImage();
                if (FeedbackActivity.this.alertDialog != null && FeedbackActivity.this.alertDialog.isShowing()) {
                    FeedbackActivity.this.alertDialog.dismiss();
                }
                finish();
            }
        });
        alertDialog.show();
    }

    private JDVoiceInputUtils jdVoiceInputUtils;
    StringBuilder voiceStringInput;

    boolean editLimitedNotify;
    /**
     * Holds the cancel action only while the reupload dialog is open and no button has been
     * pressed.
     */
    private OnTouchOutsideListener onTouchOutsideListener;
    /**
     * Shared by the scroll view, content box, image grid and phone box: any touch-down hides the
     * voice guide.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && mVoiceGuide.getVisibility() == View.VISIBLE) {
                mVoiceGuide.setVisibility(View.GONE);
            }
            // Returns false so each view still handles its own touch.
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the voice helper, the last alert dialog and the layout listener before the base
        // teardown.
        if (jdVoiceInputUtils != null) {
            jdVoiceInputUtils.close();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (scrollView != null) {
            ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
            if (viewTreeObserver != null && onGlobalLayoutListener != null) {
                // The old removal method is used below API 16, where removeOnGlobalLayoutListener
                // does not exist.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
                } else {
                    viewTreeObserver.removeGlobalOnLayoutListener(onGlobalLayoutListener);
                }
            }
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open alert dialog, then asks for confirmation when trimmed content
        // exists; otherwise default handling finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                return true;
            }
            if (contentExist()) {
                showSubmitDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 输入框是否有内容(去除首尾空格)
     */
    final boolean contentExist() {
        // Spaces alone count as no content, so back and the title's back button leave without
        // asking.
        String content = "";
        if (editTextContent != null && editTextContent.getText() != null) {
            content = editTextContent.getText().toString().trim();
        }
        return !TextUtils.isEmpty(content);
    }

    /**
     * 是否已选择类型且输入框有内容(去除首尾空格)
     */
    final boolean typeAndContentAllExist() {
        // Decides whether submit may be re-enabled after the empty-content dialog or a
        // missing-file toast.
        String typeStr = mTitlesAdapter.getSelectedItemType();
        String content = "";
        if (editTextContent != null && editTextContent.getText() != null) {
            content = editTextContent.getText().toString().trim();
        }
        return !TextUtils.isEmpty(content) && !TextUtils.isEmpty(typeStr);
    }

    /**
     * Callback type for the cancel action run when the window regains focus.
     */
    interface OnTouchOutsideListener {
        void onTouchOutside();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The action runs at most once because it is cleared right after it fires.
        if (hasFocus && onTouchOutsideListener != null) {
            onTouchOutsideListener.onTouchOutside();
            onTouchOutsideListener = null;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 跑马灯
     */
    public void showOptimizedFeedback(OptimizedFeedbackList response, ArrayList<OptimizedFeedbackEntity> feedbackList) {
        // Adds one single-line, ellipsized 12sp text view per entry with non-empty content; empty
        // entries are skipped.
        if (mViewFlipper == null) {
            return;
        }
        //添加相关标题信息
        if (carouselLabel != null && !TextUtils.isEmpty(response.entranceIcon)) {
            JDImageUtils.displayImage(response.entranceIcon, carouselLabel);
        }
        if (carouseMoreTv != null && !TextUtils.isEmpty(response.moreText)) {
            carouseMoreTv.setText(response.moreText);
        }

        int size = feedbackList.size();
        for (int i = 0; i < size; ++i) {
            if (!TextUtils.isEmpty(feedbackList.get(i).feedbackContent)) {
                TextView textView = new TextView(this);
                textView.setTextColor(ContextCompat.getColor(this,R.color.feedback_carouser_text_color));
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxEms(14);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(layoutParams);
                textView.setText(feedbackList.get(i).feedbackContent);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                mViewFlipper.addView(textView);
            }
        }
        // Flips every 3000 ms and makes the carousel row visible.
        mViewFlipper.setAutoStart(true);
        mViewFlipper.setFlipInterval(3000);
        carouselLayout.setVisibility(View.VISIBLE);
        mViewFlipper.startFlipping();
        mViewFlipper.setOutAnimation(this, R.anim.feedback_carousel_out);
        mViewFlipper.setInAnimation(this,R.anim.feedback_carousel_in);
    }

    /**
     * 隐藏跑马灯
     */
    public void hideOptimizedFeedback() {
        // Hides the whole carousel row, label and "more" text included.
        if (carouselLayout != null) {
            carouselLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 检测到底有没有RECORD_AUDIO权限
     */
    final void checkRecordAudioPermission() {
        // The same bundle values are used for the check and for the request in
        // showRecordAudioDialog.
        Bundle extras = PermissionHelper.generateBundle("setting", FeedbackActivity.class.getSimpleName(), "startVoice");
        if (PermissionHelper.hasGrantedRecordAudio(extras)) {
            //已经获取了麦克风权限
            startVoice();
        } else {
            // Without the microphone permission a request is made; voice input starts only after
            // it is granted.
            showRecordAudioDialog();
        }
    }

    final void startVoice() {
        DeepLinkVoiceHelper.start(getThisActivity());
    }

    /**
     * 第一次请求权限时的弹窗
     */
    private void showRecordAudioDialog() {
        // The callback reads grantResults[0], the single requested permission; denial opens the
        // second dialog, which offers the system settings.
        PermissionHelper.hasGrantedRecordAudio(this, PermissionHelper.generateBundle("setting", FeedbackActivity.class.getSimpleName(), "startVoice"), new ActivityCompat.OnRequestPermissionsResultCallback() {
            @Override
            public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startVoice();
                } else {
                    showRecordAudioSecDialog();
                }
            }
        });
    }

    JDDialog dialog;

    /**
     * 第二次请求权限时弹窗
     */
    final void showRecordAudioSecDialog() {
        // The dialog uses its own layout, so the title, message and both buttons are looked up and
        // wired on the dialog before it is shown.
        this.dialog = new JDDialog(getThisActivity());
        dialog.setContentView(R.layout.feedback_voice_setting_dialog);
        this.dialog.titleView = this.dialog.findViewById(R.id.jd_dialog_title);
        this.dialog.messageView = this.dialog.findViewById(R.id.jd_dialog_message);
        this.dialog.posButton = this.dialog.findViewById(R.id.jd_dialog_pos_button);
        this.dialog.useCancelClickEvent(dialog.posButton);
        this.dialog.negButton = this.dialog.findViewById(R.id.jd_dialog_neg_button);
        this.dialog.useCancelClickEvent(dialog.negButton);

        this.dialog.posButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Dismisses first, then opens the system settings so the microphone permission can
                // be given there.
                startAppSettings();
            }
        });
        this.dialog.negButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // An outside tap closes it without opening settings.
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.show();
    }

}
