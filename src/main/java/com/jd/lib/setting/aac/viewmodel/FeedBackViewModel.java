/*
 * Forwards feedback requests for config, hot-question list, submit and praise to a
 * FeedbackRepository, exposes that repository's LiveData fields, and runs image uploads one at a
 * time. uploadAllImages fills a queue and starts the first upload. The caller then reports each
 * result through oneImageUploadSuccess or oneImageUploadFailed, which move along the queue, retry,
 * or post a final state string to the image LiveData. It also searches a HomeMoreResponse tree for
 * a config item by functionId, to read or store red-dot versions.
 */
package com.jd.lib.setting.aac.viewmodel;

import android.text.TextUtils;

import com.jd.lib.setting.aac.repository.FeedbackRepository;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.jd.lib.setting.core.common.pics.CooImage;
import com.jd.lib.setting.core.common.pics.ImageLocation;
import com.jd.lib.setting.core.common.pics.UploadImage;
import com.jd.lib.setting.core.common.pics.UploadImageWrap;
import com.jd.lib.setting.core.common.pics.Utils;
import com.jd.lib.setting.model.entity.FeedbackSubmitInfoEntity;
import com.jd.lib.setting.model.entity.OptimizedFeedbackList;
import com.jd.lib.setting.model.params.FeedbackImgUploadParam;
import com.jd.lib.setting.model.params.FeedbackPraiseParam;
import com.jd.lib.setting.model.params.FeedbackSubmitInfoParam;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.network.BaseParam;
import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.model.BaseViewModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FeedBackViewModel extends BaseViewModel {

    public static final String TAG = "FeedBackViewModel";

    /**
     * Field initializers run after super(managerKey), so getManagerKey() is read once the base
     * constructor has finished; the null checks below rebuild the repository the same way.
     */
    private FeedbackRepository mFeedBackRepository = new FeedbackRepository(getManagerKey());
    /**
     * Images still to upload; the head is the one in flight and leaves the queue once it succeeds
     * or is skipped.
     */
    private LinkedList<CooImage> imageQueue;
    /**
     * Successful results in upload order, posted with the success state once the queue empties.
     */
    private ArrayList<UploadImage> imageList;
    /**
     * Set after each upload starts and cleared when a final state is posted; stopUploadImage acts
     * only while it is true.
     */
    private boolean isImgUpLoading;//是否正在上传
    /**
     * Failed attempts for the current head image, reset to 0 whenever a new image starts.
     */
    private int imageUploadRetryTimes;//重试次数

    public FeedBackViewModel(String managerKey) {
        super(managerKey);
    }


    public void getConfigData(BaseParam param) {
        if (mFeedBackRepository == null) {
            mFeedBackRepository = new FeedbackRepository(getManagerKey());
        }
        mFeedBackRepository.loadFeedbackConfig(param);
    }

    private void uploadImage(FeedbackImgUploadParam imgUploadParam) {
        if (mFeedBackRepository == null) {
            mFeedBackRepository = new FeedbackRepository(getManagerKey());
        }
        mFeedBackRepository.uploadImage(imgUploadParam);
    }

    /**
     * The one param object is reused for every image, and its image and base64 data are
     * overwritten before each upload.
     */
    private void uploadOneImage(FeedbackImgUploadParam imgUploadParam, CooImage cooImage) {
        if (imgUploadParam != null) {
            imgUploadParam.coolImage = cooImage;
            imgUploadParam.imgData = Utils.bitmapToBase64(imgUploadParam.coolImage, 1440, 1440, 60);
        }
        uploadImage(imgUploadParam);
    }

    /**
     *  上传图片
     */
    public void uploadAllImages(final FeedbackImgUploadParam imgUploadParam, ImageLocation imageLocation) {
        // An absent or empty image list counts at once as success with no images.
        if (imageLocation != null && imageLocation.getBitmapList() != null && !imageLocation.getBitmapList().isEmpty()) {
            imageQueue = new LinkedList<>();
            for (CooImage cooImage : imageLocation.getBitmapList()) {
                // Images tagged 1 are left out; if every image is tagged 1, the queue is empty and
                // success is posted straight away.
                if (cooImage.tag != 1) {
                    imageQueue.add(cooImage);
                }
            }
            // Reset for each batch so that results and retries from an earlier batch don't carry
            // over.
            imageList = new ArrayList<>();
            imageUploadRetryTimes = 0;
            if (imageQueue.size() > 0) {
                uploadOneImage(imgUploadParam, imageQueue.getFirst());
                isImgUpLoading = true;
            } else {
                setUpLoadImageLiveData("up_load_all_image_success");
                isImgUpLoading = false;

            }
        } else {
            setUpLoadImageLiveData("up_load_all_image_success");
            isImgUpLoading = false;
        }
    }


    /**
     * Wraps the state and list in a new UploadImageWrap and sets it on the repository's image
     * LiveData; the list is null for the empty-batch and failure states.
     */
    private void setUpLoadImageLiveData(List<UploadImage> imageList,String state) {
        UploadImageWrap imageUpload = new UploadImageWrap();
        imageUpload.state = state;
        imageUpload.imageList = imageList;
        BaseLiveData<UploadImageWrap> liveData = getUploadImageLiveData();
        if(liveData != null) {
            liveData.setValue(imageUpload);
        }
    }
    private void setUpLoadImageLiveData(String state) {
        this.setUpLoadImageLiveData(null,state);
    }

    /**
     * 一张图片上传成功
     */
    public void oneImageUploadSuccess(FeedbackImgUploadParam imgUploadParam, UploadImage uploadImage) {
        // Must follow uploadAllImages, which creates imageQueue and imageList; each success stores
        // its result and starts the next image with a fresh retry count.
        if (Log.D) {
            Log.d(TAG, uploadImage.mUrl);
        }
        imageList.add(uploadImage);
        // Always true right after the add, so every success removes the head.
        if (imageList.size() > 0) {
            imageQueue.removeFirst();
        }
        if (imageQueue.size() > 0) {
            uploadOneImage(imgUploadParam, imageQueue.getFirst());
            isImgUpLoading = true;
            imageUploadRetryTimes = 0;
        } else {
            if (Log.D) {
                Log.d(TAG, "upload image completed !");
            }
            // Posts every stored result; for example, three queued images give a list of three
            // after the third success.
            setUpLoadImageLiveData(imageList,"up_load_all_image_success");
            isImgUpLoading = false;
        }
    }

    /**
     * 一张图片上传失败重试
     */
    public void oneImageUploadFailed(FeedbackImgUploadParam imgUploadParam) {
        if (Log.D) {
            Log.d(TAG, "upload faild");
        }
        // Counts 0 and 1 allow a retry, so an image gets three attempts in all: the first try plus
        // two retries, before it is given up.
        if (imageUploadRetryTimes < 2) {
            if (imageQueue.size() > 0) {
                uploadOneImage(imgUploadParam, imageQueue.getFirst());
                isImgUpLoading = true;
                imageUploadRetryTimes++;
                if (Log.D) {
                    Log.d(TAG, "retry:" + imageUploadRetryTimes);
                }
            }
        } else {
            // Giving up skips the head only if an earlier image succeeded; otherwise the batch
            // ends as failed. Example: with queue A,B,C and A uploaded, B failing three times
            // moves on to C; if C is then given up, the queue is empty and failure is posted.
            if (imageList.size() > 0 && imageQueue.size() > 0) {
                imageQueue.removeFirst();
            }
            imageUploadRetryTimes = 0;
            if (imageList.size() > 0 && imageQueue.size() > 0) {
                uploadOneImage(imgUploadParam, imageQueue.getFirst());
                isImgUpLoading = true;
                imageUploadRetryTimes = 0;
            } else {
                if (Log.D) {
                    Log.d(TAG, "upload image completed but faild !");
                }
                // The failure state carries no list, even when some images were uploaded.
                setUpLoadImageLiveData("up_load_all_image_failed");
                isImgUpLoading = false;
            }
        }
    }

    /**
     * 停止上传
     */
    public void stopUploadImage() {
        // Reaches the repository only while a batch is running, and leaves the queue, list and
        // flag as they are.
        if (isImgUpLoading) {
            if (mFeedBackRepository == null) {
                mFeedBackRepository = new FeedbackRepository(getManagerKey());
            }
            mFeedBackRepository.resetImageUpload();
        }
    }


    /**
     * aac网络请求，提交产品信息
     */
    public void submitInfo(FeedbackSubmitInfoParam param) {
        if (mFeedBackRepository == null) {
            mFeedBackRepository = new FeedbackRepository(getManagerKey());
        }
        mFeedBackRepository.submitFeedback(param);
    }


    public void getOptimizedFeedback(BaseParam param) {
        if (mFeedBackRepository == null) {
            mFeedBackRepository = new FeedbackRepository(getManagerKey());
        }
        mFeedBackRepository.loadFeedbackList(param);
    }
    /**
     * 获取更多Response
     */
    public BaseLiveData<HomeMoreResponse> getHomeMoreResponseLiveData() {
        if (mFeedBackRepository == null) {
            mFeedBackRepository = new FeedbackRepository(getManagerKey());
        }
        return mFeedBackRepository.configData;
    }

    /**
     * 获取上传照片列表liveData
     */
    public BaseLiveData<UploadImageWrap> getUploadImageLiveData() {
        if (mFeedBackRepository == null) {
            mFeedBackRepository = new FeedbackRepository(getManagerKey());
        }
        return mFeedBackRepository.imageData;
    }

    public BaseLiveData<FeedbackSubmitInfoEntity> getFeedbackSubmitInfoLiveData() {
        if(mFeedBackRepository == null) {
            mFeedBackRepository = new FeedbackRepository(getManagerKey());
        }
        return mFeedBackRepository.submitData;
    }

    /**
     * 获取热点问题列表
     */
    public BaseLiveData<OptimizedFeedbackList> getOptimizedFeedbackListLiveData() {
        if(mFeedBackRepository == null) {
            mFeedBackRepository = new FeedbackRepository(getManagerKey());
        }
        return mFeedBackRepository.listData;
    }

    /**
     * 获取热点问题点赞数量
     */
    public BaseLiveData<OptimizedFeedbackList> getFeedbackPraiseLiveData() {
        if(mFeedBackRepository == null) {
            mFeedBackRepository = new FeedbackRepository(getManagerKey());
        }
        return mFeedBackRepository.praiseData;
    }


    /**
     * Tries each top-level item in order and returns the first match found anywhere under it;
     * returns null for a null or empty response or when nothing matches.
     */
    public HomeConfig getConfigItem(HomeMoreResponse response, String functionId) {
        HomeConfig targetConfig = null;
        if (response != null && response.jdHomeMore != null && !response.jdHomeMore.isEmpty()) {
            for (HomeConfig config : response.jdHomeMore) {
                targetConfig = traversalHomeConfig(config, functionId);
                if (targetConfig != null) {
                    break;
                }
            }
        }
        return targetConfig;
    }

    /**
     * Searches depth-first: the node itself, then each showItem subtree, then each chindItem
     * subtree, and returns the first hit. TextUtils.equals treats two nulls as equal, so a null
     * functionId matches a node with a null functionId. Example: if showItem holds X and chindItem
     * holds Y, both with the id, the result is X.
     */
    private HomeConfig traversalHomeConfig(HomeConfig homeConfig, String functionId) {
        HomeConfig targetConfig = null;
        if (homeConfig != null) {
            if (TextUtils.equals(homeConfig.functionId, functionId)) {
                targetConfig = homeConfig;
            } else {
                if (homeConfig.showItem != null) {
                    for (HomeConfig config : homeConfig.showItem) {
                        targetConfig = traversalHomeConfig(config, functionId);
                        if (targetConfig != null) {
                            return targetConfig;
                        }
                    }
                }

                if (homeConfig.chindItem != null) {
                    for (HomeConfig config : homeConfig.chindItem) {
                        targetConfig = traversalHomeConfig(config, functionId);
                        if (targetConfig != null) {
                            return targetConfig;
                        }
                    }
                }
            }
        }
        return targetConfig;
    }



    /**
     * The notice's id for reports: the red-dot version of the notice item (each new notice has its
     * own), "" when there is none.
     */
    public String getFeedbackNoticeId(HomeMoreResponse response) {
        HomeConfig notice = getConfigItem(response, "feedbackTongzhilan");
        return notice == null ? "" : String.valueOf(notice.reddotversion);
    }

    /**
     * The item that was closed: its red-dot version is stored (the one isShowNotice compares), so
     * the same version is not shown again.
     */
    public HomeConfig getCloseConfigItem(HomeMoreResponse response, String functionId) {
        HomeConfig config = getConfigItem(response, functionId);
        // Nothing is stored when no item matches.
        if (config != null) {
            PersonalPreferenceUtil.saveRedDotVersion(functionId, config.reddotversion);
        }
        return config;
    }

    /**
     * 管理热点问题点赞
     */
    public void managePraise(FeedbackPraiseParam param) {
        if(mFeedBackRepository == null) {
            mFeedBackRepository = new FeedbackRepository(getManagerKey());
        }
        mFeedBackRepository.praiseFeedback(param);
    }






    @Override
    public void onDestroy() {

    }
}
