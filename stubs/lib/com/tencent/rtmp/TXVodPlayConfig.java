// Replaces LiteAV's TXVodPlayConfig (com.tencent.rtmp): stand-in; no settings are used.
package com.tencent.rtmp;

public class TXVodPlayConfig {
}
