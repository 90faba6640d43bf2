/*
 * Stand-in for the SDK's repository base (com.weltetia.sdk.aac.repository.BaseRepository).
 */
package com.weltetia.sdk.aac.repository;

public abstract class BaseRepository {
    private final String groupKey;

    public BaseRepository(String groupKey) {
        this.groupKey = groupKey;
    }
}
