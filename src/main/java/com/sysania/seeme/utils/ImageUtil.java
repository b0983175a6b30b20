package com.sysania.seeme.utils;

//图片工具
public class ImageUtil {
}
