package com.miretec.projectflow.chat.avatar;

import com.miretec.projectflow.chat.dto.MsgTypeCheckResult;

import java.util.Map;

import retrofit2.b.f;
import retrofit2.b.t;

/**
 * The two endpoints differ only in host. MsgTypeChecker chooses between them by
 * AppConfig.testMode.
 */
public interface TypeDescribeApi {

    @f(a = "http://test.api.example/api/typeDescribe")
    rx.h<MsgTypeCheckResult> describeTest(@t Map<String, String> params);

    @f(a = "http://api.example/api/typeDescribe")
    rx.h<MsgTypeCheckResult> describeProd(@t Map<String, String> params);
}
