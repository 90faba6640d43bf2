package com.jd.lib.setting.aac.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.setting.ApiServerRule;
import com.jd.lib.setting.Await;
import com.jd.lib.setting.core.common.pics.CooImage;
import com.jd.lib.setting.core.common.pics.ImageLocation;
import com.jd.lib.setting.core.common.pics.UploadImage;
import com.jd.lib.setting.core.common.pics.UploadImageWrap;
import com.jd.lib.setting.model.entity.FeedbackSubmitInfoEntity;
import com.jd.lib.setting.model.entity.OptimizedFeedbackList;
import com.jd.lib.setting.model.params.FeedbackImgUploadParam;
import com.jd.lib.setting.model.params.FeedbackPraiseParam;
import com.jd.lib.setting.model.params.FeedbackSubmitInfoParam;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.network.BaseParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** The feedback page's data paths against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDataTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final FeedBackViewModel vm = new FeedBackViewModel("key");

    @Test
    public void configForFlagFeedbackAndTheHotListArrive() {
        List<HomeMoreResponse> configs = new ArrayList<>();
        List<OptimizedFeedbackList> lists = new ArrayList<>();
        vm.getHomeMoreResponseLiveData().observeForever(configs::add);
        vm.getOptimizedFeedbackListLiveData().observeForever(lists::add);

        vm.getConfigData(new BaseParam());
        vm.getOptimizedFeedback(new BaseParam());

        assertTrue(Await.until(() -> !configs.isEmpty() && !lists.isEmpty()));
        HomeConfig title = vm.getConfigItem(configs.get(0), "feedbackTitle");
        assertEquals(4, title.showItem.size());
        assertEquals("New idea", title.showItem.get(2).lableName);
        assertNotNull(vm.getConfigItem(configs.get(0), "shangchuantupian"));
        assertTrue(vm.getConfigItem(configs.get(0), "yuyinshuru").lableImage.endsWith("/pictures/voice.png"));
        assertTrue(vm.getConfigItem(configs.get(0), "feedbackTongzhilan").isRedDotFlag());
        OptimizedFeedbackList hot = lists.get(0);
        assertEquals(3, hot.feedbackList.size());
        assertEquals("Dark mode for the settings page", hot.feedbackList.get(1).feedbackContent);
        assertEquals("More", hot.moreText);
    }

    @Test
    public void praiseCountsUpAndDownAndAnUnknownEntryFails() {
        List<OptimizedFeedbackList> answers = new ArrayList<>();
        vm.getFeedbackPraiseLiveData().observeForever(answers::add);

        vm.managePraise(praise("1001", true));
        assertTrue(Await.until(() -> answers.size() == 1));
        vm.managePraise(praise("1001", false));
        assertTrue(Await.until(() -> answers.size() == 2));
        vm.managePraise(praise("9999", true));
        assertTrue(Await.until(() -> answers.size() == 3));

        assertTrue(answers.get(0).success);
        assertEquals(13, answers.get(0).praiseCount);
        assertEquals(12, answers.get(1).praiseCount);
        assertFalse(answers.get(2).success);
        assertEquals("This feedback no longer exists.", answers.get(2).message);
    }

    @Test
    public void aJpegIsUploadedAndServedBack() throws Exception {
        List<UploadImageWrap> states = new ArrayList<>();
        vm.getUploadImageLiveData().observeForever(states::add);
        FeedbackImgUploadParam param = new FeedbackImgUploadParam();

        vm.uploadAllImages(param, location(jpeg()));
        assertTrue(Await.until(() -> states.size() == 1));
        assertEquals("up_load_one_image_success", states.get(0).state);
        UploadImage uploaded = states.get(0).uploadImage;
        assertArrayEquals(Base64.getDecoder().decode(param.imgData), read(uploaded.mUrl));

        vm.oneImageUploadSuccess(param, uploaded);
        assertEquals("up_load_all_image_success", states.get(1).state);
        assertEquals(Collections.singletonList(uploaded), states.get(1).imageList);
    }

    @Test
    public void stoppingAnUploadCancelsIt() throws Exception {
        List<UploadImageWrap> states = new ArrayList<>();
        vm.getUploadImageLiveData().observeForever(states::add);

        vm.uploadAllImages(new FeedbackImgUploadParam(), location(jpeg()));
        vm.stopUploadImage();

        assertTrue(Await.until(() -> states.size() == 1));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, states.size());
        assertEquals("up_load_one_image_canceled", states.get(0).state);
    }

    @Test
    public void aSubmissionIsAnsweredAndAnEmptyOneRefused() {
        List<FeedbackSubmitInfoEntity> answers = new ArrayList<>();
        vm.getFeedbackSubmitInfoLiveData().observeForever(answers::add);

        vm.submitInfo(submission("xinxiangfa", "Please add <script>x</script>a dark mode"));
        assertTrue(Await.until(() -> answers.size() == 1));
        vm.submitInfo(submission("xinxiangfa", ""));
        assertTrue(Await.until(() -> answers.size() == 2));

        assertEquals("Thank you! Feedback no. 1 has reached us.", answers.get(0).message);
        assertNull(answers.get(1));
        JSONObject stored = server.lastFeedback();
        assertEquals("Please add a dark mode", stored.getString("content"));
        assertEquals("http://img/1.jpeg", stored.getJSONArray("images").getString(0));
        assertEquals("setting", stored.getString("source"));
        assertFalse(stored.getString("contact").contains("13800000000"));
    }

    @Test
    public void aStoppedServerReachesEachErrorPath() throws Exception {
        List<Object> values = new ArrayList<>();
        List<UploadImageWrap> states = new ArrayList<>();
        vm.getHomeMoreResponseLiveData().observeForever(values::add);
        vm.getOptimizedFeedbackListLiveData().observeForever(values::add);
        vm.getFeedbackPraiseLiveData().observeForever(values::add);
        vm.getFeedbackSubmitInfoLiveData().observeForever(values::add);
        vm.getUploadImageLiveData().observeForever(states::add);
        ImageLocation images = location(jpeg());
        server.stop();

        vm.getConfigData(new BaseParam());
        vm.getOptimizedFeedback(new BaseParam());
        vm.managePraise(praise("1001", true));
        vm.submitInfo(submission("qita", "text"));
        vm.uploadAllImages(new FeedbackImgUploadParam(), images);

        assertTrue(Await.until(() -> values.size() == 4 && states.size() == 1));
        for (Object value : values) assertNull(value);
        assertEquals("up_load_one_image_failed", states.get(0).state);
    }

    private static FeedbackPraiseParam praise(String contentId, boolean isPraise) {
        FeedbackPraiseParam param = new FeedbackPraiseParam();
        param.contentId = contentId;
        param.isPraise = isPraise;
        return param;
    }

    private static FeedbackSubmitInfoParam submission(String type, String content) {
        FeedbackSubmitInfoParam param = new FeedbackSubmitInfoParam();
        param.titleItemType = type;
        param.editTextContent = content;
        param.personalPhone = "13800000000";
        param.imageList = Collections.singletonList(new UploadImage("http://img/1.jpeg", null));
        param.source = "setting";
        return param;
    }

    private File jpeg() throws Exception {
        BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) image.setRGB(x, x % 12, 0xE4393C);
        File file = folder.newFile("picture.jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private static ImageLocation location(File file) {
        ImageLocation location = new ImageLocation(3);
        location.setBitmapList(new CooImage(Uri.fromFile(file)));
        return location;
    }

    private static byte[] read(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
