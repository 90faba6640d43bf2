/*
 * Lazily creates and reuses three actions. One loads the menu into homeMoreData, one loads a
 * status event into moreEventData, and one runs a change check that has no holder. Each public
 * method forwards the caller's param to its action's doRequest.
 */
package com.jd.lib.setting.aac.repository;

import com.jd.lib.setting.action.CheckChangeAction;
import com.jd.lib.setting.action.HomeMoreAction;
import com.jd.lib.setting.action.MoreEventAction;
import com.jd.lib.setting.core.model.arrows.MoreEvent;
import com.weltetia.common.entity.personal.HomeMoreResponse;
import com.weltetia.common.network.BaseParam;
import com.weltetia.sdk.aac.data.BaseLiveData;
import com.weltetia.sdk.aac.repository.BaseRepository;

public final class HomeRepository extends BaseRepository {
    HomeMoreAction homeMoreAction;
    public BaseLiveData<HomeMoreResponse> homeMoreData = new BaseLiveData<>();

    /**
     * This action is built without a live data holder. Its outcome is only written to preferences
     * by CheckChangeCallBack, so checkChange gives callers nothing to observe.
     */
    CheckChangeAction checkChangeAction;

    MoreEventAction moreEventAction;
    public BaseLiveData<MoreEvent> moreEventData = new BaseLiveData<>();

    public HomeRepository(String groupKey) {
        super(groupKey);
    }

    public void loadHomeMore(BaseParam param) {
        if (homeMoreAction == null) {
            homeMoreAction = new HomeMoreAction(homeMoreData);
        }
        homeMoreAction.doRequest(param);
    }

    public void checkChange(BaseParam param) {
        if (checkChangeAction == null) {
            checkChangeAction = new CheckChangeAction();
        }
        checkChangeAction.doRequest(param);
    }

    public void loadMoreEvent(BaseParam param) {
        if (moreEventAction == null) {
            moreEventAction = new MoreEventAction(moreEventData);
        }
        moreEventAction.doRequest(param);
    }
}
