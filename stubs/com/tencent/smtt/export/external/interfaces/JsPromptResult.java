/*
 * Replacement for the Tencent X5 (TBS) browser kernel: a small WebView layer that hands every
 * call on to the platform's android.webkit, so pages really load in the system WebView.
 */
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
}
