package com.ixvovo.wmaapikit.common;

/**
 * 不需要呼叫 onRequestFailure ，UI 不做處理
 */
public class IgnoreException extends RuntimeException {
}
