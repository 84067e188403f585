// Stand-in for iFlytek speech (com.iflytek.cloud): why a reading ended early; the stand-in's
// readings always end without one (null).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
