package com.jd.lib.setting.aac.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jd.lib.setting.ApiServerRule;
import com.jd.lib.setting.Await;
import com.jd.lib.setting.core.common.PersonalPreferenceUtil;
import com.jd.lib.setting.model.entity.BaseFloorEntity;
import com.jd.lib.setting.model.entity.CountryListEntity.CountryEntity;
import com.jd.lib.setting.model.entity.FloorAboutEntity;
import com.jd.lib.setting.model.entity.PlatformResponse;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.network.BaseParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The settings, About and country-list data paths against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDataTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    private BaseParam activityParam() {
        BaseParam param = new BaseParam();
        param.setActivity(Robolectric.buildActivity(BaseActivity.class).setup().get());
        return param;
    }

    @Test
    public void settingsMenuArrivesAndCheckChangeStoresTheNewerTime() {
        MoreSettingViewModel vm = new MoreSettingViewModel("key");
        List<HomeMoreResponse> menus = new ArrayList<>();
        vm.getHomeMoreResponseLiveData().observeForever(menus::add);
        long serverTime = server.store().getLongValue("homeChangeTime");

        vm.accessToTheServeData(activityParam());

        assertTrue(Await.until(() -> !menus.isEmpty() && PersonalPreferenceUtil.getHomeChangeTime() == serverTime));
        List<HomeConfig> groups = menus.get(0).jdHomeMore.get(0).chindItem;
        assertEquals(4, groups.size());
        HomeConfig call = groups.get(0).showItem.get(2);
        assertEquals("jingdonglaidiantishi", call.functionId);
        assertTrue(call.isRedDotFlag());
        assertEquals("http://" + server.server().getHost() + "/pictures/call-info.png", call.lableImage);
    }

    @Test
    public void phoneStatusArrivesAsEventTypeTwo() {
        MoreSettingViewModel vm = new MoreSettingViewModel("key");
        List<MoreSettingViewModel.MoreEventInfo> events = new ArrayList<>();
        vm.getMoreEventLiveData().observeForever(events::add);

        vm.requestPhoneMsgStatus(activityParam());
        assertTrue(Await.until(() -> events.size() == 1));
        assertEquals(2, events.get(0).eventType);
        assertEquals(1, events.get(0).object);

        server.store().put("callerDisplayStatus", 0);
        vm.requestPhoneMsgStatus(activityParam());
        assertTrue(Await.until(() -> events.size() == 2));
        assertEquals(0, events.get(1).object);
    }

    @Test
    public void aboutFloorsAndCopyrightArrive() {
        AboutViewModel vm = new AboutViewModel("key");
        List<PlatformResponse> platforms = new ArrayList<>();
        List<String> copyrights = new ArrayList<>();
        vm.getAboutResponseLiveData().observeForever(platforms::add);
        vm.getProductCopyRight().observeForever(copyrights::add);

        vm.getAboutData();
        vm.showAboutContent();

        assertTrue(Await.until(() -> !platforms.isEmpty() && !copyrights.isEmpty()));
        assertEquals(server.store().getString("copyright"), copyrights.get(0));
        List<BaseFloorEntity> floors = platforms.get(0).floors;
        assertEquals(2, floors.size());
        assertFalse(floors.get(1) instanceof FloorAboutEntity);
        FloorAboutEntity.AboutData about = ((FloorAboutEntity) floors.get(0)).data;
        assertEquals("http://" + server.server().getHost() + "/pictures/share.png", about.shares.shareUrl);
        assertEquals("Scan the code to download the app", about.jdversion.remark);
        FloorAboutEntity.MoreItem news = about.moreItemList.get(2);
        assertEquals("What's new", news.title.value);
        assertTrue(news.isRedDotFlag());
        assertEquals(1718800000000L, news.updateRedDotTime);
        assertEquals("MyJD_AboutUs_News", news.clickMta.eventId);
        assertEquals("https://m.example.com/app/news", news.jumpInfo.jumpUrl);
        assertFalse(about.moreItemList.get(1).isRedDotFlag());
    }

    @Test
    public void countryListIsSortedWithTheFirstSelected() {
        CountryListViewModel vm = new CountryListViewModel("key");
        List<List<CountryEntity>> lists = new ArrayList<>();
        vm.getLiveData().observeForever(lists::add);

        vm.request();

        assertTrue(Await.until(() -> !lists.isEmpty()));
        List<CountryEntity> countries = lists.get(0);
        String[] names = {"China Mainland", "Hong Kong SAR", "Thailand", "Indonesia"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], countries.get(i).name);
            assertEquals(i == 0, countries.get(i).selectState);
        }
        assertEquals("Switch to the Thailand site?", countries.get(2).alertMsg);
        assertEquals("MyJD_Country_Thailand_OK", countries.get(2).mtaInfo.mtaOK);
        assertNull(countries.get(3).alertMsg);
    }

    @Test
    public void aStoppedServerReachesEachErrorPath() {
        MoreSettingViewModel more = new MoreSettingViewModel("key");
        AboutViewModel about = new AboutViewModel("key");
        CountryListViewModel country = new CountryListViewModel("key");
        List<Object> values = new ArrayList<>();
        List<MoreSettingViewModel.MoreEventInfo> events = new ArrayList<>();
        more.getHomeMoreResponseLiveData().observeForever(values::add);
        more.getMoreEventLiveData().observeForever(events::add);
        about.getAboutResponseLiveData().observeForever(values::add);
        about.getProductCopyRight().observeForever(values::add);
        country.getLiveData().observeForever(values::add);
        server.stop();

        more.accessToTheServeData(activityParam());
        more.requestPhoneMsgStatus(activityParam());
        about.getAboutData();
        about.showAboutContent();
        country.request();

        assertTrue(Await.until(() -> values.size() == 4 && events.size() == 1));
        for (Object value : values) assertNull(value);
        assertEquals(0, events.get(0).object);
        assertEquals(0, PersonalPreferenceUtil.getHomeChangeTime());
    }
}
