/*
 * Holds one OptimizedFeedbackList entity, which callers store with setEntity and read back with
 * getEntity.
 */
package com.jd.lib.setting.model.state;

import com.jd.lib.setting.model.entity.OptimizedFeedbackList;
import com.weltetia.cleanmvp.engine.BaseState;

public class OptimizedFeedbackState extends BaseState {

    private OptimizedFeedbackList entity;

    public OptimizedFeedbackList getEntity() {
        return entity;
    }

    public void setEntity(OptimizedFeedbackList entity) {
        this.entity = entity;
    }

    @Override
    public void clearState(int state) {

    }

}
