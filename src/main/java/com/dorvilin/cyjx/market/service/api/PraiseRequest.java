package com.dorvilin.cyjx.market.service.api;

import com.dorvilin.cyjx.market.service.callback.ResultCallback;

/**
 * Praises a topic: the topic status command 79 that the topic pages send for a praise.
 */
public final class PraiseRequest {

    public final void praise(int uid, String accessKey, int topicId, ResultCallback<String> callback) {
        new TopicStatusRequest().requestTopicStatus(uid, accessKey, topicId, callback);
    }
}
