/*
 * Groups five feedback operations: config load, image upload, submission, list load and praise.
 * Each is backed by an action that is created on first use, handed its matching public live data
 * holder, and reused on later calls. Callers observe a holder and call the matching method to
 * trigger a request. resetImageUpload and uploadImage share imageAction and imageData, so a reset
 * acts on the same action that performs uploads.
 */
package com.jd.lib.setting.aac.repository;

import com.jd.lib.setting.action.FeedbackConfigAction;
import com.jd.lib.setting.action.FeedbackImageAction;
import com.jd.lib.setting.action.FeedbackListAction;
import com.jd.lib.setting.action.FeedbackPraiseAction;
import com.jd.lib.setting.action.FeedbackSubmitAction;
import com.jd.lib.setting.core.common.pics.UploadImageWrap;
import com.jd.lib.setting.model.entity.FeedbackSubmitInfoEntity;
import com.jd.lib.setting.model.entity.OptimizedFeedbackList;
import com.jd.lib.setting.model.params.FeedbackImgUploadParam;
import com.jd.lib.setting.model.params.FeedbackPraiseParam;
import com.jd.lib.setting.model.params.FeedbackSubmitInfoParam;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.network.BaseParam;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.repository.BaseRepository;

public final class FeedbackRepository extends BaseRepository {
    /**
     * The action fields are package-private and stay null until their method first runs. Each
     * public method creates only its own action, so unused operations never allocate one.
     */
    FeedbackConfigAction configAction;
    public BaseLiveData<HomeMoreResponse> configData = new BaseLiveData<>();

    /**
     * Whichever of uploadImage or resetImageUpload runs first creates this action. Both construct
     * it the same way with imageData, so their call order does not matter.
     */
    FeedbackImageAction imageAction;
    public BaseLiveData<UploadImageWrap> imageData = new BaseLiveData<>();

    FeedbackSubmitAction submitAction;
    public BaseLiveData<FeedbackSubmitInfoEntity> submitData = new BaseLiveData<>();

    FeedbackListAction listAction;
    /**
     * listData and praiseData share the OptimizedFeedbackList type but are separate holders. A
     * praise result is posted only to praiseData, never to listData.
     */
    public BaseLiveData<OptimizedFeedbackList> listData = new BaseLiveData<>();

    FeedbackPraiseAction praiseAction;
    public BaseLiveData<OptimizedFeedbackList> praiseData = new BaseLiveData<>();

    public FeedbackRepository(String groupKey) {
        super(groupKey);
    }

    public void loadFeedbackConfig(BaseParam param) {
        if (configAction == null) {
            configAction = new FeedbackConfigAction(configData);
        }
        // The caller's param is passed through unchanged. Only the upload, submit and praise paths
        // take typed parameter classes.
        configAction.doRequest(param);
    }

    public void uploadImage(FeedbackImgUploadParam param) {
        if (imageAction == null) {
            imageAction = new FeedbackImageAction(imageData);
        }
        imageAction.uploadImage(param);
    }

    public void submitFeedback(FeedbackSubmitInfoParam param) {
        if (submitAction == null) {
            submitAction = new FeedbackSubmitAction(submitData);
        }
        submitAction.submit(param);
    }

    public void loadFeedbackList(BaseParam param) {
        if (listAction == null) {
            listAction = new FeedbackListAction(listData);
        }
        listAction.doRequest(param);
    }

    public void resetImageUpload() {
        if (imageAction == null) {
            imageAction = new FeedbackImageAction(imageData);
        }
        // The action is created here if needed, so a reset before any upload still works on the
        // same holder that later uploads will use.
        imageAction.reset();
    }

    public void praiseFeedback(FeedbackPraiseParam param) {
        if (praiseAction == null) {
            praiseAction = new FeedbackPraiseAction(praiseData);
        }
        praiseAction.praise(param);
    }
}
